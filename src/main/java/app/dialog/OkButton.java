/*
 * The equals key of the keypad. When a second operand has been typed, a press with code 16, 4096
 * or 32768 evaluates operandA with the operator and operandB. It replaces a negative or over-limit
 * result with maxValue, stores the result in operandA and sets resetPending. It draws its
 * background and sign frame while pressed, and other codes move focus.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

public final class OkButton implements PadButton {
	/**
	 * Frame of the shared sign sprite drawn on this key.
	 */
	private static final byte FRAME = 4;

	private KeypadPanel panel;

	private int posX;
	private int posY;

	private Image image;

	private AnimatedImage sprites;

	private boolean pressed;

	private boolean visible;

	// 等于键
	public OkButton(KeypadPanel panel, AnimatedImage sprites, Image image) {
		super();
		this.panel = panel;
		this.sprites = sprites;
		this.image = image;
		posX = panel.originX + 78;
		posY = panel.originY + 60;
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
			// While an error is shown, a press only lights the key and does not evaluate.
			if (panel.hasError) {
				break;
			}
			// With only operandA typed nothing changes; for example, 12 followed by + and equals
			// leaves 12 shown.
			if (panel.inputState == KeypadPanel.OPERATOR) {
				panel.displayValue = panel.calculate(panel.operandA,
						panel.operandB);
				if (panel.displayValue < 0
						|| panel.displayValue > panel.maxValue) {
					panel.displayValue = panel.maxValue;
				}
				panel.operandA = panel.displayValue;
				// Unlike setOperator, this leaves operator set and inputState at OPERATOR, so
				// pressing again reapplies the operator: 5 + 3 gives 8, and a second press gives
				// 11.
				panel.digitCount = 0;
				panel.resetPending = true;
			}
			break;
		case 2:
		case 65536:
			panel.activeIndex = 12;
			break;
		case 8:
		case 262144:
			panel.activeIndex = 0;
			break;
		case 128:
		case 131072:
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
			sprites.drawFrame(g ,posX + 4, posY + 4, Graphics.TOP
					| Graphics.LEFT, FRAME, 0);
		}
	}
}
