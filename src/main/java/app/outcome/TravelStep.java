package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

/**
 * A seat of 0 travels through the dashboard; any other value shows a status-bar level, copies
 * its name into squareName and runs the AI turn.
 */
public final class TravelStep implements DialogCallback {
  private RaceWorld stage;
  private PlayerCharacter actor;

  public TravelStep(PlayerCharacter actor, RaceWorld stage) {
    this.actor = actor;
    this.stage = stage;
  }

  public final void run() {
    if (this.actor.seat == 0) {
      this.stage.dashboard.enter(this.actor);
    } else {
      this.stage.statusBar.setTerrain(this.actor.squareKind);
      this.actor.squareName = this.stage.statusBar.name;
      this.actor.runAiTurn();
    }
  }
}
