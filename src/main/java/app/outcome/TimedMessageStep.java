package app.outcome;

import app.model.PlayerCharacter;

/**
 * Shows one message; afterwards an actor with a nonzero seat either runs an AI turn or, when
 * returnAfterWait is set, finishes its action.
 */
public final class TimedMessageStep implements DialogCallback {
  private PlayerCharacter actor;
  private String message;
  private boolean returnAfterWait;
  private byte phase;

  public TimedMessageStep(PlayerCharacter actor, String message, boolean returnAfterWait) {
    this.actor = actor;
    this.message = message;
    this.returnAfterWait = returnAfterWait;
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
        // When seat is 0, returnAfterWait is ignored.
        if (this.actor.seat != 0) {
          if (!this.returnAfterWait) {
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
