package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engineModule.Screen;
import org.junit.Test;
import testsupport.Game;

/** Hiding the program (GameCanvas.hideNotify calls MainApp.onHide) pauses it; any key resumes. */
public class PauseTest {

    @Test
    public void hidingStopsTheMusicAndPausesThenAKeyResumesWhatWasThere() {
        // Passing true starts with sound on, so the music checks below have something to stop.
        MainMenuScreen menu = Game.toMenu(true);
        // Down from slot 0 goes to slot 4, the settings slot.
        Game.key(Game.DOWN);
        Game.key(Game.CONFIRM);                  // settings open over the menu
        Screen settings = Game.current();
        assertNotNull(Game.music());

        Game.app.onHide();
        assertNull(Game.music());
        assertTrue(Game.current() instanceof PauseScene);
        Game.key(2048);                          // #
        assertSame(settings, Game.current());
        // Resuming restarts the music that hiding stopped.
        assertNotNull(Game.music());
        Game.key(Game.CONFIRM);                  // the stack under it is the menu's
        assertSame(menu, Game.current());
    }
}
