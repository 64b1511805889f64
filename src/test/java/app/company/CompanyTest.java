package app.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dialog.KeypadPanel;
import app.event.IpoDialog;
import app.event.MergeCardPanel;
import app.event.StockBuyScreen;
import app.model.PlayerCharacter;
import app.model.StockOffice;
import app.model.StockTrade;
import app.state.RaceWorld;
import org.junit.Test;
import testsupport.Game;

/** The water company (StockTrade) and the power plant (StockOffice) squares. */
public class CompanyTest {

    private static final int L = Game.LEFT, R = Game.RIGHT, U = Game.UP, D = Game.DOWN, OK = Game.CONFIRM;

    /** On the keypad (focus on 0): 1, then 0 three times, then submit. */
    private static final int[] TYPE_1000 = {L, U, U, L, L, OK, R, R, R, D, D, OK, OK, OK, D, OK};

    @Test
    public void humanBuysWaterSharesAndAVisitorPaysTheFee() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0], rival = world.players[1];
        int cash = human.money;
        // Element 0 of companies[0] is the water company square.
        StockTrade water = (StockTrade) world.companies[0].elementAt(0);
        water.land(human, world);                // landing with no main holder: the share issue
        assertTrue(Game.current() instanceof IpoDialog);
        Game.key(OK);
        assertTrue(Game.current() instanceof KeypadPanel);
        keys(TYPE_1000);
        assertEquals(1000, human.holdings[0]);
        // The share issue takes 5000 for 1000 shares.
        assertEquals(cash - 5000, human.money);

        int rivalCash = rival.money;
        water.land(rival, world);                // a computer player lands: it pays the human
        int fee = rivalCash - rival.money;
        // Two dice give 2 to 12 points at 100 a point, so the fee is 200 to 1200 in steps of 100.
        assertTrue(fee >= 200 && fee <= 1200 && fee % 100 == 0);
        // The human is the only holder, so the whole fee goes to the human.
        assertEquals(cash - 5000 + fee, human.money);
    }

    @Test
    public void humanPaysThePowerPlantHolderThenMayBuy() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0], rival = world.players[1];
        // This makes the rival the main holder, so the human owes the fee.
        rival.holdings[1] = 1000;                // as after the rival bought the power plant's issue
        int cash = human.money, rivalCash = rival.money;
        ((StockOffice) world.companies[1].elementAt(0)).land(human, world);
        assertTrue(Game.current() instanceof MergeCardPanel);
        Game.key(OK);                            // roll for the fee: two dice, 100 a point
        int fee = cash - human.money;
        assertTrue(fee >= 200 && fee <= 1200 && fee % 100 == 0);
        assertEquals(rivalCash + fee, rival.money);
        // The dice roll plays out over frames before the buy screen appears, so the wait is up to
        // 30000 ms.
        assertTrue(Game.waitFor(StockBuyScreen.class, 30000));
        Game.key(OK);
        keys(TYPE_1000);
        assertEquals(1000, human.holdings[1]);
        // Both the fee and the 5000 for the shares come out of the starting cash.
        assertEquals(cash - fee - 5000, human.money);
    }

    @Test
    public void feeIsCappedAtTheVisitorsCashAndSkippedInDisguise() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0], rival = world.players[1];
        int cash = human.money;
        human.holdings[0] = 1000;                // the human holds the water company
        // 150 is below the lowest fee of 200, so the rival pays everything it has.
        rival.money = 150;
        ((StockTrade) world.companies[0].elementAt(0)).land(rival, world);
        assertEquals(0, rival.money);
        assertEquals(cash + 150, human.money);

        rival.holdings[1] = 1000;                // the rival holds the power plant, the human
        human.disguiseTurns = 3;                   // wears a disguise: no fee
        ((StockOffice) world.companies[1].elementAt(0)).land(human, world);
        assertFalse(Game.current() instanceof MergeCardPanel);
        // Money stays at cash + 150, as after the water fee.
        assertEquals(cash + 150, human.money);
    }

    private static void keys(int[] path) {
        for (int i = 0; i < path.length; i++) {
            Game.key(path[i]);
        }
    }
}
