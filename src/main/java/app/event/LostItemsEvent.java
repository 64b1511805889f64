/*
 * Popup for dozing off on the road. Confirming empties the player's item Vector and ends the event
 * with a speech line through EndTask. paintContent draws the title and detail text.
 */
package app.event;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

// 丢失道具事件：玩家遗失全部道具
public final class LostItemsEvent extends PopupBase
{
	private PlayerCharacter player;
	private RaceWorld game;
	private String lostTitle;
	private String lostDetail;
	
	public LostItemsEvent(PlayerCharacter player, Image imgEvent,
			Image imgName, RaceWorld game)
	{
		super( imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding") );
		this.player = player;
        this.game = game;

        lostTitle = "路上犯困";
        lostDetail = "遗失所有道具";
	}
	
	public final void onConfirm()
	{
		// 遗失所有道具
		player.items.removeAllElements();

		// 结束事件
		new EndTask().start(player, "太不幸了！", game);
	}
	
	// 绘制丢失标题与详情文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, lostTitle,148,131,17,
		        1602345,
		        11403197);
		GameUtils.drawOutlinedText(g, lostDetail,148,160,17,
		        10576934,
		        16693764);
	}
}
