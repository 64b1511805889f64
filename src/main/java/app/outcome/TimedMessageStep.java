package app.outcome;

import app.model.PlayerCharacter;

/**
 * Shows one message; afterwards an actor with a nonzero seat either runs an AI turn or, when
 * rollDice is set, goes on to the dice (finishAction).
 */
public final class TimedMessageStep implements DialogCallback {
  private PlayerCharacter actor;
  private String message;
  private boolean rollDice;
  private byte phase;

  public TimedMessageStep(PlayerCharacter actor, String message, boolean rollDice) {
    this.actor = actor;
    this.message = message;
    this.rollDice = rollDice;
    this.phase = 0;
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.setDepthBelow();
        this.actor.showDialog(this, this.message);
        return;
      case 1:
        // When seat is 0, rollDice is ignored.
        if (this.actor.seat != 0) {
          if (!this.rollDice) {
            this.actor.runAiTurn();
          } else {
            this.actor.finishAction();
          }
        }
        return;
      default:
        return;
    }
  }
}
