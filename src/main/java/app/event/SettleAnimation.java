/*
 * Overrides both SlideAnimation hooks. At the stop the rider is shown rather than hidden, and
 * after the vehicle leaves, mode picks the next step instead of an onDone callback, which is
 * passed as null.
 */
package app.event;

import app.model.PlayerCharacter;
import app.outcome.DeliverTask;
import app.outcome.SpeechLines;
import gameobj.Player2;
import app.state.RaceWorld;
import javax.microedition.lcdui.Image;

/**
 * 载具（警车或火车）把玩家送到他的位置放下，再开出屏幕；随后关闭本画面，按 mode 继续：
 * 0 出狱，玩家接着进行本回合；1 坐火车到站，本回合结束
 */
public final class SettleAnimation extends SlideAnimation
{
	private RaceWorld game;
	private byte mode;

	public SettleAnimation(PlayerCharacter player, Image vehicle, RaceWorld game, byte mode)
	{
		super(player, vehicle, null);
		this.game = game;
		this.mode = mode;
		// 玩家在车上，到站前不显示
		player.visible = false;
	}

	protected void arrive()
	{
		rider.visible = true;
		// 玩家下车的格子（arrivalNode，监狱或到达的车站）成为他的当前格，下次从这里走
		Player2 from = (Player2) game.roadSteps.elementAt(rider.currentNode);
		Player2 stop = (Player2) game.roadSteps.elementAt(rider.arrivalNode);
		// The step calls run only when arrivalNode's step is a different object from
		// currentNode's. Getting off where he already stands leaves both steps untouched.
		if (stop != from) {
			from.onUpdate(rider);
			stop.onLeave(rider);
		}
	}

	protected void leave()
	{
		if (mode == 0) {
			// The panel has already closed, so the DeliverTask continues the rider's turn with a
			// new-day line.
			new DeliverTask().start(rider, SpeechLines.newDayLine(), game);
		} else {
			game.advanceTurn();
		}
	}
}
