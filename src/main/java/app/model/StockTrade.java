/*
 * A stock-office square of kind 15 whose landing outcome depends on who holds the most of share
 * type 0. trade first refreshes majorHolder through updateMajorHolder. With no holder, or when the
 * lander is the holder, it offers a purchase: IpoDialog through onLeave for seat 0, or an
 * automatic 5000 buy through onEnter for computer players. Otherwise the lander pays the holder a
 * dice-based fee, or sees lines when the holder is confined or the lander is disguised.
 */
package app.model;

import app.event.AcquireCardPanel;
import app.event.IpoDialog;
import app.outcome.PurchaseTask;
import app.outcome.ScriptedSequence;
import app.outcome.SpeechLines;
import app.outcome.MessageStep;
import app.screen2.BannerScreen;
import app.resource.AnimatedImage;
import app.core.MainApp;
import app.core.GameUtils;
import app.state.RaceWorld;
import app.state.LevelBuilder;
import gameobj.Timed;
import gameobj.Character;
import gameobj.Lifecycle;
import gameobj.Player2;
import gameobj.Sprite2;

public final class StockTrade extends Locator implements Timed, Character, Lifecycle {

    // index of the major shareholder, 4 when there is none
    private byte majorHolder = 4;
    private LevelBuilder owner;
    private PlayerCharacter player;
    private RaceWorld game;

    public StockTrade(Sprite2 sprite, int x, int y, RaceWorld game, LevelBuilder owner) {
        super(sprite, x, y);
        this.game = game;
        this.owner = owner;
    }

    public final void onEnter(PlayerCharacter playerCharacter) {
        // A computer player buys 1000 shares for 5000 only if it has more than 5000. Otherwise its
        // turn ends.
        if (playerCharacter.money > 5000) {
            playerCharacter.money -= 5000;
            playerCharacter.holdings[0] += 1000;
            // Recomputed after buying, so the purchase can make this player the major holder at
            // once.
            updateMajorHolder(playerCharacter);
            MainApp.pushScreen(new BannerScreen("购买了梦露水厂的股份", new MessageStep(playerCharacter, this.game, "我要做大股东！"), AnimatedImage.loadImage("/res/frameword4")));
            return;
        }
        this.game.advanceTurn();
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        trade();
    }

    public final LevelBuilder getCell() {
        return this.owner;
    }

    public final int getLevel() {
        return 5;
    }

    public final byte getKind() {
        return 15;
    }

    public final void setLayoutRow(int[] stats) {
    }

    public final void onLeave(PlayerCharacter playerCharacter) {
        MainApp.pushScreen(new IpoDialog(playerCharacter, this, this.game));
    }

    public final void updateMajorHolder(PlayerCharacter playerCharacter) {
        // A tie with the leader goes to this player. Nobody with shares, or a leader who is
        // bankrupt, means there is no shareholder.
        byte leader = this.game.getMajorHolder((byte) 0);
        // Example: the player holds 2000 and the leader 1000, so the player becomes holder. If
        // both hold 0, the >= test passes but the holder is set to none.
        if (playerCharacter.holdings[0] >= this.game.players[leader].holdings[0]) {
            if (playerCharacter.holdings[0] <= 0) {
                this.majorHolder = 4;
                return;
            }
            this.majorHolder = playerCharacter.seat;
        } else if (this.game.players[leader].holdings[0] <= 0 || this.game.players[leader].bankrupt) {
            this.majorHolder = 4;
        } else {
            this.majorHolder = this.game.players[leader].seat;
        }
    }

    public final void attach(Player2 player2) {
    }

    /**
     * An owner, or nobody, makes landing a chance to buy. Anyone else pays the owner, unless the
     * owner is in prison or hospital or the visitor has disguiseTurns set, in which case only
     * dialogue plays.
     */
    public final void trade() {
        updateMajorHolder(this.player);
        if (this.majorHolder != 4) {
            if (this.majorHolder == this.player.seat) {
                if (this.player.seat == 0) {
                    onLeave(this.player);
                } else {
                    onEnter(this.player);
                }
            } else if (this.game.players[this.majorHolder].confinedDays == 0 && this.player.disguiseTurns == 0) {
                if (this.player.seat == 0) {
                    MainApp.pushScreen(new AcquireCardPanel(this, this.game, this.player, this.game.players[this.majorHolder]));
                    return;
                }
                // The fee is the sum of two dice times 100, for example 3 + 5 gives 800. It is
                // capped at the lander's money, so the balance never goes below 0.
                int fee = (GameUtils.randomRange(1, 6) + GameUtils.randomRange(1, 6)) * 100;
                if (fee > this.player.money) {
                    fee = this.player.money;
                }
                this.player.money -= fee;
                this.game.players[this.majorHolder].money += fee;
                new ScriptedSequence().start(fee, this.player, this.game.players[this.majorHolder], this, this.game);
            } else if (this.game.players[this.majorHolder].confinedDays != 0) {
                new PurchaseTask().start(this.player, this.game.players[this.majorHolder], this, SpeechLines.patienceLine(), SpeechLines.paymentLine(), this.game);
            } else if (this.player.disguiseTurns != 0) {
                new PurchaseTask().start(this.player, this.game.players[this.majorHolder], this, SpeechLines.artistLine(), SpeechLines.greeting(), this.game);
            }
        } else if (this.player.seat == 0) {
            onLeave(this.player);
        } else {
            onEnter(this.player);
        }
    }
}
