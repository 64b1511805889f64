package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 6 at keypad offset (44, 44). It handles all four pairs of navigation codes.
 */
public final class SlotFocusCol2Row1 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol2Row1(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        // The origin is captured here. For example, owner origin (0, 0) puts this key at (44, 44).
        originX = owner.originX + 44;
        originY = owner.originY + 44;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // A held key ignores further presses, including moves, until a select code is released.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(6);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 3;
                break;
            case 8:
            case 262144:
                owner.activeIndex = 5;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 11;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 9;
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
                activeFlag = false;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        if (activeFlag) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // Anchor 20 is TOP | LEFT. The digit is drawn 4 pixels right of and below the image
            // corner.
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 6, originX + 4, originY + 4, 6, 20);
        }
    }
}
