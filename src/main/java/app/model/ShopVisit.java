/*
 * A shop square of kind 17. land stores the player and game, then calls buyItem. A human in seat 0
 * gets ShopPanel. A computer player with fewer than 6 items buys one random item if it can afford
 * it, and otherwise sees a banner giving the reason it didn't buy.
 */
package app.model;

import app.wallet.ShopPanel;
import app.wallet.Item;
import app.core.MainApp;
import app.core.GameUtils;
import app.screen2.BannerScreen;
import app.outcome.MessageStep;
import app.outcome.SpeechLines;
import app.state.RaceWorld;
import app.state.LevelBuilder;
import gameobj.Timed;
import gameobj.Character;
import gameobj.Player2;
import gameobj.Sprite2;

public final class ShopVisit extends Locator implements Timed, Character {

    private RaceWorld game;
    private LevelBuilder owner;
    private PlayerCharacter player;

    public ShopVisit(Sprite2 sprite, int x, int y, LevelBuilder owner) {
        super(sprite, x, y);
        this.owner = owner;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        buyItem();
    }

    public final LevelBuilder getCell() {
        return this.owner;
    }

    public final int getLevel() {
        // The level constant returned through the Timed interface.
        return 7;
    }

    public final byte getKind() {
        return 17;
    }

    public final void setLayoutRow(int[] stats) {
    }

    public final void attach(Player2 player2) {
    }

    public final void buyItem() {
        if (this.player.seat == 0) {
            MainApp.pushScreen(new ShopPanel(this.player, this.game));
        } else if (this.player.items.size() < 6) {
            int type;
            // items 10 and 13 are never bought by computer players
            while ((type = GameUtils.randomRange(1, 14)) == 10 || type == 13) {
            }
            Item item = GameUtils.createItem(type);
            // The buyer must keep more than 2000 left over. For example, an item priced 800 needs
            // more than 2800 in hand.
            if (this.player.money > item.getPrice() + 2000) {
                this.player.money -= item.getPrice();
                this.player.items.addElement(item);
                MainApp.pushScreen(new BannerScreen("购买了" + item.getName(), new MessageStep(this.player, this.game, SpeechLines.purchaseLine())));
                return;
            }
            MainApp.pushScreen(new BannerScreen("无钱购买道具", new MessageStep(this.player, this.game, "太贵了买不起！")));
        } else {
            MainApp.pushScreen(new BannerScreen("道具已满，无法购买", new MessageStep(this.player, this.game, "道具放不下了呢！")));
        }
    }
}
