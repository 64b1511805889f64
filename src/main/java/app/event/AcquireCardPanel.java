package app.event;

import app.model.PlayerCharacter;
import app.model.StockTrade;
import app.outcome.ScriptedSequence;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

// 收购卡片面板：选定后执行对应流程
public final class AcquireCardPanel extends CardPanel
{
    private StockTrade fieldTarget;

	public AcquireCardPanel(StockTrade fieldTarget, RaceWorld game, PlayerCharacter player, PlayerCharacter dice)
	{
		super(game, player, dice, AnimatedImage.loadImage("/res/other/menglu"),
				AnimatedImage.loadImage("/res/module/cardshui"), (byte)0);
        this.fieldTarget = fieldTarget;
    }

    public final void onBetSet(int team)
    {
    	new ScriptedSequence().start(team, player, dice, fieldTarget, game);
    }
}
