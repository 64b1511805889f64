/*
 * Shows a framed, scrollable block of contact text with a scroll bar and one back button. Each key
 * press goes first to the ScrollText panel, which moves the text. The screen then reads the
 * panel's offset and maximum offset to place the bar's point image. Pressing a button key sets
 * pressed and shows the pressed button frame. Its release reactivates the main menu and hands null
 * to MainApp.pushScreen.
 */
package app.help;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.core.ScrollText;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 关于界面，显示内容提供方与客服信息
 */
public final class AboutScreen extends Screen {

	/**
	 * Frame index into buttonImages: 0 at rest, 1 while a button key is held down.
	 */
	private byte buttonFrame;
	private MainMenuScreen mainMenu;
	private Image frameImage;
	private Image[] buttonImages;
	private Image backImage;
	private int boxX = 41;
	private int boxY = 110;
	private int boxWidth = 140;
	private int boxHeight = 120;
	private Image titleImage;
	private Image barImage;
	private Image pointImage;
	private int barX = engineModule.GameCanvas.screenWidth - 45, barY = 113,
			pointOffset;
	/**
	 * Pixels the point can move along the bar, which is the bar height minus the point height; a
	 * 100-pixel bar with a 12-pixel point gives 88.
	 */
	private int barTravel;
	/**
	 * Set by a button key press and cleared by its release; while it is set, every key press is
	 * ignored, scrolling included.
	 */
	private boolean pressed;
	/** 滚动文字 */
	private ScrollText textPanel;
	/** 内容提供 */
	private String aboutText = "内容提供：示例游戏工作室开发部$示例发行商代理发行$"
			+ " $客服联系人：李明$邮箱：support@mail.example$电话：4000000000";
	private int titleY = 91;
	private int maxScroll;

	/**
	 * 构造器，关于界面的显示
	 * 
	 * @param mainMenu
	 *            MainMenuScreen
	 */
	public AboutScreen(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
		frameImage = AnimatedImage.loadImage("/res/module/kuang2");
		backImage = AnimatedImage.loadImage("/res/module/fanhui");
		buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);
		//标题图片
		titleImage = AnimatedImage.loadImage("/res/xitong/about");
		//滚动条的提供
		barImage = AnimatedImage.loadImage("/res/other/bar");
		//滚动条指示点
		pointImage = AnimatedImage.loadImage("/res/other/point1");
		barTravel = barImage.getHeight() - pointImage.getHeight();
		//文字内容提供
		textPanel = new ScrollText(aboutText, boxX, boxY, boxWidth, boxHeight);
	}

	/**
	 * 按键按下：滚动文字或按下返回按钮
	 * 
	 * @param key
	 *            int
	 */
	public final void onKeyPressed(int key) {
		if (pressed) {
			return;
		}
		// The panel handles its own scrolling for every key; the switch below only updates the bar
		// for the scroll keys and handles the button keys.
		textPanel.onKey(key);
		switch (key) {
		case 2:
		case 65536:
			GameCanvas.setRepeatKeys(key);
			// A negative maximum is clamped to 0, so the range passed to scaleValue, maxScroll +
			// 1, is at least 1.
			maxScroll = textPanel.maxOffset;
			if (maxScroll < 0) {
				maxScroll = 0;
			}
			pointOffset = GameUtils.scaleValue(barTravel, maxScroll + 1,
					textPanel.offset, 1000 * 100);
			return;
		case 16:
		case 4096:
		case 8192:
		case 32768:
			buttonFrame = 1;
			pressed = true;
			break;
		case 128:
		case 131072:
			GameCanvas.setRepeatKeys(key);
			maxScroll = textPanel.maxOffset;
			if (maxScroll < 0) {
				maxScroll = 0;
			}
			pointOffset = GameUtils.scaleValue(barTravel, maxScroll + 1,
					textPanel.offset, 1000 * 100);
			return;
		default:
			break;
		}
	}

	/**
	 * 按键松开时返回上一界面
	 * 
	 * @param keyCode
	 *            int
	 */
	public final void onKeyReleased(int keyCode) {
		// A release only counts after a matching press.
		if (!pressed)
			return;
		switch (keyCode) {
		case 16:
		case 4096:
		case 8192:
		case 32768:
			buttonFrame = 0;
			pressed = false;
			mainMenu.active = true;
			MainApp.pushScreen(null);
			break;

		}

	}

	/**
	 * 绘制方法
	 * 
	 * @param g
	 *            Graphics
	 */
	public final void render(Graphics g) {
		// Anchor 17 is TOP|HCENTER and 3 is HCENTER|VCENTER, so the button and its back label
		// share a centre at y 262.
		g.drawImage(frameImage, engineModule.GameCanvas.screenWidth >> 1, 67,
				17);
		g.drawImage(buttonImages[buttonFrame], engineModule.GameCanvas.screenWidth >> 1, 262, 3);

		g.drawImage(backImage, engineModule.GameCanvas.screenWidth >> 1, 262, 3);
		g.drawImage(titleImage, engineModule.GameCanvas.screenWidth >> 1, titleY, 3);
		g.drawImage(barImage, barX, barY, 17);
		// The point is drawn pointOffset pixels below the bar top, using the value set by the last
		// scroll key.
		g.drawImage(pointImage, barX, barY + pointOffset, 17);
		g.setColor(0x000000); // 文字的颜色
		textPanel.paint(g);// 文字内容的绘制
	}
}
