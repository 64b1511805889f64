/*
 * A board square of kind 26 that, when landed on, offers to free every living player held in
 * prison. land stores the player and game and runs checkPrisoners. That method lists prisoners and
 * then opens BailPanel for seat 0. Computer players pay or get a message.
 */
package app.model;

import app.event.BailPanel;

import app.state.RaceWorld;
import app.state.LevelBuilder;
import app.core.MainApp;
import app.screen2.BannerScreen;
import app.outcome.RescueThanksSequence;
import app.outcome.EndTask;
import app.resource.AnimatedImage;
import gameobj.Character;
import gameobj.Player2;

public final class ReleaseAll implements Character {

    private RaceWorld game;
    private LevelBuilder owner;
    private PlayerCharacter player;

    public ReleaseAll(LevelBuilder owner) {
        // The square this action belongs to, returned by getCell.
        this.owner = owner;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        checkPrisoners();
    }

    public final LevelBuilder getCell() {
        return this.owner;
    }

    public final byte getKind() {
        // Kind 26 is what the status bar uses to name this square when a stop shows its place.
        return 26;
    }

    public final void setLayoutRow(int[] stats) {
    }

    public final void attach(Player2 player2) {
    }

    /**
     * Prisoners are players with confinement 1 who are not bankrupt. They are counted first
     * so the array fits exactly.
     */
    public final void checkPrisoners() {
        int count = 0;
        for (int i = 0; i < this.game.players.length; i++) {
            if (this.game.players[i].confinement == 1 && !this.game.players[i].bankrupt) {
                count++;
            }
        }
        PlayerCharacter[] prisoners = new PlayerCharacter[count];
        if (count > 0) {
            int index = 0;
            for (int i = 0; i < this.game.players.length; i++) {
                if (this.game.players[i].confinement == 1 && !this.game.players[i].bankrupt) {
                    prisoners[index] = this.game.players[i];
                    index++;
                }
            }
        }
        // Seat 0 gets the BailPanel even when the prisoner list is empty, so the panel has to
        // handle a zero-length array.
        if (this.player.seat == 0) {
            MainApp.pushScreen(new BailPanel(this.player, prisoners, this.game));
        } else if (prisoners.length > 0) {
            // A computer player needs more than 100. Setting confinedDays to 0 frees each prisoner at
            // their next turn (Controller.advance).
            if (this.player.money > 100) {
                // 100 is taken once, however many prisoners are freed.
                this.player.money -= 100;
                for (int i = 0; i < prisoners.length; i++) {
                    prisoners[i].confinedDays = 0;
                }
                MainApp.pushScreen(new BannerScreen("释放监狱所有犯人", new RescueThanksSequence(this.player, prisoners, this.game), AnimatedImage.loadImage("/res/frameword4")));
            } else {
                new EndTask().start(this.player, "没钱救你们了！", this.game);
            }
        } else {
            // Reached when no non-bankrupt player has confinement 1.
            new EndTask().start(this.player, "监狱里没人呢！", this.game);
        }
    }
}
