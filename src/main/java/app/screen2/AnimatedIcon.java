package app.screen2;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * One floating balloon: its animation (own frame delay 150), position, heading angle and speed,
 * and whether it is still flying.
 */
public final class AnimatedIcon {
	public int angle;
	public AnimatedImage animation;
	public int x;
	public int y;
	public int speed = 3;

	public boolean flying;

	public AnimatedIcon(Image[] arr) {
		this.animation = new AnimatedImage(arr);
		this.animation.frameDelay = 150;
	}
}
