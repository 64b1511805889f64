package app.outcome;

import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.model.PlayerCharacter;
import app.screen2.CoinScene;
import app.screen2.GainEffect;
import app.state.RaceWorld;
import gameobj.Lifecycle;

/**
 * The actor pays a fee to the company's major holder. The caller runs start(), whose GainEffect
 * calls run(); the sequence ends by handing the actor to the company's square.
 */
public final class ScriptedSequence implements DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;
  private PlayerCharacter holder;
  private int fee;
  private byte phase;
  private Lifecycle company;

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.showDialog(this, SpeechLines.modestLine());
        return;
      case 1:
        this.phase = 2;
        this.holder.setDepthBelow();
        MainApp.pushScreen(new ConfirmDealTask(this.holder, this));
        return;
      case 2:
        // The actor's depth is lowered in start() and restored only here.
        this.phase = 3;
        this.actor.resetDepth();
        MainApp.pushScreen(new CoinScene(this.fee, this.holder, this));
        return;
      case 3:
        this.phase = 4;
        this.holder.showDialog(this, SpeechLines.richLine());
        return;
      case 4:
        this.phase = 5;
        this.holder.resetDepth();
        this.actor.setDepthBelow();
        MainApp.pushScreen(new ConfirmDealTask(this.actor, this));
        return;
      case 5:
        // The human (seat 0) gets the purchase dialog from onLeave; computer players buy
        // automatically in onEnter, as the squares themselves do.
        if (this.actor.seat != 0) {
          this.company.onEnter(this.actor);
        } else {
          this.company.onLeave(this.actor);
        }
        return;
      default:
        return;
    }
  }

  /**
   * Resets the phase so the instance can be reused; the game is stored but never read by
   * run().
   */
  public final void start(int fee, PlayerCharacter actor, PlayerCharacter holder,
      Lifecycle company, RaceWorld game) {
    this.phase = 0;
    this.fee = fee;
    this.actor = actor;
    this.holder = holder;
    this.game = game;
    this.company = company;
    actor.setDepthBelow();
    MainApp.pushScreen(new GainEffect(fee, actor, this));
  }
}
