/*
 * Plays free matches with chosen players' money kept at zero until a RaceFinishScreen appears. It
 * checks that a bankrupt computer gives up its lot and that the last one standing reaches the
 * VictoryScreen and then the main menu. It also checks that a broke human goes straight back to
 * the main menu.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.MainMenuScreen;
import app.model.BuildingSite;
import org.junit.Test;
import testsupport.Game;

/** Bankruptcy leaves the game; the last player left wins; both end at the main menu. */
public class BankruptcyTest {

    @Test
    public void bankruptComputersLeaveTheirLotsAndTheLastPlayerWins() {
        final RaceWorld world = Game.toFreeMatch(2);
        // Lot 0 is given to seat 1 at level 2, so the bankruptcy can be seen resetting it.
        BuildingSite lot = (BuildingSite) world.lots.elementAt(0);
        lot.ownerSeat = 1;
        lot.level = 2;
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                // Reset on every frame the condition is checked, so payments made during the
                // human's turn cannot lift them out of bankruptcy.
                world.players[1].money = 0;   // kept broke through the human's turn, whose square
                world.players[2].money = 0;   // may pay everyone (new listing, compensation, rent)
                return Game.current() instanceof RaceFinishScreen;
            }
        }, 30000));
        Game.key(Game.CONFIRM);
        assertTrue(world.players[1].bankrupt);
        // After seat 1 goes bankrupt the lot's owner value is 4 and its buildings are gone.
        assertEquals(4, lot.ownerSeat);
        assertEquals(0, lot.level);
        assertTrue(Game.waitFor(RaceFinishScreen.class, 20000));
        Game.key(Game.CONFIRM);
        assertTrue(world.players[2].bankrupt);
        assertTrue(Game.waitFor(VictoryScreen.class, 20000));
        assertFalse(world.players[0].bankrupt);
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                return Game.current() instanceof MainMenuScreen;
            }
        }, 10000));
    }

    @Test
    public void aBankruptHumanEndsTheGame() {
        final RaceWorld world = Game.toFreeMatch(2);
        // A long limit, because the human is only checked again after every computer has taken its
        // turn.
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                world.players[0].money = 0;   // kept broke until the human's next turn
                return Game.current() instanceof RaceFinishScreen;
            }
        }, 120000));
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof MainMenuScreen);
    }
}
