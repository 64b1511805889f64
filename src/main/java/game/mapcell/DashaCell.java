/*
 * Draws one fixed map-cell image, loaded once in the constructor, with its bottom-left corner at
 * the given point (anchor 36, BOTTOM|LEFT); getAnchor reports that same anchor, and the size comes
 * from the image.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 大沙地  大沙地2
 */
public final class DashaCell implements Sprite2 {

    private Image image;

    public DashaCell() {
        image = AnimatedImage.loadImage("/res/mapcell/dasha2");
    }

    public final int getAnchor() {
        return 36;
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawImage(image, x, y, 36);
    }

}
