/*
 * Builds the major-holder fee card for a StockOffice company by passing the game, the paying
 * player, the holder, two images and card kind 1 to CardPanel. Once a fee is paid, onFeePaid
 * starts a ScriptedSequence with that amount and this company.
 */
package app.event;

import app.model.PlayerCharacter;
import app.model.StockOffice;
import app.outcome.ScriptedSequence;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

// 赫本发电的大股东收费面板：付费之后播放收费过程
public final class MergeCardPanel extends CardPanel
{
    private StockOffice company;

	public MergeCardPanel(StockOffice company, RaceWorld game, PlayerCharacter player, PlayerCharacter holder)
	{
		super(game, player, holder, AnimatedImage.loadImage("/res/other/heben"),
				AnimatedImage.loadImage("/res/module/carddian"), (byte)1);
        this.company = company;
    }

    public final void onFeePaid(int fee)
    {
    	new ScriptedSequence().start(fee, player, holder, company, game);
    }
}
