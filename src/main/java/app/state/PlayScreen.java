package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Host of a free game. It opens the map picker (StartScreen) over itself; StartScreen and its
 * pickers fill world, and StartScreen sets running when the match starts. From then on this
 * screen draws the world, runs its frames and passes it the keys.
 */
public final class PlayScreen extends Screen {
    public RaceWorld world;
    public boolean running;
    private boolean opened;

    public PlayScreen() {
        // A new match starts with the first seat, the human.
        GameUtils.currentSeat = 0;
    }

    public final void update() {
        // The picker is opened on the first frame, not in the constructor. That frame ends there
        // and runs no world.
        if (!opened) {
            opened = true;
            MainApp.pushScreen(new StartScreen(this));
            return;
        }
        // world may still be null until the match starts, so every world call waits for running.
        if (running) {
            world.playFrame();
        }
    }

    public final void render(Graphics g) {
        if (running) {
            world.paint(g);
        }
    }

    public final void onKeyPressed(int keyCode) {
        if (running) {
            world.pressKey(keyCode);
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (running) {
            world.releaseKey(keyCode);
        }
    }
}
