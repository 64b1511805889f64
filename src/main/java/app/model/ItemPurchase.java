/*
 * Item shop cell. Landing stores the character and the game and calls buyItem(). Seat 0 gets the
 * ShopPanel. Other seats try to buy one random item, and each of their outcomes ends with a banner
 * and a message step.
 */
package app.model;

import app.core.GameUtils;
import app.core.MainApp;
import app.outcome.MessageStep;
import app.outcome.SpeechLines;
import app.screen2.BannerScreen;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import app.wallet.Item;
import app.wallet.ShopPanel;
import gameobj.Character;
import gameobj.Player2;

//道具店
public final class ItemPurchase implements Character {
    private RaceWorld game;
    private PlayerCharacter player;
    private LevelBuilder owner;

    public ItemPurchase(LevelBuilder owner) {
        this.owner = owner;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        buyItem();
    }

    public final LevelBuilder getCell() {
        return owner;
    }

    public final byte getKind() {
        return 23;
    }

    public final void setLayoutRow(int ai[]) {
    }

    public final void attach(Player2 p) {
    }

    public final void buyItem() {
        // Only seat 0 gets the shop panel. Other characters buy one random item automatically.
        if (player.seat == 0) {
            MainApp.pushScreen(new ShopPanel(player, game));
        } else if (player.items.size() < 6) {
            int type = 0;
            // Redraws until the type is neither 10 nor 13, so those two types are never bought
            // here.
            do {
                type = GameUtils.randomRange(1, 14);
            } while (type == 10 || type == 13);

            Item item = GameUtils.createItem(type);
            // Keeps a 2000 reserve: for an item priced 500, money must be above 2500 to buy; at
            // 2500 or less, only the too-expensive banner shows.
            if (player.money <= item.getPrice() + 2000) {
                MainApp.pushScreen(new BannerScreen("无钱购买道具", new MessageStep(player, game, "太贵了买不起！")));
            } else {
                player.money -= item.getPrice();
                player.items.addElement(item);
                MainApp.pushScreen(new BannerScreen("购买了" + item.getName(), new MessageStep(player, game, SpeechLines.purchaseLine())));
            }
        } else {
            MainApp.pushScreen(new BannerScreen("道具已满，无法购买", new MessageStep(player, game, "道具放不下了呢！")));
        }
    }
}
