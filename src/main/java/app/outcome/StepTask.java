/*
 * Runs SequenceTask's callback stages with public fields set by the caller. The player's depth is
 * reset and the other says text; then the other is reset and the turn advances.
 */
package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class StepTask implements DialogCallback {
   public byte stage;
   public RaceWorld game;
   public PlayerCharacter player;
   public PlayerCharacter other;
   public String text;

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
}
