/*
 * Implements the keypad key that enters digit 2, placed 17 pixels right of the digit-1 key. A
 * select code (16, 4096 or 32768) sets pressed and shown and calls panel.inputDigit(2) once per
 * hold. The code pairs 8/262144, 32/524288 and 128/131072 only write panel.activeIndex, to 1, 3
 * and 5. onRelease clears both flags on a select code, after which paint stops drawing the
 * highlight.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol1Row0 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol1Row0(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        // The position is taken once from the panel's origin. For example, originX 0 gives x 27, and
        // moving the panel later does not update it.
        posX = panel.originX + 27;
        posY = panel.originY + 28;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        // The guard makes held presses no-ops: pressing a focus code while the select key is down
        // neither moves focus nor enters another digit.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                shown = true;
                panel.inputDigit(2);
                break;
            case 8:
            case 262144:
                panel.activeIndex = 1;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 3;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 5;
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
                shown = false;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        if (shown) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // The image is drawn first so the digit from drawNumberRightAligned lands on top of
            // it, 4 pixels in from the key's corner.
            g.drawImage(image, posX, posY, 20);
            GameUtils.drawNumberRightAligned(g, sprites, 2, posX + 4, posY + 4, 6, 20);
        }
    }
}
