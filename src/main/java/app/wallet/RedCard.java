/*
 * Stock card that raises a stock: seat 0 opens the stock trade screen with this card and the byte
 * 1, while other seats act at once and spend the card.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stock card: the AI sets a stock's fallChance to 0 so its next move is up.
 */
public final class RedCard implements Item {
    private String name = "红卡";
    private Image image;

    public byte getType() {
        return 8;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 1000;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/hongka");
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
            app.core.MainApp.pushScreen(new app.screen.StockTradeScreen(world, world.stocks, player, this, (byte) 1));
        } else {
            // pick the first stock the player holds
            int idx = 0;
            // Reads the player's own holdings; with no positive count, stock 0 is chosen.
            for (int i = 0; i < player.holdings.length; i++) {
                int count = player.holdings[i];
                if (count > 0) {
                    idx = i;
                    break;
                }
            }

            // fallChance is set before updatePrice is called with the current weekday, so that
            // update sees the new value.
            world.stocks[idx].fallChance = 0;
            world.stocks[idx].updatePrice(app.core.GameUtils.weekday);

            // Only this AI branch removes the card; on seat 0 this method does not remove it.
            image = null;
            player.items.removeElement(this);

            app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用道具红卡",
                    new app.outcome.TimedMessageStep(player, "成为黑马！", false)));
        }
    }
}
