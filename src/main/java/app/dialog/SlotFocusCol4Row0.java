/*
 * Implements the operator key at panel origin plus (78, 28) that selects KeypadPanel.OP_DIV. A
 * select code (16, 4096 or 32768) sets pressed and active and passes OP_DIV to panel.setOperator.
 * The pairs 8/262144 and 128/131072 set panel.activeIndex to 10 and 12, and no other codes are
 * handled here. paint draws the key image and a sprite frame only while active, which onRelease
 * clears on a select code.
 */
package app.dialog;

import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol4Row0 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean active;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol4Row0(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        // The x offset 78 is 17 beyond the column at 61, the same spacing as between the digit
        // columns at 10, 27 and 44.
        posX = panel.originX + 78;
        posY = panel.originY + 28;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        // A press while held is ignored, so setOperator(OP_DIV) is called once per hold.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                active = true;
                panel.setOperator(KeypadPanel.OP_DIV);
                break;
            case 8:
            case 262144:
                panel.activeIndex = 10;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 12;
                break;
            default:
                break;
        }
    }

    public final void onRelease(int key) {
        if (!pressed)
            return;
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = false;
                // Without this reset, paint would keep drawing the lit key after release.
                active = false;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        if (active) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, posX, posY, 20);
            sprites.drawFrame(g, posX + 4, posY + 4, 20, 3, 0);
        }
    }
}
