/*
 * Settings screen with two rows chosen by cursor: a music volume slider and a music on/off switch.
 * Both write straight into GameUtils and MusicPlayer as keys are pressed. The constructor taking a
 * world and overlay is the in-game form, which builds MenuScreen at menuIndex when OK is released.
 * The other two constructors clear showMenuOnOk, and the MainMenuScreen one also reactivates that
 * menu on release. Pressing an OK key sets pressed, and all keys are ignored until its release.
 */
package app.help;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.data.MessageOverlay;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import audio.MusicPlayer;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 设置界面,声音的大小，开和关
 */
public final class SettingsScreen extends Screen {

	private MainMenuScreen mainMenu;
	private Image frameImage;
	private Image[] buttonImages;
	private Image volumeImage;
	private Image okImage;
	private Image musicImage;
	private Image[] switchImages;
	private Image settingsImage;
	private Image titleImage;
	private Image pointImage;
	private Image addImage;
	private Image minusImage;
	private Image barImage;
	private Image arrowImage;
	/**
	 * labelX and labelY place the title icon and caption. valueX and valueY give the left column
	 * and the y of the volume row; the music row sits 32 pixels lower.
	 */
	private int labelX = 100, labelY = 111;
	private int valueX = 65, valueY = 139;
	/**
	 * Centre x of the point marking the switch: 104 when music is on and 140 when off, 36 apart
	 * like the two switch images.
	 */
	private int switchX = 104;
	/**
	 * Pixel offset of the slider point from the bar's left end, moved in steps of 2 by the keys.
	 */
	private int sliderOffset;
	private int centerX = engineModule.GameCanvas.screenWidth >> 1;
	private int frameY = 87;
	private byte buttonFrame;
	/**
	 * 0 selects the volume row and 1 selects the music switch row.
	 */
	private int cursor;
	private byte menuIndex;
	/**
	 * 滑块可移动的距离
	 */
	private int sliderTravel;
	private RaceWorld world;
	private MessageOverlay messageOverlay;
	/**
	 * True only for the in-game constructor; it decides whether releasing OK builds a new
	 * MenuScreen.
	 */
	private boolean showMenuOnOk = true;
	private boolean pressed;

	/**
	 * 构造方法，确定后返回菜单界面
	 * 
	 * @param menuIndex
	 *            byte
	 * @param world
	 *            RaceWorld
	 * @param messageOverlay
	 *            MessageOverlay
	 */
	public SettingsScreen(byte menuIndex, RaceWorld world,
			MessageOverlay messageOverlay) {
		this.menuIndex = menuIndex;
		this.world = world;
		this.messageOverlay = messageOverlay;
		loadImages();
	}

	public SettingsScreen(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
		showMenuOnOk = false;
		loadImages();
	}

	public SettingsScreen() {
		showMenuOnOk = false;
		loadImages();
	}

	private void loadImages() {
		//界面展示
		frameImage = AnimatedImage.loadImage("/res/module/frame");//界面展示
		okImage = AnimatedImage.loadImage("/res/module/queding");
		buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);//确定，返回，图片

		//滑块
		pointImage = AnimatedImage.loadImage("/res/other/point1");
		//设置栏目
		titleImage = AnimatedImage.loadImage("/res/xitong/shezhi");
		//设置图标
		settingsImage = AnimatedImage.loadImage("/res/xitong/b0");
		//音量
		volumeImage = AnimatedImage.loadImage("/res/xitong/yinliang");
		//音乐
		musicImage = AnimatedImage.loadImage("/res/xitong/yinyue");
		//加号
		addImage = AnimatedImage.loadImage("/res/xitong/add");
		//减号
		minusImage = AnimatedImage.loadImage("/res/xitong/minus");
		barImage = AnimatedImage.loadImage("/res/xitong/bar");
		//三角箭头
		arrowImage = AnimatedImage.loadImage("/res/panel/arrow1");
		//开关
		switchImages = AnimatedImage.loadFrames("/res/xitong/kaiguan", 2);

		// Places the point in proportion to the stored volume, truncated by integer division: with
		// 60 pixels of travel and volume 50, the point sits 30 pixels in.
		sliderTravel = barImage.getWidth() - pointImage.getWidth();
		sliderOffset = (sliderTravel * GameUtils.musicVolume) / 100;

		if (GameUtils.musicOn) {
			switchX = 104;
		} else {
			switchX = 140;
		}
	}

	public final void onKeyPressed(int keys) {
		if (pressed)
			return;
		switch(keys){
			case 2:
			case 65536:
				if (cursor > 0) {
					cursor--;
					return;
				}					
				break;
			case 128:
			case 131072:
				// The cursor can only rise to 1; on row 1 this key is consumed with no change.
				if (cursor <= 0) {
					cursor++;
						return;
				}						
				return;
			case 16:
			case 4096:
			case 8192:
			case 32768:
				pressed = true;
				buttonFrame = 1;
				break;
			case 8:
			case 262144:	
				// Each press or repeat moves the point 2 pixels and recomputes the volume from the
				// new offset through scaleValue. The player's volume is set only while music is
				// on.
				if (cursor == 0) {
					GameCanvas.setRepeatKeys(keys);
					if (sliderOffset > 0) {
						sliderOffset -= 2;
						GameUtils.musicVolume = GameUtils.scaleValue(100,
								sliderTravel, sliderOffset, 1000 * 1000);
						if (GameUtils.musicOn)
							MusicPlayer.setVolume(GameUtils.musicVolume);
						return;
					} else {
						sliderOffset = 0;
						return;
					}
				} else if (cursor == 1) {
					switchX = 104;
					// Playback starts only when music was off, so repeating this key does not
					// restart the track.
					if(!GameUtils.musicOn){
						GameUtils.musicOn = true;
						MusicPlayer.play(GameUtils.musicPath,-1);
						MusicPlayer.setVolume(GameUtils.musicVolume );
					}
						
					return;
				}
				break;
			case 32:
			case 524288:
				if (cursor == 0) {
					GameCanvas.setRepeatKeys(keys);
					// Once the offset is no longer below the travel, it is set to exactly
					// sliderTravel.
					if (sliderOffset < sliderTravel) {
						sliderOffset += 2;
						GameUtils.musicVolume = GameUtils.scaleValue(100,sliderTravel, sliderOffset, 1000*1000);
						
						if (GameUtils.musicOn){
							MusicPlayer.setVolume(GameUtils.musicVolume);
						}
							
						return;
					} else {
						sliderOffset = sliderTravel;
						return;
					}

				} else if (cursor == 1) {
					// Turning off always stops the player and clears the flag, so the next
					// switch-on starts playback again.
					switchX = 140;
					MusicPlayer.stop();
					GameUtils.musicOn = false;
					return;
				}
				break;
		}

	}

	public final void onKeyReleased(int keyCode) {
		if (!pressed)
			return;
		switch (keyCode) {

		case 16:
		case 4096:
		case 8192:
		case 32768:
			pressed = false;
			buttonFrame = 0;
			if (mainMenu != null) {
				mainMenu.active = true;
			}
			// Pops this screen first, then opens the in-game menu only when built with a world
			// and message overlay.
			MainApp.pushScreen(null);
			if (showMenuOnOk) {
				MainApp.pushScreen(new MenuScreen(world, menuIndex,
						messageOverlay));
			}
			break;
		}

	}

	public final void render(Graphics g) {

		g.drawImage(frameImage, centerX, frameY, 17);
		g.drawImage(buttonImages[buttonFrame], engineModule.GameCanvas.screenWidth >> 1, 225, 3);
		g.drawImage(okImage, engineModule.GameCanvas.screenWidth >> 1, 225, 3);
		g.drawImage(settingsImage, labelX, labelY, 3);
		g.drawImage(titleImage, labelX + 32, labelY, 3);

		g.drawImage(volumeImage, valueX, valueY, 3);
		g.drawImage(minusImage, valueX + 20, valueY, 6);
		// Anchor 6 is VCENTER|LEFT. The minus sign starts 20 pixels right of valueX and the bar 13
		// pixels after that. The plus sign sits 16 pixels past the end of the slider's travel.
		g.drawImage(barImage, valueX + 20 + 13, valueY, 6);
		g.drawImage(pointImage, valueX + 20 + 13 + sliderOffset, valueY, 6);
		g.drawImage(addImage, valueX + 20 + 13 + sliderTravel + 14
				+ 2, valueY, 6);

		g.drawImage(musicImage, valueX, valueY + 32, 3);
		for (int idx = 0; idx < switchImages.length; idx++)
			g.drawImage(switchImages[idx], valueX + 57 + idx
					* 36, valueY + 32, 3);

		g.drawImage(pointImage, switchX, valueY + 32, 3);

		// cursor << 5 is cursor * 32, so the arrows sit at y 139 for the volume row and 171 for
		// the switch row. Anchor 10 places the second arrow's right edge 36 pixels from the screen
		// edge.
		g.drawImage(arrowImage, 34, valueY + (cursor << 5), 6);
		AnimatedImage.paintSprite(g, arrowImage, engineModule.GameCanvas.screenWidth - 36,
				valueY + (cursor << 5), 10);
	}

}
