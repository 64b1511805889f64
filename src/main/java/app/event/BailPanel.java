/*
 * Two-button panel for the bail cell. Confirm frees every prisoner for one flat fee of 100,
 * whatever their number. Each prisoner's confinedDays is set to 0, and a banner then runs
 * RescueThanksSequence. With an empty jail or too little money, an EndTask ends the turn with a
 * message. Back advances the turn.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.outcome.RescueThanksSequence;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 保释面板（玩家踩到 ReleaseAll 格）：花 100 元释放监狱里所有犯人，犯人随后道谢；
 * 返回则结束本回合
 */
public final class BailPanel extends ButtonPanel
{
	private PlayerCharacter player;
	private PlayerCharacter[] prisoners;
	private RaceWorld game;
	private Image icon;
	private Image titleImage;
	private String title = "释放监狱所有犯人";
	private String detail;

	public BailPanel(PlayerCharacter player, PlayerCharacter[] prisoners, RaceWorld game)
	{
		super(AnimatedImage.loadImage("/res/module/queding"), AnimatedImage.loadImage("/res/module/fanhui"));
		this.player = player;
		this.prisoners = prisoners;
		this.game = game;
		this.icon = AnimatedImage.loadImage("/res/street/police");
		this.titleImage = AnimatedImage.loadImage("/res/module/jingshu");
		// The count is read once here, so the line shows the array as passed. With 2 prisoners it
		// reads "狱中2人，花费100元".
		this.detail = new StringBuffer().append("狱中").append(prisoners.length).append("人，花费100元").toString();
	}

	// 确认：与电脑玩家相同的检查；付 100 元，犯人的剩余天数清零，下个回合出狱
	public final void onLeftReleased()
	{
		if (prisoners.length == 0) {
			new EndTask().start(player, "监狱里没人呢！", game);
		} else if (player.money > 100) {
			player.money -= 100;
			for (int i = 0; i < prisoners.length; i++) {
				// Only the day counter changes here; the release itself happens on a later turn.
				prisoners[i].confinedDays = 0;
			}
			MainApp.pushScreen(new BannerScreen("释放监狱所有犯人",
					new RescueThanksSequence(player, prisoners, game),
					AnimatedImage.loadImage("/res/frameword4")));
		} else {
			new EndTask().start(player, "没钱救你们了！", game);
		}
	}

	public final void onRightReleased()
	{
		game.advanceTurn();
	}

	public final void paintOverlay(Graphics g)
	{
		g.drawImage(icon, 58, 140, 3);
		g.drawImage(titleImage, 148, 105, 17);
		GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xADFFBD);
		GameUtils.drawOutlinedText(g, detail, 148, 160, 17, 0xA16426, 0xFEBA04);
	}
}
