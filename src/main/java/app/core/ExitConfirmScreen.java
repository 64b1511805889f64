/*
 * Draws a confirmation page on a black background, with one centred prompt and two corner labels,
 * and reacts to two key codes: 4096 passes null to MainApp.pushScreen, 8192 resets to a new
 * MoreGamesScreen, and every other key is ignored.
 */
package app.core;

import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;

public final class ExitConfirmScreen extends Screen {
    private String exitPrompt = "\u786e\u8ba4\u9000\u51fa";
    private String yesLabel = "\u662f";
    private String noLabel = "\u5426";

    public final void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 4096:
                MainApp.pushScreen(null);
                return;
            case 8192:
                // Key 8192 goes to the more-games page, which only quits. The gc call follows the screen change.
                MainApp.resetTo(new MoreGamesScreen());
                System.gc();
                return;
            default:
                return;
        }
    }

    public final void render(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(16777215);
        // Anchor 17 is HCENTER|TOP, 40 is RIGHT|BOTTOM and 36 is LEFT|BOTTOM, so the prompt sits
        // centred 50 px above the middle, yesLabel sits 10 px in from the bottom-right corner and
        // noLabel 10 px in from the bottom-left.
        graphics.drawString(this.exitPrompt, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight / 2 - 50, 17);
        graphics.drawString(this.yesLabel, GameCanvas.screenWidth - 10, GameCanvas.screenHeight - 10, 40);
        graphics.drawString(this.noLabel, 10, GameCanvas.screenHeight - 10, 36);
    }
}
