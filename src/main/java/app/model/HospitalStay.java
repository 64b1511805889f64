/*
 * Runs a player's turn in three phases, with confinement and loans handled by count-downs. tick
 * runs first: it skips bankrupt players, counts down disguiseTurns, ages any loan and takes
 * payment once it falls due, then adds this object to game.effects. update then runs on each tick
 * until moveTowardTarget reports arrival. It then checks whether the game is over, shows the
 * loan-repayment banner if one is pending, or calls advance. advance branches on the player's
 * confinement to start the turn's message or screen, or moves to the finish screen once money
 * reaches zero.
 */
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
import app.state.VictoryScreen;
import gameobj.Controller;
import gameobj.Tickable;

public final class HospitalStay implements Controller, Tickable {
    private app.state.RaceWorld game;
    /**
     * The player whose turn this object runs. All three phases read and change this player's
     * fields.
     */
    private PlayerCharacter player;

    public HospitalStay(PlayerCharacter player, app.state.RaceWorld game) {
        this.player = player;
        this.game = game;
    }

    public final void advance() {
        // A player with no money left goes straight to the race finish screen whatever confinement
        // holds.
        if (this.player.money > 0) {
            // confinement 1: held in prison, 2: resting; confinedDays counts the remaining days
            switch (this.player.confinement) {
                // A free player gets the current square's name and the new-day speech.
                case 0:
                    this.game.statusBar.showPlace(this.player.squareKind);
                    this.player.squareName = this.game.statusBar.name;
                    this.player.animState = 5;
                    new DeliverTask().start(this.player, SpeechLines.newDayLine(), this.game);
                    return;
                case 1:
                    this.game.statusBar.showPlace((byte) 22);
                    // Worked count: confinedDays 2 shows the wait message and drops to 1. The next
                    // turn shows it again and drops to 0. The turn after that releases the player
                    // with the jingche animation.
                    if (this.player.confinedDays <= 0) {
                        this.player.confinedDays = 0;
                        this.player.confinement = 0;
                        this.player.animState = 0;
                        MainApp.pushScreen(new SettleAnimation(this.player, AnimatedImage.loadImage("/res/other/jingche"), this.game, (byte) 0));
                        return;
                    }
                    new PlainMessageStep().start(this.player, "还要待" + this.player.confinedDays + "天！", this.game);
                    this.player.confinedDays--;
                    return;
                case 2:
                    this.game.statusBar.showPlace(this.player.squareKind);
                    this.player.squareName = this.game.statusBar.name;
                    // The same count-down as prison, except the release is a DeliverTask message
                    // instead of an animation.
                    if (this.player.confinedDays <= 0) {
                        this.player.confinedDays = 0;
                        this.player.confinement = 0;
                        this.player.animState = 0;
                        new DeliverTask().start(this.player, "总算能动了！", this.game);
                        return;
                    }
                    new EndTask().start(this.player, "还要休息" + this.player.confinedDays + "天！", this.game);
                    this.player.confinedDays--;
                    return;
                default:
                    return;
            }
        }
        // Reached only when money is 0 or less.
        MainApp.pushScreen(new RaceFinishScreen(this.player, this.game));
    }

    public final void update() {
        // Runs on each tick while in effects. Everything below runs once, on the tick the player
        // reaches the target.
        if (this.player.moveTowardTarget()) {
            // Removing first keeps the arrival work from running again on a later tick.
            this.game.effects.removeElement(this);
            this.game.statusBar.showPlace(this.player.squareKind);
            int bankruptCount = 0;
            for (int i = 0; i < this.game.players.length; i++) {
                if (this.game.players[i].bankrupt) {
                    bankruptCount++;
                }
            }
            // The game ends when all cars but at most one are bankrupt. With 4 cars, 3
            // flagged cars is enough.
            if (bankruptCount >= this.game.players.length - 1) {
                MainApp.pushScreen(new VictoryScreen());
            } else if (this.player.loanRepaid) {
                this.player.loanRepaid = false;
                // The flag set in tick is cleared here, so the banner shows once per repayment.
                MainApp.pushScreen(new BannerScreen("偿还银行贷款" + this.player.repaidAmount, new ImageTask(this), AnimatedImage.loadImage("/res/frameword4")));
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
        // setDepthBelow is called before the bankrupt check, so it runs even for a player whose
        // turn is skipped.
        this.player.setDepthBelow();
        if (this.player.bankrupt) {
            this.game.advanceTurn();
            return;
        }
        if (this.player.disguiseTurns > 0) {
            this.player.disguiseTurns--;
        }
        if (this.player.hasLoan) {
            // Counts turns since the loan was taken. Repayment happens on the tick that takes
            // loanTurns above 27.
            this.player.loanTurns++;
            // the loan falls due after 27 days
            if (this.player.loanTurns > 27) {
                // Money is clamped at 0, so a loan larger than the balance leaves the player with
                // nothing rather than a negative balance.
                this.player.money -= this.player.loan;
                if (this.player.money < 0) {
                    this.player.money = 0;
                }
                this.player.loanRepaid = true;
                this.player.repaidAmount = this.player.loan;
                this.player.loan = 0;
                this.player.loanTurns = 0;
                this.player.hasLoan = false;
            }
        }
        // Joining effects starts the update phase for this turn.
        this.game.effects.addElement(this);
    }
}
