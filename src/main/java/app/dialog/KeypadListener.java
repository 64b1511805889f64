/*
 * Callbacks the keypad panel uses to repaint its owner, report the menu key, and hand over the
 * confirmed value with its fee.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;

public interface KeypadListener {
	public abstract void refresh();

	public abstract void paint(Graphics g);
	
	public abstract void onMenuPressed();
	
	public abstract void onMenuReleased();
	
	public abstract void onConfirm(int value, int fee);
}
