/*
 * Shows a line from a character. On the next callback it resets the character's depth, sets the
 * sprite's useRenderer flag, calls release() on the sprite and advances the turn. The sprite is
 * only touched in this last stage, after the dialog has closed.
 */
package app.outcome;

import app.model.ImageSprite;
import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class TimedTask implements DialogCallback {
   private byte stage;
   private ImageSprite sprite;
   private RaceWorld game;
   private PlayerCharacter player;
   private String text;

   public TimedTask(ImageSprite sprite, PlayerCharacter player, RaceWorld game, String text) {
      this.sprite = sprite;
      this.game = game;
      this.player = player;
      this.text = text;
      this.stage = 0;
   }

   public final void run() {
      switch(this.stage) {
      case 0:
         this.stage = 1;
         this.player.setDepthBelow();
         this.player.showDialog(this, this.text);
         break;
      case 1:
         this.player.resetDepth();
         this.sprite.useRenderer = true;
         this.sprite.release();
         this.game.advanceTurn();
      }

   }
}
