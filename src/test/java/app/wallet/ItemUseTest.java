/*
 * Tests each item as the human uses it. Most tests call use, which starts a free match on map 0
 * (or takes one already prepared), appends the item to the human's wallet and opens it through the
 * item tab. The test then answers the item's own screen and checks the wallet, money, lot level,
 * stock price, dice or hidden placements. The world and human fields are set by use, or directly
 * by a test, before helpers such as standOnALot and sceneCount read them. settle runs frames for a
 * set time so that screens can advance between key presses.
 */
package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.core.NullKeyListener;
import app.model.BuildingSite;
import app.model.PlayerCharacter;
import app.screen.ItemPanel;
import app.screen.StockTradeScreen;
import app.screen2.PlayerStats;
import app.state.PlayScreen;
import app.state.RaceWorld;
import gameobj.Player2;
import org.junit.Test;
import testsupport.Game;

/**
 * Each item as the human uses it: bought into the wallet as the shop does, then the dashboard's
 * item tab, ItemPanel and the item's own screen (ArrowPicker for a player, UnitWalker for a step).
 */
public class ItemUseTest {

    /**
     * Reassigned by each test; the helpers depend on these being set first.
     */
    private RaceWorld world;
    private PlayerCharacter human;

    /** Free match, the item added as ShopPanel adds it, then dice -> map -> system -> item tab. */
    private Item use(int kind) {
        // Starts a fresh match, for tests that need no set-up before the item is added.
        return use(Game.toFreeMatch(0), kind);
    }

    private Item use(RaceWorld match, int kind) {
        world = match;
        human = world.players[0];
        Item item = GameUtils.createItem(kind);
        human.items.addElement(item);
        // Three presses left move from the opening dice tab to the item tab.
        Game.key(Game.LEFT);
        Game.key(Game.LEFT);
        Game.key(Game.LEFT);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof ItemPanel);
        Game.key(Game.DOWN);                   // slot 3: the start gives missile, mine, roadblock
        Game.key(Game.CONFIRM);
        return item;
    }

    private void settle(long millis) {
        // Runs as many frames as fit in the wall-clock time, so the frame count depends on machine
        // speed; settle(500) pumps frames for half a second.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Game.frame();
        }
    }

    private boolean holds(PlayerCharacter p, Item item) {
        return p.items.contains(item);
    }

    private BuildingSite lotHere() {
        return ((Player2) world.roadSteps.elementAt(human.currentNode)).getLanding().getCell().lot;
    }

    @Test
    public void blackHandTakesATenthOfThePickedNeighboursCash() {
        world = Game.toFreeMatch(0);
        world.players[2].posX = world.players[0].posX;   // start squares are random: one stands by
        world.players[2].posY = world.players[0].posY;
        Item item = use(world, 1);
        assertTrue(Game.current() instanceof ArrowPicker);
        // Lets frames run before the confirm is sent to the picker.
        settle(500);
        Game.key(Game.CONFIRM);
        assertFalse(holds(human, item));
        // If every seat starts with 50000, taking a tenth of a neighbour's 50000 gives the human
        // 55000 and leaves the rivals 150000 - 5000 = 145000. The overall total of 200000 is
        // unchanged, so the cash only moved between players.
        assertEquals(55000, human.money);
        int total = 0;
        for (int i = 1; i < world.players.length; i++) {
            total += world.players[i].money;
        }
        assertEquals(145000, total);
    }

    @Test
    public void roadblockAndMineArePlacedOnAStepPickedWithUnitWalker() {
        // Kind 2 is expected to leave exactly one RoadblockEntity on some step.
        Item item = use(2);
        pickStep(RoadblockEntity.class);
        assertFalse(holds(human, item));
        assertTrue(Game.waitFor(PlayScreen.class, 10000));

        // With the added roadblock spent, the wallet holds the three starting items again, and the
        // mine sits at index 1.
        Item mine = (Item) human.items.elementAt(1);  // the mine every player starts with
        assertEquals(4, mine.getType());
        Game.key(Game.CONFIRM);                     // the item tab is still selected
        assertTrue(Game.current() instanceof ItemPanel);
        // Moves from slot 0 to slot 1, where the mine sits.
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);
        pickStep(MineEntity.class);
        assertFalse(holds(human, mine));
    }

    /** Moves the cursor round the player's cell, confirming on each, until a step takes it. */
    private void pickStep(Class type) {
        assertTrue(Game.current() instanceof UnitWalker);
        // Visits all eight neighbours of the player's cell in a ring: right, down-right, down,
        // down-left, left, up-left, up and up-right.
        int[] path = {Game.RIGHT, Game.DOWN, Game.LEFT, Game.LEFT, Game.UP, Game.UP, Game.RIGHT, Game.RIGHT};
        // The loop stops as soon as one step shows a scene of the wanted type, so only one
        // placement is attempted.
        for (int i = 0; i < path.length && sceneCount(type) == 0; i++) {
            Game.key(path[i]);
            settle(400);
            Game.key(Game.CONFIRM);
        }
        // Exactly one match shows that the item was placed once and not on several steps.
        assertEquals(1, sceneCount(type));
    }

    private int sceneCount(Class type) {
        int n = 0;
        for (int i = 0; i < world.roadSteps.size(); i++) {
            if (type.isInstance(((Player2) world.roadSteps.elementAt(i)).getScene())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void missileSendsThePickedPlayerToHospital() {
        // A human-used missile is checked on rivals only (seat 1 onward). The wait succeeds once
        // any rival has confinement 2 and confinedDays 3.
        use(3);
        assertTrue(Game.current() instanceof ArrowPicker);
        Game.key(Game.CONFIRM);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                for (int i = 1; i < world.players.length; i++) {
                    if (world.players[i].confinement == 2 && world.players[i].confinedDays == 3) {
                        return true;
                    }
                }
                return false;
            }
        }, 30000));
        // Three starting items plus the missile make four; spending the missile leaves three.
        assertEquals(3, human.items.size());
    }

    /** Stands the human on the first lot of the map (start squares are random). */
    private BuildingSite standOnALot() {
        // Picks the first step, by index, whose landing cell has a lot. The owner and level are
        // left as they are.
        for (int i = 0; i < world.roadSteps.size(); i++) {
            Player2 node = (Player2) world.roadSteps.elementAt(i);
            if (node.getLanding() != null && node.getLanding().getCell().lot != null) {
                human.currentNode = (byte) i;
                return node.getLanding().getCell().lot;
            }
        }
        throw new IllegalStateException("no lot");
    }

    @Test
    public void houseCardRaisesTheLotHereAndDemolishLowersIt() {
        world = Game.toFreeMatch(0);
        human = world.players[0];
        BuildingSite lot = standOnALot();
        lot.ownerSeat = 0;                            // the human's, as LandBuyPanel leaves it
        use(world, 5);
        // One house card raises the lot from its starting level to 1.
        assertEquals(1, lot.level);
        human.items.addElement(GameUtils.createItem(6));
        settle(1500);
        Game.key(Game.CONFIRM);                     // closes the speech
        assertTrue(Game.waitFor(PlayScreen.class, 3000));
        Game.key(Game.CONFIRM);                     // the item tab is still selected
        Game.key(Game.DOWN);
        Game.key(Game.CONFIRM);                     // the demolish card, now in slot 3
        assertEquals(0, lot.level);
        // Both cards were spent, leaving the three starting items.
        assertEquals(3, human.items.size());
    }

    @Test
    public void stopCardRunsTheSquareHereAgain() {
        world = Game.toFreeMatch(0);
        human = world.players[0];
        standOnALot();
        // On an unowned lot, the stop card reruns the landing, which opens the lot-buying panel.
        Item item = use(world, 13);
        assertFalse(holds(human, item));
        assertTrue(Game.current() instanceof app.event.LandBuyPanel);
    }

    @Test
    public void shieldOnlySaysThereIsNoDangerAndStays() {
        Item item = use(7);
        assertTrue(holds(human, item));
        // Keys return to the dashboard at once, since no target screen opens.
        assertSame(world.dashboard, world.keyReceiver);
    }

    @Test
    public void redCardLiftsThePickedStock() {
        Item item = use(8);
        assertTrue(Game.current() instanceof StockTradeScreen);
        // The prices are captured after the market opens but before the pick, so the market screen
        // alone changes nothing.
        int[] before = golds();
        Game.key(Game.DOWN);                    // the second stock
        Game.key(Game.CONFIRM);
        assertFalse(holds(human, item));
        assertTrue(world.stocks[1].price > before[1]);
        // Only the picked stock moves; the first stock keeps its price.
        assertEquals(before[0], world.stocks[0].price);
    }

    @Test
    public void blackCardSinksThePickedStock() {
        Item item = use(9);
        int gold = world.stocks[0].price;
        // The market opens on the first stock, so a single Confirm picks it.
        Game.key(Game.CONFIRM);
        assertFalse(holds(human, item));
        assertTrue(world.stocks[0].price < gold);
    }

    private int[] golds() {
        int[] g = new int[world.stocks.length];
        for (int i = 0; i < g.length; i++) {
            g[i] = world.stocks[i].price;
        }
        return g;
    }

    @Test
    public void remoteDiceWalksTheFacePicked() {
        Item item = use(10);
        assertTrue(Game.current() instanceof DicePickerScreen);
        // Two presses right and the left soft key choose face 3; the die must then read 3 while
        // stepsLeft reads 2.
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.LEFT_SOFT);               // face 3
        assertFalse(holds(human, item));
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return world.keyReceiver instanceof NullKeyListener;
            }
        }, 10000));
        assertEquals(3, world.dashboard.dice.dice[0].value);
        assertEquals(2, human.stepsLeft);
    }

    @Test
    public void disguiseGivesThreeRentFreeTurns() {
        Item item = use(11);
        assertFalse(holds(human, item));
        // Disguise gives three rent-free turns.
        assertEquals(3, human.disguiseTurns);
    }

    @Test
    public void stealCardTakesAnItemFromThePickedNeighbour() {
        world = Game.toFreeMatch(0);
        world.players[2].posX = world.players[0].posX;
        world.players[2].posY = world.players[0].posY;
        Item item = use(world, 12);
        assertTrue(Game.current() instanceof ArrowPicker);
        settle(500);
        Game.key(Game.CONFIRM);
        assertFalse(holds(human, item));
        // Three starting items, minus the spent card, plus one taken item make four for the human.
        // The three rivals drop from 9 items to 8.
        assertEquals(4, human.items.size());
        int total = 0;
        for (int i = 1; i < world.players.length; i++) {
            total += world.players[i].items.size();
        }
        assertEquals(8, total);
    }

    @Test
    public void stealCardWithNobodyAroundStaysInTheWallet() {
        world = Game.toFreeMatch(0);
        for (int i = 1; i < world.players.length; i++) {
            // Each rival is moved a different distance away (seat 3 ends up 9000 units off), so
            // none counts as standing by.
            world.players[i].posX = world.players[0].posX - 3000 * i;   // far off: nobody stands by
        }
        Item item = use(world, 12);
        // With no neighbour, no picker opens and the card is not spent.
        assertFalse(Game.current() instanceof ArrowPicker);
        assertTrue(holds(human, item));
    }

    @Test
    public void carRollsTwoDiceUntilParked() {
        Item item = use(14);
        // The car stays in the wallet while driving is on.
        assertTrue(holds(human, item));
        assertTrue(human.driving);
        assertEquals(2, world.dashboard.dice.diceCount);
    }
}
