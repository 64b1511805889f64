/*
 * Implements the operator key that sets KeypadPanel.OP_ADD. A select code (16, 4096 or 32768)
 * marks the key pressed and active and calls panel.setOperator once per hold. While active, paint
 * draws a frame from sprites in place of a digit. The pairs 8/262144, 32/524288 and 128/131072 set
 * panel.activeIndex to 3, 13 and 11.
 */
package app.dialog;

import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol3Row0 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    /**
     * Does the job that shown does in the digit keys: true from a select press to its release, and
     * the only flag paint checks.
     */
    private boolean active;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol3Row0(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 61;
        posY = panel.originY + 28;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                active = true;
                panel.setOperator(KeypadPanel.OP_ADD);
                break;
            case 8:
            case 262144:
                panel.activeIndex = 3;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 13;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 11;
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
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, posX, posY, 20);
            // The frame arguments 0, 0 choose the sprite drawn 4 pixels inside the image; the
            // OP_DIV and OP_MUL keys pass 3 and 2 in the first of these.
            sprites.drawFrame(g, posX + 4, posY + 4, 20, 0, 0);
        }
    }
}
