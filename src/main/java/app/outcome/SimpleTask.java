/*
 * Shows one line from a character, then resets its depth and advances the turn. The constructor's
 * stage picks the entry point: 0 shows text on the first callback, 1 goes straight to the end, and
 * any other value makes run() do nothing.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class SimpleTask implements DialogCallback {
   public byte stage;
   public RaceWorld game;
   public PlayerCharacter player;
   public String text;

   public SimpleTask(int stage, PlayerCharacter player, String text, RaceWorld game) {
      this.stage = (byte) stage;
      this.player = player;
      this.text = text;
      this.game = game;
   }

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.showDialog(this, this.text);
         break;
      case 1:
         this.player.resetDepth();
         this.game.advanceTurn();
      }

   }
}
