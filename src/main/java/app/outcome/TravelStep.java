package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

/**
 * A seat of 0 travels through the dashboard; any other value shows a status-bar level, copies
 * its name into squareName and runs the AI turn.
 */
public final class TravelStep implements DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;

  public TravelStep(PlayerCharacter actor, RaceWorld game) {
    this.actor = actor;
    this.game = game;
  }

  public final void run() {
    if (this.actor.seat == 0) {
      this.game.dashboard.enter(this.actor);
    } else {
      this.game.statusBar.showPlace(this.actor.squareKind);
      this.actor.squareName = this.game.statusBar.name;
      this.actor.runAiTurn();
    }
  }
}
