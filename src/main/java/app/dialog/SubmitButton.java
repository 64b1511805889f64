/*
 * The submit key of the keypad. A press only shows its image; a release with code 16, 4096 or
 * 32768 checks displayValue against maxValue and computes fee = ratio * displayValue / scale. On
 * success it calls MainApp.pushScreen(null) and then listener.onConfirm(value, fee). In
 * MODE_CHECK_BALANCE a fee above balance sets hasError with a fixed message instead. In
 * MODE_NO_BALANCE_CHECK only the limit is checked, and messageType picks the error text. The
 * panel's render shows errors, and the next digit clears them.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.MainApp;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

public final class SubmitButton implements PadButton{
	private KeypadPanel panel;

	private int posX;
	private int posY;

	private Image image;
	
	private boolean pressed;
	
	private boolean shown;

	// 输入键
	public SubmitButton(KeypadPanel panel) {
		super();
		this.panel = panel;
		this.image = AnimatedImage.loadImage("/res/shuru");
		posX = panel.originX + 44;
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
			break;
		case 2:
		case 65536:
			panel.activeIndex = 9;
			break;
		case 8:
		case 262144:
			panel.activeIndex = 15;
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
			// While an error is shown, submitting does nothing; a digit must clear the error
			// first.
			if (panel.hasError) {
				break;
			}
			switch (panel.mode) {
			case KeypadPanel.MODE_CHECK_BALANCE:
				if (panel.displayValue > panel.maxValue) {
					panel.hasError = true;
					panel.errorMessage = "\u5b58\u91cf\u4e0d\u8db3";
					break;
				}
				// Integer division truncates: ratio 20, value 7 and scale 100 give 140 / 100 = 1.
				panel.fee = panel.ratio * panel.displayValue / panel.scale;
				// A fee exactly equal to balance is accepted.
				if (panel.fee > panel.balance) {
					panel.hasError = true;
					panel.errorMessage = "\u4f59\u989d\u4e0d\u8db3";
					break;
				}
				MainApp.pushScreen(null);
				panel.listener.onConfirm(panel.displayValue,panel.fee);
				break;
			case KeypadPanel.MODE_NO_BALANCE_CHECK:
				if (panel.displayValue > panel.maxValue) {
					panel.hasError = true;
					if (panel.messageType == KeypadPanel.INFO_ERROR) {
						panel.errorMessage = "\u5b58\u91cf\u4e0d\u8db3";
					} else if (panel.messageType == KeypadPanel.INFO_MESSAGE) {
						// With INFO_MESSAGE the text is the message given to the constructor; any
						// other messageType leaves errorMessage unchanged.
						panel.errorMessage = panel.customMessage;
					}
					break;
				}
				// No balance check in this mode.
				panel.fee = panel.ratio * panel.displayValue / panel.scale;
				MainApp.pushScreen(null);
				panel.listener.onConfirm(panel.displayValue,panel.fee);
				break;
			}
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
