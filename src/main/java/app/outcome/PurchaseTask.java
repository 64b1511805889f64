/*
 * Plays a payment exchange between two characters. The player says a random patience line, then
 * the other answers with a random payment line. The player then confirms on a ConfirmDealTask
 * screen, and finally the lifecycle is told about the player.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.state.RaceWorld;
import gameobj.Lifecycle;

public final class PurchaseTask implements DialogCallback {
   private RaceWorld game;
   private Lifecycle lifecycle;
   private PlayerCharacter player;
   private PlayerCharacter other;
   private byte stage;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         // Each stage resets the depth of the character who just spoke and sets it on the one who
         // acts next, so only one has it set at a time.
         this.player.resetDepth();
         this.other.setDepthBelow();
         this.other.showDialog(this, SpeechLines.paymentLine());
         break;
      case 1:
         this.stage = 2;
         this.other.resetDepth();
         this.player.setDepthBelow();
         MainApp.pushScreen(new ConfirmDealTask(this.player, this));
         break;
      // Seat 0 leaves the lifecycle; every other seat enters it.
      case 2:
         if (this.player.seat == 0) {
            this.lifecycle.onLeave(this.player);
            break;
         }

         this.lifecycle.onEnter(this.player);
      }

   }

   public final void start(PlayerCharacter player, PlayerCharacter other, Lifecycle lifecycle, String message, String question, RaceWorld game) {
      this.stage = 0;
      this.player = player;
      this.other = other;
      this.lifecycle = lifecycle;
      this.game = game;
      player.setDepthBelow();
      player.showDialog(this, SpeechLines.patienceLine());
   }
}
