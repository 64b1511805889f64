package app.outcome;

import app.model.PlayerCharacter;

/**
 * Continues an AI player after the dialog; seat 0 gets no follow-up.
 */
public final class ConditionalTask implements DialogCallback {
   private PlayerCharacter player;
   private boolean rollDice;

   public final void run() {
      if (this.player.seat != 0) {
         // rollDice true goes on to the dice (finishAction) instead of starting a new AI turn.
         if (!this.rollDice) {
            this.player.runAiTurn();
         } else {
            this.player.finishAction();
         }
      }

   }

   public final void start(PlayerCharacter player, String message, boolean rollDice) {
      this.player = player;
      this.rollDice = rollDice;
      player.setDepthBelow();
      player.showDialog(this, message);
   }
}
