package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import engineModule.Screen;

/**
 * Starts the match once the characters are chosen: creates the players and their controllers on
 * the loaded board, places them on the map's start steps, then lets the player picker close and
 * StartScreen scroll its bands away over the board.
 */
public final class RaceStartAction extends Screen {
    private StartScreen parent;
    private PlayerSelectScreen selector;

    public RaceStartAction(StartScreen parent, PlayerSelectScreen selector) {
        this.parent = parent;
        this.selector = selector;
    }

    public final void update() {
        RaceWorld world = parent.game.world;
        // The human's seat is set before setUpMatch and placePlayers, so the match starts from
        // seat 0.
        GameUtils.currentSeat = 0;
        world.setUpMatch();
        world.placePlayers(LevelSelectScreen.startSteps(GameUtils.mapNumber));
        parent.boardShown = true;
        parent.scrolling = true;
        // The picker is only asked to leave, and it closes itself.
        selector.leaveRequested = true;
        // This runs on its first frame only, then closes.
        MainApp.pushScreen(null);
    }
}
