/*
 * Drives the keypad key for digit 7 at panel origin plus (10, 60). A select code enters 7 through
 * panel.inputDigit and shows the highlight until released, while the other handled code pairs move
 * focus by setting panel.activeIndex to 4, 8 or 15. onPress and onRelease share the pressed and
 * shown flags, and paint only draws while shown is set.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol0Row2 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol0Row2(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 10;
        posY = panel.originY + 60;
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
                panel.inputDigit(7);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 4;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 8;
                break;
            case 128:
            case 131072:
                // The 128/131072 pair sets index 15, the same target the digit-8 key uses for that
                // pair.
                panel.activeIndex = 15;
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
            // Resetting the clip to the full screen first keeps a smaller clip left by earlier
            // drawing from cutting off the highlight.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, posX, posY, 20);
            GameUtils.drawNumberRightAligned(g, sprites, 7, posX + 4, posY + 4, 6, 20);
        }
    }
}
