package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.screen2.StoryScreen;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Host of a story game: one chapter on the map GameUtils.saveVersion names (3 oasis, then 2
 * wilderness, then 1 city). It builds the board with its players, then shows the chapter's
 * story over it. running is set while the story is shown; StoryScreen clears it and starts the
 * match. The world is drawn and run behind the story, and gets the keys once the story is over.
 */
public final class RaceScreen extends Screen {
    public RaceWorld world;
    public boolean running;

    public final void update() {
        if (world == null) {
            // The city chapter has three rivals, the other two chapters two.
            switch (GameUtils.saveVersion) {
                case 1:
                    GameUtils.saveFlagC = 19;
                    GameUtils.saveFlagB = 4;
                    break;
                case 2:
                    GameUtils.saveFlagC = 19;
                    GameUtils.saveFlagB = 3;
                    break;
                default:
                    GameUtils.saveFlagC = 21;
                    GameUtils.saveFlagB = 3;
                    break;
            }
            GameUtils.saveSlot = 0;
            world = LevelSelectScreen.buildWorld(GameUtils.saveVersion);
            world.loadAssets();
            world.placeCars(LevelSelectScreen.startSteps(GameUtils.saveVersion));
            running = true;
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
        if (world != null && !running) {
            world.pressKey(keyCode);
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (world != null && !running) {
            world.releaseKey(keyCode);
        }
    }
}
