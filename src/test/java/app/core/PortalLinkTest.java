package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testsupport.Emulator;
import testsupport.Game;

/** Menu slot 3: back returns to the menu; confirm asks the platform for the game channel and quits. */
public class PortalLinkTest {

    @Test
    public void backReturnsThenConfirmOpensTheChannelAndQuits() {
        MainMenuScreen menu = Game.toMenu(false);
        // Three rights from slot 0 reach slot 3.
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof PlatformLinkScreen);
        Game.key(Game.BACK);
        assertSame(menu, Game.current());

        // Confirm on slot 3 opens the link screen again.
        Game.key(Game.CONFIRM);
        Game.show();                             // the host's canvas and frame loop, which quit stops
        Game.app.onKeyPressed(Game.CONFIRM);
        // Emulator.requested holds the address the platform was asked to open.
        assertEquals("http://portal.example/gamecms/go/jpgd", Emulator.requested);
        assertTrue(Emulator.destroyed);
    }
}
