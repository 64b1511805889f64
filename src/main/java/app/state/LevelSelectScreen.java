package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.resource.AnimatedImage;
import app.table.ByteGrid;
import app.table.CityGrid;
import app.table.CityLayout;
import app.table.FirstTransitionTable;
import app.table.MapData;
import app.table.OasisLayout;
import app.table.SecondTransitionTable;
import app.table.WildernessGrid;
import app.table.WildernessLayout;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads the board of the map picked on StartScreen (1 city, 2 wilderness, 3 oasis) while a
 * bubble animation plays between StartScreen's bands, then gives the board to StartScreen's game,
 * starts its drifting preview and closes.
 */
public final class LevelSelectScreen extends Screen {
    private StartScreen parent;
    private int map;
    private AnimatedImage bubbleSprite;
    private Image frame1Image;
    private Image frame2Image;
    private int ticks;

    public LevelSelectScreen(StartScreen parent, int map, AnimatedImage bubbleSprite, Image frame1Image,
            Image frame2Image) {
        this.parent = parent;
        this.map = map;
        this.bubbleSprite = bubbleSprite;
        this.frame1Image = frame1Image;
        this.frame2Image = frame2Image;
    }

    /**
     * The one place that names a map's tables: its grid of cell codes, its cell catalogue with the
     * road-step graph, and its lot layout.
     */
    static RaceWorld buildWorld(int map) {
        switch (map) {
            case 1:
                return new RaceWorld(new CityGrid(), new FirstTransitionTable(), new CityLayout());
            case 2:
                return new RaceWorld(new WildernessGrid(), new SecondTransitionTable(), new WildernessLayout());
            // Map 3 and any other number load the oasis board.
            default:
                return new RaceWorld(new ByteGrid(), new MapData(), new OasisLayout());
        }
    }

    /**
     * The road steps the players may start on, for RaceWorld.placePlayers.
     */
    static int[] startSteps(int map) {
        switch (map) {
            case 1:
                return CityLayout.START_STEPS;
            case 2:
                return WildernessLayout.START_STEPS;
            // This falls back to oasis for any other number, to match buildWorld.
            default:
                return OasisLayout.START_STEPS;
        }
    }

    public final void update() {
        ticks++;
        // The first frame shows the animation; the board is built on the next one.
        if (ticks == 2) {
            parent.game.world = buildWorld(map);
            parent.drifting = true;
            parent.boardShown = true;
            // The keys are unlocked only once the board exists, so no input reaches StartScreen
            // before there is a world.
            GameUtils.keysLocked = false;
            MainApp.pushScreen(null);
        }
    }

    public final void render(Graphics g) {
        // StartScreen leaves the board area undrawn while no board is shown.
        int top = 50 + frame1Image.getHeight();
        // The black band lies between StartScreen's bands. If the screen height is 320 and the
        // frames are 30 and 40 px high, it runs from 80 to 205, with the bubble at y 142.
        int bottom = GameCanvas.screenHeight - 75 - frame2Image.getHeight();
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0);
        g.fillRect(0, top, GameCanvas.screenWidth, bottom - top);
        bubbleSprite.paint(g, GameCanvas.screenWidth >> 1, (top + bottom) >> 1, 3);
        bubbleSprite.update();
    }
}
