/*
 * Plays a two-character exchange as a chain of screens, each calling run() back when it ends, with
 * stage recording which one just finished. The chain is a gain effect of amount on the first
 * character, the first character's line, a ConfirmDealTask for the second, a coin scene of the
 * same amount on the second, and the second's reply; then the turn advances.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;
import app.screen2.GainEffect;
import app.state.RaceWorld;

public final class GiftTask implements DialogCallback {
   private RaceWorld game;
   private byte stage;
   private int amount;
   private PlayerCharacter player;
   private PlayerCharacter other;
   private String firstLine;
   private String secondLine;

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
         // The first character's depth is reset only after the second's has been set in stage 1,
         // so both stay set across the confirmation screen.
         this.player.resetDepth();
         MainApp.pushScreen(new CoinScene(this.amount, this.other, this));
         break;
      case 3:
         this.stage = 4;
         this.other.showDialog(this, this.secondLine);
         break;
      case 4:
         this.other.resetDepth();
         this.game.advanceTurn();
      }

   }

   public final void start(int amount, PlayerCharacter first, PlayerCharacter second, String firstLine, String secondLine, RaceWorld game) {
      this.stage = 0;
      this.amount = amount;
      this.player = first;
      this.other = second;
      this.firstLine = firstLine;
      this.secondLine = secondLine;
      this.game = game;
      first.setDepthBelow();
      MainApp.pushScreen(new GainEffect(amount, first, this));
   }
}
