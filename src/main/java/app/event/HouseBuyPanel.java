/*
 * Offers to raise a plot's level for a price. The full constructor stores the plot, player, title,
 * price and game, and loads the confirm/back buttons and the building art. The no-argument
 * constructor loads only images and leaves plot, player and game unset, with the default title and
 * 12345 price. Left release charges the price and raises plot.level, right release advances the
 * turn, and paintOverlay draws the art, title and price.
 */
package app.event;

import app.core.GameUtils;
import app.model.BuildingSite;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 加盖房屋面板：展示加盖价格并处理加盖操作
public final class HouseBuyPanel extends ButtonPanel
{
	private Image landImage;
	private Image priceImage;
	private Image barImage;
	private Image titleImage;
	private Image houseImage;
	/**
	 * These defaults remain only after the no-argument constructor; the full constructor
	 * overwrites both.
	 */
	private int price = 12345;
	private String title = "维纳斯大街";
	private BuildingSite plot;
	private RaceWorld game;
	private PlayerCharacter player;

	private AnimatedImage digits;

	// 全参构造：传入地块、玩家、标题、价格和游戏引用
	public HouseBuyPanel(BuildingSite plot, PlayerCharacter player, String title, int price, RaceWorld game)
	{
		super(
				AnimatedImage.loadImage("/res/module/queding"),
				AnimatedImage.loadImage("/res/module/fanhui"));
		this.plot = plot;
		this.player = player;
		this.title = title;
        this.price = price;
        this.game = game;
        landImage = AnimatedImage.loadImage("/res/module/dipi");
        priceImage = AnimatedImage.loadImage("/res/module/jiage");
        barImage = AnimatedImage.loadImage("/res/bar1");
        // The digit image is split into a 10 by 1 grid for drawTwoDigitNumber.
        digits = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
        titleImage = AnimatedImage.loadImage("/res/module/jiagai");
        houseImage = AnimatedImage.loadImage("/res/module/house");
	}

	// 无参默认构造：次要参数固定为假数据
	public HouseBuyPanel() {
        // Unlike the full constructor, this one loads the goumai button and the maidi and daishou
        // images, the same set LandBuyPanel uses.
        super(AnimatedImage.loadImage("/res/module/goumai"),
        		AnimatedImage.loadImage("/res/module/fanhui"));
        // 导入地皮
        landImage = AnimatedImage.loadImage("/res/module/dipi");
        // 导入价格
        priceImage = AnimatedImage.loadImage("/res/module/jiage");
        // 导入bar1
        barImage = AnimatedImage.loadImage("/res/bar1");
        // 标题图与图标
        titleImage = AnimatedImage.loadImage("/res/module/maidi");
        houseImage = AnimatedImage.loadImage("/res/module/daishou");

        digits = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
	}

	// 左键（购买）：有钱则提升地产等级，无钱则返回提示
	public final void onLeftReleased()
	{
		// Cash equal to the price is enough. With 1000 cash and price 1000 the level is added and
		// 0 is left.
		if(player.money >= price)
		{
			player.money -= price;
			// builtLotCount rises only on the step from level 0 to 1. Later levels on the same
			// plot leave it unchanged.
			if( plot.level == 0 )
			{
				player.builtLotCount++;
			}
			plot.level++;
			String[] messages = { "节节高升！", "再加一层！", "等你来付钱！", "挥金如土！" };
			// The range 0 to 3 matches the four lines in messages, so the bounds must follow the
			// array if lines are added.
			new EndTask().start(player, messages[GameUtils.randomRange(0, 3)], game);
		}
		else
		{
			new EndTask().start(player, "人家没钱啦！", game);
		}
	}

	// 右键（跳过）：推进游戏轮次
	public final void onRightReleased()
	{
		// Skipping reaches the world through player.world rather than the game field.
		player.world.advanceTurn();
	}

	// 绘制房屋展示图和价格文字
	public final void paintOverlay(Graphics g)
	{
		//绘制房屋
		g.drawImage(houseImage, 58, 145, 3);
		g.drawImage(titleImage, 148, 104, 17);
		g.drawImage(barImage, 148, 138, 17);
		g.drawImage(barImage, 148, 164, 17);
		//绘制地皮
        g.drawImage(landImage, 105, 139, 3);
        //绘制价格
        g.drawImage(priceImage, 105, 160, 17);
        GameUtils.drawOutlinedText(g, title,166,131,17, 0xDB645C, 0xFFFFFF);
        // The price is drawn with the digit strip, to the right of the price label drawn at x 105.
        GameUtils.drawTwoDigitNumber(g, digits, price, 188, 161, 11, 17);
	}
}
