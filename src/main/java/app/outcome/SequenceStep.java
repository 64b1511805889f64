/*
 * Scripts an exchange of amount between two actors: the actor confirms, a GainEffect plays for the
 * actor, the actor speaks, the other actor confirms, a CoinScene plays for the other actor and the
 * other actor speaks. Each pushed screen or dialog calls run() back, which moves one phase.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;
import app.screen2.GainEffect;

public final class SequenceStep implements DialogCallback {
  private PlayerCharacter actor;
  private PlayerCharacter otherActor;
  private int amount;
  private String message;
  private String otherMessage;
  private byte phase = 0;

  public SequenceStep(int amount, PlayerCharacter actor, PlayerCharacter otherActor,
      String message, String otherMessage) {
    this.amount = amount;
    this.actor = actor;
    this.otherActor = otherActor;
    this.message = message;
    this.otherMessage = otherMessage;
  }

  /**
   * Phase is set before each push, so the callback from that screen lands on the next case; phase
   * 6 sets nothing and only decides whether the other actor continues.
   */
  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.setDepthBelow();
        MainApp.pushScreen(new ConfirmDealTask(this.actor, this));
        return;
      case 1:
        this.phase = 2;
        // The same amount value feeds both GainEffect and CoinScene.
        MainApp.pushScreen(new GainEffect(this.amount, this.actor, this));
        return;
      case 2:
        this.phase = 3;
        this.actor.showDialog(this, this.message);
        return;
      case 3:
        this.phase = 4;
        this.otherActor.setDepthBelow();
        MainApp.pushScreen(new ConfirmDealTask(this.otherActor, this));
        return;
      case 4:
        this.phase = 5;
        // Only the first actor's depth is restored here, after the other actor has been lowered in
        // the previous step.
        this.actor.resetDepth();
        MainApp.pushScreen(new CoinScene(this.amount, this.otherActor, this));
        return;
      case 5:
        this.phase = 6;
        this.otherActor.showDialog(this, this.otherMessage);
        return;
      case 6:
        // After the last line, only an other actor with a nonzero seat continues automatically.
        if (this.otherActor.seat != 0) {
          this.otherActor.runAiTurn();
        }
        return;
      default:
        return;
    }
  }
}
