package app.screen2;

import app.core.GameUtils;
import app.resource.AnimatedImage;

/**
 * One falling item in the coin effect; x is picked within 30 px either side of the centre.
 */
public final class FloatingItem {
	int x;
	int y;
	int targetY;

	public boolean done;

	AnimatedImage anim;

	/**
	 * Number of update ticks the item waits, counted in waited, before it starts falling.
	 */
	int delay;

	int waited;

	public FloatingItem(int centerX, int targetY, AnimatedImage anim, int delay) {
		this.x = GameUtils.randomRange(centerX - 30, centerX + 30);
		this.targetY = targetY;
		this.anim = anim;
		this.delay = delay;
	}
}
