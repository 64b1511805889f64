/*
 * Implements the keypad key for digit 8. A select code (16, 4096 or 32768) enters 8 through
 * panel.inputDigit and lights the key until a select release. The other handled pairs set
 * panel.activeIndex: 2/65536 to 5, 8/262144 to 7, 32/524288 to 9 and 128/131072 to 15. The pressed
 * flag makes onPress ignore every key code between press and release, so focus cannot move while
 * the key is held.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol1Row2 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol1Row2(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 27;
        // The position is set once at construction. With panel origin (0, 0) this key sits at (27,
        // 60), and it does not follow later origin changes.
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
                panel.inputDigit(8);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 5;
                break;
            case 8:
            case 262144:
                panel.activeIndex = 7;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 9;
                break;
            case 128:
            case 131072:
                // Index 15 is also the digit-7 key's target for this pair.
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
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, posX, posY, 20);
            // The literal 8 is the digit drawn on the highlight; it matches the value passed to
            // inputDigit above, so the key shows what it enters.
            GameUtils.drawNumberRightAligned(g, sprites, 8, posX + 4, posY + 4, 6, 20);
        }
    }
}
