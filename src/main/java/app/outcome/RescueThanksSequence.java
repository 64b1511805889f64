/*
 * The actor speaks a random rescue line, then, when that dialog closes, the partners are passed to
 * an ArrayTalkTask that has them answer with the reply lines. Phase 0 lowers the actor and shows
 * the line; phase 1 restores depth and starts the replies.
 */
package app.outcome;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.state.RaceWorld;

public final class RescueThanksSequence implements DialogCallback {
  private RaceWorld game;
  private PlayerCharacter actor;
  private PlayerCharacter[] partners;
  private String[] thanksLines = new String[] {
      "心地善良的我救你们一次！", "看在姐妹情分上拉你一把！"
  };
  private String[] replyLines = new String[] {
      "哈哈，多谢了！", "可以重见光明了！", "你真是好人！"
  };
  private byte phase;

  public RescueThanksSequence(PlayerCharacter actor, PlayerCharacter[] partners, RaceWorld game) {
    this.actor = actor;
    this.partners = partners;
    this.game = game;
  }

  public final void run() {
    switch (this.phase) {
      case 0:
        this.phase = 1;
        this.actor.setDepthBelow();
        // The index from randomRange(0, 1) selects one of the two thanks lines.
        this.actor.showDialog(this, this.thanksLines[GameUtils.randomRange(0, 1)]);
        return;
      case 1:
        this.actor.resetDepth();
        // Phase stays 1, so a later run() would start another reply round.
        new ArrayTalkTask().start(this.partners, this.replyLines, this.game, true);
        return;
      default:
        return;
    }
  }
}
