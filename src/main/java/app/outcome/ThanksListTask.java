/*
 * Has no start method. The caller sets the public fields with stage and index at 0, and each
 * pushed screen calls run() back to move one stage on. Stages 0 and 1 run once, for the greeter's
 * line and the first guest's confirmation. Stages 2 to 4 repeat for each guest, and the turn
 * advances after the last.
 */
package app.outcome;

import app.core.GameUtils;
import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;
import app.state.RaceWorld;

/**
 * Like GreetListTask, but each guest's transferAmount is shown as a coin scene and the reply comes from a
 * local pool.
 */
public final class ThanksListTask implements DialogCallback {
   public byte index;
   public byte stage;
   public RaceWorld game;
   public PlayerCharacter greeter;
   public PlayerCharacter[] guests;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.greeter.showDialog(this, "算我赏你们的！");
         break;
      case 1:
         this.stage = 2;
         this.greeter.resetDepth();
         this.guests[this.index].setDepthBelow();
         MainApp.pushScreen(new ConfirmDealTask(this.guests[this.index], this));
         break;
      case 2:
         this.stage = 3;
         MainApp.pushScreen(new CoinScene(this.guests[this.index].transferAmount, this.guests[this.index], this));
         break;
      case 3:
         this.stage = 4;
         // The reply array is rebuilt on every pass, and randomRange(0, 2) matches its last index.
         String[] replies = new String[]{"谢了啊！", "不客气了！", "好象少了点！"};
         this.guests[this.index].showDialog(this, replies[GameUtils.randomRange(0, 2)]);
         break;
      case 4:
         this.guests[this.index].resetDepth();
         ++this.index;
         if (this.index > this.guests.length - 1) {
            this.game.advanceTurn();
         } else {
            this.guests[this.index].setDepthBelow();
            MainApp.pushScreen(new ConfirmDealTask(this.guests[this.index], this));
            // As in GreetListTask, the greeter's line is skipped for later guests, so the next
            // callback shows this guest's coin scene.
            this.stage = 2;
         }
      }

   }
}
