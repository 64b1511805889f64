/*
 * Shows one dialog for a character; when the dialog calls back, the character's depth is reset and
 * the world advances the turn.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class EndTask implements DialogCallback {
   private RaceWorld game;
   private PlayerCharacter player;

   public final void run() {
      this.player.resetDepth();
      this.game.advanceTurn();
   }

   public final void start(PlayerCharacter player, String message, RaceWorld game) {
      this.game = game;
      this.player = player;
      player.setDepthBelow();
      player.showDialog(this, message);
   }
}
