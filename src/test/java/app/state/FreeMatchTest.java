/*
 * Checks how a free match starts. The first test reaches a match on each of the three maps through
 * the Game helper. It asserts the map number, the step count, the player count, that the match is
 * active, that seat 0 moves first and that no two players share a starting node. The second test
 * drives the menus by key presses and asserts the chosen role, that the other seats are computer
 * controlled with distinct roles, and that the dashboard ends up receiving keys. Both tests read
 * the static match state in GameUtils.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.model.LoanTask;
import org.junit.Test;
import testsupport.Game;

/** Free game set-up from the main menu: map picker, map loading, character choice, first turn. */
public class FreeMatchTest {

    @Test
    public void eachMapStartsAMatchWithItsPlayersDrawnOnDistinctSteps() {
        // Expectations for each map index, read in the loop below; for example, map 1 expects 103
        // steps and 4 players.
        int[] players = {4, 4, 3};
        int[] steps = {96, 103, 82};
        for (int map = 0; map < 3; map++) {
            RaceWorld world = Game.toFreeMatch(map);
            // mapNumber is one-based while toFreeMatch takes a zero-based index, so map 0 must
            // report 1.
            assertEquals(map + 1, GameUtils.mapNumber);
            assertEquals(steps[map], world.roadSteps.size());
            assertEquals(players[map], world.players.length);
            assertTrue(world.active);
            assertEquals(0, GameUtils.currentSeat);
            for (int i = 0; i < world.players.length; i++) {
                assertTrue(world.players[i].visible);
                // With j below i, each pair of players is compared once; four players give six
                // comparisons.
                for (int j = 0; j < i; j++) {
                    assertFalse(world.players[i].currentNode == world.players[j].currentNode);
                }
            }
        }
    }

    @Test
    public void theHumanPlaysTheChosenCharacterAndTheOthersAreComputers() {
        Game.toMenu(false);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // free game
        assertTrue(Game.waitFor(StartScreen.class, 5000));
        Game.key(Game.CONFIRM);                  // city
        assertTrue(Game.waitFor(PlayerSelectScreen.class, 5000));
        // Two moves right from the first character select index 2, which is why roleId 2 is
        // expected below.
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // the third character
        assertTrue(Game.waitFor(BalluteIntro.class, 30000));
        assertTrue(Game.waitFor(PlayScreen.class, 30000));
        final RaceWorld world = ((PlayScreen) Game.current()).world;
        assertEquals(2, world.players[0].roleId);
        for (int i = 1; i < world.players.length; i++) {
            assertTrue(world.controllers[i] instanceof LoanTask);
            for (int j = 0; j < i; j++) {
                assertFalse(world.players[i].roleId == world.players[j].roleId);
            }
        }
        // The human's first turn has begun once key input is routed to the dashboard.
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return world.keyReceiver == world.dashboard;
            }
        }, 20000));
    }
}
