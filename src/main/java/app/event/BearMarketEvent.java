/*
 * Popup for a market slump. Confirming sets fallChance to 100 on every stock in game.stocks,
 * reprices each one for GameUtils.weekday, then advances the turn. paintContent draws two fixed
 * text lines.
 */
package app.event;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 市场萧条事件：所有股票 fallChance 设为 100
public final class BearMarketEvent extends PopupBase
{
	private RaceWorld game;
	private String bearTitle;
	private String bearDetail;

	public BearMarketEvent(Image imgEvent, Image imgName, RaceWorld game)
	{
		super(imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding"));
		this.game = game;
		bearTitle = "市场萧条";
		bearDetail = "股票全线大跌";
	}

	public final void onConfirm()
	{
		for(int i = 0; i < game.stocks.length; i++)
		{
			// The price is recomputed right after the chance is forced, so the update uses the
			// value 100.
			game.stocks[i].fallChance = 100;
			game.stocks[i].updatePrice(GameUtils.weekday);
		}
		// The turn advances only after the whole array has been repriced.
		game.advanceTurn();
	}

	// 绘制萧条标题与下跌文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, bearTitle, 148, 131, 17, 1602345, 11403197);
		GameUtils.drawOutlinedText(g, bearDetail, 148, 160, 17, 10576934, 16693764);
	}
}
