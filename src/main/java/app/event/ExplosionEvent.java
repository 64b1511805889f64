/*
 * Fixes the loss amount when the popup is built, so the number shown in the detail text is the one
 * later deducted. Confirming subtracts it and starts a PhraseTask with the amount and a random
 * unlucky line.
 */
package app.event;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.outcome.PhraseTask;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 炸弹袭击事件：损失随机金额（不超过现有现金），事先算好以便在面板上显示 */
public final class ExplosionEvent extends PopupBase
{
	private int damage;
	private PlayerCharacter player;
	private RaceWorld game;
	private String eventTitle;
	private String eventDetail;

	public ExplosionEvent(PlayerCharacter player, Image imgEvent,
			Image imgName, RaceWorld game)
	{
		super( imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding") );
		this.player = player;
        this.game = game;
        // The roll from 500 to 2000 is capped at the player's cash at construction time. For
        // example, with 800 cash a roll of 1500 becomes 800, and the detail text reads that capped
        // amount.
        this.damage = GameUtils.randomRange( 500, 2000 );

        if(damage > player.money)
        {
            damage = player.money;
        }

		// 事件标题与损失说明
        eventTitle = "意外遭到炸弹袭击";
        eventDetail = "损失" + this.damage + "元";
	}

	public final void onConfirm()
	{
		//经济损失
		player.money -= damage;
		// Clamps cash at 0 in case it fell between building the popup and confirming it.
		if( player.money < 0 )
		{
			player.money = 0;
		}

		// The PhraseTask gets the same damage value that was shown and deducted.
		new PhraseTask()
		        .start(player, this.damage, SpeechLines.unluckyLine(), game);
	}
	
	// 绘制事件标题与损失文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, eventTitle,148,131,17,
		        1602345,
		        11403197);
		GameUtils.drawOutlinedText(g, eventDetail,148,160,17,
		        10576934,
		        16693764);
	}
}
