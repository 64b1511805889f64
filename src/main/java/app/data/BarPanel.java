package app.data;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

import javax.microedition.lcdui.Image;

/**
 * Tab for the vertical bar. While a key is held the bar moves and shifts the two GameUtils
 * indices; after release update() eases both back toward the player's position.
 */
public final class BarPanel implements Tab {
	private MainPanel owner;
	/**
	 * The bar moves 2 pixels per key repeat while each index shifts by 8, so one press changes the
	 * indices four times as much as the bar position.
	 */
	private byte step = 2, moveStep = 8;
	private byte state;
	public byte active;

	public Image bar, points[];

	public int barBottomY, y, startX;
	private int topY, bottomY, centerY;
	public Indicator pointer;

	public BarPanel(MainPanel owner) {
		this.owner = owner;

		bar = AnimatedImage.loadImage("/res/panel/bar");
		points = AnimatedImage.loadFrames("/res/panel/point", 2);

		barBottomY = GameCanvas.screenHeight - 60;

		topY = 62;
		// Keeps the whole point image above 242 when the bar is at its lowest position.
		bottomY = 242 - points[0].getHeight();
		// Midpoint of the travel range, shifted up by half a point image. With a 20-pixel image:
		// bottomY = 222, centerY = 62 + 80 - 10 = 132.
		centerY = topY + ((bottomY - topY) >> 1)
				- (points[0].getHeight() >> 1);

		startX = GameCanvas.screenWidth;
		y = centerY;
		pointer = new Indicator(startX - 15, y + 10);
	}

	public void show() {
		owner.finger.visible = true;
		owner.finger.moveTo(startX - 5, y + 5);
		state = 0;
		active = 1;
	}

	public void onKeyPress(int keyCode) {
		switch (keyCode) {
		// moves the bar up
		case 2:
		case 65536:
			pointer.hide();
			// Input is ignored while state is 1 or 2, so the bar cannot be moved while it is
			// easing back.
			if (state == 0) {
				GameCanvas.setRepeatKeys(keyCode);
				// The step is taken only if it keeps y strictly above topY + step. Otherwise y is
				// clamped to topY and the indices stay as they are.
				if (y > topY + step) {
					if (!owner.host.isViewOutside()) {
						y -= step;
						// The bar pans along the player's road: poses 0 and 2 move the two indices in
						// opposite directions, poses 1 and 3 move them the same way.
						switch (owner.player.pose) {
						case 0:
						case 2:
							GameUtils.cameraX += moveStep;
							GameUtils.cameraY -= moveStep;
							break;
						case 1:
						case 3:
							GameUtils.cameraX -= moveStep;
							GameUtils.cameraY -= moveStep;
							break;
						}
						owner.host.adjustCameraCell();
					}
				} else {
					y = topY;
				}
				return;
			}
			break;
		// moves the bar down
		case 128:
		case 131072:
			pointer.hide();
			if (state == 0) {
				GameCanvas.setRepeatKeys(keyCode);
				if (y < bottomY - step) {
					if (!owner.host.isViewOutside()) {
						y += step;
						switch (owner.player.pose) {
						case 0:
						case 2:
							GameUtils.cameraX -= moveStep;
							GameUtils.cameraY += moveStep;
							break;
						case 1:
						case 3:
							GameUtils.cameraX += moveStep;
							GameUtils.cameraY += moveStep;
							break;
						}
						owner.host.adjustCameraCell();
					}
				} else {
					y = bottomY;
				}
				return;
			}
			break;
		case 16:
		case 32768:
			break;
		// hands over to the dice tab
		case 8:
		case 262144:
			if (state == 0) {
				pointer.hide();
				owner.current = owner.dice;
				owner.current.show();
			}
			active = 0;
			return;
		case 8192:
			if (state == 0) {
				pointer.hide();
				owner.current = owner.dice;
				owner.current.show();
			}
			active = 0;
			break;
		default:
			break;
		}
	}

	public void onKeyRelease(int keyCode) {
		switch (keyCode) {
		case 2:
		case 65536:
			// Release codes must match the press codes above. Any other release leaves state at 0,
			// so no return animation runs.
			state = 1;
			return;
		case 128:
		case 131072:
			state = 2;
			break;
		}
	}

	/**
	 * Each frame in states 1 and 2 moves y and both indices five steps toward their targets (10
	 * pixels and 40 units). Each one snaps once it is within a single jump.
	 */
	public void update() {
		// after a key release the bar slides back to the centre
		if (state == 1) {
			if (y < centerY - step * 5) {
				y += step * 5;
			} else {
				y = centerY;
				pointer.flash();
			}

			switch (owner.player.pose) {
			case 0:
			case 2:
				if (GameUtils.cameraX > owner.player.posX + moveStep
						* 5)
					GameUtils.cameraX -= moveStep * 5;
				else
					GameUtils.cameraX = owner.player.posX;
				if (GameUtils.cameraY < owner.player.posY - moveStep
						* 5)
					GameUtils.cameraY += moveStep * 5;
				else
					GameUtils.cameraY = owner.player.posY;
				break;
			case 1:
			case 3:
				if (GameUtils.cameraX < owner.player.posX - moveStep
						* 5)
					GameUtils.cameraX += moveStep * 5;
				else
					GameUtils.cameraX = owner.player.posX;
				if (GameUtils.cameraY < owner.player.posY - moveStep
						* 5)
					GameUtils.cameraY += moveStep * 5;
				else
					GameUtils.cameraY = owner.player.posY;
				break;
			}
			owner.host.adjustCameraCell();

			// The return ends only when y is back at the centre and cameraY has reached
			// the player's posY. cameraX is not checked, so it may still be off target when state drops
			// to 0.
			if (y == centerY
					&& GameUtils.cameraY == owner.player.posY) {
				state = 0;
			}
		} else if (state == 2) {
			if (y > centerY + step * 5) {
				y -= step * 5;
			} else {
				y = centerY;
				pointer.flash();
			}

			switch (owner.player.pose) {
			case 0:
			case 2:
				if (GameUtils.cameraX < owner.player.posX - moveStep
						* 5)
					GameUtils.cameraX += moveStep * 5;
				else
					GameUtils.cameraX = owner.player.posX;
				if (GameUtils.cameraY > owner.player.posY + moveStep
						* 5)
					GameUtils.cameraY -= moveStep * 5;
				else
					GameUtils.cameraY = owner.player.posY;
				break;
			case 1:
			case 3:
				if (GameUtils.cameraX > owner.player.posX + moveStep
						* 5)
					GameUtils.cameraX -= moveStep * 5;
				else
					GameUtils.cameraX = owner.player.posX;
				if (GameUtils.cameraY > owner.player.posY + moveStep
						* 5)
					GameUtils.cameraY -= moveStep * 5;
				else
					GameUtils.cameraY = owner.player.posY;
				break;
			}
			owner.host.adjustCameraCell();

			if (y == centerY
					&& GameUtils.cameraY == owner.player.posY) {
				state = 0;
			}
		} else {
			pointer.updateAnimation();
		}
		// The finger follows the bar every frame, in any state.
		owner.finger.moveTo(startX - 5, y + 5);
		owner.host.updateView();
	}
}
