/*
 * The minus key of the keypad. A press with code 16, 4096 or 32768 calls setOperator(OP_SUB),
 * which either starts the second operand or first evaluates a pending expression. The other
 * handled codes move focus to keys 10, 6, 12 or 0. Its image with sign frame 1 is drawn between
 * that press and its matching release, and only while it has focus, because the panel paints only
 * buttons[activeIndex].
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

public final class OperatorMinusButton implements PadButton {
	private static final byte FRAME = 1;

	private KeypadPanel panel;

	private int posX;
	private int posY;

	private AnimatedImage sprites;

	private Image image;

	/**
	 * Once set, onPress does nothing until a release with 16, 4096 or 32768 clears it.
	 */
	private boolean pressed;

	private boolean visible;

	// 减号键
	public OperatorMinusButton(KeypadPanel panel, AnimatedImage sprites, Image image) {
		super();
		this.panel = panel;
		this.sprites = sprites;
		this.image = image;
		posX = panel.originX + 61;
		posY = panel.originY + 44;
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
			visible = true;
			panel.setOperator(KeypadPanel.OP_SUB);
			break;
		case 2:
		case 65536:
			panel.activeIndex = 10;
			break;
		case 8:
		case 262144:
			panel.activeIndex = 6;
			break;
		case 32:
		case 524288:
			panel.activeIndex = 12;
			break;
		case 128:
		case 131072:
			panel.activeIndex = 0;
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
		// A release with any other code leaves pressed set, so presses, including focus moves,
		// stay ignored.
		switch (k) {
		case 16:
		case 4096:
		case 32768:
			pressed = false;
			visible = false;
			break;
		}
	}
	/* (non-Javadoc)
	 * @see app.dialog.PadButton#paint(javax.microedition.lcdui.Graphics)
	 */
	public final void paint(Graphics g) {
		if (visible) {
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(image, posX, posY, Graphics.TOP
					| Graphics.LEFT);
			sprites.drawFrame(g, posX + 4, posY + 4, Graphics.TOP
					| Graphics.LEFT, FRAME, 0);
		}
	}
}
