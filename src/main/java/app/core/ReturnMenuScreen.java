/*
 * A ButtonPanel built from two images whose onLeftReleased hands a new MainMenuScreen to
 * MainApp.resetTo and then requests garbage collection. paintOverlay draws its label in black,
 * centered, 35 px below frameY.
 */
package app.core;

import app.event.ButtonPanel;
import app.resource.AnimatedImage;
import app.text.BitmapFont;
import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ReturnMenuScreen
extends ButtonPanel {
    private String label = "确认返回主菜单";

    public ReturnMenuScreen() {
        super(AnimatedImage.loadImage("/res/module/queding"), AnimatedImage.loadImage("/res/module/fanhui"));
    }

    public final void onLeftReleased() {
        MainApp.resetTo(new MainMenuScreen());
        System.gc();
    }

    public final void paintOverlay(Graphics g) {
        g.setColor(0);
        BitmapFont.drawString(g, this.label, GameCanvas.screenWidth >> 1, this.frameY + 35, 17);
    }
}
