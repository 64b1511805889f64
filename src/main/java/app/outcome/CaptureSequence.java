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
  private RaceWorld stage;
  private PlayerCharacter actor;
  private PlayerCharacter partner;
  private byte phase;
  private byte step;
  private boolean framed;

  // Called back by the slide animation once it has finished.
  public final void refresh() {
    // Both branches place whoever rode the slide at the first obstacle entry, offset 65 right and
    // 70 up, and resume at step 3.
    if (this.framed) {
      this.partner.confinedDays = 5;
      this.partner.confinement = 1;
      // Assumes stage.obstacles holds at least one RobAction; an empty vector throws here.
      RobAction entry = (RobAction) this.stage.obstacles.elementAt(0);
      this.partner.arrivalNode = entry.node.getDirection();
      this.partner.posX = entry.node.getHealth() + 65;
      this.partner.posY = entry.node.getMaxHealth() - 70;
      this.partner.column = entry.column;
      this.partner.row = entry.row;
      this.step = 3;
      this.partner.showDialogWithFace(this, "我是被陷害的！");
      return;
    }
    this.actor.confinedDays = 5;
    this.actor.confinement = 1;
    RobAction action = (RobAction) this.stage.obstacles.elementAt(0);
    this.actor.arrivalNode = action.node.getDirection();
    this.actor.posX = action.node.getHealth() + 65;
    this.actor.posY = action.node.getMaxHealth() - 70;
    this.actor.column = action.column;
    this.actor.row = action.row;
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
              this.partner.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.partner, this));
              return;
            // Step stays 2 here; refresh() sets it to 3 after the slide finishes, so run()
            // must not be called again meanwhile.
            case 2:
              MainApp.pushScreen(new SlideAnimation(this.partner, AnimatedImage
                  .loadImage("/res/other/jingche"), this));
              return;
            case 3:
              this.step = 4;
              this.partner.resetDepth();
              this.actor.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.actor, this));
              return;
            case 4:
              this.step = 5;
              this.actor.showDialog(this, "别恨我！不是我告的密！");
              return;
            case 5:
              this.actor.resetDepth();
              this.stage.advanceTurn();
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
              this.partner.setDepthBelow();
              MainApp.pushScreen(new ConfirmDealTask(this.partner, this));
              return;
            case 4:
              this.step = 5;
              // randomRange(0, 2) must stay within the three entries of this array.
              String[] lines = new String[] { "你太嫩了！", "法律是公正的！", "玩不过我的！" };
              this.partner.showDialog(this, lines[GameUtils.randomRange(0, 2)]);
              return;
            case 5:
              // The one left on stage goes back to its own depth before the turn advances.
              this.partner.resetDepth();
              this.stage.advanceTurn();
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
  public final void start(PlayerCharacter actor, PlayerCharacter partner, RaceWorld stage) {
    this.phase = 0;
    this.actor = actor;
    this.partner = partner;
    this.stage = stage;
    this.step = 0;
    actor.setDepthBelow();
    MainApp.pushScreen(new ConfirmDealTask(actor, this));
  }
}
