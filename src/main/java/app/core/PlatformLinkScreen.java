/*
 * Shows a two-line text prompt in white on black, with confirm and back labels in the bottom
 * corners. A confirm key calls GameCanvas.openUrl, prints any exception, and quits the application
 * either way; key 8192 calls MainApp.pushScreen with null instead of quitting.
 */
package app.core;

import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;

public final class PlatformLinkScreen
extends Screen {
    private String[] messages = new String[]{"\u4f60\u786e\u5b9a\u8981\u8bbf\u95ee\u6e38\u620f\u9891\u9053", "\u5e76\u9000\u51fa\u6e38\u620f\u5417\uff1f"};
    private String confirmLabel = "\u786e\u8ba4";
    private String backLabel = "\u8fd4\u56de";

    public final void onKeyPressed(int key) {
        switch (key) {
            case 16: 
            case 4096: 
            case 32768: {
                try {
                    GameCanvas.openUrl("http://portal.example/gamecms/go/jpgd");
                } catch (Exception ex) {
                    System.out.println(new StringBuffer().append("platformRequest error ").append(ex.toString()).toString());
                }
                GameCanvas.quit();
                return;
            }
            case 8192: {
                MainApp.pushScreen(null);
            }
        }
    }

    public final void render(Graphics g) {
        // Resets the clip to the whole screen so that a clip left by earlier drawing cannot cut
        // off the fill or the text.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(16777215);
        for (int i = 0; i < this.messages.length; ++i) {
            // Lines start 30 px down and are 25 px apart, centered horizontally by anchor 17
            // (TOP|HCENTER).
            g.drawString(this.messages[i], GameCanvas.screenWidth >> 1, 30 + i * 25, 17);
        }
        // Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) place the labels 10 px in from the bottom
        // corners.
        g.drawString(this.confirmLabel, 10, GameCanvas.screenHeight - 10, 36);
        g.drawString(this.backLabel, GameCanvas.screenWidth - 10, GameCanvas.screenHeight - 10, 40);
    }
}
