package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 7 at keypad offset (10, 60). Codes 8 and 262144 have no case, so those keys leave
 * focus here.
 */
public final class SlotFocusCol0Row2 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol0Row2(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 10;
        originY = owner.originY + 60;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // Repeat presses before release are dropped, so one hold enters 7 once.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(7);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 4;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 8;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 15;
                break;
            default:
                break;
        }
    }

    public final void onRelease(int key) {
        if (!pressed)
            return;
        // Only the three select codes end a hold. Releasing a navigation key keeps the highlight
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
            // The digit drawn must match the one given to inputDigit.
            GameUtils.drawNumberRightAligned(g, painter, 7, originX + 4, originY + 4, 6, 20);
        }
    }
}
