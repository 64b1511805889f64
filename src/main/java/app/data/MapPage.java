/*
 * Minimap button among MainPanel's tabs. show() puts the shared finger on the button centre and
 * shows its label in the shared overlay. A select press marks it held, and the matching release
 * pushes a MiniMap screen that is given the panel and the overlay. Left makes systemButton the
 * current tab; right returns to the dice bottle, whose show() rolls the dice again.
 */
package app.data;

import app.core.MainApp;
import app.resource.AnimatedImage;
import app.screen.MiniMap;

import javax.microedition.lcdui.Image;

/**
 * Minimap panel button.
 */
public final class MapPage implements Tab {

    public int x = 142;
    private int centerX;
    public int y = 285;
    public int centerY;
    /**
     * Blocks repeat presses while held, and makes onKeyRelease ignore a release that had no press
     * before it.
     */
    private boolean pressed;
    public boolean active;
    public AnimatedImage anim;
    public int pressOffset;
    public Image icon;
    public Image[] frames;
    private MainPanel panel;

    /**
     * Creates the map page with the given icon.
     */
    public MapPage(int x, int y, Image icon, MainPanel panel) {
        this.icon = icon;
        this.panel = panel;
        // The constructor's x and y are ignored; the centre uses the fixed x and y fields.
        this.centerX = this.x + (icon.getWidth() >> 1);
        this.centerY = this.y + (icon.getHeight() >> 1);
        // Loads three frames stepped with a delay of 100 in AnimatedImage's units, so this icon
        // animates faster than the item and stock icons, which use 200.
        this.frames = AnimatedImage.loadFrames("/res/panel/smallmap", 3);
        this.anim = new AnimatedImage(this.frames);
        this.anim.frameDelay = 100;
    }

    /** Moves finger to this button. */
    public final void show() {
        this.active = true;
        this.panel.finger.pressed = false;
        this.panel.finger.moveTo(this.centerX, this.centerY);
        // The label is offset 35 right of and 30 above the centre, as on the other buttons.
        this.panel.messageOverlay.show(this.centerX + 35, this.centerY - 30, "\u5730\u56FE");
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
                this.panel.current = this.panel.systemButton;
                this.panel.current.show();
                this.active = false;
                break;
            case 32: case 524288:
                this.panel.messageOverlay.hide();
                // Moving to the dice bottle calls its show(), which clears its settled count and
                // starts each of its active dice rolling.
                this.panel.current = this.panel.dice;
                this.panel.current.show();
                this.active = false;
                break;
        }
    }

    /** Select released -- open the map screen. */
    public final void onKeyRelease(int key) {
        if (!pressed) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.pressed = false;
                this.pressOffset = 0;
                this.open();
                break;
        }
    }

    @Override
    public final void update() {
        this.anim.update();
    }

    public final void open() {
        MainApp.pushScreen(new MiniMap(this.panel, this.panel.messageOverlay));
    }
}
