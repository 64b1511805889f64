package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.core.MainMenuScreen;
import app.screen2.StoryScreen;
import app.table.ByteGrid;
import app.table.CityGrid;
import app.table.WildernessGrid;
import org.junit.Test;
import testsupport.Game;

/** Story game: story and match on maps 3, 2, 1, each won match moving on, then the closing story. */
public class StoryGameTest {

    /** Pages through the story with Confirm, then waits for the human's first turn on the chapter's board. */
    private static RaceWorld readStory() {
        assertTrue(Game.waitFor(StoryScreen.class, 5000));
        // The 200-press cap makes a story that never ends fail the next assertion instead of
        // looping forever.
        for (int i = 0; i < 200 && Game.current() instanceof StoryScreen; i++) {
            Game.key(Game.CONFIRM);
        }
        assertTrue(Game.current() instanceof BalluteIntro);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return Game.current() instanceof RaceScreen
                        && ((RaceScreen) Game.current()).world.keyReceiver == ((RaceScreen) Game.current()).world.dashboard;
            }
        }, 20000));
        return ((RaceScreen) Game.current()).world;
    }

    /**
     * The rivals' money below zero: each goes bankrupt when his turn starts, and the human's next turn
     * finds the match won.
     */
    private static void win(final RaceWorld world) {
        assertTrue("stuck on " + Game.current(), Game.playUntil(new Game.Condition() {
            public boolean holds() {
                for (int i = 1; i < world.players.length; i++) {
                    // This is set again on every frame, because the human's square may pay
                    // everyone above zero again.
                    world.players[i].money = -1;   // kept so: the human's square may pay everyone
                }
                return Game.current() instanceof VictoryScreen;
            }
        }, 180000));
        for (int i = 1; i < world.players.length; i++) {
            assertTrue(world.players[i].bankrupt);
        }
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                // Confirm is sent only once the victory screen has reached phase 4.
                return ((VictoryScreen) Game.current()).phase == 4;
            }
        }, 5000));
        Game.key(Game.CONFIRM);
    }

    @Test
    public void eachWonChapterMovesOnToTheNextMapThenTheClosingStoryAndTheMenu() {
        Game.toMenu(false);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // story game
        // Chapters count down from 3, so maps[3 - chapter] gives 3 -> ByteGrid, 2 ->
        // WildernessGrid and 1 -> CityGrid.
        Class[] maps = {ByteGrid.class, WildernessGrid.class, CityGrid.class};
        for (int chapter = 3; chapter >= 1; chapter--) {
            RaceWorld world = readStory();
            assertEquals(chapter, GameUtils.mapNumber);
            assertTrue(maps[3 - chapter].isInstance(world.map));
            // Story matches are checked to have three players on every chapter.
            assertEquals(3, world.players.length);
            assertTrue(world.active);
            win(world);
        }
        // Winning chapter 1 leads to the closing story, not straight to the menu.
        assertTrue(Game.current() instanceof StoryScreen);   // the closing story
        for (int i = 0; i < 200 && Game.current() instanceof StoryScreen; i++) {
            Game.key(Game.CONFIRM);
        }
        assertTrue(Game.current() instanceof MainMenuScreen);
    }
}
