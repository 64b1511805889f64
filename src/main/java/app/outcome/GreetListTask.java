/*
 * Has no start method. The caller fills the public fields with stage and index at 0, and each
 * screen pushed here calls run() back to move one stage on. Stages 0 and 1 run once, for the
 * greeter's line and the first guest's confirmation. Stages 2 to 4 repeat for each guest, and the
 * turn advances after the last one.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.GainEffect;
import app.state.RaceWorld;

/**
 * Greeter thanks the guests, then each guest in turn confirms, gains their transferAmount, and replies.
 */
public final class GreetListTask implements DialogCallback {
   public byte index;
   public byte stage;
   public RaceWorld game;
   public PlayerCharacter greeter;
   public PlayerCharacter[] guests;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.greeter.showDialog(this, "谢谢大家！");
         break;
      case 1:
         this.stage = 2;
         this.greeter.resetDepth();
         // Stage 1 reads guests[0], so an empty guests array throws here.
         this.guests[this.index].setDepthBelow();
         MainApp.pushScreen(new ConfirmDealTask(this.guests[this.index], this));
         break;
      case 2:
         this.stage = 3;
         MainApp.pushScreen(new GainEffect(this.guests[this.index].transferAmount, this.guests[this.index], this));
         break;
      case 3:
         this.stage = 4;
         this.guests[this.index].showDialog(this, SpeechLines.modestLine());
         break;
      case 4:
         this.guests[this.index].resetDepth();
         ++this.index;
         if (this.index > this.guests.length - 1) {
            this.game.advanceTurn();
         } else {
            this.guests[this.index].setDepthBelow();
            MainApp.pushScreen(new ConfirmDealTask(this.guests[this.index], this));
            // Going back to stage 2 skips the greeter's line for every later guest, so the
            // confirmation just pushed calls back into the gain effect.
            this.stage = 2;
         }
      }

   }
}
