package app.outcome;

import app.model.PlayerCharacter;
import app.state.RaceWorld;
import app.wallet.SceneObject;
import gameobj.Player2;

/**
 * Two-step callback: shows a dialog, then lets the object lying on the step act until it blocks,
 * before finishing the turn.
 */
public final class ChainedTask implements DialogCallback {
   private RaceWorld game;
   private PlayerCharacter player;
   private SceneObject scene;
   private Player2 step;
   private String text;
   private byte mode;
   private byte stage;

   public ChainedTask(PlayerCharacter player, RaceWorld game, Player2 step, String text, byte mode) {
      this.player = player;
      this.game = game;
      this.step = step;
      this.text = text;
      this.mode = mode;
      // The step's scene object is taken once at construction; it may be null, in which case
      // stage 1 finishes immediately.
      this.scene = step.getScene();
      this.stage = 0;
   }

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.setDepthBelow();
         this.player.showDialog(this, this.text);
         break;
      // Stage stays at 1, so each later callback lets it act again until isBlocking() is true.
      case 1:
         if (this.scene != null) {
            if (!this.scene.isBlocking()) {
               this.scene.onStep(this.player, this.game, this.step);
            } else {
               this.finish();
            }
         } else {
            this.finish();
         }
      }

   }

   /**
    * Mode 0 continues the move: seat 0 goes to the dashboard, others run an AI turn. Any other
    * mode ends the turn.
    */
   private void finish() {
      if (this.mode == 0) {
         if (this.player.seat != 0) {
            this.game.statusBar.showPlace(this.player.squareKind);
            this.player.squareName = this.game.statusBar.name;
            this.player.runAiTurn();
         } else {
            this.game.dashboard.enter(this.player);
         }
      } else {
         this.player.resetDepth();
         this.game.advanceTurn();
      }

   }
}
