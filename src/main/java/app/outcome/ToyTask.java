/*
 * Gives each character in players a coin scene of 2000 followed by a random rich line, and
 * advances the turn after the last one. The caller sets the public fields. The first character's
 * coin scene is pushed straight from stage 0, while each later one first gets a ConfirmDealTask
 * whose callback lands in stage 0.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;
import app.state.RaceWorld;

public final class ToyTask implements DialogCallback {
   public byte index;
   public byte stage;
   public RaceWorld game;
   public PlayerCharacter[] players;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         MainApp.pushScreen(new CoinScene(2000, this.players[this.index], this));
         break;
      case 1:
         this.players[this.index].showDialog(this, SpeechLines.richLine());
         this.stage = 2;
         break;
      case 2:
         this.players[this.index].resetDepth();
         ++this.index;
         if (this.index > this.players.length - 1) {
            this.game.advanceTurn();
         } else {
            this.stage = 0;
            this.players[this.index].setDepthBelow();
            MainApp.pushScreen(new ConfirmDealTask(this.players[this.index], this));
         }
      }

   }
}
