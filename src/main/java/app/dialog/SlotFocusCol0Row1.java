/*
 * Handles the keypad key that enters digit 4, at panel origin plus (10, 44), 16 pixels below the
 * digit-1 key. A select code (16, 4096 or 32768) calls panel.inputDigit(4) and turns on a
 * highlight that paint draws until a matching release. The code pairs 2/65536, 32/524288 and
 * 128/131072 set the panel's activeIndex to 1, 5 and 7.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol0Row1 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol0Row1(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 10;
        posY = panel.originY + 44;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        // A second press before release returns here, so holding the key enters 4 only once, and
        // focus codes do nothing until the select key is let go.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                shown = true;
                panel.inputDigit(4);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 1;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 5;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 7;
                break;
            default:
                break;
        }
    }

    public final void onRelease(int key) {
        // A release with nothing pressed, or of a non-select code, leaves the state as it is, so
        // releasing a focus code while held does not clear the highlight.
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
            GameUtils.drawNumberRightAligned(g, sprites, 4, posX + 4, posY + 4, 6, 20);
        }
    }
}
