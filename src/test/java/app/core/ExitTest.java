package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testsupport.Emulator;
import testsupport.Game;

/** Menu slot 7: No (left soft) returns to the menu; Yes shows the more-games page, whose Quit ends the MIDlet. */
public class ExitTest {

    @Test
    public void noReturnsThenYesShowsMoreGamesWhoseQuitEndsTheMidlet() {
        MainMenuScreen menu = Game.toMenu(false);
        // Down from slot 0 goes to slot 4. Three rights then reach slot 7, the last slot of the
        // bottom row.
        Game.key(Game.DOWN);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof ExitConfirmScreen);
        Game.key(Game.LEFT_SOFT);                // No
        assertSame(menu, Game.current());

        Game.key(Game.CONFIRM);
        // On the exit confirm screen, Back means Yes.
        Game.key(Game.BACK);                     // Yes
        assertTrue(Game.current() instanceof MoreGamesScreen);
        Game.show();                             // the host's canvas and frame loop, which quit stops
        assertFalse(Emulator.destroyed);
        Game.app.onKeyPressed(Game.BACK);        // Quit
        assertTrue(Emulator.destroyed);
        // Quitting from here asks the platform to open nothing, unlike slot 3.
        assertNull(Emulator.requested);
    }
}
