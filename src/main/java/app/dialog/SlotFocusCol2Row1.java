/*
 * Implements the keypad key that enters digit 6. Select codes 16, 4096 and 32768 set the pressed
 * and shown flags and call panel.inputDigit(6). The pairs 2/65536, 8/262144, 32/524288 and
 * 128/131072 set panel.activeIndex to 3, 5, 11 and 9. onRelease undoes the flags only for a select
 * code, and paint draws the key image plus the digit only while shown.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol2Row1 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol2Row1(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        // The origin is captured here. For example, panel origin (0, 0) puts this key at (44, 44).
        posX = panel.originX + 44;
        posY = panel.originY + 44;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void onPress(int key) {
        // With pressed set, presses of any code return at once, so one hold enters 6 a single
        // time.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                shown = true;
                panel.inputDigit(6);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 3;
                break;
            case 8:
            case 262144:
                panel.activeIndex = 5;
                break;
            case 32:
            case 524288:
                // Index 11 is also where the OP_ADD key's 128/131072 pair, the OP_MUL key's
                // 8/262144 pair and the digit-0 key's 2/65536 pair lead.
                panel.activeIndex = 11;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 9;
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
            GameUtils.drawNumberRightAligned(g, sprites, 6, posX + 4, posY + 4, 6, 20);
        }
    }
}
