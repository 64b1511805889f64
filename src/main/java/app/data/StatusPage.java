package app.data;

import app.core.MainApp;
import app.resource.AnimatedImage;
import app.screen.PlayerPickScreen;
import audio.AngleMath;

import javax.microedition.lcdui.Image;

/**
 * Status panel button.
 */
public final class StatusPage implements Tab {

    public int x = 10;
    public int centerX;
    public int y = 285;
    public int centerY;
    private boolean pressed;
    public int pressOffset;
    private int angle;
    public int glassOffsetX;
    public int glassOffsetY;
    public Image icon;
    public Image bookImage;
    public Image glassImage;
    private MainPanel panel;

    /**
     * Creates the status page with the given icon.
     */
    public StatusPage(int x, int y, Image icon, MainPanel panel) {
        this.icon = icon;
        this.panel = panel;
        // The constructor's x and y are ignored; the centre uses the fixed x and y fields.
        this.centerX = this.x + (icon.getWidth() >> 1);
        this.centerY = this.y + (icon.getHeight() >> 1);
        this.bookImage = AnimatedImage.loadImage("/res/panel/book");
        this.glassImage = AnimatedImage.loadImage("/res/panel/glass");
    }

    /** Moves finger to this button and shows message overlay. */
    public final void show() {
        this.panel.finger.pressed = false;
        this.panel.finger.moveTo(this.centerX, this.centerY);
        // The label is placed 35 right of and 30 above the button centre.
        this.panel.messageOverlay.show(this.centerX + 35, this.centerY - 30, "\u72B6\u6001");
    }

    /** Select press -- hold button, cursor right to switch tabs. */
    public final void onKeyPress(int key) {
        // This is the leftmost tab, so there is no left case and only right moves away.
        if (pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.pressOffset = 1;
                this.pressed = true;
                this.panel.messageOverlay.hide();
                break;
            // Right goes to stocks.
            case 32: case 524288:
                this.panel.messageOverlay.hide();
                this.panel.current = this.panel.stockPage;
                this.panel.current.show();
                break;
        }
    }

    /**
     * Select released -- opens the player status screen.
     */
    public final void onKeyRelease(int key) {
        // Only a release after a matching press opens the screen.
        if (!pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.pressed = false;
                this.pressOffset = 0;
                // The player status screen opens on release.
                this.open();
                break;
        }
    }

    @Override
    public final void update() {
        // Produces a circle of radius 5 traced by glassOffsetX and glassOffsetY.
        this.glassOffsetX = AngleMath.cosScaled(this.angle, 5);
        this.glassOffsetY = AngleMath.sinScaled(this.angle, 5);
        this.angle += 10;
        // The angle steps by 10 and wraps after 360, so it runs 0, 10, ..., 360, 0.
        if (this.angle > 360) this.angle = 0;
    }

    public final void open() {
        // Passes the host's players and the shared message overlay.
        MainApp.pushScreen(new PlayerPickScreen(this.panel.host.players, this.panel.host, this.panel.messageOverlay));
    }
}
