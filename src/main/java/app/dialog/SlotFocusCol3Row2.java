package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 0 at keypad offset (61, 60). All four pairs of navigation codes move focus from
 * here.
 */
public final class SlotFocusCol3Row2 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol3Row2(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        // The origin is fixed at construction, and rows sit 16 apart (28, 44, 60). Moving the
        // panel origin later does not move this key.
        originX = owner.originX + 61;
        originY = owner.originY + 60;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // A second press before release does nothing, so one hold enters 0 once.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(0);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 11;
                break;
            case 8:
            case 262144:
                owner.activeIndex = 9;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 14;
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
            g.drawImage(image, originX, originY, 20);
            // This draws the same digit passed to inputDigit, so change both together.
            GameUtils.drawNumberRightAligned(g, painter, 0, originX + 4, originY + 4, 6, 20);
        }
    }
}
