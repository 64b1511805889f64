package testsupport;

import app.core.GameUtils;
import java.lang.reflect.Field;
import java.util.Random;

/**
 * Fixes the next results of GameUtils.randomRange (the game's only dice), after which it draws at
 * random again: randomRange(min, max) returns min + |next % (max - min + 1)|, so queuing
 * {@code k - min} makes the next call return k.
 */
public final class Draws {

    public static void next(final int... values) {
        Random fixed = new Random() {
            private int used;

            public int nextInt() {
                return used < values.length ? values[used++] : super.nextInt();
            }
        };
        try {
            Field field = GameUtils.class.getDeclaredField("rng");
            field.setAccessible(true);
            // rng is static, so the queue serves every later randomRange call in the JVM; a new
            // next() drops any unused values.
            field.set(null, fixed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
