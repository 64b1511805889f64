/*
 * Runs the IPO purchase for a company, with choice as the mode shared by the paint methods and
 * handlers. In mode 0, paintButtons draws the buy and back row under the offer text. Buy switches
 * to mode 1 and pushes a KeypadPanel with this dialog as listener, after which paint draws the
 * buttons in their keypad positions. onConfirm takes a share count and cost, adds the shares to
 * holdings[0], deducts the cost, pushes a null screen, and either records the major holder or
 * advances the turn before returning to mode 0.
 */
package app.event;

import app.core.MainApp;
import app.core.ScrollText;
import app.dialog.KeypadListener;
import app.dialog.KeypadPanel;
import app.model.PlayerCharacter;
import app.model.StockTrade;
import app.outcome.EndTask;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 首次公开募股（IPO）对话框：玩家购买股票以成为某公司大股东
public final class IpoDialog extends ButtonPanel implements KeypadListener
{
	private PlayerCharacter player;
	private StockTrade company;
	private RaceWorld game;
	private byte choice = 0;  // 0=显示价格确认 1=显示数量键盘
	private Image companyImage;    // 公司名称图
	private Image shareImage;  // 股份图片
	private ScrollText ipoBox; // 滚动文字框——显示 IPO 信息

	/**
	 * The offer text fixes a price of 5 and 1000 shares. The money check of 5 and the KeypadPanel
	 * arguments 1000 and 5 in onLeftReleased carry the same numbers.
	 */
	private String ipoPrompt = "水厂股份发行价格为5元，您可购买1000股，是否购买？";

	public IpoDialog(PlayerCharacter player, StockTrade company, RaceWorld game)
	{
		super(AnimatedImage.loadImage("/res/module/goumai"), AnimatedImage.loadImage("/res/module/fanhui"));
        this.shareImage = AnimatedImage.loadImage("/res/module/cardshui");
        this.companyImage = AnimatedImage.loadImage("/res/other/menglu");
        this.ipoBox = new ScrollText(ipoPrompt, 83, 119, 125, 80);
		this.player = player;
		this.company = company;
		this.game = game;
	}

	// 自定义绘制：根据当前模式（choice）决定是否显示按钮
	public final void paint(Graphics g)
	{
		// Only in mode 1 does paint draw the buttons, at heights 104 and 217 rather than the 225
		// row paintButtons uses in mode 0.
		if(choice == 1)
		{
			// 数量键盘模式下显示按钮
			g.drawImage(buttons[leftState], (GameCanvas.screenWidth >> 1) - 62, 104, 3);
			g.drawImage(leftIcon, (GameCanvas.screenWidth >> 1) - 62, 104, 3);
			g.drawImage(buttons[rightState], (GameCanvas.screenWidth >> 1) + 61, 217, 3);
			g.drawImage(rightIcon, (GameCanvas.screenWidth >> 1) + 61, 217, 3);
		}
	}

	// 恢复左按钮状态；不关闭面板，数量键盘要开在它上面
	public final void resetLeft()
	{
		leftState = 0;
	}

	// 确认购买：增加持股数、扣除现金；有购买则调整股份并结束，否则推进轮次
	public final void onConfirm(int shares, int cost)
	{
		// Shares are always added to slot 0 of holdings. The cost is taken as given, with no check
		// against cash here.
		this.player.holdings[0] += shares;
		this.player.money -= cost;
		// The screen change comes before the follow-up EndTask or advanceTurn.
		MainApp.pushScreen(null);
		// A confirmation with zero shares acts like skipping: there is no holder update, only the
		// next turn.
		if(shares > 0)
		{
			company.updateMajorHolder(this.player);
			new EndTask().start(this.player, "我要做大股东！", this.game);
		}
        else
        {
        	this.game.advanceTurn();
        }
	    // choice goes back to 0 in both branches, so the dialog returns to its price-confirm
	    // layout.
	    this.choice = 0;
	}

	// 左键：有钱则显示数量键盘，没钱则提示现金不足
	public final void onLeftReleased()
	{
		// 5 is the single-share price. With 4 or less cash the keypad is never opened and a banner
		// is shown instead.
		if(this.player.money >= 5)
		{
			this.choice = 1;
			MainApp.pushScreen(
				new KeypadPanel(this, 1000, 5, this.player.money, 1));
		}
		else
		{
			MainApp.pushScreen(
			        new BannerScreen("现金少于单股价格！",
			                110, AnimatedImage.loadImage("/res/frameword4")));
		}
	}

	// 右键（跳过）：推进游戏轮次
	public final void onRightReleased()
	{
		this.player.world.advanceTurn();
	}

	// 重置为价格确认模式
	public final void refresh()
	{
		this.choice = 0;
	}

    public final void onMenuPressed()
    {
        // The menu key only switches the right button's image between pressed and normal. These
        // two methods do not call onRightReleased.
        rightState = 1;
    }

    public final void onMenuReleased()
    {
        rightState = 0;
    }

	// 绘制外框；价格确认模式下绘制按钮
    public final void paintButtons(Graphics g)
    {
        // The frame is drawn in both modes; only the button row depends on choice.
        g.drawImage(frame, GameCanvas.screenWidth >> 1, 87, 17);
        if(choice == 0) {
	        // 左按钮："购买"
	        g.drawImage(buttons[leftState],(GameCanvas.screenWidth >> 1) - 35, 225, 3);
	        g.drawImage(leftIcon,(GameCanvas.screenWidth >> 1) - 35, 225, 3);
	        // 右按钮："返回"
	        g.drawImage(buttons[rightState], (GameCanvas.screenWidth >> 1) + 35, 225, 3);
	        g.drawImage(rightIcon, (GameCanvas.screenWidth >> 1) + 35, 225, 3);
        }
    }

	// 绘制公司名称图、股份图和 IPO 滚动文字框
	public final void paintOverlay(Graphics g)
	{
		g.drawImage(companyImage,  148, 100, 17); // 绘制公司名称图
		g.drawImage(shareImage, 50, 145, 3);
		// 绘制 IPO 文字框
		this.ipoBox.paintOutlined(
				g,
				1602345,
				11403197);
	}
}
