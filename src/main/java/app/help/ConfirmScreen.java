package app.help;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.data.FingerPointer;
import app.state.RaceLoader;

/**
 * 确认进入游戏界面
 */
public final class ConfirmScreen extends BaseMenuScreen {

    private FingerPointer dialogState;
    private MainMenuScreen navigator;

    public ConfirmScreen( FingerPointer dialogState, MainMenuScreen navigator)
    {
        this.dialogState = dialogState;
        this.navigator = navigator;
    }

    public final void onConfirm()
    {
        // Only a slot that holds a saved record can be loaded; empty slots ignore confirm.
        if(itemFilled[cursor])
        {
            // Flags for the chosen slot are loaded before the race loader is built, so it starts
            // from that save.
            GameUtils.loadSaveFlags(cursor);
            GameUtils.newGame = false;
            MainApp.resetTo(new RaceLoader(cursor));
            System.gc();
        }
    }

    public final void onCancel()
    {
    	FingerPointer dialogState1;
    	(dialogState1=dialogState).visible = true;
        navigator.active = true;
        MainApp.pushScreen(null);
    }

    public final void onSelect()
    {
        if(itemFilled[cursor])
            leftChoice = 1;
    }

    public final void onAlternate()
    {
        rightChoice = 1;
    }
}
