package app.data;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * Text box shown near a tab. show() and restart() reset startTime and set it pending; MainPanel.update
 * shows a pending label once interval has passed since startTime.
 */
public final class MessageOverlay {

	public int x, y;
	public boolean pending;
	/**
	 * Starts as an empty string rather than null, so text can be read before the first show().
	 */
	public String text = "";
	public Image frame;
	long startTime, interval = 500;
	public boolean shown;

	public MessageOverlay() {
		frame = AnimatedImage.loadImage("/res/frameword2");
	}

	public void hide() {
		shown = false;
		pending = false;
	}

	public void show(int posX, int posY, String content) {
		x = posX;
		y = posY;
		text = content;
		shown = false;
		pending = true;
		startTime = System.currentTimeMillis();
	}

	public void restart() {
		shown = false;
		pending = true;
		startTime = System.currentTimeMillis();
	}
}
