/*
 * Offers a train ride for a fixed fare of 500. Confirming with enough cash deducts the fare and
 * pushes a SlideAnimation with the train image and the TrainTrip; too little cash ends with a
 * speech line. Backing out advances the turn through player.world. paintOverlay draws the train,
 * station, bar, price label, title and fare.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import app.model.TrainTrip;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 火车票确认面板：显示票价与预览，确认后发车 */
public final class TrainTicketPanel extends ButtonPanel
{
	private Image stationImage;
	private Image trainImage;
	private Image priceImage;
	private Image barImage;
	/**
	 * The fare is never reassigned. The same 500 is checked, subtracted and drawn.
	 */
	private int trainPrice = 500;
	private String title = "搭乘动力火车";
    private TrainTrip train;
	private RaceWorld game;
	private PlayerCharacter player;

	private AnimatedImage digits;

	public TrainTicketPanel(PlayerCharacter player, RaceWorld game, TrainTrip train)
	{
		super(
				AnimatedImage.loadImage("/res/module/queding"),
				AnimatedImage.loadImage("/res/module/fanhui"));
		this.player = player;
        this.game = game;
        this.train = train;
        stationImage = AnimatedImage.loadImage("/res/module/chezhan");
        trainImage = AnimatedImage.loadImage("/res/other/train");
        priceImage = AnimatedImage.loadImage("/res/module/jiage");
        barImage = AnimatedImage.loadImage("/res/bar1");
        // The digit image is split into a 10 by 1 grid for drawTwoDigitNumber.
        digits = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
	}

	// 确认发车：扣票价后进入动画
	public final void onLeftReleased()
	{
		// Cash equal to the fare is enough, so a player with exactly 500 boards and is left with
		// 0.
		if(player.money >= trainPrice)
		{
			player.money -= trainPrice;
			// The TrainTrip fills the third argument, the slot the jail events fill with their own
			// Refreshable.
			MainApp.pushScreen(new SlideAnimation(
					player, AnimatedImage.loadImage("/res/other/train"), train));
		}
		else
		{
			new EndTask().start(player, "穷得没钱坐了！", game);
		}
	}

	// 放弃乘车
	public final void onRightReleased()
	{
		this.player.world.advanceTurn();
	}

	// 绘制车站和火车预览 + 标题 + 票价
	public final void paintOverlay(Graphics g)
	{
		//绘制火车图
		g.drawImage(trainImage, 68, 145, 3);
		g.drawImage(stationImage, 157, 104, 17);
		g.drawImage(barImage, 164, 164, 17);
		//绘制价格
        g.drawImage(priceImage, 134, 160, 17);
        //绘制标题与价格数字
        GameUtils.drawOutlinedText(g, title,159,131,17, 0xDB645C, 0xFFFFFF);
        // The fare digits are drawn just right of the price label at x 134, on the bar drawn at
        // height 164.
        GameUtils.drawTwoDigitNumber(g, digits, trainPrice, 189, 161, 11, 17);
	}
}
