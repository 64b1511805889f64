/*
 * A drawable base class that holds a sprite and an anchor point in world coordinates. It works out
 * the sprite's left, right, top and bottom edges from the sprite's MIDP anchor flags. The board
 * pieces extend it to get painting and bounds.
 */
package app.model;

import javax.microedition.lcdui.Graphics;

import gameobj.Drawable;
import gameobj.Sprite2;

public class Locator implements Drawable {
    private Sprite2 sprite;
    private int anchorX;
    /**
     * World y of the anchor. getDepth returns it unchanged.
     */
    private int anchorY;

    public Locator(Sprite2 sprite, int anchorX, int anchorY) {
        this.sprite = sprite;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    // anchors: 36 = BOTTOM|LEFT, 20 = TOP|LEFT, 33 = BOTTOM|HCENTER
    public final int getLeft() {
        if (this.sprite.getAnchor() == 36) {
            return this.anchorX;
        }
        if (this.sprite.getAnchor() == 20) {
            return this.anchorX;
        }
        if (this.sprite.getAnchor() == 33) {
            // Horizontally centred: with anchorX 100 and width 40, the left edge is 80 and the
            // right edge is 120.
            return this.anchorX - (this.sprite.getWidth() >> 1);
        }
        return this.anchorX;
    }

    public final int getRight() {
        if (this.sprite.getAnchor() == 36) {
            return this.anchorX + this.sprite.getWidth();
        }
        if (this.sprite.getAnchor() == 20) {
            return this.anchorX + this.sprite.getWidth();
        }
        if (this.sprite.getAnchor() == 33) {
            return this.anchorX + (this.sprite.getWidth() >> 1);
        }
        // Any anchor not listed gives a right edge equal to anchorX.
        return this.anchorX;
    }

    public final int getDepth() {
        return this.anchorY;
    }

    public final int getTop() {
        if (this.sprite.getAnchor() == 36) {
            // For bottom anchors the anchor is the lower edge, so the top edge is one sprite
            // height above it.
            return this.anchorY - this.sprite.getHeight();
        }
        if (this.sprite.getAnchor() == 20) {
            return this.anchorY;
        }
        if (this.sprite.getAnchor() == 33) {
            return this.anchorY - this.sprite.getHeight();
        }
        return this.anchorY;
    }

    public final int getBottom() {
        if (this.sprite.getAnchor() == 36) {
            return this.anchorY;
        }
        if (this.sprite.getAnchor() == 20) {
            return this.anchorY + this.sprite.getHeight();
        }
        if (this.sprite.getAnchor() == 33) {
            return this.anchorY;
        }
        // Any anchor not listed is treated as top-anchored for the bottom edge.
        return this.anchorY + this.sprite.getHeight();
    }

    /**
     * viewX and viewY are the view offset, so the sprite is drawn at screen, not world, coordinates.
     */
    public final void paint(Graphics graphics, int viewX, int viewY) {
        this.sprite.paint(graphics, this.anchorX - viewX, this.anchorY - viewY);
    }
}
