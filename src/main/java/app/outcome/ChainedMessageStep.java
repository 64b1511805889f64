package app.outcome;

import app.model.PlayerCharacter;

/**
 * Two speakers in turn; after the second one closes, only an actor with a nonzero seat continues
 * with an AI turn.
 */
public final class ChainedMessageStep implements DialogCallback {
  private PlayerCharacter firstActor;
  private PlayerCharacter secondActor;
  private String firstMessage;
  private String secondMessage;
  private byte phase = 0;

  public ChainedMessageStep(PlayerCharacter firstActor, PlayerCharacter secondActor,
      String firstMessage, String secondMessage) {
    this.firstActor = firstActor;
    this.secondActor = secondActor;
    this.firstMessage = firstMessage;
    this.secondMessage = secondMessage;
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.firstActor.setDepthBelow();
        this.firstActor.showDialog(this, this.firstMessage);
        return;
      case 1:
        this.phase = 2;
        this.firstActor.resetDepth();
        // The first actor's depth is restored before the second is raised, so only one speaker
        // stays in front.
        this.secondActor.setDepthBelow();
        this.secondActor.showDialog(this, this.secondMessage);
        return;
      case 2:
        // A seat of 0 does nothing here, leaving control with whatever input follows.
        if (this.secondActor.seat != 0) {
          this.secondActor.runAiTurn();
        }
        return;
      default:
        return;
    }
  }
}
