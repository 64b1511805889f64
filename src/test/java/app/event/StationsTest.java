/*
 * Drives a free match through the Game helpers to exercise station and box squares. Each test
 * moves a player onto the first road step whose landing deck has a given kind and calls that
 * deck's land method. It then checks the screen that opens, the money taken, and the confinement
 * counters and position once play goes on. The world and human fields are set by land(int), and
 * prisonNode reads world, so that call must come first. The play helper keeps frames running and
 * keeps dialogs answered until the wanted state appears.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.PlayerCharacter;
import app.model.RobAction;
import app.screen2.PropEffect;
import app.state.PlayScreen;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Player2;
import org.junit.Test;
import testsupport.Draws;
import testsupport.Game;

/**
 * The police station, prison cell (frame-up), bail, coach station and treasure box, landed on by
 * the human as a node lands a player: its deck's land.
 */
public class StationsTest {

    /**
     * Set by land(int); land(player, kind) and prisonNode read it, so it must be assigned before
     * either runs.
     */
    private RaceWorld world;
    private PlayerCharacter human;

    private Character land(int kind) {
        world = Game.toFreeMatch(0);
        human = world.players[0];
        return land(human, kind);
    }

    /**
     * Scans roadSteps in index order and takes the first step whose landing deck matches the kind.
     * Only currentNode is set, stored as a byte; no other player field is touched here.
     */
    private Character land(PlayerCharacter player, int kind) {
        for (int i = 0; i < world.roadSteps.size(); i++) {
            Character deck = ((Player2) world.roadSteps.elementAt(i)).getLanding();
            if (deck != null && deck.getKind() == kind) {
                player.currentNode = (byte) i;
                return deck;
            }
        }
        // A map without the kind ends the test here rather than letting a null deck be landed on
        // later.
        throw new IllegalStateException("no square of kind " + kind);
    }

    /** Runs the match, confirming whatever dialog is up, until the condition holds. */
    private static boolean play(final Game.Condition until, long millis) {
        // A one-element array, because the anonymous Condition can only capture a final local and
        // the frame count must change on each call.
        final int[] frames = {0};
        return Game.runUntil(new Game.Condition() {
            public boolean holds() {
                if (until.holds()) {
                    return true;
                }
                // The counter only advances while the condition is still false. Confirm is pressed
                // on frames 25, 50, 75 and so on, and only when a screen other than PlayScreen is
                // current.
                if (++frames[0] % 25 == 0 && !(Game.current() instanceof PlayScreen)) {
                    Game.key(Game.CONFIRM);
                }
                return false;
            }
        }, millis);
    }

    /**
     * The step index of the first prison's node, where the freed player is expected to reappear.
     */
    private int prisonNode() {
        return ((RobAction) world.prisons.elementAt(0)).node.getStepIndex();
    }

    @Test
    public void policeStationHoldsTwoDaysThenThePlayerWalksOnFromThePrison() {
        land(19).land(human, world);
        assertTrue(Game.current() instanceof PoliceDetentionScreen);
        Game.key(Game.CONFIRM);
        assertTrue(play(new Game.Condition() {
            public boolean holds() {
                return human.confinement == 1;
            }
        }, 10000));
        // Read at the moment confinement first becomes 1, when the full count of two days is still
        // held.
        assertEquals(2, human.confinedDays);
        assertTrue(play(new Game.Condition() {           // two turns lost, freed on the third
            public boolean holds() {
                return human.confinement == 0;
            }
        }, 240000));
        assertEquals(0, human.confinedDays);
        assertTrue(play(new Game.Condition() {           // the police car sets him down
            public boolean holds() {
                return human.visible;
            }
        }, 10000));
        // The player is back in view on the prison's step, not the police station he landed on.
        assertEquals(prisonNode(), human.currentNode);
    }

    @Test
    public void bailFreesEveryPrisonerForAHundred() {
        // Seat 2 is jailed by hand, so the bail the human pays is seen acting on someone else's
        // counters.
        Character release = land(26);
        PlayerCharacter prisoner = world.players[2];
        prisoner.confinement = 1;
        prisoner.confinedDays = 4;
        int cash = human.money;
        release.land(human, world);
        assertTrue(Game.current() instanceof BailPanel);
        Game.key(Game.CONFIRM);
        assertEquals(cash - 100, human.money);
        assertEquals(0, prisoner.confinedDays);
    }

    @Test
    public void coachTakesThePlayerToAnotherStationForFiveHundred() {
        Character station = land(21);
        int from = human.currentNode;
        int cash = human.money;
        station.land(human, world);
        assertTrue(Game.current() instanceof TrainTicketPanel);
        Game.key(Game.CONFIRM);
        assertEquals(cash - 500, human.money);
        // The human's coach ride is over once the turn leaves seat 0.
        assertTrue(play(new Game.Condition() {
            public boolean holds() {
                return app.core.GameUtils.currentSeat != 0;
            }
        }, 30000));
        Player2 stop = (Player2) world.roadSteps.elementAt(human.currentNode);
        assertTrue(human.currentNode != from);
        // The coach stops at another square of the same kind, and the player stands at that stop's
        // stand X.
        assertEquals(21, stop.getLanding().getKind());
        assertEquals(stop.getStandX(), human.posX);
    }

    @Test
    public void treasureBoxTrapSendsThePlayerToHospital() {
        Character box = land(20);
        Draws.next(5);                                   // a trap (10%)
        box.land(human, world);
        assertTrue(Game.current() instanceof PropEffect);
        assertTrue(play(new Game.Condition() {
            public boolean holds() {
                return human.confinement == 2;
            }
        }, 30000));
        assertEquals(3, human.confinedDays);
    }

    @Test
    public void treasureBoxGivesAnItem() {
        Character box = land(20);
        int items = human.items.size();
        // Two draws are queued. The first, 50, gives no trap, and the second, 6, gives the item
        // whose type 7 is checked at the end.
        Draws.next(50, 6);                               // no trap; item 7, a shield
        box.land(human, world);
        assertTrue(play(new Game.Condition() {
            public boolean holds() {
                return human.items.size() == items + 1;
            }
        }, 30000));
        assertEquals(7, ((app.wallet.Item) human.items.lastElement()).getType());
    }

    @Test
    public void computerPlayersPayForCoachBailAndFrameUp() {
        // Built directly, because land(player, kind) does not start a match and needs world
        // already set.
        world = Game.toFreeMatch(0);
        final PlayerCharacter ai = world.players[1];
        int cash = ai.money;
        Character station = land(ai, 21);
        final int from = ai.currentNode;
        station.land(ai, world);
        assertEquals(cash - 500, ai.money);
        assertTrue(play(new Game.Condition() {
            public boolean holds() {
                return ai.currentNode != from && ai.visible;
            }
        }, 30000));
        assertEquals(21, ((Player2) world.roadSteps.elementAt(ai.currentNode)).getLanding().getKind());

        PlayerCharacter prisoner = world.players[2];
        prisoner.confinement = 1;
        prisoner.confinedDays = 4;
        land(ai, 26).land(ai, world);                   // bail
        // The charges add up: 500 for the coach plus 100 for bail is 600, and the frame-up adds
        // another 500 for 1100.
        assertEquals(cash - 600, ai.money);
        assertEquals(0, prisoner.confinedDays);
        land(ai, 22).land(ai, world);                   // the frame-up
        assertEquals(cash - 1100, ai.money);
    }
}
