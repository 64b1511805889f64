package testsupport;

import static org.junit.Assert.assertTrue;

import app.core.MainApp;
import app.core.MainMenuScreen;
import audio.MusicPlayer;
import engineModule.GameCanvas;
import engineModule.MainMIDlet;
import app.state.PlayScreen;
import app.state.PlayerSelectScreen;
import app.state.RaceScreen;
import app.state.RaceWorld;
import app.state.StartScreen;
import engineModule.Screen;
import engineModule.ScreenManager;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;

/**
 * Runs the game behind the licence check as the program does: MainApp (the scene the check hands
 * on to) on the headless device, frames by update() and render(), keys as GameCanvas's masks.
 */
public final class Game {

    /**
     * Single-bit masks that must match GameCanvas's: CONFIRM is 1 << 15, UP 1 << 16.
     */
    public static final int CONFIRM = 32768, LEFT_SOFT = 4096, BACK = 8192;
    public static final int UP = 65536, DOWN = 131072, LEFT = 262144, RIGHT = 524288;

    public interface Condition {
        boolean holds();
    }

    private static Graphics graphics;
    public static MainApp app;

    public static MainApp boot() {
        Emulator.start();
        // Frames are drawn into this 240x320 off-screen image; nothing is shown.
        graphics = Image.createImage(240, 320).getGraphics();
        app = new MainApp();
        return app;
    }

    /**
     * Boots, skips the title and answers the sound prompt (Confirm = on, Back = off), then waits
     * for the main menu's "press any key" stage.
     */
    public static MainMenuScreen toTitle(boolean soundOn) {
        boot();
        key(CONFIRM);
        key(soundOn ? CONFIRM : BACK);
        if (!waitFor(MainMenuScreen.class, 10000)) {
            throw new IllegalStateException("no main menu: " + current());
        }
        return (MainMenuScreen) current();
    }

    /** As toTitle, then the first key slides the buttons in; returns once the cursor shows. */
    public static MainMenuScreen toMenu(boolean soundOn) {
        final MainMenuScreen menu = toTitle(soundOn);
        key(CONFIRM);
        if (!runUntil(new Condition() {
            public boolean holds() {
                return menu.cursor.visible;
            }
        }, 5000)) {
            throw new IllegalStateException("buttons did not slide in");
        }
        return menu;
    }

    /**
     * Free game from the main menu: the map picker moved right {@code map} times (0 city,
     * 1 wilderness, 2 oasis), the first character, up to the human's first turn.
     */
    public static RaceWorld toFreeMatch(int map) {
        toMenu(false);
        key(RIGHT);
        key(CONFIRM);
        assertTrue(waitFor(StartScreen.class, 5000));
        for (int i = 0; i < map; i++) {
            key(RIGHT);
        }
        key(CONFIRM);
        assertTrue(waitFor(PlayerSelectScreen.class, 5000));
        key(CONFIRM);
        assertTrue(runUntil(new Condition() {
            public boolean holds() {
                return current() instanceof PlayScreen
                        && ((PlayScreen) current()).world.keyReceiver == ((PlayScreen) current()).world.dashboard;
            }
        }, 30000));
        return ((PlayScreen) current()).world;
    }

    /**
     * Shows the game's own canvas with MainApp as its scene, as MainMIDlet.startApp builds it once
     * the licence check has handed on: from then on the canvas's frame loop runs the frames, so a
     * test only sends keys (app.onKeyPressed) and must not call frame() any more.
     */
    public static GameCanvas show() {
        // The MIDlet set by Emulator.start, so boot() must have run first, which also sets app.
        GameCanvas canvas = new GameCanvas((MainMIDlet) MIDletBridge.getCurrentMIDlet(), app);
        canvas.showNotify();
        return canvas;
    }

    /** The MIDI player MusicPlayer holds: null while the game is silent. */
    public static Object music() {
        // A null owner reads the static field.
        return field(MusicPlayer.class, null, "player");
    }

    /** A field of a screen whose state is only drawn (e.g. the page a help screen shows). */
    public static Object field(Object owner, String name) {
        return field(owner.getClass(), owner, name);
    }

    private static Object field(Class type, Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared in that exact class, so a field
            // inherited by owner's class ends in IllegalStateException.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void frame() {
        app.update();
        app.render(graphics);
    }

    /**
     * One frame with the key held and one after release, so update() sees both the press and the
     * release before the next key.
     */
    public static void key(int mask) {
        app.onKeyPressed(mask);
        frame();
        app.onKeyReleased(mask);
        frame();
    }

    /** Runs frames at the game's 40 ms pace until the condition holds; false when time runs out. */
    public static boolean runUntil(Condition condition, long millis) {
        // The condition is tested before the clock, so one that already holds gives true even with
        // millis 0.
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            frame();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // The catch leaves the thread's interrupt flag cleared, as Thread.sleep clears it
                // when it throws.
                return false;
            }
        }
        return true;
    }

    /**
     * Plays the free or story match on until the condition holds: the human rolls on his turn and answers
     * each dialog with confirm (back when a dialog does not close on confirm).
     */
    public static boolean playUntil(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        int presses = 0;
        // Nothing is sent or run once the condition holds, not even a first frame.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Screen top = current();
            if (top instanceof PlayScreen || top instanceof RaceScreen) {
                RaceWorld world = top instanceof PlayScreen ? ((PlayScreen) top).world : ((RaceScreen) top).world;
                presses = 0;
                // Confirm only on the human's turn; otherwise a bare frame lets the match go on.
                if (world.keyReceiver == world.dashboard) {
                    key(CONFIRM);
                } else {
                    frame();
                }
            } else {
                // counted until the game screen is back, so two dialogs that open each other
                // (the bank and its banner) also get back in the end
                presses++;
                // Presses 1-20 confirm, 21-39 go back, 40-60 confirm again, so a dialog that
                // ignores one key gets the other.
                key(presses % 40 > 20 ? BACK : CONFIRM);
            }
        }
        return true;
    }

    public static boolean waitFor(final Class screen, long millis) {
        return runUntil(new Condition() {
            public boolean holds() {
                return screen.isInstance(current());
            }
        }, millis);
    }

    public static Screen current() {
        try {
            // Reads ScreenManager's static current screen; renaming that field makes every wait
            // throw IllegalStateException.
            Field field = ScreenManager.class.getDeclaredField("current");
            field.setAccessible(true);
            // May be null before any screen is set; isInstance(null) is false, so waitFor then
            // keeps waiting.
            return (Screen) field.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
