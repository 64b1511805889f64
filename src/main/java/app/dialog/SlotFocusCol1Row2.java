package app.dialog;

import app.core.GameUtils;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Digit key for 8 at keypad offset (27, 60). All four pairs of navigation codes move focus from
 * here.
 */
public final class SlotFocusCol1Row2 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean activeFlag;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol1Row2(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 27;
        // The position is set once at construction. With owner origin (0, 0) this key sits at (27,
        // 60), and it does not follow later origin changes.
        originY = owner.originY + 60;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // While held, every key is ignored, so inputDigit(8) runs once per hold and focus stays
        // put.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                activeFlag = true;
                owner.inputDigit(8);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 5;
                break;
            case 8:
            case 262144:
                owner.activeIndex = 7;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 9;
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
            // A full-screen clip keeps an earlier clip from cutting off the highlight.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, originX, originY, 20);
            GameUtils.drawNumberRightAligned(g, painter, 8, originX + 4, originY + 4, 6, 20);
        }
    }
}
