package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.event.HouseBuyPanel;
import app.event.LandBuyPanel;
import app.state.RaceWorld;
import app.table.OasisLayout;
import gameobj.Player2;
import org.junit.Test;
import testsupport.Game;

/** Lots on the oasis map: buying, building, rent, and the rules they rest on. */
public class LotTest {

    /** The lot's layout row: [5] base price, [6..9] rent by level. */
    static int[] row(RaceWorld world, BuildingSite lot) {
        // Column [0] and row [1] give the lot's cell; note that cells is indexed row first.
        int[][] rows = new OasisLayout().getIntTable();
        for (int i = 0; i < rows.length; i++) {
            if (world.cells[rows[i][1]][rows[i][0]].mainEntity == lot) {
                return rows[i];
            }
        }
        throw new IllegalStateException("lot not in the layout");
    }

    /**
     * The human rolls; once the dice settle the walk is set to end on the first lot ahead, as if
     * the dice had shown that number. Returns the lot.
     */
    static BuildingSite rollOntoNextLot(final RaceWorld world) {
        PlayerCharacter p = world.players[0];
        Game.key(Game.CONFIRM);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                // The dashboard gives up the keys once the roll starts the walk.
                return world.keyReceiver != world.dashboard;
            }
        }, 10000));
        int prev = p.currentNode;
        int step = p.nextNode;
        int n = 1;
        // Walks the road ahead to the first lot. n counts nextNode as step 1.
        while (!(((Player2) world.roadSteps.elementAt(step)).getLanding() instanceof BuildingSite)) {
            byte[] route = ((Player2) world.roadSteps.elementAt(step)).getLinks();
            // Only the first two links are looked at. Whichever is not the step just left counts
            // as ahead.
            int next = route[0] == prev ? route[1] : route[0];
            prev = step;
            step = next;
            n++;
        }
        // The walk is already headed for nextNode, so n - 1 steps remain.
        p.stepsLeft = n - 1;
        return (BuildingSite) ((Player2) world.roadSteps.elementAt(step)).getLanding();
    }

    @Test
    public void theHumanBuysTheLotHeLandsOnThenTheTurnPasses() {
        RaceWorld world = Game.toFreeMatch(2);
        BuildingSite lot = rollOntoNextLot(world);
        assertTrue(Game.waitFor(LandBuyPanel.class, 20000));
        Game.key(Game.CONFIRM);                  // buy
        // Every player starts this match with 50000.
        assertEquals(50000 - row(world, lot)[5], world.players[0].money);
        assertEquals(0, lot.ownerSeat);
        assertEquals(1, world.players[0].lotCount);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return GameUtils.currentSeat == 1;  // after the new landlord's line
            }
        }, 10000));
    }

    @Test
    public void buildingCostsByLevelAndRatioUpToLevelThreeThenTheTurnPasses() {
        RaceWorld world = Game.toFreeMatch(2);
        BuildingSite lot = rollOntoNextLot(world);
        lot.ownerSeat = 0;                           // the human's own lot
        lot.ratio = 130;
        assertTrue(Game.waitFor(HouseBuyPanel.class, 20000));
        Game.key(Game.CONFIRM);                  // build the first house
        int base = row(world, lot)[5];
        // The cost is base times the ratio in percent: a base of 1000 at 130 costs 1300.
        assertEquals(50000 - base * 130 / 100, world.players[0].money);
        assertEquals(1, lot.level);

        PlayerCharacter cpu = world.players[1];     // a computer builds on its own lot
        lot.ownerSeat = 1;
        cpu.money = 50000;
        lot.land(cpu, world);
        // The money is a running total. Level 2 costs 2 bases and level 3 another 8, 10 in all,
        // each times the ratio. With a base of 1000 that is 2600 spent, then 13000.
        assertEquals(50000 - base * 2 * 130 / 100, cpu.money);
        lot.land(cpu, world);
        assertEquals(50000 - base * 10 * 130 / 100, cpu.money);
        assertEquals(3, lot.level);
        int slot = GameUtils.currentSeat;
        // At level 3 the lot cannot be raised, so landing only passes the turn.
        lot.land(cpu, world);                    // level 3: nothing to build, the turn passes
        assertEquals(50000 - base * 10 * 130 / 100, cpu.money);
        assertEquals(slot + 1, GameUtils.currentSeat);
    }

    @Test
    public void rentByLevelAndRatioAndAllThePayerHasWhenShort() {
        RaceWorld world = Game.toFreeMatch(2);
        BuildingSite lot = rollOntoNextLot(world);
        int[] row = row(world, lot);
        lot.ownerSeat = 1;                           // a computer's lot
        lot.level = 2;
        lot.ratio = 70;
        assertTrue(Game.playUntil(new Game.Condition() {
            public boolean holds() {
                return GameUtils.currentSeat == 1;
            }
        }, 30000));
        // Rent columns 6 to 9 match levels 0 to 3, so level 2 reads row[8]. At 70%, a rent of 400
        // costs 280.
        assertEquals(50000 - row[8] * 70 / 100, world.players[0].money);
        assertEquals(50000 + row[8] * 70 / 100, world.players[1].money);

        PlayerCharacter short2 = world.players[2];  // pays what he has and ends with nothing
        short2.money = 100;
        int owner = world.players[1].money;
        // With 100 in hand the payer pays all of it. The owner gains 100, not the full rent.
        lot.land(short2, world);
        assertEquals(0, short2.money);
        assertEquals(owner + 100, world.players[1].money);
    }
}
