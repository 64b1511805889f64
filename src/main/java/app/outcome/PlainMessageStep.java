/*
 * start() must come first, since it sets game and actor and shows the message with a face; the
 * dialog's close calls run(), which restores depth and advances the turn.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class PlainMessageStep implements DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;

  public final void run() {
    this.actor.resetDepth();
    this.game.advanceTurn();
  }

  public final void start(PlayerCharacter actor, String message, RaceWorld game) {
    this.game = game;
    this.actor = actor;
    actor.setDepthBelow();
    actor.showDialogWithFace(this, message);
  }
}
