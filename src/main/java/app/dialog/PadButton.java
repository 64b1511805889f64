/*
 * A keypad key that the panel points at, feeds key press and release codes to, and paints when it
 * has focus.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;

public interface PadButton {

	public abstract int getX();

	public abstract int getY();

	public abstract void onPress(int k);

	public abstract void onRelease(int k);

	public abstract void paint(Graphics g);

}
