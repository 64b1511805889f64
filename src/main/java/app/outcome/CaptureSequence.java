package app.outcome;

import app.core.GameUtils;
import app.core.MainApp;
import app.event.ConfirmDealTask;
import app.event.SlideAnimation;
import app.model.PlayerCharacter;
import app.model.RobAction;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import gameobj.Refreshable;

/**
 * Drives a scripted dialog sequence; each run() call moves one step, and the slide animation
 * re-enters through refresh().
 */
public final class CaptureSequence implements Refreshable, DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;
  private PlayerCharacter target;
  private byte phase;
  private byte step;
  private boolean framed;

  // Called back by the slide animation once it has finished.
  public final void refresh() {
    // Both branches place whoever rode the slide at the prison (the first obstacle), offset 65
    // right and 70 up, and resume at step 3.
    if (this.framed) {
      this.target.confinedDays = 5;
      this.target.confinement = 1;
      // Assumes game.prisons holds at least one RobAction; an empty vector throws here.
      RobAction prison = (RobAction) this.game.prisons.elementAt(0);
      this.target.arrivalNode = prison.node.getStepIndex();
      this.target.posX = prison.node.getStandX() + 65;
      this.target.posY = prison.node.getStandY() - 70;
      this.target.column = prison.column;
      this.target.row = prison.row;
      this.step = 3;
      this.target.showDialogWithFace(this, "我是被陷害的！");
      return;
    }
    this.actor.confinedDays = 5;
    this.actor.confinement = 1;
    RobAction prison = (RobAction) this.game.prisons.elementAt(0);
    this.actor.arrivalNode = prison.node.getStepIndex();
    this.actor.posX = prison.node.getStandX() + 65;
    this.actor.posY = prison.node.getStandY() - 70;
    this.actor.column = prison.column;
    this.actor.row = prison.row;
    this.step = 3;
    this.actor.showDialogWithFace(this, "抓我做什么！抓她啊！");
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        // The frame-up succeeds unless the roll is below 30.
        if (GameUtils.randomRange(0, 100) < 30) {
          this.framed = false;
        } else {
          this.framed = true;
        }
        this.actor.showDialog(this, "她是坏人！抓住她！");
        return;
      case 1:
        if (this.framed) {
          switch (this.step) {
            case 0:
              this.step = 1;
              MainApp.pushScreen(new BannerScreen("陷害成功", this));
              return;
            case 1:
              this.step = 2;
              this.actor.resetDepth();
              this.target.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.target, this));
              return;
            // Step stays 2 here; refresh() sets it to 3 after the slide finishes, so run()
            // must not be called again meanwhile.
            case 2:
              MainApp.pushScreen(new SlideAnimation(this.target, AnimatedImage
                  .loadImage("/res/other/jingche"), this));
              return;
            case 3:
              this.step = 4;
              this.target.resetDepth();
              this.actor.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.actor, this));
              return;
            case 4:
              this.step = 5;
              this.actor.showDialog(this, "别恨我！不是我告的密！");
              return;
            case 5:
              this.actor.resetDepth();
              this.game.advanceTurn();
              return;
            default:
              return;
          }
        } else {
          switch (this.step) {
            case 0:
              this.step = 1;
              MainApp.pushScreen(new BannerScreen("陷害失败", this));
              return;
            case 1:
              this.step = 2;
              this.actor.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.actor, this));
              return;
            case 2:
              MainApp.pushScreen(new SlideAnimation(this.actor, AnimatedImage
                  .loadImage("/res/other/jingche"), this));
              return;
            case 3:
              this.step = 4;
              this.actor.resetDepth();
              this.target.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.target, this));
              return;
            case 4:
              this.step = 5;
              // randomRange(0, 2) must stay within the three entries of this array.
              String[] lines = new String[] { "你太嫩了！", "法律是公正的！", "玩不过我的！" };
              this.target.showDialog(this, lines[GameUtils.randomRange(0, 2)]);
              return;
            case 5:
              // The one left on stage goes back to its own depth before the turn advances.
              this.target.resetDepth();
              this.game.advanceTurn();
              return;
            default:
              return;
          }
        }
      // Phase 1 falls through to the default case, which also just returns.
      default:
        return;
    }
  }

  /**
   * Resets phase and step so one instance can be started again; the first run() comes from the
   * confirm task.
   */
  public final void start(PlayerCharacter actor, PlayerCharacter target, RaceWorld game) {
    this.phase = 0;
    this.actor = actor;
    this.target = target;
    this.game = game;
    this.step = 0;
    actor.setDepthBelow();
    MainApp.pushScreen(new ConfirmDealTask(actor, this));
  }
}
