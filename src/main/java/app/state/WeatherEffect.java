package app.state;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.screen2.AnimatedIcon;
import engineModule.GameCanvas;

import javax.microedition.lcdui.Image;

//天气特效
public final class WeatherEffect {
	AnimatedIcon[] particles;
	//周一到周日为天气影响
	Image[] dayImages;
	//星期
	Image weekImage;
	Image[] feastImages;
	Image[] weatherImages;

	//展示日期
	public byte displayDay;
	//日期
	public byte dayIndex;
	//今日
	public byte today;
	public boolean visible;
	public byte feastIndex;

	int bandWidth = 175;
	int bandHeight = 28;

	/**
	 * Creates eight balloon icons that share one three-frame image array. Their positions are set
	 * later by refreshWeather.
	 */
	public WeatherEffect() {
		this.dayImages = AnimatedImage.loadFrames("/res/weather/day", 7);   //一周天气
		this.weekImage = AnimatedImage.loadImage("/res/weather/week");   //星期
		this.feastImages = AnimatedImage.loadFrames("/res/weather/feast", 6);  //节日
		this.weatherImages = AnimatedImage.loadFrames("/res/weather/weather", 5);  //天气
		//加载气球动画
		final Image[] qiqiuImages = AnimatedImage.loadFrames("/res/other/qiqiu", 3);

		particles = new AnimatedIcon[8];
		for (int j = 0; j < particles.length; j++) {
			particles[j] = new AnimatedIcon(qiqiuImages);
		}
	}

	/**
	 * Balloons are shown only when the stored day matches today; otherwise the effect is hidden
	 * and the icons are not touched.
	 */
	public final void refreshWeather() {
		if (dayIndex == today) {
			visible = true;
			displayDay = dayIndex;
			for (int j = 0; j < particles.length; j++) {
				final AnimatedIcon qiqiuEffect = particles[j];
				qiqiuEffect.angle = GameUtils.randomRange(290, 315);
				qiqiuEffect.x = GameCanvas.screenWidth >> 1;
				// The horizontal start is centred and then shifted left by a random amount. On a
				// 240-wide screen, 120 minus a value from 0 to 240 gives a start between -120 and
				// 120.
				qiqiuEffect.x -= GameUtils.randomRange(0, GameCanvas.screenWidth);
				// Balloons start 40 to 320 pixels below the bottom edge, so they float into view
				// one after another instead of all at once.
				qiqiuEffect.y = GameUtils.randomRange(GameCanvas.screenHeight + 40, GameCanvas.screenHeight + 320);
				final AnimatedImage qiqiuAnimation = qiqiuEffect.animation;
				// A random starting frame keeps the balloons from animating in step.
				final int randomFrame = GameUtils.randomRange(0, 2);
				qiqiuAnimation.frame = randomFrame;
				qiqiuEffect.flying = true;
				qiqiuEffect.speed = GameUtils.randomRange(2, 4);
			}
		} else {
			visible = false;
		}
	}
}
