/*
 * A Screen whose update steps the player toward its target each frame. On the frame where
 * moveTowardTarget returns true, it pushes a null screen and then runs the DialogCallback.
 */
package app.event;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.DialogCallback;
import engineModule.Screen;

// 等待玩家就绪后关闭当前画面并执行回调
public final class ConfirmDealTask extends Screen
{
	public ConfirmDealTask(PlayerCharacter player, DialogCallback onDone)
	{
		this.player = player;
		this.onDone = onDone;
	}

	private PlayerCharacter player;
	private DialogCallback onDone;

	public final void update()
	{
		if(player.moveTowardTarget())
		{
			// The screen change comes before the callback, so whatever the callback pushes lands
			// after this step.
			MainApp.pushScreen(null);
			onDone.run();
		}
	}
}
