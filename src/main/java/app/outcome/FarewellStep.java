/*
 * Plays an actor's exit: a random farewell line, then a slide animation with the train image. When
 * the slide reports back through refresh(), the game moves to the next turn; run() is the dialog
 * callback and moves on by the phase field.
 */
package app.outcome;

import app.core.GameUtils;
import app.core.MainApp;
import app.event.SlideAnimation;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import gameobj.Refreshable;

public final class FarewellStep implements Refreshable, DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;
  private String[] farewellLines = new String[] {
      "呜呜，我还会回来的！", "有起有落才是人生！", "哼！我一定会东山再起！"
  };
  private byte phase;

  public FarewellStep(PlayerCharacter actor, RaceWorld game) {
    this.actor = actor;
    this.game = game;
  }

  /**
   * Called back by the slide animation, so the turn advances only after the exit has played.
   */
  public final void refresh() {
    this.game.advanceTurn();
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.showDialog(this, this.farewellLines[GameUtils.randomRange(0, 2)]);
        return;
      // Phase stays 1 here, so another run() would push a second slide.
      case 1:
        MainApp.pushScreen(new SlideAnimation(this.actor, AnimatedImage
            .loadImage("/res/other/train"), this));
        return;
      default:
        return;
    }
  }
}
