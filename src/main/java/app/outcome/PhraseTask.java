/*
 * Plays a gain effect of amount on a character. On the first callback the character shows the
 * phrase; on the second its depth is reset and the turn advances. Its depth is set in start and
 * stays set through both screens.
 */
package app.outcome;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.screen2.GainEffect;
import app.state.RaceWorld;

public final class PhraseTask implements DialogCallback {
   private RaceWorld game;
   private String phrase;
   private PlayerCharacter player;
   private byte stage;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.showDialog(this, this.phrase);
         break;
      case 1:
         this.player.resetDepth();
         this.game.advanceTurn();
      }

   }

   public final void start(PlayerCharacter player, int amount, String phrase, RaceWorld game) {
      this.stage = 0;
      this.player = player;
      this.phrase = phrase;
      this.game = game;
      player.setDepthBelow();
      MainApp.pushScreen(new GainEffect(amount, player, this));
   }
}
