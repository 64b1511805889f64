/*
 * Gives a free match distinct values, saves it to slot 0 through the in-game system menu, returns
 * to the main menu and loads slot 0 again. Before and after are compared as one text snapshot, so
 * any field the save or load drops shows up in a single string diff. The loaded match must then
 * carry on until seat 1's piece moves. The second test checks that an empty slot cannot be loaded
 * and that Back returns to the menu.
 */
package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.core.MainMenuScreen;
import app.core.ReturnMenuScreen;
import app.event.SavedDice;
import app.model.BuildingSite;
import app.model.PlayerCharacter;
import app.screen2.BannerScreen;
import app.state.RaceLoader;
import app.state.RaceWorld;
import app.wallet.Item;
import app.wallet.Shield;
import org.junit.Test;
import testsupport.Game;

/** Save a free match from the in-game system menu, go back to the main menu and load it. */
public class SaveLoadTest {

    /** What the players see of a match: players, lots, stocks, calendar, turn and map. */
    private static String state(RaceWorld w) {
        // Lines up per-player money, bank, loan, position, item types and holdings. Then come each
        // lot's owner/level pair, each stock's name and price, and the day, current seat and map
        // number.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < w.players.length; i++) {
            PlayerCharacter p = w.players[i];
            b.append(p.roleId).append(" $").append(p.money).append(" bank ").append(p.deposit).append(" loan ")
                    .append(p.loan).append('/').append(p.loanTurns).append(" at ").append(p.posX).append(',')
                    .append(p.posY).append(" items");
            for (int j = 0; j < p.items.size(); j++) {
                b.append(' ').append(((Item) p.items.elementAt(j)).getType());
            }
            b.append(" shares");
            for (int j = 0; j < p.holdings.length; j++) {
                b.append(' ').append(p.holdings[j]);
            }
            b.append('\n');
        }
        for (int i = 0; i < w.lots.size(); i++) {
            BuildingSite s = (BuildingSite) w.lots.elementAt(i);
            b.append(s.ownerSeat).append('/').append(s.level).append(' ');
        }
        for (int i = 0; i < w.stocks.length; i++) {
            b.append('\n').append(w.stocks[i].name).append(' ').append(w.stocks[i].price);
        }
        return b.append("\nday ").append(w.calendar.today).append(" turn ").append(GameUtils.currentSeat)
                .append(" map ").append(GameUtils.mapNumber).toString();
    }

    /**
     * Presses confirm and waits up to five seconds until the menu cursor is visible, the sign that
     * the menu can take keys.
     */
    private static MainMenuScreen slideIn(final MainMenuScreen menu) {
        Game.key(Game.CONFIRM);
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return menu.cursor.visible;
            }
        }, 5000));
        return menu;
    }

    @Test
    public void savedMatchLoadsBackAndGoesOn() {
        RaceWorld world = Game.toFreeMatch(2);
        PlayerCharacter human = world.players[0];
        // Values unlike a new match's, so a field the save skips is seen as a difference after
        // loading.
        human.money = 43210;
        human.deposit = 5000;
        human.loan = 8000;                  // a loan on its 5th day
        human.loanTurns = 5;
        human.hasLoan = true;
        human.items.addElement(new Shield());
        world.players[2].holdings[3] = 20;
        BuildingSite lot = (BuildingSite) world.lots.elementAt(7);
        lot.ownerSeat = 1;
        lot.level = 3;
        world.stocks[4].price = 777;
        world.calendar.today = 5;
        String saved = state(world);

        Game.key(Game.LEFT);                     // system tab -> menu entry 2: save, slot 0
        Game.key(Game.LEFT);
        Game.key(Game.CONFIRM);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);
        Game.key(Game.CONFIRM);
        // The banner shows right after saving, and the record screen must come back within five
        // seconds.
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(RecordScreen.class, 5000));
        Game.key(Game.BACK);
        Game.key(Game.RIGHT);                    // 3: return to the main menu
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof ReturnMenuScreen);
        Game.key(Game.CONFIRM);
        MainMenuScreen menu = slideIn((MainMenuScreen) Game.current());

        // These static values are set back as a new start has them, so the snapshot's map number
        // only matches if loading restores it.
        GameUtils.mapNumber = 1;               // the map and flags as a new start has them
        GameUtils.streetCount = 0;
        Game.key(Game.CONFIRM);                  // 0: load
        ConfirmScreen slots = (ConfirmScreen) Game.current();
        assertTrue(slots.itemFilled[0]);
        // The filled slot shows two-digit pairs: slash-separated in its title and colon-separated
        // in its details.
        assertTrue(slots.itemTitles[0].matches("\\d\\d/\\d\\d") && slots.itemDetails[0].matches("\\d\\d:\\d\\d"));
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof RaceLoader);
        final RaceLoader loader = (RaceLoader) Game.current();
        // The loaded world is ready once the dashboard receives keys.
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return loader.world != null && loader.world.keyReceiver == loader.world.dashboard;
            }
        }, 20000));
        final RaceWorld loaded = loader.world;
        assertEquals(saved, state(loaded));

        Game.key(Game.CONFIRM);                  // the human rolls; then the computers play
        final int x = loaded.players[1].posX, y = loaded.players[1].posY;
        // Counts presses so that 20 confirms alternate with 20 backs, cycling every 40 frames away
        // from the loader.
        final int[] presses = new int[1];
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                if (Game.current() != loader) {  // answers the landing; back leaves what confirm keeps open
                    Game.key(presses[0]++ % 40 < 20 ? Game.CONFIRM : Game.BACK);
                }
                // Ends only when seat 1 holds the turn and its piece has left the position
                // recorded before the roll.
                return GameUtils.currentSeat == 1 && (loaded.players[1].posX != x || loaded.players[1].posY != y);
            }
        }, 60000));
    }

    @Test
    public void emptySlotCannotBeLoaded() {
        MainMenuScreen menu = Game.toMenu(false);
        Game.key(Game.CONFIRM);
        ConfirmScreen slots = (ConfirmScreen) Game.current();
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        assertFalse(slots.itemFilled[2]);
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() == slots);
        // Confirming the empty slot keeps this screen up with its left button frame still 0, and
        // no record is written for slot 2.
        assertEquals(0, slots.leftButtonFrame);
        assertFalse(SavedDice.hasRecords("a2"));
        Game.key(Game.BACK);
        assertTrue(Game.current() == menu && menu.active);
    }
}
