package app.help;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.ExitConfirmScreen;
import app.core.MainMenuScreen;
import app.core.ReturnMenuScreen;
import app.event.SavedDice;
import app.state.PlayScreen;
import app.state.RaceWorld;
import org.junit.Test;
import testsupport.Game;

/** The in-game system menu, opened from the dashboard's system tab in a free game. */
public class SystemMenuTest {

    @Test
    public void settingsHelpSaveExitBackAndReturnToTheMainMenu() {
        RaceWorld world = Game.toFreeMatch(0);
        Game.key(Game.LEFT);                     // dice -> map tab -> system tab
        Game.key(Game.LEFT);
        // The system tab opens the menu, with entries 0 to 4 and the cursor on 0.
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof MenuScreen);

        Game.key(Game.CONFIRM);                  // 0: settings, which reopen the menu
        assertTrue(Game.current() instanceof SettingsScreen);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof MenuScreen);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // 1: help
        assertTrue(Game.current() instanceof HelpScreen);
        Game.key(Game.BACK);
        Game.key(Game.RIGHT);                    // the reopened menu stays on its entry
        Game.key(Game.CONFIRM);                  // 2: save into slot 0
        assertTrue(Game.current() instanceof RecordScreen);
        Game.key(Game.CONFIRM);
        // Saving into slot 0 creates the store "a0".
        assertTrue(SavedDice.hasRecords("a0"));
        assertTrue(Game.waitFor(RecordScreen.class, 5000));
        Game.key(Game.BACK);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // 4: exit asks over the menu
        assertTrue(Game.current() instanceof ExitConfirmScreen);
        // The left soft key leaves the exit prompt and goes back to the menu.
        Game.key(Game.LEFT_SOFT);
        assertTrue(Game.current() instanceof MenuScreen);

        Game.key(Game.BACK);                     // back resumes the match
        assertSame(world, ((PlayScreen) Game.current()).world);
        Game.key(Game.RIGHT);
        // The dashboard is still on the system tab after resuming, so RIGHT reaches the map tab.
        assertSame(world.dashboard.mapPage, world.dashboard.current);

        // From the map tab, LEFT is the system tab again.
        Game.key(Game.LEFT);
        Game.key(Game.CONFIRM);
        Game.key(Game.LEFT);                     // 0 -> 4 -> 3: return to the main menu
        Game.key(Game.LEFT);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof ReturnMenuScreen);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof MainMenuScreen);
    }
}
