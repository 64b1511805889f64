package app.model;

import javax.microedition.lcdui.Graphics;

import gameobj.Drawable;
import gameobj.Sprite2;

/**
 * A sprite fixed at a map point, with its bounding edges worked out from the sprite's anchor.
 */
public class Locator implements Drawable {
    private Sprite2 sprite;
    private int anchorX;
    private int anchorY;

    public Locator(Sprite2 sprite, int anchorX, int anchorY) {
        this.sprite = sprite;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    // anchors: 36 = BOTTOM|LEFT, 20 = TOP|LEFT, 33 = BOTTOM|HCENTER
    public final int getWidth2() {
        if (this.sprite.getWidth() == 36) {
            return this.anchorX;
        }
        if (this.sprite.getWidth() == 20) {
            return this.anchorX;
        }
        if (this.sprite.getWidth() == 33) {
            // For a centred anchor, a sprite 40 wide at anchorX 100 spans 80 to 120.
            return this.anchorX - (this.sprite.getFrame() >> 1);
        }
        return this.anchorX;
    }

    public final int getX() {
        if (this.sprite.getWidth() == 36) {
            return this.anchorX + this.sprite.getFrame();
        }
        if (this.sprite.getWidth() == 20) {
            return this.anchorX + this.sprite.getFrame();
        }
        if (this.sprite.getWidth() == 33) {
            return this.anchorX + (this.sprite.getFrame() >> 1);
        }
        // An unknown anchor gives zero width here, while getFrame falls back to a TOP-style
        // height.
        return this.anchorX;
    }

    public final int getY() {
        return this.anchorY;
    }

    public final int getStride() {
        if (this.sprite.getWidth() == 36) {
            return this.anchorY - this.sprite.getHeight();
        }
        if (this.sprite.getWidth() == 20) {
            return this.anchorY;
        }
        if (this.sprite.getWidth() == 33) {
            return this.anchorY - this.sprite.getHeight();
        }
        return this.anchorY;
    }

    public final int getFrame() {
        if (this.sprite.getWidth() == 36) {
            return this.anchorY;
        }
        if (this.sprite.getWidth() == 20) {
            return this.anchorY + this.sprite.getHeight();
        }
        if (this.sprite.getWidth() == 33) {
            return this.anchorY;
        }
        return this.anchorY + this.sprite.getHeight();
    }

    /**
     * viewX and viewY are the view offset, so the sprite is drawn at screen, not world, coordinates.
     */
    public final void paint(Graphics graphics, int viewX, int viewY) {
        this.sprite.paint(graphics, this.anchorX - viewX, this.anchorY - viewY);
    }
}
