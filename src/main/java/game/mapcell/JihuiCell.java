/*
 * Draws one fixed map-cell image, loaded once in the constructor, with its top-left corner at the
 * given point (anchor 20, TOP|LEFT); getAnchor reports the same anchor, so callers placing the
 * cell line up with the drawn image, and the size comes from it.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 机会: the chance square (map index 31, StreetEventSelector)
 */
public final class JihuiCell implements Sprite2 {

    private Image image;

    public JihuiCell() {
        image = AnimatedImage.loadImage("/res/mapcell/jihui");
    }

    public final int getAnchor() {
        return 20;
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawImage(image, x, y, 20);
    }

}
