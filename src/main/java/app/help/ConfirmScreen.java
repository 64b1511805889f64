/*
 * Lets the player pick a filled save slot to continue from, or cancel back to the main menu. On an
 * empty slot, confirm does nothing and its press leaves the button image unchanged.
 */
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

    private FingerPointer finger;
    private MainMenuScreen mainMenu;

    public ConfirmScreen( FingerPointer finger, MainMenuScreen mainMenu)
    {
        this.finger = finger;
        this.mainMenu = mainMenu;
    }

    public final void onConfirm()
    {
        // Loads the slot's flags, marks the game as not new and passes a RaceLoader for that slot
        // to MainApp.resetTo.
        if(itemFilled[cursor])
        {
            GameUtils.loadSaveFlags(cursor);
            GameUtils.newGame = false;
            MainApp.resetTo(new RaceLoader(cursor));
            System.gc();
        }
    }

    public final void onCancel()
    {
    	// Cancelling shows the main menu's finger again and reactivates the menu before the null
    	// push.
    	finger.visible = true;
        mainMenu.active = true;
        MainApp.pushScreen(null);
    }

    public final void onConfirmPressed()
    {
        if(itemFilled[cursor])
            leftButtonFrame = 1;
    }

    public final void onCancelPressed()
    {
        rightButtonFrame = 1;
    }
}
