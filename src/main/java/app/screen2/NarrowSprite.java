/*
 * Moves an animated sprite down from currentY to targetY at 6 pixels per update, then sets state 1
 * and removes itself from the owner's effects list.
 */
package app.screen2;

import app.resource.AnimatedImage;
import app.state.RaceWorld;
import gameobj.Tickable;

public final class NarrowSprite implements Tickable {
	public int currentY;

	private byte step = 6;

	public boolean visible;

	public byte state;

	public int x;

	public int targetY;

	public AnimatedImage sprite;

	public RaceWorld owner;

	public NarrowSprite(RaceWorld owner) {
		this.owner = owner;
		this.sprite = new AnimatedImage(AnimatedImage.loadFrames("/res/other/narrow", 4));
		this.sprite.frameDelay = 100;
	}

	public void update() {
		if (this.state == 0) {
			// Example: from 0 toward 20, currentY goes 6, 12, 18, 24, and the next update snaps it
			// to 20 and finishes.
			if (this.currentY < this.targetY) {
				this.currentY += this.step;
			} else {
				this.currentY = this.targetY;
				this.state = 1;
				this.owner.effects.removeElement(this);
			}
		}
	}
}
