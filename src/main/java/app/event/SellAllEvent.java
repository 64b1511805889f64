/*
 * Popup that sells every stock the player holds. Confirming walks the holdings array, credits each
 * non-zero holding at the current price of the matching game.stocks entry, clears it, and ends
 * with a speech line through EndTask.
 */
package app.event;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.state.RaceWorld;
import app.resource.AnimatedImage;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 清仓事件：按现价卖出全部股票
public final class SellAllEvent extends PopupBase
{
	private String sellTitle = "出售手上所有股票";
	private RaceWorld game;
	private PlayerCharacter player;

	// 构造函数：传入所属玩家、图片与世界
	public SellAllEvent(PlayerCharacter player, Image imgEvent,
			Image imgName, RaceWorld game)
	{
		super( imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding") );
		this.player = player;
        this.game = game;
	}

	public final void onConfirm()
	{
		// 处理出售所有股票
		for(int i=0; i<player.holdings.length; i++)
		{
			// Slots at zero or below are skipped. holdings[i] pairs with game.stocks[i], so the
			// two arrays share indexing.
			if(player.holdings[i] > 0)
			{
				// Multiplication comes before the division by 100. 1000 shares at price 550 pay
				// 5500, and 3 shares at price 550 pay 16 because integer division drops the
				// remainder.
				player.money += game.stocks[i].price * player.holdings[i]/100;
				player.holdings[i] = 0; // 持仓清零
			}
		}
		// 结束事件
		new EndTask().start(player, "哼！抛就抛了！", game);
	}
	
	// 绘制出售标题文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, sellTitle,148,143,17,
		        10576934,
		        16693764);
	}
}
