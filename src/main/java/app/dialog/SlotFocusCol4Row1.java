/*
 * Implements the operator key that selects KeypadPanel.OP_MUL, at panel origin plus (78, 44). A
 * select code (16, 4096 or 32768) sets pressed and active and calls panel.setOperator(OP_MUL). The
 * pairs 2/65536, 8/262144 and 128/131072 set panel.activeIndex to 13, 11 and 14. onRelease clears
 * both flags only for a select code, and paint draws the key image with sprites.drawFrame only
 * while active.
 */
package app.dialog;

import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol4Row1 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean active;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol4Row1(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 78;
        posY = panel.originY + 44;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        // While held, further presses are ignored, so setOperator(OP_MUL) runs once per hold.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                active = true;
                panel.setOperator(KeypadPanel.OP_MUL);
                break;
            case 2:
            case 65536:
                // Index 13 is the same target the OP_ADD key reaches with 32/524288.
                panel.activeIndex = 13;
                break;
            case 8:
            case 262144:
                panel.activeIndex = 11;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 14;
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
                active = false;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        if (active) {
            // The clip is widened to the full screen so the image and sprite, drawn at fixed
            // offsets, are not cut off by a clip set by earlier drawing.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, posX, posY, 20);
            sprites.drawFrame(g, posX + 4, posY + 4, 20, 2, 0);
        }
    }
}
