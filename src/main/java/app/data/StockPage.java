/*
 * Stock trading button among MainPanel's tabs. show() puts the shared finger on the button centre
 * and shows its label in the shared overlay. A select press marks it held, and the matching
 * release pushes a StockTradeScreen built from the host, its stocks, the current player and the
 * overlay. Left makes statusPage current and right makes itemPage current, and each is shown at
 * once.
 */
package app.data;

import app.core.MainApp;
import app.resource.AnimatedImage;
import app.screen.StockTradeScreen;

import javax.microedition.lcdui.Image;

/**
 * Stock trading panel button.
 */
public final class StockPage implements Tab {

    public int x = 43;
    public int centerX;
    public int y = 285;
    public int centerY;
    /**
     * Guards both key methods: presses are ignored while held, and releases are ignored unless a
     * press came first.
     */
    private boolean pressed;
    public int pressOffset;
    public AnimatedImage anim;
    public Image icon;
    private Image[] frames;
    public Image shareImage;
    private MainPanel panel;

    /**
     * Creates the stock page with the given icon.
     */
    public StockPage(int x, int y, Image icon, MainPanel panel) {
        this.icon = icon;
        this.panel = panel;
        // The constructor's x and y are ignored; the centre uses the fixed x and y fields.
        this.centerX = this.x + (icon.getWidth() >> 1);
        this.centerY = this.y + (icon.getHeight() >> 1);
        this.shareImage = AnimatedImage.loadImage("/res/panel/share");
        // The still image and the two animation frames are loaded from the same resource path.
        this.frames = AnimatedImage.loadFrames("/res/panel/share", 2);
        this.anim = new AnimatedImage(this.frames);
        this.anim.frameDelay = 200;
    }

    /** Moves finger to this button. */
    public final void show() {
        this.panel.finger.pressed = false;
        this.panel.finger.moveTo(this.centerX, this.centerY);
        this.panel.messageOverlay.show(this.centerX + 35, this.centerY - 30, "\u80A1\u7968");
    }

    /** Select press -- hold button, cursor left/right to switch tabs. */
    public final void onKeyPress(int key) {
        if (pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                // 1 while held, 0 after release.
                this.pressOffset = 1;
                this.pressed = true;
                this.panel.messageOverlay.hide();
                break;
            case 8: case 262144:
                this.panel.messageOverlay.hide();
                // Unlike ItemPage and MapPage, this class keeps no active flag, so switching away
                // only hides the label and moves current.
                this.panel.current = this.panel.statusPage;
                this.panel.current.show();
                break;
            case 32: case 524288:
                this.panel.messageOverlay.hide();
                this.panel.current = this.panel.itemPage;
                this.panel.current.show();
                break;
        }
    }

    /** Select released -- open stock trading screen. */
    public final void onKeyRelease(int key) {
        if (!pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.pressOffset = 0;
                this.pressed = false;
                // pressOffset and pressed are cleared before the screen is pushed, so the button
                // no longer counts as held.
                this.open();
                break;
        }
    }

    @Override
    public final void update() {
        this.anim.update();
    }

    public final void open() {
        // player is the one MainPanel.enter() stored for this turn.
        MainApp.pushScreen(new StockTradeScreen(this.panel.host, this.panel.host.stocks, this.panel.player, this.panel.messageOverlay));
    }
}
