/*
 * A board square of kind 22 that lets the lander send another player to capture. land stores the
 * acting player and calls robRandomTarget. That method builds a list of players who could be
 * targeted and sorts it by x position. It then either hands the list to AmbushPanel for seat 0,
 * where the panel calls back apply with the chosen target, or picks a random target and pays 500
 * for a computer player. attach records the stop this square sits on.
 */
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

public final class RobAction extends Locator implements Character, PlayerItem {

    /**
     * Board column and row of the square. They are public so other code can read them directly.
     */
    public byte column;
    private RaceWorld game;
    private LevelBuilder owner;
    private PlayerCharacter actor;
    /**
     * The stop linked through attach.
     */
    public Player2 node;
    public byte row;

    public RobAction(Sprite2 sprite, int x, int y, byte column, byte row, LevelBuilder owner) {
        super(sprite, x, y);
        this.column = column;
        this.row = row;
        this.owner = owner;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.actor = player;
        this.game = game;
        robRandomTarget();
    }

    public final LevelBuilder getCell() {
        return this.owner;
    }

    public final byte getKind() {
        return 22;
    }

    public final void setLayoutRow(int[] iArr) {
    }

    public final void apply(PlayerCharacter playerCharacter) {
        // Callback for the panel. It starts the capture with the actor from the last land call.
        new CaptureSequence().start(this.actor, playerCharacter, this.game);
    }

    public final void attach(Player2 player2) {
        this.node = player2;
    }

    /**
     * Candidates are players in another seat who are not in prison (confinement 1) and are not
     * bankrupt. The first pass counts them so the array fits exactly.
     */
    public final void robRandomTarget() {
        int count = 0;
        PlayerCharacter[] candidates;
        PlayerCharacter swap;
        int i;
        int j;
        for (int k = 0; k < this.game.players.length; k++) {
            if (this.game.players[k].seat != this.actor.seat && this.game.players[k].confinement != 1 && !this.game.players[k].bankrupt) {
                count++;
            }
        }
        candidates = new PlayerCharacter[count];
        if (count > 0) {
            count = 0;
            for (int k = 0; k < this.game.players.length; k++) {
                if (this.game.players[k].seat != this.actor.seat && this.game.players[k].confinement != 1 && !this.game.players[k].bankrupt) {
                    candidates[count] = this.game.players[k];
                    count++;
                }
            }
            // An exchange sort into ascending posX. With x values 30, 10, 20: i=0 against j=2
            // swaps to 20, 10, 30, then against j=1 swaps to 10, 20, 30. i=1 makes no swap.
            for (i = 0; i < candidates.length; i++) {
                for (j = candidates.length - 1; j > i; j--) {
                    if (candidates[i].posX > candidates[j].posX) {
                        swap = candidates[i];
                        candidates[i] = candidates[j];
                        candidates[j] = swap;
                    }
                }
            }
        }
        if (this.actor.seat == 0) {
            MainApp.pushScreen(new AmbushPanel(this.actor, this.game, candidates, this));
        } else if (candidates.length > 0) {
            // j is reused here as the index of the chosen target. It stays 0 when there is only
            // one candidate.
            j = 0;
            if (candidates.length > 1) {
                j = GameUtils.randomRange(0, candidates.length - 1);
            }
            // A computer player needs more than 500. Exactly 500 is not enough.
            if (this.actor.money > 500) {
                this.actor.money -= 500;
                new CaptureSequence().start(this.actor, candidates[j], this.game);
                return;
            }
            new EndTask().start(this.actor, "可惜没钱陷害她们了！", this.game);
        } else {
            new EndTask().start(this.actor, "路上没有人呢！", this.game);
        }
    }
}
