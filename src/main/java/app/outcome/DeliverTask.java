/*
 * Shows one dialog for a character and then hands control back. The seat-0 player enters the
 * dashboard; any other seat copies the place name from the status bar and runs an AI turn.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class DeliverTask implements DialogCallback {
   private RaceWorld game;
   private PlayerCharacter player;

   public final void run() {
      // Seat 0 gets the dashboard; others set terrain from squareKind and run an AI turn.
      if (this.player.seat == 0) {
         this.game.dashboard.enter(this.player);
      } else {
         this.game.statusBar.showPlace(this.player.squareKind);
         this.player.squareName = this.game.statusBar.name;
         this.player.runAiTurn();
      }

   }

   public final void start(PlayerCharacter player, String message, RaceWorld game) {
      this.player = player;
      this.game = game;
      player.setDepthBelow();
      player.showDialog(this, message);
   }
}
