package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;
import app.screen2.GainEffect;
import app.state.RaceWorld;
import gameobj.Lifecycle;

/**
 * The caller runs start(), whose GainEffect calls run(); the sequence ends by handing the
 * actor to the cutscene.
 */
public final class ScriptedSequence implements DialogCallback {
  private RaceWorld stage;
  private PlayerCharacter actor;
  private PlayerCharacter partner;
  private int index;
  private byte phase;
  private Lifecycle cutscene;

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.showDialog(this, SpeechLines.modestLine());
        return;
      case 1:
        this.phase = 2;
        this.partner.setDepthBelow();
        MainApp.pushScreen(new ConfirmDealTask(this.partner, this));
        return;
      case 2:
        // The actor's depth is lowered in start() and restored only here.
        this.phase = 3;
        this.actor.resetDepth();
        MainApp.pushScreen(new CoinScene(this.index, this.partner, this));
        return;
      case 3:
        this.phase = 4;
        this.partner.showDialog(this, SpeechLines.richLine());
        return;
      case 4:
        this.phase = 5;
        this.partner.resetDepth();
        this.actor.setDepthBelow();
        MainApp.pushScreen(new ConfirmDealTask(this.actor, this));
        return;
      case 5:
        // The human (seat 0) gets the purchase dialog from onLeave; computer players buy
        // automatically in onEnter, as the squares themselves do.
        if (this.actor.seat != 0) {
          this.cutscene.onEnter(this.actor);
        } else {
          this.cutscene.onLeave(this.actor);
        }
        return;
      default:
        return;
    }
  }

  /**
   * Resets the phase so the instance can be reused; the stage is stored but never read by
   * run().
   */
  public final void start(int index, PlayerCharacter actor, PlayerCharacter partner,
      Lifecycle cutscene, RaceWorld stage) {
    this.phase = 0;
    this.index = index;
    this.actor = actor;
    this.partner = partner;
    this.stage = stage;
    this.cutscene = cutscene;
    actor.setDepthBelow();
    MainApp.pushScreen(new GainEffect(index, actor, this));
  }
}
