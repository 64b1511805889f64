package app.model;

import app.event.AmbushPanel;

import app.state.LevelBuilder;
import app.state.RaceWorld;
import app.core.MainApp;
import app.core.GameUtils;
import app.outcome.CaptureSequence;
import app.outcome.EndTask;
import app.wallet.PlayerItem;
import gameobj.Character;
import gameobj.Player2;
import gameobj.Sprite2;

/**
 * A map square of kind 22. A computer player pays 500 to have a randomly chosen other player
 * captured; a human player gets a panel to choose.
 */
public final class RobAction extends Locator implements Character, PlayerItem {

    public byte tier;
    private RaceWorld game;
    private LevelBuilder owner;
    private PlayerCharacter actor;
    public Player2 listener;
    public byte severity;

    public RobAction(Sprite2 sprite2, int i, int i2, byte b, byte b2, LevelBuilder owner) {
        super(sprite2, i, i2);
        this.tier = b;
        this.severity = b2;
        this.owner = owner;
    }

    public final void init(PlayerCharacter playerCharacter, RaceWorld raceWorld) {
        this.actor = playerCharacter;
        this.game = raceWorld;
        robRandomTarget();
    }

    public final LevelBuilder getPath() {
        return this.owner;
    }

    public final byte getKind() {
        return (byte) 22;
    }

    public final void setStats(int[] iArr) {
    }

    public final void apply(PlayerCharacter playerCharacter) {
        new CaptureSequence().start(this.actor, playerCharacter, this.game);
    }

    public final void attach(Player2 player2) {
        this.listener = player2;
    }

    /**
     * Candidates are players in another seat who are not in prison (confinement 1) and are not
     * bankrupt. The first pass counts them so the array fits exactly.
     */
    public final void robRandomTarget() {
        int i = 0;
        PlayerCharacter[] playerCharacters;
        PlayerCharacter playerCharacter;
        int randomRange;
        int i2;
        for (int i4 = 0; i4 < this.game.cars.length; i4++) {
            if (this.game.cars[i4].seat != this.actor.seat && this.game.cars[i4].confinement != 1 && !this.game.cars[i4].bankrupt) {
                i++;
            }
        }
        playerCharacters = new PlayerCharacter[i];
        if (i > 0) {
            i = 0;
            for (int i5 = 0; i5 < this.game.cars.length; i5++) {
                if (this.game.cars[i5].seat != this.actor.seat && this.game.cars[i5].confinement != 1 && !this.game.cars[i5].bankrupt) {
                    playerCharacters[i] = this.game.cars[i5];
                    i++;
                }
            }
            // Sorts candidates by posX in ascending order, so the panel lists them left to right.
            for (randomRange = 0; randomRange < playerCharacters.length; randomRange++) {
                for (i2 = playerCharacters.length - 1; i2 > randomRange; i2--) {
                    if (playerCharacters[randomRange].posX > playerCharacters[i2].posX) {
                        playerCharacter = playerCharacters[randomRange];
                        playerCharacters[randomRange] = playerCharacters[i2];
                        playerCharacters[i2] = playerCharacter;
                    }
                }
            }
        }
        // A human player gets the panel even with an empty list, and the panel deals with that
        // case.
        if (this.actor.seat == (byte) 0) {
            MainApp.pushScreen(new AmbushPanel(this.actor, this.game, playerCharacters, this));
        } else if (playerCharacters.length > 0) {
            i2 = 0;
            if (playerCharacters.length > 1) {
                // randomRange is inclusive on both ends, so every candidate can be picked.
                i2 = GameUtils.randomRange(0, playerCharacters.length - 1);
            }
            // A player with exactly 500 cannot pay, since the money must be greater than the
            // price.
            if (this.actor.money > 500) {
                PlayerCharacter playerCharacter2 = this.actor;
                playerCharacter2.money -= 500;
                new CaptureSequence().start(this.actor, playerCharacters[i2], this.game);
                return;
            }
            new EndTask().start(this.actor, "可惜没钱陷害她们了！", this.game);
        } else {
            new EndTask().start(this.actor, "路上没有人呢！", this.game);
        }
    }
}
