package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 9 at keypad offset (44, 60). All four pairs of navigation codes are handled.
 */
public final class SlotFocusCol2Row2 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol2Row2(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 44;
        originY = owner.originY + 60;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // A held key ignores all presses until a select code is released, so 9 is entered once per
        // hold.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(9);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 6;
                break;
            case 8:
            case 262144:
                owner.activeIndex = 8;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 0;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 16;
                break;
            default:
                break;
        }
    }

    public final void onRelease(int key) {
        // Releases with no prior press are ignored, as are non-select releases while held.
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
            // Anchor 20 is TOP | LEFT, which places the image's top-left corner at the origin. The
            // digit is inset 4 pixels.
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 9, originX + 4, originY + 4, 6, 20);
        }
    }
}
