/*
 * Plays a two-line exchange. start sets the player's depth and shows message. The first callback
 * resets the player and has the other character say text. The second callback resets the other and
 * advances the turn.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class SequenceTask implements DialogCallback {
   private RaceWorld game;
   private PlayerCharacter player;
   private PlayerCharacter other;
   private String text;
   private byte stage;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.resetDepth();
         this.other.setDepthBelow();
         this.other.showDialog(this, this.text);
         break;
      case 1:
         this.other.resetDepth();
         this.game.advanceTurn();
      }

   }

   public final void start(PlayerCharacter player, PlayerCharacter other, String message, String text, RaceWorld game) {
      this.stage = 0;
      this.player = player;
      this.other = other;
      this.text = text;
      this.game = game;
      player.setDepthBelow();
      player.showDialog(this, message);
   }
}
