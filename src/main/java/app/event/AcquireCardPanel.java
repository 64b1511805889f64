/*
 * Builds the major-holder fee card for one company by handing the game, the paying player, the
 * holder, two images and card kind 0 to CardPanel. Once a fee is paid, onFeePaid starts a
 * ScriptedSequence with that amount and this company.
 */
package app.event;

import app.model.PlayerCharacter;
import app.model.StockTrade;
import app.outcome.ScriptedSequence;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

// 梦露水厂的大股东收费面板：付费之后播放收费过程
public final class AcquireCardPanel extends CardPanel
{
    private StockTrade company;

	public AcquireCardPanel(StockTrade company, RaceWorld game, PlayerCharacter player, PlayerCharacter holder)
	{
		super(game, player, holder, AnimatedImage.loadImage("/res/other/menglu"),
				AnimatedImage.loadImage("/res/module/cardshui"), (byte)0);
        this.company = company;
    }

    public final void onFeePaid(int fee)
    {
    	new ScriptedSequence().start(fee, player, holder, company, game);
    }
}
