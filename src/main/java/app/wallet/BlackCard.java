package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stock card: the AI sets a stock's threshold to 100 so its next move is down.
 */
public final class BlackCard implements Item {
    private String name = "黑卡";
    private Image image;

    public byte getType() {
        return 0x09;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 500;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/heika");
    }

    public void unload() {
        image = null;
    }

    public Image getImage() {
        return image;
    }

    public void draw(Graphics g, int x, int y, int idx) {
        if (image != null) {
            g.drawImage(image, x, y, 0x21);
        }
    }

    public void use(app.model.PlayerCharacter player, app.state.RaceWorld b) {
        if (player.seat == 0) {
            // Mode byte 2 selects this card's behaviour in the trade screen.
            app.screen.StockTradeScreen board = new app.screen.StockTradeScreen(b, b.laneStates, player, this, (byte) 2);
            app.core.MainApp.pushScreen(board);
        } else {
            // pick the first stock held by the first player
            int idx = 0;
            // Loops over the user's holdings length but reads holdings of cars[0]; when no count
            // is positive, stock 0 is chosen.
            for (int i = 0; i < player.holdings.length; i++) {
                int count = b.cars[0].holdings[i];
                if (count > 0) {
                    idx = i;
                    break;
                }
            }

            b.laneStates[idx].threshold = 100;
            b.laneStates[idx].play(app.core.GameUtils.playerLevel);

            // Only the AI path spends the card here; the interactive path leaves removal to the
            // trade screen.
            image = null;
            player.items.removeElement(this);

            app.screen2.BannerScreen layer = new app.screen2.BannerScreen("使用道具黑卡",
                    new app.outcome.TimedMessageStep(player, "跌到谷底！", false));
            app.core.MainApp.pushScreen(layer);
        }
    }
}
