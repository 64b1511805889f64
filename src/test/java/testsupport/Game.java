package testsupport;

import app.core.MainApp;
import engineModule.Screen;
import engineModule.ScreenManager;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs the game behind the licence check as the program does: MainApp (the scene the check hands
 * on to) on the headless device, frames by update() and render(), keys as GameCanvas's masks.
 */
public final class Game {

    public static final int CONFIRM = 32768, LEFT_SOFT = 4096, BACK = 8192;
    public static final int UP = 65536, DOWN = 131072, LEFT = 262144, RIGHT = 524288;

    public interface Condition {
        boolean holds();
    }

    private static Graphics graphics;
    public static MainApp app;

    public static MainApp boot() {
        Emulator.start();
        graphics = Image.createImage(240, 320).getGraphics();
        app = new MainApp();
        return app;
    }

    public static void frame() {
        app.update();
        app.render(graphics);
    }

    public static void key(int mask) {
        app.onKeyPressed(mask);
        frame();
        app.onKeyReleased(mask);
        frame();
    }

    /** Runs frames at the game's 40 ms pace until the condition holds; false when time runs out. */
    public static boolean runUntil(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            frame();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return false;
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
            Field field = ScreenManager.class.getDeclaredField("current");
            field.setAccessible(true);
            return (Screen) field.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
