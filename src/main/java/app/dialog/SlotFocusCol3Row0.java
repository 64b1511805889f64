package app.dialog;

import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

/**
 * Operator key at keypad offset (61, 28). Codes 2 and 65536 have no case here, so those keys leave
 * focus unchanged.
 */
public final class SlotFocusCol3Row0 implements PadButton {
    private KeypadPanel owner;
    private Image image;
    private boolean active;
    private boolean pressed;
    private AnimatedImage painter;
    private int originX;
    private int originY;

    public SlotFocusCol3Row0(KeypadPanel owner, AnimatedImage painter, Image image) {
        this.owner = owner;
        this.painter = painter;
        this.image = image;
        // The origin is fixed here. Columns sit 17 apart: 10, 27, 44, 61, 78.
        originX = owner.originX + 61;
        originY = owner.originY + 28;
    }

    public final int getX() {
        return originX;
    }

    public final int getY() {
        return originY;
    }

    public final void onPress(int key) {
        // While held, all keys are ignored until a select release, navigation keys included.
        if (pressed)
            return;
        // select keys press the button, the other keys move the focus
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                pressed = true;
                active = true;
                owner.setOperator((byte) 1);
                break;
            case 8:
            case 262144:
                owner.activeIndex = 3;
                break;
            case 32:
            case 524288:
                owner.activeIndex = 13;
                break;
            case 128:
            case 131072:
                owner.activeIndex = 11;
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
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(image, originX, originY, 20);
            // The 0 after 20 goes with operator code 1 from onPress. Keep the two in step.
            painter.drawFrame(g, originX + 4, originY + 4, 20, 0, 0);
        }
    }
}
