/*
 * Handles the key that enters digit 0, at panel origin plus (61, 60), below the OP_ADD key. A
 * select code calls panel.inputDigit(0) and shows the highlight until the select release. The
 * pairs 2/65536, 8/262144, 32/524288 and 128/131072 set panel.activeIndex to 11, 9, 14 and 16. As
 * in the other keys, the position is taken once, from the panel origin at construction.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol3Row2 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol3Row2(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 61;
        posY = panel.originY + 60;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        // While pressed, even the focus pairs are ignored, so focus stays on this key until the
        // select key is released.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                shown = true;
                panel.inputDigit(0);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 11;
                break;
            case 8:
            case 262144:
                panel.activeIndex = 9;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 14;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 16;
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
            g.drawImage(image, posX, posY, 20);
            // Passing 0 draws the zero digit on the highlight, matching the value entered above.
            GameUtils.drawNumberRightAligned(g, sprites, 0, posX + 4, posY + 4, 6, 20);
        }
    }
}
