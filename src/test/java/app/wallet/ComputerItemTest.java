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

    /**
     * The item enters the wallet first, as a bought one would, so a spent item is seen leaving it.
     */
    private Item use(int kind) {
        Item item = GameUtils.createItem(kind);
        ai.items.addElement(item);
        item.use(ai, world);
        return item;
    }

    /**
     * Only currentNode moves; posX and posY stay where the match put the player. The first lot
     * found gets the given owner and level 1.
     */
    private BuildingSite standOnALot(int owner) {
        for (int i = 0; i < world.roadSteps.size(); i++) {
            Player2 node = (Player2) world.roadSteps.elementAt(i);
            if (node.getLanding() != null && node.getLanding().getCell().lot != null) {
                ai.currentNode = (byte) i;
                BuildingSite lot = node.getLanding().getCell().lot;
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
        ai = world.players[1];
        PlayerCharacter other = world.players[2];
        other.posX = ai.posX;                          // start squares are random: one stands by
        other.posY = ai.posY;

        int cash = ai.money;
        // A black hand is spent, and the AI's cash must rise.
        assertFalse(ai.items.contains(use(1)));      // black hand
        assertTrue(ai.money > cash);

        int items = ai.items.size();
        use(12);                                       // steal card: spent, one item taken
        // The net change is +1: the card added, the card spent, one item taken.
        assertEquals(items + 1, ai.items.size());

        BuildingSite lot = standOnALot(1);
        use(5);                                        // house card on its own lot
        // The house card raises the lot from level 1 to 2.
        assertEquals(2, lot.level);
        lot = standOnALot(0);
        use(6);                                        // demolish card on another's lot
        // The demolish card lowers the lot from level 1 to 0.
        assertEquals(0, lot.level);

        // Holding 100 shares makes stock 2 the one the red card picks.
        ai.holdings[2] = 100;
        int gold = world.stocks[2].price;
        use(8);                                        // red card: the stock it holds rises
        assertTrue(world.stocks[2].price > gold);
        // After its rise, a red card leaves the bias at 10 and a black card at 90.
        assertEquals(10, world.stocks[2].fallChance);
        world.players[0].holdings[4] = 100;
        gold = world.stocks[4].price;
        use(9);                                        // black card: the human's stock falls
        assertTrue(world.stocks[4].price < gold);
        assertEquals(90, world.stocks[4].fallChance);

        use(11);                                       // disguise
        assertEquals(3, ai.disguiseTurns);
        Item car = use(14);
        assertTrue(ai.driving);
        // The car is not spent; it stays in the wallet while driving.
        assertTrue(ai.items.contains(car));
    }

    @Test
    public void computerMissileIsTakenByTheTargetsShield() {
        world = Game.toFreeMatch(0);
        ai = world.players[1];
        for (int i = 0; i < world.players.length; i++) {
            world.players[i].items.addElement(GameUtils.createItem(7));
        }
        use(3);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                int shields = 0;
                for (int i = 0; i < world.players.length; i++) {
                    shields += world.players[i].items.size();
                }
                // Four players with four items each, plus the added missile, make 17. The missile
                // spent and the shield that took it leave 15.
                return shields == 4 * 4 - 1;         // three start items and a shield each
            }
        }, 30000));
        for (int i = 0; i < world.players.length; i++) {
            // The shield kept everyone out of confinement.
            assertEquals(0, world.players[i].confinement);
        }
    }
}
