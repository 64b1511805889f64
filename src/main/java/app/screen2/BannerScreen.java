/*
 * Slides a titled banner in from the left to the screen's horizontal centre at 20 pixels per
 * update, holds it for one second, then slides it off to the right. Once x reaches screenWidth +
 * 50, the screen is popped with pushScreen(null), and the callback runs for the constructors that
 * take a DialogCallback.
 */
package app.screen2;

import app.core.MainApp;
import app.outcome.DialogCallback;
import app.resource.AnimatedImage;
import app.text.BitmapFont;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BannerScreen extends Screen {
	private Image bannerImage;
	private String title;
	private int x;

	/**
	 * Phase 0 slides in, 1 holds, 2 slides out; any other value makes update do nothing.
	 */
	private byte phase;
	private int y;
	private long startTime;

	private DialogCallback onFinish;

	/**
	 * Set to 1 only by the callback constructors; while it is 0, onFinish is never called.
	 */
	private byte hasCallback;
	private int speed;

	public BannerScreen(String title, DialogCallback callback, Image image) {
		this.x = -50;
		this.y = 70;
		this.speed = 20;
		this.title = title;
		this.onFinish = callback;
		this.bannerImage = image;
		this.hasCallback = 1;
	}

	public BannerScreen(String title, DialogCallback callback) {
		this.x = -50;
		this.y = 70;
		this.speed = 20;
		this.title = title;
		this.onFinish = callback;
		this.bannerImage = AnimatedImage.loadImage("/res/frameword3");
		this.hasCallback = 1;
	}

	/**
	 * This constructor and the next one place the banner at y 110 rather than the default 70.
	 */
	public BannerScreen(String title, int y, Image image) {
		this.x = -50;
		this.y = 70;
		this.speed = 20;
		this.title = title;
		this.y = 110;
		this.bannerImage = image;
		this.hasCallback = 0;
	}

	public BannerScreen(String title, int y) {
		this.x = -50;
		this.y = 70;
		this.speed = 20;
		this.title = title;
		this.y = 110;
		this.bannerImage = AnimatedImage.loadImage("/res/frameword3");
		this.hasCallback = 0;
	}

	public BannerScreen(String title) {
		this.x = -50;
		this.y = 70;
		this.speed = 20;
		this.title = title;
		this.bannerImage = AnimatedImage.loadImage("/res/frameword3");
		this.hasCallback = 0;
	}

	@Override
	public void render(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Anchor 17 is HCENTER | TOP, so x is the banner's centre, and the title is centred 6
		// pixels below its top.
		g.drawImage(this.bannerImage, this.x, this.y, 17);
		g.setColor(0);
		BitmapFont.drawString(g, this.title, this.x, this.y + 6, 17);
	}

	@Override
	public void update() {
		switch (this.phase) {
			case 0:
				// Example with a 240-wide screen: x runs -50, -30, ..., 110; the next step, 130,
				// would pass 120, so x snaps to 120 and the hold starts.
				if (this.x + this.speed < GameCanvas.screenWidth >> 1) {
					this.x += this.speed;
					return;
				}
				this.x = GameCanvas.screenWidth >> 1;
				this.phase = 1;
				this.startTime = System.currentTimeMillis();
				return;
			case 1:
				if (System.currentTimeMillis() - this.startTime > 1000L) {
					this.phase = 2;
				}
				return;
			case 2:
				// Continuing the example: x steps 140, ..., 280, 300, and at 300 (at least 290)
				// the banner is off screen and the screen finishes.
				if (this.x >= GameCanvas.screenWidth + 50) {
					MainApp.pushScreen(null);
					if (this.hasCallback == 1) {
						this.onFinish.run();
					}
				} else {
					this.x += this.speed;
				}
				return;
			default:
				return;
		}
	}
}
