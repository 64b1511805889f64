/*
 * Loads weather, week and festival artwork plus eight balloon animations. On refreshFestival it
 * launches the balloons from random points below the screen when festivalDay equals today.
 */
package app.state;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.screen2.AnimatedIcon;
import engineModule.GameCanvas;

import javax.microedition.lcdui.Image;

//天气特效
public final class WeatherEffect {
	AnimatedIcon[] balloons;
	//周一到周日为天气影响
	Image[] dayImages;
	//星期
	Image weekImage;
	Image[] feastImages;
	Image[] weatherImages;

	//展示日期
	public byte shownFestival;
	//日期
	public byte festivalDay;
	//今日
	public byte today;
	public boolean festivalToday;
	public byte weatherIndex;

	int iconX = 175;
	int iconY = 28;

	/**
	 * Creates eight balloon icons that share one three-frame image array. Their positions are set
	 * later by refreshFestival.
	 */
	public WeatherEffect() {
		this.dayImages = AnimatedImage.loadFrames("/res/weather/day", 7);   //一周天气
		this.weekImage = AnimatedImage.loadImage("/res/weather/week");   //星期
		this.feastImages = AnimatedImage.loadFrames("/res/weather/feast", 6);  //节日
		this.weatherImages = AnimatedImage.loadFrames("/res/weather/weather", 5);  //天气
		//加载气球动画
		final Image[] balloonImages = AnimatedImage.loadFrames("/res/other/qiqiu", 3);

		balloons = new AnimatedIcon[8];
		for (int j = 0; j < balloons.length; j++) {
			balloons[j] = new AnimatedIcon(balloonImages);
		}
	}

	public final void refreshFestival() {
		// On a match, shownFestival takes the day and every balloon is respawned; otherwise only
		// festivalToday is cleared and the balloons keep their state.
		if (festivalDay == today) {
			festivalToday = true;
			shownFestival = festivalDay;
			for (int j = 0; j < balloons.length; j++) {
				final AnimatedIcon balloon = balloons[j];
				balloon.angle = GameUtils.randomRange(290, 315);
				balloon.x = GameCanvas.screenWidth >> 1;
				// x ends up between the screen center and half a width past the left edge: about
				// 120 down to -120 on a 240 px screen.
				balloon.x -= GameUtils.randomRange(0, GameCanvas.screenWidth);
				// Each balloon starts 40 to 320 px below the bottom edge, with a random start
				// frame and a speed of 2 to 4.
				balloon.y = GameUtils.randomRange(GameCanvas.screenHeight + 40, GameCanvas.screenHeight + 320);
				balloon.animation.frame = GameUtils.randomRange(0, 2);
				balloon.flying = true;
				balloon.speed = GameUtils.randomRange(2, 4);
			}
		} else {
			festivalToday = false;
		}
	}
}
