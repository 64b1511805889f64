package app.outcome;

import app.model.PlayerCharacter;

/**
 * Continues an AI player after the dialog; seat 0 gets no follow-up.
 */
public final class ConditionalTask implements DialogCallback {
   private PlayerCharacter player;
   private boolean flag;

   public final void run() {
      if (this.player.seat != 0) {
         // flag true finishes the current action instead of starting a new AI turn.
         if (!this.flag) {
            this.player.runAiTurn();
         } else {
            this.player.finishAction();
         }
      }

   }

   public final void start(PlayerCharacter player, String message, boolean flag) {
      this.player = player;
      this.flag = flag;
      player.setDepthBelow();
      player.showDialog(this, message);
   }
}
