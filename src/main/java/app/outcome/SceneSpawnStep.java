/*
 * Serves as a dialog callback that opens a UnitWalker screen built from the stored image, game,
 * actor and cell item; the constructor only stores these four values and shows nothing itself.
 */
package app.outcome;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.state.RaceWorld;
import app.wallet.CellItem;
import app.wallet.UnitWalker;
import javax.microedition.lcdui.Image;

/**
 * A single run() pushes a UnitWalker screen; every further call pushes another one.
 */
public final class SceneSpawnStep implements DialogCallback {
  private Image image;
  private RaceWorld game;
  private CellItem item;
  private PlayerCharacter actor;

  public SceneSpawnStep(Image image, RaceWorld game, PlayerCharacter actor, CellItem item) {
    this.image = image;
    this.game = game;
    this.actor = actor;
    this.item = item;
  }

  public final void run() {
    MainApp.pushScreen(new UnitWalker(this.image, this.game, this.actor, this.item));
  }
}
