/*
 * Tests turns on the map with index 2, plus one turn-order test on map 0. The first test steps the
 * dashboard tabs with Left and Right, uses an inserted car to get two dice, rolls, and computes
 * the expected landing node by following step links. The second test lets seat 1 play on its own
 * until seat 2's turn. The third test calls advanceTurn directly with two seats bankrupt. All
 * three read GameUtils.currentSeat to see whose turn it is.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.data.MainPanel;
import app.model.LoanTask;
import app.model.PlayerCharacter;
import app.screen.ItemPanel;
import app.screen.PlayerPickScreen;
import app.wallet.CarItem;
import gameobj.Player2;
import org.junit.Test;
import testsupport.Game;

/** Turns on the oasis map: the human's, the computers', and the turn order. */
public class TurnTest {

    @Test
    public void tabsThenTwoDiceWithTheCarThenTheWalkAndItsLanding() {
        final RaceWorld world = Game.toFreeMatch(2);
        final PlayerCharacter p = world.players[0];
        MainPanel panel = world.dashboard;
        // A new turn opens on the dice tab with a single die.
        assertSame(panel.dice, panel.current);
        assertEquals(1, panel.dice.diceCount);
        // Going left from the dice tab reaches the map tab after one key, the item tab after three
        // and the status tab after five; the two Right presses below return from status to items.
        Game.key(Game.LEFT);
        assertSame(panel.mapPage, panel.current);
        Game.key(Game.LEFT);
        Game.key(Game.LEFT);
        assertSame(panel.itemPage, panel.current);
        Game.key(Game.LEFT);
        Game.key(Game.LEFT);
        assertSame(panel.statusPage, panel.current);
        Game.key(Game.CONFIRM);                  // the players' status
        assertTrue(Game.current() instanceof PlayerPickScreen);
        Game.key(Game.BACK);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        assertSame(panel.itemPage, panel.current);

        // Inserting at index 0 makes the car the slot the item panel starts on, so a single
        // Confirm uses it.
        p.items.insertElementAt(new CarItem(), 0);
        Game.key(Game.CONFIRM);                  // items: use the car
        assertTrue(Game.current() instanceof ItemPanel);
        Game.key(Game.CONFIRM);
        assertEquals(2, panel.dice.diceCount);
        assertTrue(Game.waitFor(PlayScreen.class, 10000));  // after its line
        // From the item tab, three moves right return to the dice tab.
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        assertSame(panel.dice, panel.current);

        final int start = p.currentNode;
        Game.key(Game.CONFIRM);                  // roll
        // The roll is finished once the dashboard no longer receives keys.
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return world.keyReceiver != world.dashboard;
            }
        }, 10000));
        int total = panel.dice.dice[0].value + panel.dice.dice[1].value;
        // The hint shows the total as two digits; for example, 5 + 6 = 11 gives tens 1 and units
        // 1.
        assertEquals(total, world.hint.tens * 10 + world.hint.units);
        // The first step of the walk is nextNode, so the loop adds total - 1 more steps. At each
        // step it takes the link that does not lead back to the previous node; with a total of 3,
        // the path is start, nextNode and then two more nodes.
        int prev = start;
        int end = p.nextNode;
        for (int i = 1; i < total; i++) {
            byte[] route = ((Player2) world.roadSteps.elementAt(end)).getLinks();
            int next = route[0] == prev ? route[1] : route[0];
            prev = end;
            end = next;
        }
        final int last = end;
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                // The walk counts as finished only when the player stands on the computed node and
                // the hint reports walkOver.
                return p.currentNode == last && world.hint.walkOver;
            }
        }, 20000));
        // The step's landing runs: a lot's offer, an event's screen, or the turn passes on.
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                // Either a landing screen has replaced PlayScreen, or the turn has moved off seat
                // 0.
                return !(Game.current() instanceof PlayScreen) || GameUtils.currentSeat != 0;
            }
        }, 5000));
    }

    @Test
    public void aComputerRollsWalksAndPassesTheTurnByItself() {
        final RaceWorld world = Game.toFreeMatch(2);
        final PlayerCharacter cpu = world.players[1];
        cpu.driving = true;                    // drives the car: two dice
        // The condition clears confinement every time it is evaluated, so the computer stays free
        // until its turn begins.
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                cpu.confinement = 0;               // a frame-up on the human's square would jail it and skip its turn
                return GameUtils.currentSeat == 1;
            }
        }, 30000));
        final int start = cpu.currentNode;              // from here only announcements are confirmed
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                // Seat 1's turn panel is up once the dashboard is among the world's effects.
                return world.effects.contains(world.dashboard);
            }
        }, 30000));
        assertSame(cpu, world.dashboard.player);
        // driving was set above, so the computer's dashboard shows two dice.
        assertEquals(2, world.dashboard.dice.diceCount);
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                return cpu.currentNode != start;
            }
        }, 20000));
        assertTrue("stopped on " + Game.current(), Game.playUntil(new Game.Condition() {
            public boolean holds() {
                return GameUtils.currentSeat == 2;  // the next computer's turn
            }
        }, 90000));
    }

    @Test
    public void theTurnOrderSkipsEliminatedPlayers() {
        // Map 0 has four seats, so seats 2 and 3 are the last two.
        RaceWorld world = Game.toFreeMatch(0);
        assertTrue(world.controllers[1] instanceof LoanTask);
        world.players[2].bankrupt = true;
        world.players[3].bankrupt = true;
        byte today = world.calendar.today;
        world.advanceTurn();                     // the human's turn passes to seat 1
        assertEquals(1, GameUtils.currentSeat);
        world.advanceTurn();                     // 2 and 3 are out: a new day, the human's turn
        assertEquals(0, GameUtils.currentSeat);
        // The weekday wraps modulo 7; for example, a today of 6 becomes 0.
        assertEquals((today + 1) % 7, world.calendar.today);
    }
}
