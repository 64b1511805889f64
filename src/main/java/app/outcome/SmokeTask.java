/*
 * Shows a fixed line from the player, then a ConfirmDealTask screen for the other character, then
 * pushes a MissileFlight built from the other character, the player and the world. stage starts at
 * 0, and this class never advances the turn itself.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.state.RaceWorld;
import app.wallet.MissileFlight;

public final class SmokeTask implements DialogCallback {
   private RaceWorld game;
   private PlayerCharacter player;
   private PlayerCharacter other;
   private byte stage = 0;

   public SmokeTask(PlayerCharacter player, PlayerCharacter other, RaceWorld game) {
      this.player = player;
      this.other = other;
      this.game = game;
   }

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.setDepthBelow();
         this.player.showDialog(this, "放烟花！");
         break;
      case 1:
         this.stage = 2;
         // The player's depth is reset early only when both share row and column, that is,
         // the same spot.
         if (this.player.row == this.other.row && this.player.column == this.other.column) {
            this.player.resetDepth();
         }

         this.other.setDepthBelow();
         MainApp.pushScreen(new ConfirmDealTask(this.other, this));
         break;
      case 2:
         // The reset here is unconditional, so on a shared spot it simply runs a second time.
         this.player.resetDepth();
         MainApp.pushScreen(new MissileFlight(this.other, this.player, this.game));
      }

   }
}
