package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.screen2.StoryScreen;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Host of a story game: one chapter on the map GameUtils.mapNumber names (3 oasis, then 2
 * wilderness, then 1 city). It builds the board with its players, then shows the chapter's
 * story over it. storyShown is set while the story is shown; StoryScreen clears it and starts the
 * match. The world is drawn and run behind the story, and gets the keys once the story is over.
 */
public final class RaceScreen extends Screen {
    public RaceWorld world;
    public boolean storyShown;

    public final void update() {
        if (world == null) {
            // The map's lane count; the player count stays the three the main menu set for the
            // story game.
            switch (GameUtils.mapNumber) {
                // Maps 1 and 2 use 19 lanes and every other map uses 21. This is set before the
                // board is built.
                case 1:
                case 2:
                    GameUtils.streetCount = 19;
                    break;
                default:
                    GameUtils.streetCount = 21;
                    break;
            }
            // Each chapter starts with the human's turn.
            GameUtils.currentSeat = 0;
            world = LevelSelectScreen.buildWorld(GameUtils.mapNumber);
            world.setUpMatch();
            world.placePlayers(LevelSelectScreen.startSteps(GameUtils.mapNumber));
            // The flag is set before the story is pushed, so no key reaches the world in between.
            storyShown = true;
            MainApp.pushScreen(new StoryScreen(this));
            return;
        }
        world.playFrame();
    }

    public final void render(Graphics g) {
        if (world != null) {
            world.paint(g);
        }
    }

    public final void onKeyPressed(int keyCode) {
        if (world != null && !storyShown) {
            world.pressKey(keyCode);
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (world != null && !storyShown) {
            world.releaseKey(keyCode);
        }
    }
}
