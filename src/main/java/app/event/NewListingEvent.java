/*
 * Popup for a new share listing. Confirming pays 2000 to every player whose bankrupt flag is false
 * and collects those players, in seat order, into an array. It then builds a ToyTask over that
 * array and pushes a ConfirmDealTask that waits on the first receiver before running the task.
 * paintContent draws the title and dividend text.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ToyTask;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 新股上市事件：bankrupt 为假的玩家各获得2000元，再依次等待这些玩家
public final class NewListingEvent extends PopupBase
{
	private RaceWorld game;
	private String ipoTitle;
	private String ipoDetail;

	public NewListingEvent(Image imgEvent, Image imgName, RaceWorld game)
	{
		super(imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding"));
		this.game = game;
		ipoTitle = "新股上市";
		ipoDetail = "所有人分红2000元";
	}

	public final void onConfirm()
	{
		// The first pass both pays and counts, so the array below has exactly one slot per paid
		// player.
		int count = 0;
		for(int i = 0; i < game.players.length; i++)
		{
			if(!game.players[i].bankrupt)
			{
				game.players[i].money += 2000;
				count++;
			}
		}
		PlayerCharacter[] receivers = new PlayerCharacter[count];
		int j = 0;
		// The second pass repeats the same bankrupt test, keeping receivers in the same order as
		// game.players.
		for(int i = 0; i < game.players.length; i++)
		{
			if(!game.players[i].bankrupt)
			{
				receivers[j++] = game.players[i];
			}
		}
		// 从第一位获得分红的玩家开始依次处理
		ToyTask task = new ToyTask();
		// stage 0 selects the first receiver. For example, with players A (bankrupt), B and C,
		// receivers is {B, C} and the first ConfirmDealTask waits on B.
		task.index = 0;
		task.stage = 0;
		task.players = receivers;
		task.game = game;
		MainApp.pushScreen(new ConfirmDealTask(receivers[task.stage], task));
	}

	// 绘制新股上市标题与分红文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, ipoTitle, 148, 131, 17, 1602345, 11403197);
		GameUtils.drawOutlinedText(g, ipoDetail, 148, 160, 17, 10576934, 16693764);
	}
}
