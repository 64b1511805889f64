package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 3 at keypad offset (44, 28). Codes 2 and 65536 leave focus unchanged here.
 */
public final class SlotFocusCol2Row0 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol2Row0(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 44;
        originY = owner.originY + 28;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // While held, even navigation keys are ignored, so focus cannot leave this key until a
        // select release.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(3);
                break;
            case 8:
            case 262144:
                owner.activeIndex = 2;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 10;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 6;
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
            // Anchor 20 is TOP | LEFT, so (originX, originY) is the image's top-left corner and
            // the digit sits 4 pixels in.
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 3, originX + 4, originY + 4, 6, 20);
        }
    }
}
