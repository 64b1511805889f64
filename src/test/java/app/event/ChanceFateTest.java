package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.BuildingSite;
import app.model.PlayerCharacter;
import app.screen2.FateEffect;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Player2;
import org.junit.Test;
import testsupport.Draws;
import testsupport.Game;

/**
 * Chance squares (StreetEventSelector, 16 events) and fate squares and the park (EffectLauncher,
 * 12 events), landed on by the human as a node lands a player: its deck's land. The event drawn
 * (and the district) is fixed; the effect shows once the event's card is confirmed.
 */
public class ChanceFateTest {

    private RaceWorld world;
    private PlayerCharacter human;

    /**
     * Takes the first road step whose landing deck has the given kind and puts the human on it.
     * The index is stored as a byte, so the search only works while that index is 127 or less.
     * Throws when no step has that kind.
     */
    private Character land(int kind) {
        for (int i = 0; i < world.roadSteps.size(); i++) {
            Character deck = ((Player2) world.roadSteps.elementAt(i)).getLanding();
            if (deck != null && deck.getKind() == kind) {
                human.currentNode = (byte) i;
                return deck;
            }
        }
        throw new IllegalStateException("no square of kind " + kind);
    }

    /** Lands on the square with the event (and district 7) drawn; returns the card shown. */
    private Object draw(Character square, int event, int first) {
        // The offset is 0-based, so event 5 with first 1 queues 4.
        Draws.next(event - first, 0);
        square.land(human, world);
        return Game.current();
    }

    /** Confirms the card (no frames run between cards, so the turns that follow wait). */
    private static void ok() {
        Game.app.onKeyPressed(Game.CONFIRM);
        Game.app.onKeyReleased(Game.CONFIRM);
    }

    private BuildingSite lot() {
        // This is the first lot of district 7, the district every draw here uses.
        return (BuildingSite) world.companies[7].elementAt(0);
    }

    @Test
    public void chanceEventsMoveStocksCashLandPricesAndHouses() {
        world = Game.toFreeMatch(0);
        human = world.players[0];
        Character chance = land(24);

        human.holdings[0] = 1000;
        // 1000 shares are credited at price * 10.
        int cash = human.money + world.stocks[0].price * 10;
        assertTrue(draw(chance, 1, 1) instanceof SellAllEvent);
        ok();
        assertEquals(0, human.holdings[0]);
        assertEquals(cash, human.money);

        int before = world.stocks[3].price;
        assertTrue(draw(chance, 2, 1) instanceof BullMarketEvent);
        ok();
        assertTrue(world.stocks[3].price > before);
        before = world.stocks[3].price;
        assertTrue(draw(chance, 3, 1) instanceof BearMarketEvent);
        ok();
        assertTrue(world.stocks[3].price < before);

        assertTrue(draw(chance, 4, 1) instanceof EquipmentFaultEvent);
        ok();
        // The equipment fault sets cooldown to 5.
        assertEquals(5, world.cooldown);

        int other = world.players[2].money;
        assertTrue(draw(chance, 5, 1) instanceof NewListingEvent);
        ok();
        // The new listing pays players[2] 2000.
        assertEquals(other + 2000, world.players[2].money);

        BuildingSite lot = lot();
        BuildingSite far = (BuildingSite) world.companies[world.companies.length - 1].elementAt(0);
        int ratio = lot.ratio;
        int farRatio = far.ratio;
        draw(chance, 6, 1);                      // land development: +30 in the district
        ok();
        draw(chance, 7, 1);                      // pollution: -30
        ok();
        draw(chance, 8, 1);                      // land shortage: +30 everywhere
        ok();
        // On the lot: +30 - 30 + 30 = +30. The far lot only feels the citywide +30.
        assertEquals(ratio + 30, lot.ratio);
        assertEquals(farRatio + 30, far.ratio);
        draw(chance, 9, 1);                      // the bubble bursts: -30 everywhere
        ok();
        draw(chance, 13, 1);                     // haunted house: -30
        ok();
        draw(chance, 14, 1);                     // design award: +30
        ok();
        // The lot nets +30 - 30 - 30 + 30 = 0 on top of the +30 above. The far lot gets only the
        // citywide -30, which also returns it to its start.
        assertEquals(ratio, lot.ratio);
        assertEquals(farRatio, far.ratio);

        lot.ownerSeat = 1;
        // An owned lot at level 1, so the level changes below are visible.
        lot.level = 1;
        draw(chance, 11, 1);                     // house boom: +1
        ok();
        draw(chance, 16, 1);                     // Buddha's blessing: +1
        ok();
        // 1 + 1 + 1 = 3.
        assertEquals(3, lot.level);
        draw(chance, 12, 1);                     // ageing houses: -1
        ok();
        assertEquals(2, lot.level);
        draw(chance, 15, 1);                     // aliens: flattened
        ok();
        assertEquals(0, lot.level);
        assertTrue(draw(chance, 10, 1) instanceof ForcedAcquisitionEvent);
        ok();
        // Ownership passes to seat 4.
        assertEquals(4, lot.ownerSeat);
    }

    @Test
    public void parkEventsMoveCashTaxesItemsAndPrisoners() {
        world = Game.toFreeMatch(0);
        human = world.players[0];
        Character park = land(25);
        PlayerCharacter other = world.players[1];

        assertTrue(draw(park, 10, 1) instanceof FrameEvent);
        ok();                                    // framed: the police car takes the human
        // The police car moves over several frames, so the wait is up to 15000 ms.
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return human.confinement == 1;
            }
        }, 15000));
        assertEquals(5, human.confinedDays);

        int cash = human.money;
        draw(park, 1, 1);                        // explosion: a loss of 500..2000
        ok();
        assertTrue(human.money < cash && human.money >= cash - 2000);
        cash = human.money;
        draw(park, 2, 1);                        // money on the road
        ok();
        assertTrue(human.money > cash && human.money <= cash + 2000);
        cash = human.money;
        draw(park, 3, 1);                        // a lost wallet
        ok();
        assertTrue(human.money < cash && human.money >= cash - 2000);

        cash = human.money;
        int theirs = other.money;
        assertTrue(draw(park, 4, 1) instanceof BirthdayBonusScreen);
        ok();
        // The human gets 500 from each of three other players: +1500 in all, -500 for each of
        // them.
        assertEquals(cash + 1500, human.money);
        assertEquals(theirs - 500, other.money);
        draw(park, 5, 1);                        // environment compensation: 500 to each
        ok();
        // The human pays 500 to each of the three others, so cash + 1500 - 3 * 500 = cash, and
        // each of them is back to their earlier amount.
        assertEquals(cash, human.money);
        assertEquals(theirs, other.money);

        human.lotCount = 3;
        human.builtLotCount = 2;
        draw(park, 6, 1);                        // land tax: 200 a lot
        ok();
        // 3 lots * 200 = 600.
        assertEquals(cash - 600, human.money);
        draw(park, 7, 1);                        // housing tax: 200 a lot with houses
        ok();
        // Add 2 built lots * 200 = 400 to the 600 already paid, for 1000 in total.
        assertEquals(cash - 1000, human.money);

        other.confinement = 1;
        other.confinedDays = 4;
        draw(park, 8, 1);                        // amnesty
        ok();
        // Amnesty clears the other player's remaining days.
        assertEquals(0, other.confinedDays);

        draw(park, 11, 1);                       // all items lost
        ok();
        assertEquals(0, human.items.size());
        // With the items emptied just before, the size check counts exactly one new item.
        draw(park, 12, 1);                       // lucky day: one item
        ok();
        assertEquals(1, human.items.size());

    }

    @Test
    public void fateSquareSpinsACardThenShowsAnEvent() {
        world = Game.toFreeMatch(0);
        human = world.players[0];
        Character fate = land(18);
        // A fate square first shows the spinning card effect, not the event itself.
        fate.land(human, world);
        assertTrue(Game.current() instanceof FateEffect);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return Game.current() instanceof PopupBase;
            }
        }, 30000));                                // the card flies in from the square
    }
}
