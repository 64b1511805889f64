package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.help.AboutScreen;
import app.help.ConfirmScreen;
import app.help.HelpScreen;
import app.help.SettingsScreen;
import app.screen2.StoryScreen;
import app.state.StartScreen;
import engineModule.Screen;
import org.junit.Test;
import testsupport.Game;

/** The title menu: the slide-in, the 2x4 grid (arrows and 2/4/6/8), each button acting on release. */
public class MainMenuTest {

    /**
     * Key values the menu takes as the digits 2, 4, 6 and 8.
     */
    private static final int TWO = 2, FOUR = 8, SIX = 32, EIGHT = 128;

    /** Moves with the given keys, then presses and releases Confirm; returns the screen on top. */
    private static Screen choose(int... moves) {
        for (int i = 0; i < moves.length; i++) {
            Game.key(moves[i]);
        }
        Game.key(Game.CONFIRM);
        return Game.current();
    }

    @Test
    public void slideInThenTheGridThenEachButtonOnRelease() {
        final MainMenuScreen menu = Game.toTitle(false);
        Game.key(Game.CONFIRM);                  // the first key only slides the buttons in
        assertFalse(menu.cursor.visible);
        Game.key(Game.CONFIRM);                  // ignored while they slide
        assertSame(menu, Game.current());
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return menu.cursor.visible;
            }
        }, 5000));

        Game.app.onKeyPressed(Game.CONFIRM);     // slot 0 (load) acts on release only
        Game.frame();
        assertSame(menu, Game.current());
        Game.app.onKeyReleased(Game.CONFIRM);
        assertTrue(Game.current() instanceof ConfirmScreen);
        Game.key(Game.BACK);
        assertSame(menu, Game.current());

        // right to the edge of the top row, then down and left along the bottom row
        assertTrue(choose(Game.RIGHT, SIX, Game.RIGHT, Game.RIGHT) instanceof PlatformLinkScreen);
        Game.key(Game.BACK);
        // EIGHT moves from slot 3 to slot 7. DOWN at the bottom row changes nothing.
        assertTrue(choose(EIGHT, Game.DOWN) instanceof ExitConfirmScreen);
        Game.key(Game.LEFT_SOFT);
        // Slot 7 to slot 6.
        assertTrue(choose(FOUR) instanceof AboutScreen);
        Game.key(Game.BACK);
        // Slot 6 to slot 5.
        assertTrue(choose(Game.LEFT) instanceof HelpScreen);
        Game.key(Game.BACK);
        // LEFT goes to slot 4. FOUR at the left edge changes nothing.
        assertTrue(choose(Game.LEFT, FOUR) instanceof SettingsScreen);
        Game.key(Game.CONFIRM);
        assertSame(menu, Game.current());
        // TWO from slot 4 goes to slot 0, UP is ignored, and SIX goes to slot 1.
        choose(TWO, Game.UP, SIX);               // free game: its host opens the map picker
        assertTrue(Game.waitFor(StartScreen.class, 5000));

        Game.toMenu(false);
        // A fresh menu starts on slot 0, so two rights reach slot 2.
        choose(Game.RIGHT, Game.RIGHT);          // story: its host opens the chapter's story
        assertTrue(Game.waitFor(StoryScreen.class, 5000));
    }
}
