/*
 * Popup for a lucky day. Confirming adds one random item if the player holds fewer than 6. It then
 * shows a banner naming that item, carrying a MessageStep with a happy line. With 6 or more items
 * it ends with a full-bag line through EndTask instead.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.outcome.MessageStep;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.wallet.Item;

// 幸运日事件任务
public final class LuckyDayEvent extends PopupBase
{
	private PlayerCharacter player;
	private RaceWorld game;
	private String luckyTitle;
	private String luckyDetail;

	public LuckyDayEvent(PlayerCharacter player, Image imgEvent,
			Image imgName, RaceWorld game)
	{
		super( imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding") );
		this.player = player;
        this.game = game;

        luckyTitle = "幸运日";
        luckyDetail = "路边捡到道具";
	}

	public final void onConfirm()
	{

		// 拾取一件随机道具并显示提示
		if( player.items.size() < 6 )
		{
			// 收获随机道具
			GameUtils.addItemOfKind(GameUtils.randomRange(1, 14), player.items);

			// 显示得到的道具名称
			Item got = (Item)player.items.elementAt( player.items.size()-1 );
			// Instead of starting an EndTask here, the banner is handed a MessageStep built with a
			// happy line.
			MainApp.pushScreen(
					new BannerScreen( "得到道具"+got.getName(),
					new MessageStep(player, game, SpeechLines.happyLine()) ) );
		}
		else
		{
			// 道具已满
			new EndTask().start(player, "放不下了，只能扔掉！", game);
		}
	}

	// 绘制幸运日标题与详情文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, luckyTitle,148,131,17,
		        1602345,
		        11403197);
		GameUtils.drawOutlinedText(g, luckyDetail,148,160,17,
		        10576934,
		        16693764);
	}

}
