/*
 * Handles the keypad key for digit 9 at panel origin plus (44, 60). A select code enters 9 through
 * panel.inputDigit and shows the highlight until released. The other handled pairs set
 * panel.activeIndex: 2/65536 to 6, 8/262144 to 8, 32/524288 to 0 and 128/131072 to 16. The pressed
 * flag is shared by onPress and onRelease, so each hold is handled once.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol2Row2 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol2Row2(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 44;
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
                panel.inputDigit(9);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 6;
                break;
            case 8:
            case 262144:
                panel.activeIndex = 8;
                break;
            case 32:
            case 524288:
                // The 32/524288 pair sets index 0 here, while the same pair sets index 14 from the
                // digit-0 key beside it at x 61.
                panel.activeIndex = 0;
                break;
            case 128:
            case 131072:
                // Index 16 is also the digit-0 key's target for this pair.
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
            // drawNumberRightAligned receives 9, the same digit passed to inputDigit, so the
            // highlight shows the entered value.
            GameUtils.drawNumberRightAligned(g, sprites, 9, posX + 4, posY + 4, 6, 20);
        }
    }
}
