/*
 * Shows one message from the actor, then, when the dialog closes, undoes the actor's depth change
 * and advances the game turn.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class MessageStep implements DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;
  private String message;
  private byte phase;

  public MessageStep(PlayerCharacter actor, RaceWorld game, String message) {
    this.actor = actor;
    this.game = game;
    this.message = message;
    // Starting at phase 0 means the caller must call run() once to show the message.
    this.phase = 0;
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.setDepthBelow();
        this.actor.showDialog(this, this.message);
        return;
      // Reached through the dialog callback; phase stays 1, so a repeated call would advance the
      // turn again.
      case 1:
        this.actor.resetDepth();
        this.game.advanceTurn();
        return;
      default:
        return;
    }
  }
}
