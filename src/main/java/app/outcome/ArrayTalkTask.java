/*
 * Walks an array of characters one at a time. Each character gets a ConfirmDealTask screen with
 * this object as its callback, then speaks the line at its own index, then has its depth reset
 * before the next one starts. After the last character the world advances the turn.
 */
package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class ArrayTalkTask implements DialogCallback {
   private byte stage;
   private byte index;
   private PlayerCharacter[] players;
   private String[] lines;
   private RaceWorld game;
   private boolean withFace;

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         if (this.withFace) {
            this.players[this.index].showDialogWithFace(this, this.lines[this.index]);
         } else {
            this.players[this.index].showDialog(this, this.lines[this.index]);
         }
         break;
      case 1:
         this.players[this.index].resetDepth();
         ++this.index;
         // The lines array needs an entry for each player, and start reads players[0], so players
         // must not be empty.
         if (this.index > this.players.length - 1) {
            this.game.advanceTurn();
         } else {
            this.stage = 0;
            MainApp.pushScreen(new ConfirmDealTask(this.players[this.index], this));
         }
      }

   }

   public final void start(PlayerCharacter[] players, String[] lines, RaceWorld game, boolean withFace) {
      this.stage = 0;
      this.index = 0;
      this.players = players;
      this.lines = lines;
      this.game = game;
      this.withFace = true;
      MainApp.pushScreen(new ConfirmDealTask(players[this.index], this));
   }
}
