/*
 * When the dialog closes, pushes a SettleAnimation built from the public player, image and world
 * fields with the byte 1; these fields are set by the caller before the callback runs.
 */
package app.outcome;

import app.core.MainApp;
import app.event.SettleAnimation;
import app.model.PlayerCharacter;
import app.state.RaceWorld;

import javax.microedition.lcdui.Image;

public final class ImageGiftTask implements DialogCallback {
   public Image image;
   public PlayerCharacter player;
   public RaceWorld game;

   public final void run() {
      MainApp.pushScreen(new SettleAnimation(this.player, this.image, this.game, (byte)1));
   }
}
