/*
 * Popup for a bull market, the mirror of BearMarketEvent. Confirming sets fallChance to 0 on every
 * stock, reprices each one for the current GameUtils.weekday, then advances the turn. paintContent
 * draws the title and detail text at fixed positions.
 */
package app.event;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 大牛市事件：所有股票 fallChance 设为 0
public final class BullMarketEvent extends PopupBase
{
	private RaceWorld game;
	private String bullTitle;
	private String bullDetail;
	
	public BullMarketEvent(Image imgEvent,
			Image imgName, RaceWorld game)
	{
		super( imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding") );
        this.game = game;

		// 事件标题与说明
        bullTitle = "大牛市";
        bullDetail = "股票疯狂上涨";
	}

	// 确认后，重新计算所有股票价格
	public final void onConfirm()
	{
		for(int i=0; i<game.stocks.length; i++)
		{
			// A value of 0 is the opposite of the slump event's 100. updatePrice runs immediately,
			// so the new chance already shapes this price.
			game.stocks[i].fallChance = 0;
			game.stocks[i].updatePrice(GameUtils.weekday);
		}
		// advanceTurn is called once, after every stock has been updated.
		game.advanceTurn();
	}
	
	// 绘制大牛市标题与上涨文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, bullTitle,148,131,17,
		        1602345,
		        11403197);
		GameUtils.drawOutlinedText(g, bullDetail,148,160,17,
		        10576934,
		        16693764);
	}
}
