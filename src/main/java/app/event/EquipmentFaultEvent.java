/*
 * Popup for an equipment fault. Confirming sets game.cooldown to 5 and advances the turn.
 * paintContent draws the title and the five-day closure text.
 */
package app.event;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 设备故障事件：股票休市5天
public final class EquipmentFaultEvent extends PopupBase
{
	private RaceWorld game;
	private String faultTitle;
	private String faultDetail;

	public EquipmentFaultEvent(Image imgEvent, Image imgName, RaceWorld game)
	{
		super(imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding"));
		this.game = game;
		faultTitle = "设备故障";
		faultDetail = "股票休市5天";
	}

	public final void onConfirm()
	{
		// The detail text says five days, so this 5 and faultDetail have to be changed together.
		game.cooldown = 5;
		game.advanceTurn();
	}

	// 绘制故障标题与休市时长文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, faultTitle, 148, 131, 17, 1602345, 11403197);
		GameUtils.drawOutlinedText(g, faultDetail, 148, 160, 17, 10576934, 16693764);
	}
}
