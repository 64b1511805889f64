package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.model.BuildingSite;
import app.model.PlayerCharacter;
import app.state.RaceWorld;
import gameobj.Player2;
import org.junit.Test;
import testsupport.Game;

/**
 * The computer players' side of each item with a path of its own: the item used as runAiTurn uses
 * it, {@code item.use(player, world)}, with the effect seen at once.
 */
public class ComputerItemTest {

    private RaceWorld world;
    private PlayerCharacter ai;

    private Item use(int kind) {
        Item item = GameUtils.createEntity(kind);
        ai.items.addElement(item);
        item.use(ai, world);
        return item;
    }

    private BuildingSite standOnALot(int owner) {
        for (int i = 0; i < world.vehicleInfos.size(); i++) {
            Player2 node = (Player2) world.vehicleInfos.elementAt(i);
            if (node.getDeck() != null && node.getDeck().getPath().keyEntity != null) {
                ai.currentNode = (byte) i;
                BuildingSite lot = node.getDeck().getPath().keyEntity;
                lot.ownerSeat = (byte) owner;
                lot.level = 1;
                return lot;
            }
        }
        throw new IllegalStateException("no lot");
    }

    @Test
    public void computerItemsTakeEffect() {
        world = Game.toFreeMatch(0);
        ai = world.cars[1];
        PlayerCharacter other = world.cars[2];
        other.posX = ai.posX;                          // start squares are random: one stands by
        other.posY = ai.posY;

        int cash = ai.money;
        assertFalse(ai.items.contains(use(1)));      // black hand
        assertTrue(ai.money > cash);

        int items = ai.items.size();
        use(12);                                       // steal card: spent, one item taken
        assertEquals(items + 1, ai.items.size());

        BuildingSite lot = standOnALot(1);
        use(5);                                        // house card on its own lot
        assertEquals(2, lot.level);
        lot = standOnALot(0);
        use(6);                                        // demolish card on another's lot
        assertEquals(0, lot.level);

        ai.holdings[2] = 100;
        int gold = world.laneStates[2].gold;
        use(8);                                        // red card: the stock it holds rises
        assertTrue(world.laneStates[2].gold > gold);
        assertEquals(10, world.laneStates[2].threshold);
        world.cars[0].holdings[4] = 100;
        gold = world.laneStates[4].gold;
        use(9);                                        // black card: the human's stock falls
        assertTrue(world.laneStates[4].gold < gold);
        assertEquals(90, world.laneStates[4].threshold);

        use(11);                                       // disguise
        assertEquals(3, ai.disguiseTurns);
        Item car = use(14);
        assertTrue(ai.driving);
        assertTrue(ai.items.contains(car));
    }

    @Test
    public void computerMissileIsTakenByTheTargetsShield() {
        world = Game.toFreeMatch(0);
        ai = world.cars[1];
        for (int i = 0; i < world.cars.length; i++) {
            world.cars[i].items.addElement(GameUtils.createEntity(7));
        }
        use(3);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                int shields = 0;
                for (int i = 0; i < world.cars.length; i++) {
                    shields += world.cars[i].items.size();
                }
                return shields == 4 * 4 - 1;         // three start items and a shield each
            }
        }, 30000));
        for (int i = 0; i < world.cars.length; i++) {
            assertEquals(0, world.cars[i].confinement);
        }
    }
}
