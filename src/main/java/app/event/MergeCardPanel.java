package app.event;

import app.model.PlayerCharacter;
import app.model.StockOffice;
import app.outcome.ScriptedSequence;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

// 合并卡片面板：选定后执行对应流程
public final class MergeCardPanel extends CardPanel
{
    private StockOffice mergeTarget;

	public MergeCardPanel(StockOffice mergeTarget, RaceWorld game, PlayerCharacter player, PlayerCharacter dice)
	{
		super(game, player, dice, AnimatedImage.loadImage("/res/other/heben"),
				AnimatedImage.loadImage("/res/module/carddian"), (byte)1);
        this.mergeTarget = mergeTarget;
    }

    public final void onBetSet(int bet)
    {
    	new ScriptedSequence().start(bet, player, dice, mergeTarget, game);
    }
}
