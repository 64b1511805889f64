/*
 * Picks a random lane of game.companies at construction so the title can name its district. On
 * confirm it adds 30 to ratio on every plot in that lane, then advances the turn.
 */
package app.event;

import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 地产大开发事件：随机选一个路段，该路段所有地皮 ratio 增加30
public final class LandDevelopEvent extends PopupBase
{
	private RaceWorld game;
	private String plotTitle;
	private String plotDetail;
	private int lane;

	public LandDevelopEvent(Image imgEvent, Image imgName, RaceWorld game)
	{
		super(imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding"));
		this.game = game;
		// The draw starts at 7, so entries below index 7 are never chosen. The cast below expects
		// the chosen lane to be non-empty and to hold BuildingSite objects.
		lane = GameUtils.randomRange(7, game.companies.length - 1);
		BuildingSite site = (BuildingSite) game.companies[lane].elementAt(0);
		// The district name comes from the first plot's kind, so the whole lane is titled after
		// that plot.
		plotTitle = game.statusBar.getDistrictName(site.kind) + "大开发";
		plotDetail = "全路段地价增值";
	}

	public final void onConfirm()
	{
		for(int i = 0; i < game.companies[lane].size(); i++)
		{
			BuildingSite site = (BuildingSite) game.companies[lane].elementAt(i);
			// Each plot gains a flat 30, so a ratio of 100 becomes 130. A second event on the same
			// lane would make it 160.
			site.ratio += 30;
		}
		game.advanceTurn();
	}

	// 绘制地产开发标题与增值文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, plotTitle, 148, 131, 17, 1602345, 11403197);
		GameUtils.drawOutlinedText(g, plotDetail, 148, 160, 17, 10576934, 16693764);
	}
}
