/*
 * A focusable keypad key that clears the panel's whole calculation. A press with key code 16, 4096
 * or 32768 calls KeypadPanel.reset and shows this key's image until the matching release. Codes
 * 2/65536 and 32/524288 move focus to buttons 7 and 16.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

public final class ClearButton implements PadButton {
	private KeypadPanel panel;

	private int posX;
	private int posY;

	private Image image;
	/**
	 * Set by a press with one of the three codes and cleared only by a release with one of them;
	 * while set, onPress returns at once, so repeated press events do nothing.
	 */
	private boolean pressed;
	private boolean shown;

	// 清空键
	public ClearButton(KeypadPanel panel) {
		super();
		this.panel = panel;
		this.image = AnimatedImage.loadImage("/res/qingkong");
		// The position is copied from the panel origin once, so changing originX or originY later
		// does not move this key.
		posX = panel.originX + 10;
		posY = panel.originY + 76;
	}
	/* (non-Javadoc)
	 * @see app.dialog.PadButton#getX()
	 */
	public final int getX() {
		return posX;
	}
	/* (non-Javadoc)
	 * @see app.dialog.PadButton#getY()
	 */
	public final int getY() {
		return posY;
	}
	/* (non-Javadoc)
	 * @see app.dialog.PadButton#onPress(int)
	 */
	public final void onPress(int k) {
		if (pressed) {
			return;
		}
		// 确认键按下；其余键移动焦点
		switch (k) {
		case 16:
		case 4096:
		case 32768:
			pressed = true;
			shown = true;
			panel.reset();
			break;
		case 2:
		case 65536:
			// Focus targets are indices into KeypadPanel's buttons array; 16 is the submit key.
			panel.activeIndex = 7;
			break;
		case 32:
		case 524288:
			panel.activeIndex = 16;
			break;
		}
	}
	/* (non-Javadoc)
	 * @see app.dialog.PadButton#onRelease(int)
	 */
	public final void onRelease(int k) {
		if (!pressed) {
			return;
		}
		switch (k) {
		case 16:
		case 4096:
		case 32768:
			pressed = false;
			shown = false;
			break;
		}
	}
	/* (non-Javadoc)
	 * @see app.dialog.PadButton#paint(javax.microedition.lcdui.Graphics)
	 */
	public final void paint(Graphics g) {
		if (shown) {
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(image, posX, posY, Graphics.TOP
					| Graphics.LEFT);
		}
	}
}
