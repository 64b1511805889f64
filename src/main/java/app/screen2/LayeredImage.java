package app.screen2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a base image with an optional overlay at +(12,5).
 */
public final class LayeredImage {

	/**
	 * Drawn at (x, y); the overlay, when present, is drawn 12 px right and 5 px down from it.
	 */
	private Image image;
	private Image overlay;
	private int x;
	public int y;

	/**
	 * Creates a layered image.
	 */
	public LayeredImage(Image image, Image overlay, int x, int y) {
		this.image = image;
		this.overlay = overlay;
		this.x = x;
		this.y = y;
	}

	/**
	 * Paints the image with overlay at offset (12, 5).
	 */
	public final void paint(Graphics g) {
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so (x, y) is the image's top-left corner.
		g.drawImage(this.image, this.x, this.y, 20);
		// A null overlay is allowed and simply skipped.
		if (this.overlay != null) {
			g.drawImage(this.overlay, this.x + 12, this.y + 5, 20);
		}
	}
}
