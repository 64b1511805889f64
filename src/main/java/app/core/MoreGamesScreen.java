/*
 * Shows a black screen with a logo, three centered text lines and two soft-key labels, and ends
 * the application on either choice. A confirm key first asks GameCanvas.openUrl to open the portal
 * page, printing any exception instead of stopping, and then quits; key 8192 quits directly.
 */
package app.core;

import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MoreGamesScreen
extends Screen {
    private Image logo;
    private String[] messages = new String[]{"\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", "\u5c3d\u5728\u6e38\u620f\u9891\u9053", "wap.mobile.example"};
    private String confirmLabel = "\u786e\u8ba4";
    private String backLabel = "\u9000\u51fa";

    public MoreGamesScreen() {
        this.logo = AnimatedImage.loadImage("/res/last");
    }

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
                GameCanvas.quit();
            }
        }
    }

    public final void render(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Anchor 17 is TOP|HCENTER, so the logo is centered against the top edge.
        g.drawImage(this.logo, GameCanvas.screenWidth >> 1, 0, 17);
        g.setColor(16777215);
        for (int i = 0; i < this.messages.length; ++i) {
            // Lines start 30 px down and are 25 px apart, each centered horizontally.
            g.drawString(this.messages[i], GameCanvas.screenWidth >> 1, 30 + i * 25, 17);
        }
        // Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) pin the labels 10 px in from the bottom
        // corners.
        g.drawString(this.confirmLabel, 10, GameCanvas.screenHeight - 10, 36);
        g.drawString(this.backLabel, GameCanvas.screenWidth - 10, GameCanvas.screenHeight - 10, 40);
    }
}
