/*
 * Shows a one-day jail popup. Confirming pushes a SlideAnimation with the police-car image and
 * this object as its Refreshable. refresh does the jailing: it sets the jail counters, moves the
 * player onto the first prison, and starts a short PlainMessageStep line. paintContent draws the
 * title and the duration at fixed screen positions.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.model.RobAction;
import app.outcome.PlainMessageStep;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import gameobj.Refreshable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 玩家被拘捕的事件
 * <p>
 * 乱扔垃圾被抓 — 入狱 1 天
 */
public final class ArrestEvent extends PopupBase
		implements Refreshable
{
	private PlayerCharacter player;
	private RaceWorld game;
	private String trashTitle;
	private String trashDetail;

	public ArrestEvent(PlayerCharacter player, Image imgEvent,
			Image imgName, RaceWorld game)
	{
		super( imgEvent, imgName, AnimatedImage.loadImage("/res/module/queding") );
		this.player = player;
        this.game = game;

		// 事件标题与说明
        trashTitle = "乱扔垃圾被抓";
        trashDetail = "入狱1天";
	}

	// 入狱：设置入狱天数，并把玩家移到监狱的位置
	public final void refresh()
	{
		// confinedDays holds the sentence length, 1 here against 5 in FrameEvent. confinement is
		// set to 1 in both events.
		player.confinedDays = 1;
        player.confinement = 1;

		// Only the first entry of game.prisons is used. The cast expects a RobAction, and
		// elementAt on an empty Vector throws.
		RobAction prison = (RobAction) game.prisons.elementAt(0);
		player.arrivalNode = prison.node.getStepIndex();
		// The player stands 65 right of and 70 above the prison's stand point. For example, a
		// stand point of (100, 200) puts the player at (165, 130).
		player.posX = prison.node.getStandX()+65;
		player.posY = prison.node.getStandY()-70;
		player.column = prison.column;
		player.row = prison.row;

        new PlainMessageStep()
		        .start(player, "放我出去！", game);
	}

	public final void onConfirm()
	{
		MainApp.pushScreen(new SlideAnimation(player,
				AnimatedImage.loadImage("/res/other/jingche"), this));
	}

	// 绘制被拘捕标题与时长文字
	public final void paintContent(Graphics g)
	{
		GameUtils.drawOutlinedText(g, trashTitle,148,131,17,
		        1602345,
		        11403197);
		GameUtils.drawOutlinedText(g, trashDetail,148,160,17,
		        10576934,
		        16693764);
	}
}
