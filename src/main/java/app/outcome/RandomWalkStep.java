package app.outcome;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.state.RaceWorld;

/**
 * The game argument is not stored; the step only shows a random line and finishes the action.
 */
public final class RandomWalkStep implements DialogCallback {
  private PlayerCharacter actor;
  private byte phase;

  public RandomWalkStep(PlayerCharacter actor, RaceWorld game) {
    this.actor = actor;
    this.phase = 0;
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.setDepthBelow();
        // randomRange(0, 100) below 50 picks the first line about half the time.
        if (GameUtils.randomRange(0, 100) < 50) {
          this.actor.showDialog(this, "走走更健康！");
        } else {
          this.actor.showDialog(this, "散散步也不错！");
        }
        return;
      case 1:
        this.actor.finishAction();
        return;
      default:
        return;
    }
  }
}
