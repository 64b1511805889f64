package app.model;

import javax.microedition.lcdui.Graphics;

import gameobj.Drawable;
import gameobj.Sprite2;

/**
 * A sprite fixed at a map point, with its bounding edges worked out from the sprite's anchor.
 */
public class Locator implements Drawable {
    private Sprite2 anchor;
    private int anchorX;
    private int anchorY;

    public Locator(Sprite2 sprite2, int anchorX, int anchorY) {
        this.anchor = sprite2;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    // anchors: 36 = BOTTOM|LEFT, 20 = TOP|LEFT, 33 = BOTTOM|HCENTER
    public final int getLeft() {
        if (this.anchor.getAnchor() == 36) {
            return this.anchorX;
        }
        if (this.anchor.getAnchor() == 20) {
            return this.anchorX;
        }
        if (this.anchor.getAnchor() == 33) {
            // For a centred anchor, a sprite 40 wide at anchorX 100 spans 80 to 120.
            return this.anchorX - (this.anchor.getWidth() >> 1);
        }
        return this.anchorX;
    }

    public final int getRight() {
        if (this.anchor.getAnchor() == 36) {
            return this.anchorX + this.anchor.getWidth();
        }
        if (this.anchor.getAnchor() == 20) {
            return this.anchorX + this.anchor.getWidth();
        }
        if (this.anchor.getAnchor() == 33) {
            return this.anchorX + (this.anchor.getWidth() >> 1);
        }
        // An unknown anchor gives zero width here, while getBottom falls back to a TOP-style
        // height.
        return this.anchorX;
    }

    public final int getDepth() {
        return this.anchorY;
    }

    public final int getTop() {
        if (this.anchor.getAnchor() == 36) {
            return this.anchorY - this.anchor.getHeight();
        }
        if (this.anchor.getAnchor() == 20) {
            return this.anchorY;
        }
        if (this.anchor.getAnchor() == 33) {
            return this.anchorY - this.anchor.getHeight();
        }
        return this.anchorY;
    }

    public final int getBottom() {
        if (this.anchor.getAnchor() == 36) {
            return this.anchorY;
        }
        if (this.anchor.getAnchor() == 20) {
            return this.anchorY + this.anchor.getHeight();
        }
        if (this.anchor.getAnchor() == 33) {
            return this.anchorY;
        }
        return this.anchorY + this.anchor.getHeight();
    }

    /**
     * i and i2 are the view offset, so the sprite is drawn at screen, not world, coordinates.
     */
    public final void paint(Graphics graphics, int i, int i2) {
        this.anchor.paint(graphics, this.anchorX - i, this.anchorY - i2);
    }
}
