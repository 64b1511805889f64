/*
 * Draws the arrow dialog image at the fixed point (82, 175), shifted by offsetX and offsetY, which
 * start at zero, using the top-left anchor (20).
 */
package app.screen2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resource.AnimatedImage;

public final class ArrowDialog {
    int arrowX = 82;
    int arrowY = 175;
    Image arrowImage;

    int offsetY;
    int offsetX;

    public ArrowDialog(int x, int y) {
        this.arrowImage = AnimatedImage.loadImage("/res/other/arrowdialog");
    }

    public final void paint(Graphics g) {
        g.drawImage(this.arrowImage, this.arrowX + this.offsetX, this.arrowY + this.offsetY, 20);
    }
}
