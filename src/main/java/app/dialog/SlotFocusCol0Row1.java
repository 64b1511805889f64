package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 4 at keypad offset (10, 44). Codes 8 and 262144 have no case here, so those keys
 * leave focus unchanged.
 */
public final class SlotFocusCol0Row1 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol0Row1(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 10;
        // Row offset 44 sits between 28 and 60, and rows are 16 apart. The origin is read only
        // once, here.
        originY = owner.originY + 44;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // A repeat press before release is dropped, so inputDigit(4) runs once per hold.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(4);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 1;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 5;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 7;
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
            // Keep this digit equal to the one passed to inputDigit.
            GameUtils.drawNumberRightAligned(g, painter, 4, originX + 4, originY + 4, 6, 20);
        }
    }
}
