/*
 * Handles the keypad key that enters 5, at panel origin plus (27, 44). A select code calls
 * panel.inputDigit(5) and shows the highlight. All four focus code pairs are handled here:
 * 2/65536, 8/262144, 32/524288 and 128/131072 set panel.activeIndex to 2, 4, 6 and 8. The press
 * lock and the highlight both end on the matching select release.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol1Row1 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    /**
     * With panel origin (0, 0), this key sits at (27, 44), between the digit-2 key at y 28 and the
     * digit-8 key at y 60.
     */
    public SlotFocusCol1Row1(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 27;
        posY = panel.originY + 44;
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
                panel.inputDigit(5);
                break;
            case 2:
            case 65536:
                panel.activeIndex = 2;
                break;
            case 8:
            case 262144:
                panel.activeIndex = 4;
                break;
            case 32:
            case 524288:
                panel.activeIndex = 6;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 8;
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
                // Clearing pressed here is what lets the next select press enter another 5; until
                // a select release arrives, the key stays locked.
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
            GameUtils.drawNumberRightAligned(g, sprites, 5, posX + 4, posY + 4, 6, 20);
        }
    }
}
