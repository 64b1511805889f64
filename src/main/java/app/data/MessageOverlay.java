package app.data;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * Text box shown near a tab. show() and restart() reset startTime and clear active; code that
 * reads startTime and interval decides when active changes.
 */
public final class MessageOverlay {

	public int x, y;
	public boolean visible;
	/**
	 * Starts as an empty string rather than null, so text can be read before the first show().
	 */
	public String text = "";
	public Image frame;
	long startTime, interval = 500;
	public boolean active;

	public MessageOverlay() {
		frame = AnimatedImage.loadImage("/res/frameword2");
	}

	public void hide() {
		active = false;
		visible = false;
	}

	public void show(int posX, int posY, String content) {
		x = posX;
		y = posY;
		text = content;
		active = false;
		visible = true;
		startTime = System.currentTimeMillis();
	}

	public void restart() {
		active = false;
		visible = true;
		startTime = System.currentTimeMillis();
	}
}
