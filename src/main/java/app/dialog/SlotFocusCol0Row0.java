package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 1 at keypad offset (10, 28). Codes 2/65536 and 8/262144 have no case here, so
 * those keys leave focus here.
 */
public final class SlotFocusCol0Row0 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol0Row0(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 10;
        originY = owner.originY + 28;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // A press while already held is ignored, so holding select enters 1 only once.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(1);
                break;
            case 32:
            case 524288:
                owner.activeIndex = 2;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 4;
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
            // The clip is reset to the whole screen so a clip left by earlier drawing cannot cut
            // off the highlight.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 1, originX + 4, originY + 4, 6, 20);
        }
    }
}
