package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stock card: the AI sets a stock's fallChance to 100 so its next move is down.
 */
public final class BlackCard implements Item {
    private String name = "黑卡";
    private Image image;

    public byte getType() {
        return 9;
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

    public void draw(Graphics g, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, 0x21);
        }
    }

    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        if (player.seat == 0) {
            // Mode byte 2 selects this card's behaviour in the trade screen.
            app.core.MainApp.pushScreen(new app.screen.StockTradeScreen(world, world.stocks, player, this, (byte) 2));
        } else {
            // pick the first stock held by the first player
            int idx = 0;
            // Loops over the user's holdings length but reads holdings of players[0]; when no count
            // is positive, stock 0 is chosen.
            for (int i = 0; i < player.holdings.length; i++) {
                int count = world.players[0].holdings[i];
                if (count > 0) {
                    idx = i;
                    break;
                }
            }

            world.stocks[idx].fallChance = 100;
            world.stocks[idx].updatePrice(app.core.GameUtils.weekday);

            // Only the AI path spends the card here; the interactive path leaves removal to the
            // trade screen.
            image = null;
            player.items.removeElement(this);

            app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用道具黑卡",
                    new app.outcome.TimedMessageStep(player, "跌到谷底！", false)));
        }
    }
}
