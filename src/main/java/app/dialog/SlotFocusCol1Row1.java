package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 5 at keypad offset (27, 44). All four pairs of navigation codes move focus from
 * here.
 */
public final class SlotFocusCol1Row1 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol1Row1(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 27;
        originY = owner.originY + 44;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // Ignoring presses while held means 5 is entered only once per hold. It also blocks moves
        // until release.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(5);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 2;
                break;
            case 8:
            case 262144:
                owner.activeIndex = 4;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 6;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 8;
                break;
            default:
                break;
        }
    }

    public final void onRelease(int key) {
        // A release with no matching press is ignored, and only select codes clear the hold.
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
            // Reset the clip to the full screen so an earlier clip cannot cut off the highlight.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 5, originX + 4, originY + 4, 6, 20);
        }
    }
}
