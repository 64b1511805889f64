package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 2 at keypad offset (27, 28). Codes 2 and 65536 have no case here and leave focus
 * unchanged.
 */
public final class SlotFocusCol1Row0 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol1Row0(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        // The position is taken once from the owner's origin. For example, origX 0 gives x 27, and
        // moving the panel later does not update it.
        originX = owner.originX + 27;
        originY = owner.originY + 28;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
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
                activeFlag = true;
                owner.inputDigit(2);
                break;
            case 8:
            case 262144:
                owner.activeIndex = 1;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 3;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 5;
                break;
            default:
                break;
        }
    }

    public final void onRelease(int key) {
        if (!pressed)
            return;
        // Only select-key releases end the press. Releasing a navigation key leaves the highlight
        // drawn.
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
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 2, originX + 4, originY + 4, 6, 20);
        }
    }
}
