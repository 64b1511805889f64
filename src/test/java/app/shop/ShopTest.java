/*
 * Lands the human on shop squares and drives ShopPanel with keys. One square is the first
 * ShopVisit in companies[2], and the other is an ItemPurchase found by scanning the cells. The
 * tests check that the chosen item is paid for and added, and that a bag of six or zero money buys
 * nothing while still closing the panel.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.ItemPurchase;
import app.model.PlayerCharacter;
import app.model.ShopVisit;
import app.state.RaceWorld;
import app.wallet.Item;
import app.wallet.RedCard;
import app.wallet.ShopPanel;
import org.junit.Test;
import testsupport.Game;

/** The shop squares: ShopVisit (the mall) and ItemPurchase, both open ShopPanel for the human. */
public class ShopTest {

    @Test
    public void humanBuysAnItemWithMoneyHeld() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0];
        // Counts are taken before landing because the match already hands out some items.
        int cash = human.money, held = human.items.size();   // the match starts with a few
        ((ShopVisit) world.companies[2].elementAt(0)).land(human, world);
        assertTrue(Game.current() instanceof ShopPanel);
        Game.key(Game.RIGHT);                    // the top row's middle item
        // After one press right, the cursor sits on slot [0][1], the item confirm will buy.
        Item item = ((Item[][]) Game.field(Game.current(), "slots"))[0][1];
        Game.key(Game.CONFIRM);
        assertFalse(Game.current() instanceof ShopPanel);
        assertEquals(cash - item.getPrice(), human.money);
        assertEquals(held + 1, human.items.size());
        assertSame(item, human.items.lastElement());
    }

    @Test
    public void aFullBagOrAnEmptyPurseBuysNothing() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0];
        ItemPurchase square = null;
        // Row-major scan that keeps the last ItemPurchase found; if none exists the square stays
        // null and landing throws.
        for (int row = 0; row < world.cells.length; row++) {
            for (int col = 0; col < world.cells[row].length; col++) {
                if (world.cells[row][col].mainEntity instanceof ItemPurchase) {
                    square = (ItemPurchase) world.cells[row][col].mainEntity;
                }
            }
        }
        // The bag is filled to six with RedCards, the count at which buying is refused.
        while (human.items.size() < 6) {
            human.items.addElement(new RedCard());
        }
        int cash = human.money;
        square.land(human, world);
        assertTrue(Game.current() instanceof ShopPanel);
        Game.key(Game.CONFIRM);                  // six items held: no seventh
        assertFalse(Game.current() instanceof ShopPanel);
        assertEquals(6, human.items.size());
        assertEquals(cash, human.money);

        // An empty bag and no money, so only the purse can stop this purchase.
        human.items.removeAllElements();
        human.money = 0;
        square.land(human, world);
        Game.key(Game.CONFIRM);                  // no money: nothing bought
        assertFalse(Game.current() instanceof ShopPanel);
        assertEquals(0, human.items.size());
        assertEquals(0, human.money);
    }
}
