package app.data;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Finger cursor pointing at the selected panel button.
 */
public final class FingerPointer {

    private Image fingerImage;
    public int x;
    public int y;
    public boolean visible;
    public boolean pressed;

    /** Creates a finger pointer with the finger image. */
    public FingerPointer() {
        // Loaded once per pointer; paint assumes this image is non-null.
        this.fingerImage = AnimatedImage.loadImage("/res/panel/finger");
        // The width and height results are discarded.
        this.fingerImage.getWidth();
        this.fingerImage.getHeight();
    }

    /** Paints the finger cursor if visible. */
    public final void paint(Graphics g) {
        if (this.visible) {
            // Released state draws at top-left (anchor 20); pressed state goes through paintSprite
            // with anchor 24 (TOP | RIGHT).
            if (!this.pressed) {
                g.drawImage(this.fingerImage, this.x, this.y, 20);
            } else {
                AnimatedImage.paintSprite(g, this.fingerImage, this.x, this.y, 24);
            }
        }
    }

    /** Teleports the finger to the given position. */
    public final void moveTo(int x, int y) {
        // Jumps straight to the position; callers pass a button centre.
        this.x = x;
        this.y = y;
    }
}
