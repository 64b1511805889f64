/*
 * Stages 0 to 3 match GiftTask's: the first character speaks, the second confirms, a coin scene of
 * amount plays on the second, and the second replies. Fields are public and set by the caller,
 * starting at stage 0, since there is no start method. The second character's depth is left as set
 * at the end.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;

public final class MultiStepTask implements DialogCallback {
   public int amount;
   public byte stage;
   public PlayerCharacter player;
   public PlayerCharacter other;
   public String firstLine;
   public String secondLine;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.showDialog(this, this.firstLine);
         break;
      case 1:
         this.stage = 2;
         this.other.setDepthBelow();
         MainApp.pushScreen(new ConfirmDealTask(this.other, this));
         break;
      case 2:
         this.stage = 3;
         this.player.resetDepth();
         MainApp.pushScreen(new CoinScene(this.amount, this.other, this));
         break;
      case 3:
         this.stage = 4;
         this.other.showDialog(this, this.secondLine);
         break;
      case 4:
         // The turn is not advanced here; a seat-0 other simply stops.
         if (this.other.seat != 0) {
            this.other.runAiTurn();
         }
      }

   }
}
