/*
 * Abstract popup for a major-shareholder fee. Confirm rolls two dice and charges 100 per pip, cut
 * down to the payer's cash. The amount moves from player to holder, and the subclass then plays
 * the rest through onFeePaid. The title picks the company from index: 0 gives one name, and any
 * other value gives the other.
 */
package app.event;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 大股东收费面板：玩家确认后掷两颗骰子，点数×100 元（不超过现金）交给公司的大股东，
 * 然后由子类接着播放收费过程
 */
public abstract class CardPanel extends PopupBase
{
	protected RaceWorld game;
	// 付费的玩家
	protected PlayerCharacter player;
	// 收费的大股东
	protected PlayerCharacter holder;
	private String title;
	private String detail;

	/**
	 * @param index 公司：0 水厂，1 发电厂
	 */
	public CardPanel(RaceWorld game, PlayerCharacter player, PlayerCharacter holder,
			Image companyTitle, Image shareCard, byte index)
	{
		super(shareCard, companyTitle, AnimatedImage.loadImage("/res/module/queding"));
		this.game = game;
		this.player = player;
		this.holder = holder;
		this.title = new StringBuffer().append(index == 0 ? "梦露水厂" : "赫本发电")
				.append("大股东收费").toString();
		this.detail = "掷骰子，每点100元";
	}

	// 收费金额已从玩家转给大股东之后调用
	public abstract void onFeePaid(int fee);

	// 面板已关闭：掷骰子算出费用，转账，再交给子类
	public final void onConfirm()
	{
		// Each die comes from GameUtils.randomRange(1, 6), and the pip sum times 100 is the fee.
		// For example, rolls of 3 and 5 give 800.
		int fee = (GameUtils.randomRange(1, 6) + GameUtils.randomRange(1, 6)) * 100;
		if (fee > player.money) {
			// With 350 cash and a roll worth 800, only 350 moves and the payer is left with 0.
			fee = player.money;
		}
		player.money -= fee;
		holder.money += fee;
		// Called after both balances change, so the subclass sees the money already moved.
		onFeePaid(fee);
	}

	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xADFFBD);
		GameUtils.drawOutlinedText(g, detail, 148, 160, 17, 0xA16426, 0xFEBA04);
	}
}
