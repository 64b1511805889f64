package app.model;

import app.core.MainApp;
import app.event.SettleAnimation;
import app.outcome.DeliverTask;
import app.outcome.EndTask;
import app.outcome.ImageTask;
import app.outcome.PlainMessageStep;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceFinishScreen;
import app.state.RaceWorld;
import gameobj.Controller;
import gameobj.Tickable;

//玩家回合：扣还贷款并处理停留状态
public final class LoanTask implements Controller, Tickable {
    private PlayerCharacter player;
    private RaceWorld game;

    public LoanTask(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
    }

    /**
     * A player with no money left gets the finish screen instead of a turn.
     */
    public final void advance() {//行动
        if (player.money > 0) {
            switch (player.confinement) {
                case 0:
                    game.statusBar.showPlace(player.squareKind);
                    player.squareName = game.statusBar.name;
                    player.animState = 5;
                    (new DeliverTask()).start(player, SpeechLines.newDayLine(), game);
                    return;
                case 1:
                    game.statusBar.showPlace((byte) 22);
                    // The message shows the days left before the count goes down. confinedDays 2
                    // gives "2", then "1", and the player is let go on the third turn.
                    if (player.confinedDays > 0) {
                        (new PlainMessageStep()).start(player, "还要待"
                                + player.confinedDays + "天！", game);
                        player.confinedDays--;
                    } else {
                        player.confinedDays = 0;
                        player.confinement = 0;
                        player.animState = 0;
                        MainApp.pushScreen(new SettleAnimation(player, AnimatedImage.loadImage("/res/other/jingche"), game, (byte) 0));
                    }
                    return;
                case 2:
                    game.statusBar.showPlace(player.squareKind);
                    player.squareName = game.statusBar.name;
                    // Works the same way as case 1: one message per turn until confinedDays reaches
                    // 0, then the player's state is reset.
                    if (player.confinedDays > 0) {
                        (new EndTask()).start(player, "还要休息" + player.confinedDays + "天！",
                                game);
                        player.confinedDays--;
                        return;
                    }
                    player.confinement = 0;
                    player.animState = 0;
                    player.confinedDays = 0;
                    (new DeliverTask()).start(player, "总算能动了！", game);
                    return;
            }
        } else {
            MainApp.pushScreen(new RaceFinishScreen(player, game));
        }
    }

    /**
     * Runs every frame until the move finishes. After that the task takes itself out of effects,
     * so it runs only once per queueing.
     */
    public final void update() {
        if (player.moveTowardTarget()) {
            game.effects.removeElement(this);
            game.statusBar.showPlace(player.squareKind);
            // A pending repayment banner comes first. ImageTask(this) gets this task back so the
            // turn can go on afterwards.
            if (player.loanRepaid) {
                player.loanRepaid = false;
                MainApp.pushScreen(new BannerScreen("偿还银行贷款" + player.repaidAmount, new ImageTask(this), AnimatedImage.loadImage("/res/frameword4")));
            } else {
                advance();
            }
        }
    }

    /**
     * Runs once per turn. When the player is bankrupt, the turn is handed on and this
     * task is not queued.
     */
    public final void tick() {
        player.setDepthBelow();
        if (player.bankrupt) {
            game.advanceTurn();
            return;
        }

        if (player.disguiseTurns > 0) {
            player.disguiseTurns--;
        }
        // While a loan is active, loanTurns counts turns. Repayment falls due on the 28th count, when
        // loanTurns passes 27.
        if (player.hasLoan) {
            player.loanTurns++;
            if (player.loanTurns > 27) {
                // Takes the loan amount from money, then floors money at 0. repaidAmount keeps
                // the amount for the repayment banner.
                player.money -= player.loan;
                if (player.money < 0) {
                    player.money = 0;

                }
                player.loanRepaid = true;
                player.repaidAmount = player.loan;
                player.loan = 0;
                player.loanTurns = 0;
                player.hasLoan = false;
            }
        }
        game.effects.addElement(this);
    }

}
