package app.model;

import app.event.SettleAnimation;

import app.outcome.ImageTask;
import app.outcome.DeliverTask;
import app.outcome.PlainMessageStep;
import app.outcome.EndTask;
import app.outcome.SpeechLines;
import app.screen2.BannerScreen;
import app.resource.AnimatedImage;
import app.core.MainApp;
import app.state.RaceFinishScreen;
import app.state.StartScreen2;
import gameobj.Controller;
import gameobj.Tickable;

/**
 * Drives a player's daily stay in prison or at rest, and settles the loan when it falls due. Runs
 * as an effect on the game until the player reaches the target.
 */
public final class HospitalStay implements Controller, Tickable {
    private app.state.RaceWorld game;
    private PlayerCharacter player;

    public HospitalStay(PlayerCharacter playerCharacter, app.state.RaceWorld raceWorld) {
        this.player = playerCharacter;
        this.game = raceWorld;
    }

    public final void advance() {
        // A player with no money left goes straight to the race finish screen whatever confinement
        // holds.
        if (this.player.money > 0) {
            HospitalStay hospitalStay = this;
            // confinement 1: held in prison, 2: resting; confinedDays counts the remaining days
            switch (hospitalStay.player.confinement) {
                // Mode 0 means the player is free; the day only brings a new-day line with
                // animState 5.
                case 0:
                    hospitalStay.game.statusBar.setTerrain(hospitalStay.player.squareKind);
                    hospitalStay.player.squareName = hospitalStay.game.statusBar.name;
                    PlayerCharacter patient = hospitalStay.player;
                    patient.animState = (byte) 5;
                    new DeliverTask().start(patient, SpeechLines.newDayLine(), hospitalStay.game);
                    return;
                case 1:
                    hospitalStay.game.statusBar.setTerrain((byte) 22);
                    // A count at or below zero means the stay is over, so every field is reset to
                    // 0 before release. This keeps a negative count from staying in the state.
                    if (hospitalStay.player.confinedDays <= 0) {
                        hospitalStay.player.confinedDays = (byte) 0;
                        hospitalStay.player.confinement = (byte) 0;
                        hospitalStay.player.animState = (byte) 0;
                        MainApp.pushScreen(new SettleAnimation(hospitalStay.player, AnimatedImage.loadImage("/res/other/jingche"), hospitalStay.game, (byte) 0));
                        return;
                    }
                    // The message shows the count before it drops, so a stay of 3 reads 3, 2 and 1
                    // on the following days, and the release comes on the next day after that.
                    new PlainMessageStep().start(hospitalStay.player, new StringBuffer().append("还要待").append(hospitalStay.player.confinedDays).append("天！").toString(), hospitalStay.game);
                    PlayerCharacter playerCharacter = hospitalStay.player;
                    playerCharacter.confinedDays = (byte) (playerCharacter.confinedDays - 1);
                    return;
                case 2:
                    hospitalStay.game.statusBar.setTerrain(hospitalStay.player.squareKind);
                    hospitalStay.player.squareName = hospitalStay.game.statusBar.name;
                    if (hospitalStay.player.confinedDays <= 0) {
                        hospitalStay.player.confinedDays = (byte) 0;
                        hospitalStay.player.confinement = (byte) 0;
                        hospitalStay.player.animState = (byte) 0;
                        new DeliverTask().start(hospitalStay.player, "总算能动了！", hospitalStay.game);
                        return;
                    }
                    // Resting works like prison but ends with a line of dialogue instead of an
                    // animation.
                    new EndTask().start(hospitalStay.player, new StringBuffer().append("还要休息").append(hospitalStay.player.confinedDays).append("天！").toString(), hospitalStay.game);
                    PlayerCharacter playerCharacter2 = hospitalStay.player;
                    playerCharacter2.confinedDays = (byte) (playerCharacter2.confinedDays - 1);
                    return;
                default:
                    return;
            }
        }
        MainApp.pushScreen(new RaceFinishScreen(this.player, this.game));
    }

    public final void update() {
        // Nothing happens until the player reaches the target. The effect is then removed at once,
        // so it is handled only one time.
        if (this.player.moveTowardTarget()) {
            this.game.effects.removeElement(this);
            this.game.statusBar.setTerrain(this.player.squareKind);
            int i = 0;
            for (int i2 = 0; i2 < this.game.cars.length; i2++) {
                if (this.game.cars[i2].bankrupt) {
                    i++;
                }
            }
            // The game ends when all cars but at most one are bankrupt. With 4 cars, 3
            // flagged cars is enough.
            if (i >= this.game.cars.length - 1) {
                MainApp.pushScreen(new StartScreen2());
            } else if (this.player.loanRepaid) {
                this.player.loanRepaid = false;
                MainApp.pushScreen(new BannerScreen(new StringBuffer().append("偿还银行贷款").append(this.player.repaidAmount).toString(), new ImageTask(this), AnimatedImage.loadImage("/res/frameword4")));
            } else {
                advance();
            }
        }
    }

    /**
     * While the player is bankrupt the turn passes and the player neither counts down nor joins the
     * effects.
     */
    public final void tick() {
        this.player.setDepthBelow();
        if (this.player.bankrupt) {
            this.game.advanceTurn();
            return;
        }
        if (this.player.disguiseTurns > 0) {
            PlayerCharacter playerCharacter = this.player;
            playerCharacter.disguiseTurns = (byte) (playerCharacter.disguiseTurns - 1);
        }
        if (this.player.hasLoan) {
            PlayerCharacter playerCharacter2 = this.player;
            playerCharacter2.loanTurns = (byte) (playerCharacter2.loanTurns + 1);
            // the loan falls due after 27 days
            if (this.player.loanTurns > 27) {
                PlayerCharacter playerCharacter = this.player;
                playerCharacter.money -= playerCharacter.loan;
                if (this.player.money < 0) {
                    this.player.money = 0;
                }
                this.player.loanRepaid = true;
                this.player.repaidAmount = this.player.loan;
                this.player.loan = (byte) 0;
                this.player.loanTurns = (byte) 0;
                this.player.hasLoan = false;
            }
        }
        // Registering the effect last means update only runs once this day's bookkeeping is done.
        this.game.effects.addElement(this);
    }
}
