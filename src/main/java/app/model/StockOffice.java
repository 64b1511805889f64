package app.model;

import app.core.GameUtils;
import app.core.MainApp;
import app.event.MergeCardPanel;
import app.event.StockBuyScreen;
import app.outcome.MessageStep;
import app.outcome.PurchaseTask;
import app.outcome.ScriptedSequence;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Lifecycle;
import gameobj.Player2;
import gameobj.Sprite2;
import gameobj.Timed;

//证券交易所
public final class StockOffice extends Locator implements Timed, Character, Lifecycle {
    private RaceWorld game;
    private PlayerCharacter player;
    private LevelBuilder owner;
    private byte majorHolder;

    public StockOffice(Sprite2 sprite, int x, int y, RaceWorld game, LevelBuilder owner) {
        super(sprite, x, y);
        // majorHolder 4 stands for "no one is the major shareholder"; any other value is a players
        // index.
        majorHolder = 4;
        this.game = game;
        this.owner = owner;
    }

    /**
     * Only taken when the purchase would leave money above zero. It costs 5000 for 1000 shares of
     * holdings[1]. Otherwise the turn passes.
     */
    public final void onEnter(PlayerCharacter p) {
        if (p.money > 5000) {
            p.money -= 5000;
            p.holdings[1] += 1000;
            updateMajorHolder(p);
            MainApp.pushScreen(new BannerScreen("购买了赫本发电的股份",
                            new MessageStep(p, game, "我要做大股东！"),
                            AnimatedImage.loadImage("/res/frameword4")));
        } else {
            game.advanceTurn();
        }
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.game = game;
        this.player = player;
        trade();
    }

    public final LevelBuilder getCell() {
        return owner;
    }

    public final int getLevel() {
        return 5;
    }

    public final byte getKind() {
        return 16;
    }

    public final void setLayoutRow(int ai[]) {
    }

    public final void attach(Player2 p) {
    }

    public final void onLeave(PlayerCharacter p) {
        MainApp.pushScreen(new StockBuyScreen(p, this, game));
    }

    /**
     * The current player becomes the major holder if it holds at least as much as the leader, and
     * anything at all. The leader is the major holder only if it holds a positive amount and is not
     * bankrupt. Otherwise the major holder is 4.
     */
    public final void updateMajorHolder(PlayerCharacter p) {
        byte leader;
        if (p.holdings[1] >= game.players[leader = game.getMajorHolder((byte) 1)].holdings[1]) {
            if (p.holdings[1] <= 0) {
                majorHolder = 4;
            } else {
                majorHolder = p.seat;
            }
        } else {
            if (game.players[leader].holdings[1] > 0 && !game.players[leader].bankrupt) {
                majorHolder = game.players[leader].seat;
            } else {
                majorHolder = 4;
            }
        }
    }

    public final void trade() {
        updateMajorHolder(player);
        // With no other major holder, the screen is shown only to the seat 0 character; the
        // others buy automatically.
        if (majorHolder == 4 || majorHolder == player.seat) {
            if (player.seat != 0) {
                onEnter(player);
            } else {
                onLeave(player);
            }
        } else {
            if (game.players[majorHolder].confinedDays == 0 && player.disguiseTurns == 0) {
                if (player.seat != 0) {
                    int fee, dice;
                    // The fee is 100 times the sum of two dice of 1..6, capped at the player's
                    // money, so money never goes negative. It is moved to the holder before the
                    // sequence plays.
                    if ((dice = GameUtils.randomRange(1, 6) + GameUtils.randomRange(1, 6)) * 100 <= player.money) {
                        fee = dice * 100;
                    } else {
                        fee = player.money;
                    }

                    player.money -= fee;
                    game.players[majorHolder].money += fee;
                    (new ScriptedSequence()).start(fee, player, game.players[majorHolder], this, game);
                } else {
                    MainApp.pushScreen(new MergeCardPanel(this, game, player, game.players[majorHolder]));
                }
            } else {
                // When the holder is busy or the visitor is in disguise there is no charge, only a
                // dialog that depends on why.
                if (game.players[majorHolder].confinedDays != 0) {
                    (new PurchaseTask()).start(player, game.players[majorHolder], this, SpeechLines.patienceLine(), SpeechLines.paymentLine(), game);
                } else if (player.disguiseTurns != 0) {
                    (new PurchaseTask()).start(player, game.players[majorHolder], this, SpeechLines.artistLine(), SpeechLines.greeting(), game);
                }
            }
        }
    }
}
