/*
 * Acts as one key of the panel's keypad grid. A select code (16, 4096 or 32768) enters digit 1
 * through panel.inputDigit and shows a highlight image with the digit drawn on it until the select
 * release. The other handled codes only rewrite the panel's activeIndex to hand focus on. The
 * pressed flag links onPress and onRelease, so each hold is handled once and paint draws only
 * between the two calls.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol0Row0 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    /**
     * True only between a handled select press and its release, and the only flag paint reads to
     * decide whether anything is drawn.
     */
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol0Row0(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        // Offsets 10 and 28 are read from the panel origin once here, so the key keeps this spot
        // if the origin changes later.
        posX = panel.originX + 10;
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
                shown = true;
                panel.inputDigit(1);
                break;
            case 32:
            case 524288:
                panel.activeIndex = 2;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 4;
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
            GameUtils.drawNumberRightAligned(g, sprites, 1, posX + 4, posY + 4, 6, 20);
        }
    }
}
