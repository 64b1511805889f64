/*
 * Drives the keypad key for digit 3 at panel origin plus (44, 28). A select code enters 3 through
 * panel.inputDigit and keeps the highlight visible until the select release. The code pairs
 * 8/262144, 32/524288 and 128/131072 set panel.activeIndex to 2, 10 and 6. There is no case for
 * 2/65536, so that pair falls to default here, as in the other keys placed at y offset 28.
 */
package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class SlotFocusCol2Row0 implements PadButton {
    private KeypadPanel panel;
    private Image image;
    private boolean shown;
    private boolean pressed;
    private AnimatedImage sprites;
    private int posX;
    private int posY;

    public SlotFocusCol2Row0(KeypadPanel panel, AnimatedImage sprites, Image image) {
        this.panel = panel;
        this.sprites = sprites;
        this.image = image;
        posX = panel.originX + 44;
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
                panel.inputDigit(3);
                break;
            case 8:
            case 262144:
                panel.activeIndex = 2;
                break;
            case 32:
            case 524288:
                // The 32/524288 pair sets index 10, the same index the OP_DIV key at x 78 reaches
                // with 8/262144.
                panel.activeIndex = 10;
                break;
            case 128:
            case 131072:
                panel.activeIndex = 6;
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
                // Clearing shown on release is what hides the highlight on the next paint.
                shown = false;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        if (shown) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // Anchor 20 is TOP | LEFT, so (posX, posY) is the image's top-left corner and
            // the digit sits 4 pixels in.
            g.drawImage(image, posX, posY, 20);
            GameUtils.drawNumberRightAligned(g, sprites, 3, posX + 4, posY + 4, 6, 20);
        }
    }
}
