package app.event;

import app.core.MainApp;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Two-button panel: a frame with a left (confirm) and a right (back) button under it.
 * A release of either button first resets it, which also closes the panel, and then calls its
 * hook; subclasses that must stay open override the reset hooks.
 */
public abstract class ButtonPanel
        extends Screen {

    public Image frame;

    public Image[] buttons;

    public Image leftIcon;

    public Image rightIcon;

    /** Index into buttons: 0 normal, 1 pressed. */
    public byte leftState;

    public byte rightState;

    public int frameY = 87;

    public int buttonY = 225;

    /**
     * Set on a button press and cleared on its release, so each action needs its own press.
     */
    private boolean keyHeld;

    public ButtonPanel(Image leftIcon, Image rightIcon) {
        this.frame = AnimatedImage.loadImage("/res/module/frame");
        this.buttons = AnimatedImage.loadFrames("/res/module/button", 2);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public void onKeyPressed(int key) {
        // While a button is held down, every other press is ignored, including the left and right
        // keys.
        if (this.keyHeld) {
            return;
        }
        // These keys act at once on press and do not set keyHeld. The buttons below act only when
        // released.
        switch (key) {
            case 8:
            case 262144:
                onLeftKey();
                break;
            case 32:
            case 524288:
                onRightKey();
                break;
            case 16:
            case 4096:
            case 32768:
                // Three key codes share the left button.
                this.keyHeld = true;
                this.leftState = 1;
                break;
            case 8192:
                this.keyHeld = true;
                this.rightState = 1;
                break;
        }
    }

    public void onKeyReleased(int key) {
        // A release with no matching press does nothing, so a key held down before the panel
        // opened cannot trigger it.
        if (!this.keyHeld) {
            return;
        }
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                this.keyHeld = false;
                // The reset comes first, so the panel is closed before the hook pushes its next
                // screen.
                resetLeft();
                onLeftReleased();
                break;
            case 8192:
                this.keyHeld = false;
                resetRight();
                onRightReleased();
                break;
        }
    }

    /** Left button released (after resetLeft). */
    public void onLeftReleased() {}

    /** Right button released (after resetRight). */
    public void onRightReleased() {}

    /** Left key (4 or LEFT). */
    public void onLeftKey() {}

    /** Right key (6 or RIGHT). */
    public void onRightKey() {}

    /** Releases the left button and closes the panel. */
    public void resetLeft() {
        this.leftState = 0;
        MainApp.pushScreen(null);
    }

    /** Releases the right button and closes the panel. */
    public void resetRight() {
        this.rightState = 0;
        MainApp.pushScreen(null);
    }

    /**
     * The frame and buttons are drawn first, the panel's own content over them.
     */
    public void render(Graphics g) {
        paintButtons(g);
        paintOverlay(g);
    }

    public void paintButtons(Graphics g) {
        // The frame and both buttons are centred on the screen's midline. The buttons sit 35 px to
        // either side of it.
        g.drawImage(this.frame, GameCanvas.screenWidth >> 1, this.frameY, 17);
        g.drawImage(this.buttons[this.leftState], (GameCanvas.screenWidth >> 1) - 35, this.buttonY, 3);
        g.drawImage(this.leftIcon, (GameCanvas.screenWidth >> 1) - 35, this.buttonY, 3);
        g.drawImage(this.buttons[this.rightState], (GameCanvas.screenWidth >> 1) + 35, this.buttonY, 3);
        g.drawImage(this.rightIcon, (GameCanvas.screenWidth >> 1) + 35, this.buttonY, 3);
    }

    public abstract void paintOverlay(Graphics g);
}
