package app.screen2;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * Frame counter around an animation whose own frame delay is 150; loop, ticks and frameDelay are
 * kept for the caller.
 */
public final class AnimatedIcon {
	public int frameIndex;
	public AnimatedImage animation;
	public int frameCount;
	public int ticks;
	public int frameDelay = 3;

	public boolean loop;

	public AnimatedIcon(Image[] arr) {
		this.animation = new AnimatedImage(arr);
		this.animation.frameDelay = 150;
	}
}
