/*
 * Item button among MainPanel's tabs. show() moves the shared finger to the button centre and
 * shows its label in the shared overlay. A select press marks it held, and the matching release
 * pushes an ItemPanel screen. Left and right keys make stockPage or systemButton the current tab
 * and show it, so MainPanel routes later keys there.
 */
package app.data;

import app.core.MainApp;
import app.resource.AnimatedImage;
import app.screen.ItemPanel;

import javax.microedition.lcdui.Image;

/**
 * Item panel button.
 */
public final class ItemPage implements Tab {

    public int x = 76;
    public int centerX;
    public int y = 285;
    public int centerY;
    /**
     * Set by a select press and cleared only by its release. It blocks further presses, and it
     * lets onKeyRelease ignore a release that had no press before it.
     */
    private boolean pressed;
    public boolean active;
    public AnimatedImage anim;
    public Image icon;
    public Image[] frames;
    private MainPanel panel;
    public int pressOffset;

    /**
     * Creates the item page with the given icon.
     */
    public ItemPage(int x, int y, Image icon, MainPanel panel) {
        this.icon = icon;
        this.panel = panel;
        // The constructor's x and y are ignored; the centre uses the fixed x and y fields.
        this.centerX = this.x + (icon.getWidth() >> 1);
        this.centerY = this.y + (icon.getHeight() >> 1);
        this.frames = AnimatedImage.loadFrames("/res/panel/item", 2);
        this.anim = new AnimatedImage(this.frames);
        this.anim.frameDelay = 200;
    }

    /** Moves finger to this button and shows its label. */
    public final void show() {
        this.active = true;
        this.panel.finger.pressed = false;
        this.panel.finger.moveTo(this.centerX, this.centerY);
        // The label sits 35 pixels right of and 30 above the button centre.
        this.panel.messageOverlay.show(this.centerX + 35, this.centerY - 30, "\u9053\u5177");
    }

    /** Select press -- hold button, cursor left/right to switch tabs. */
    public final void onKeyPress(int key) {
        if (pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.pressOffset = 1;
                this.pressed = true;
                this.panel.messageOverlay.hide();
                break;
            case 8: case 262144:
                this.panel.messageOverlay.hide();
                // current is set before show(), so the next key MainPanel forwards reaches the new
                // tab.
                this.panel.current = this.panel.stockPage;
                this.panel.current.show();
                this.active = false;
                break;
            case 32: case 524288:
                this.panel.messageOverlay.hide();
                this.panel.current = this.panel.systemButton;
                this.panel.current.show();
                this.active = false;
                break;
        }
    }

    /** Select released -- open the item screen. */
    public final void onKeyRelease(int key) {
        if (!pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.pressed = false;
                this.pressOffset = 0;
                // State is reset before the screen is pushed, so the button no longer counts as
                // held afterwards.
                this.open();
                break;
        }
    }

    @Override
    public final void update() {
        // Runs only while this is MainPanel's current tab, stepping the two-frame animation with
        // the delay of 200 set in the constructor.
        this.anim.update();
    }

    public final void open() {
        MainApp.pushScreen(new ItemPanel(this.panel.player, this.panel.host, this.panel.messageOverlay));
    }
}
