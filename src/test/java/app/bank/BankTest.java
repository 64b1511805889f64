package app.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.dialog.KeypadPanel;
import app.event.BankScreen;
import app.model.EventTrigger;
import app.model.PlayerCharacter;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import org.junit.Test;
import testsupport.Game;

/** The bank square: the human lands, the bank screen and its keypad (focus starts on the 0 key). */
public class BankTest {

    private static final int L = Game.LEFT, R = Game.RIGHT, U = Game.UP, D = Game.DOWN, OK = Game.CONFIRM;

    /**
     * Each step's expected money and deposit build on the step before, so the steps cannot be
     * reordered or dropped on their own.
     */
    @Test
    public void depositWithdrawLoanAndRepayment() {
        final RaceWorld world = Game.toFreeMatch(0);
        final PlayerCharacter human = world.players[0];
        ((EventTrigger) world.companies[6].elementAt(0)).land(human, world);   // landing on the bank
        assertTrue(Game.current() instanceof BankScreen);
        // Cash is taken before any transaction. Each later balance is checked against it.
        int cash = human.money;

        // The cursor starts on row 0.
        Game.key(OK);                            // row 0 withdraw with nothing deposited: refused
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(BankScreen.class, 10000));

        Game.key(D);                             // row 1 deposit: 1000000 is cut to the cash held,
        Game.key(OK);                            // clear, then 1000
        keys(new int[] {L, U, U, L, L, OK, R, R, R, D, D, OK, OK, OK, OK, OK, OK});
        // The typed amount is cut down to the cash held, so the display shows exactly the human's
        // money.
        assertEquals(cash, ((KeypadPanel) Game.current()).displayValue);
        keys(new int[] {D, L, OK, U, U, U, OK, R, R, R, D, D, OK, OK, OK, D, OK});
        assertEquals(cash - 1000, human.money);
        // Cash falls by the 1000 deposited, and the deposit holds it.
        assertEquals(1000, human.deposit);

        Game.key(U);                             // row 0 withdraw: 10000 is cut to the 1000 deposited
        Game.key(OK);
        keys(new int[] {L, U, U, L, L, OK, R, R, R, D, D, OK, OK, OK, OK, D, OK});
        // The whole 1000 comes back, so cash and deposit return to their starting values.
        assertEquals(cash, human.money);
        assertEquals(0, human.deposit);

        Game.key(D);                             // row 2 loan: 100000 is cut to 10000, minus 1000, OK
        Game.key(D);
        Game.key(OK);
        keys(new int[] {L, U, U, L, L, OK, R, R, R, D, D, OK, OK, OK, OK, OK,
                U, OK, L, U, L, L, OK, R, R, R, D, D, OK, OK, OK, R, OK});
        // The cap is 10000, and 1000 taken off it gives 9000.
        assertEquals(9000, ((KeypadPanel) Game.current()).displayValue);
        keys(new int[] {D, OK});
        assertEquals(cash + 9000, human.money);
        assertTrue(human.hasLoan);
        Game.key(OK);                            // a second loan while one is open: refused
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(BankScreen.class, 10000));

        human.loanTurns = 27;                       // as after 26 of the human's turns, and as if
        // With the last seat as current, the next turn goes to seat 0, the human.
        GameUtils.currentSeat = (byte) (world.players.length - 1);   // the last seat had landed here
        Game.key(Game.BACK);                     // leaving the bank ends the turn; at the human's
                                                 // next turn the loan is repaid, with a banner
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return !human.hasLoan;
            }
        }, 10000));
        // 9000 in, then 9000 repaid: cash + 9000 - 9000 = cash.
        assertEquals(cash, human.money);
        assertTrue(Game.waitFor(BannerScreen.class, 10000));
    }

    @Test
    public void dividingByZeroOnTheKeypadGivesTheLimit() {
        final RaceWorld world = Game.toFreeMatch(0);
        ((EventTrigger) world.companies[6].elementAt(0)).land(world.players[0], world);
        Game.key(D);                             // row 1 deposit: 9, divide, 0, then plus
        Game.key(OK);
        keys(new int[] {L, OK, R, U, U, R, OK, L, D, D, OK, U, U, OK});
        // Dividing by zero fills the display with the limit. On a deposit the limit is the cash
        // held, so the display equals the human's money.
        assertEquals(world.players[0].money, ((KeypadPanel) Game.current()).displayValue);
    }

    private static void keys(int[] path) {
        for (int i = 0; i < path.length; i++) {
            Game.key(path[i]);
        }
    }
}
