package app.dialog;

import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Operator key at keypad offset (78, 44), in the last column. Codes 32 and 524288 have no case, so
 * those keys leave focus here.
 */
public final class SlotFocusCol4Row1 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean active;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol4Row1(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        originX = owner.originX + 78;
        originY = owner.originY + 44;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // While held, further presses are ignored, so setOperator(3) runs once per hold.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                active = true;
                owner.setOperator((byte) 3);
                break;
            case 2:
            case 65536:
                owner.activeIndex = 13;
                break;
            case 8:
            case 262144:
                owner.activeIndex = 11;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 14;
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
                active = false;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        if (active) {
            // Reset the clip so earlier drawing cannot cut off the highlight.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, originX, originY, 20);
            // The 2 after 20 differs per operator key. Keep it paired with code 3 from onPress.
            painter.drawFrame(g, originX + 4, originY + 4, 20, 2, 0);
        }
    }
}
