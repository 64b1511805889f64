/*
 * Plays a two-line exchange like SequenceTask, but the end does not advance the turn. Instead,
 * only a non-zero seat goes on, and the second character's depth stays set. start does not store
 * the game argument.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class TalkTask implements DialogCallback {
   private PlayerCharacter first;
   private PlayerCharacter second;
   private String text;
   private byte stage;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.first.resetDepth();
         this.second.setDepthBelow();
         this.second.showDialog(this, this.text);
         break;
      // Only a second character whose seat is not 0 continues, by running its AI turn.
      case 1:
         if (this.second.seat != 0) {
            this.second.runAiTurn();
         }
      }

   }

   public final void start(PlayerCharacter first, PlayerCharacter second, String message, String text, RaceWorld game) {
      this.stage = 0;
      this.first = first;
      this.second = second;
      this.text = text;
      first.setDepthBelow();
      first.showDialog(this, message);
   }
}
