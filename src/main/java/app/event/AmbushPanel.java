/*
 * Two-button panel for the player who landed on a rob cell. Confirm takes 500 and opens an
 * ArrowPicker over the candidates, and the picker hands the chosen player to the RobAction. With
 * nobody on the road or too little money, an EndTask ends the turn with a message instead. Back
 * advances the turn directly. ButtonPanel closes the panel before either hook runs, so each hook
 * works from a screen stack without this panel.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.model.RobAction;
import app.outcome.EndTask;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import app.wallet.ArrowPicker;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 陷害面板（玩家踩到 RobAction 格）：花 500 元选一名路上的玩家陷害，
 * 由 RobAction.apply 开始抓捕过程；返回则结束本回合
 */
public final class AmbushPanel extends ButtonPanel
{
	private PlayerCharacter player;
	private RaceWorld game;
	// 可陷害的玩家，按 posX 从左到右排好
	private PlayerCharacter[] candidates;
	private RobAction robAction;
	private Image icon;
	private Image titleImage;
	private String title = "陷害路上的玩家";
	private String detail = "花费500元";

	public AmbushPanel(PlayerCharacter player, RaceWorld game, PlayerCharacter[] candidates, RobAction robAction)
	{
		super(AnimatedImage.loadImage("/res/module/queding"), AnimatedImage.loadImage("/res/module/fanhui"));
		this.player = player;
		this.game = game;
		this.candidates = candidates;
		this.robAction = robAction;
		this.icon = AnimatedImage.loadImage("/res/street/police");
		this.titleImage = AnimatedImage.loadImage("/res/module/jingshu");
	}

	// 确认：与电脑玩家相同的检查，付 500 元后用箭头选出陷害对象
	public final void onLeftReleased()
	{
		if (candidates.length == 0) {
			new EndTask().start(player, "路上没有人呢！", game);
		} else if (player.money > 500) {
			player.money -= 500;
			MainApp.pushScreen(new ArrowPicker(candidates, robAction));
		} else {
			new EndTask().start(player, "可惜没钱陷害她们了！", game);
		}
	}

	public final void onRightReleased()
	{
		game.advanceTurn();
	}

	public final void paintOverlay(Graphics g)
	{
		// Anchor 3 centres the icon on (58, 140). Anchor 17 centres the title image and both text
		// lines on x 148 and hangs them from their y.
		g.drawImage(icon, 58, 140, 3);
		g.drawImage(titleImage, 148, 105, 17);
		GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xADFFBD);
		GameUtils.drawOutlinedText(g, detail, 148, 160, 17, 0xA16426, 0xFEBA04);
	}
}
