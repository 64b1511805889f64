package app.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.dialog.KeypadPanel;
import app.model.PlayerCharacter;
import app.screen.StockTradeScreen;
import app.screen2.BannerScreen;
import app.screen2.PlayerStats;
import app.state.PlayScreen;
import app.state.RaceWorld;
import app.wallet.RedCard;
import org.junit.Test;
import testsupport.Game;

/** The dashboard's stock tab: the market screen, its chart and the keypad. */
public class StockMarketTest {

    private static final int L = Game.LEFT, R = Game.RIGHT, U = Game.UP, D = Game.DOWN, OK = Game.CONFIRM;

    /** Dice tab -> map, system, items, stocks; confirm opens the market on the first stock. */
    private static StockTradeScreen openMarket() {
        keys(new int[] {L, L, L, L});
        return reopen();
    }

    /** The dashboard stays on the stock tab after the market closes. */
    private static StockTradeScreen reopen() {
        Game.key(OK);
        assertTrue(Game.current() instanceof StockTradeScreen);
        return (StockTradeScreen) Game.current();
    }

    @Test
    public void chartBuyAndSellOnAWeekday() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.cars[0];
        PlayerStats stock = world.laneStates[0];
        int cash = human.money;
        StockTradeScreen market = openMarket();
        Game.key(OK);                            // the first stock's five-day chart, today selected
        assertEquals(1, ((Byte) Game.field(market, "mode")).intValue());
        int[] prices = (int[]) Game.field(market, "prices");
        assertEquals(GameUtils.playerLevel + 1, prices.length);
        assertEquals(stock.history[GameUtils.playerLevel], prices[prices.length - 1]);

        Game.key(OK);                            // buy 10 shares
        assertTrue(Game.current() instanceof KeypadPanel);
        keys(new int[] {L, U, U, L, L, OK, R, R, R, D, D, OK, D, OK});
        assertEquals(10, human.holdings[0]);
        assertEquals(cash - stock.gold * 10 / 100, human.money);
        assertEquals(9989, stock.rank);

        Game.key(Game.LEFT_SOFT);                // sell 4 of them
        assertTrue(Game.current() instanceof KeypadPanel);
        keys(new int[] {L, U, L, L, OK, D, D, R, OK});
        assertEquals(6, human.holdings[0]);
        assertEquals(cash - stock.gold * 10 / 100 + stock.gold * 4 / 100, human.money);

        Game.key(Game.BACK);                     // chart -> list -> back to the match
        Game.key(Game.BACK);
        assertTrue(Game.current() instanceof PlayScreen);

        int price = stock.gold;                  // the last seat ends its turn: a new day, and
        GameUtils.saveSlot = (byte) (world.cars.length - 1);   // every price moves
        world.advanceTurn();
        assertEquals(3, GameUtils.playerLevel);
        assertTrue(stock.gold != price);
        assertEquals(stock.gold, stock.history[3]);
    }

    @Test
    public void tradingIsRefusedWhenClosedOrShortOfCash() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.cars[0];
        human.money = world.laneStates[0].gold / 100 - 1;   // less than one share costs
        openMarket();
        Game.key(OK);
        Game.key(OK);
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(StockTradeScreen.class, 10000));
        Game.key(Game.LEFT_SOFT);                // nothing held to sell
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(StockTradeScreen.class, 10000));
        Game.key(Game.BACK);
        Game.key(Game.BACK);

        world.cooldown = 5;                      // as the equipment-fault chance closes the market
        reopen();
        Game.key(OK);                            // closed: confirm only leaves
        assertTrue(Game.current() instanceof PlayScreen);
        world.cooldown = 0;
        GameUtils.playerLevel = 5;               // Saturday
        reopen();
        Game.key(OK);
        assertTrue(Game.current() instanceof PlayScreen);
        assertEquals(0, human.holdings[0]);

        GameUtils.playerLevel = 2;               // a red card's market: Back leaves it unused
        RedCard card = new RedCard();
        human.items.addElement(card);
        card.use(human, world);
        assertTrue(Game.current() instanceof StockTradeScreen);
        Game.key(Game.BACK);
        assertTrue(Game.current() instanceof PlayScreen);
        assertTrue(human.items.contains(card));
    }

    @Test
    public void dailyMoveFollowsTheBiasAndStopsAtTheWeekend() {
        PlayerStats stock = new PlayerStats();
        stock.gold = 1000;
        stock.threshold = 100;                   // a black card: it can only fall, by 1% to 10%
        stock.play((byte) 3);
        assertTrue(stock.gold >= 900 && stock.gold <= 990);
        assertEquals(stock.gold, stock.history[3]);
        assertEquals(90, stock.threshold);       // the bias drifts back toward 50
        stock.threshold = 0;                     // a red card: it can only rise
        int before = stock.gold;
        stock.play((byte) 4);
        assertTrue(stock.gold > before && stock.gold <= before + before / 10);
        stock.play((byte) 5);                    // the weekend keeps Friday's close
        assertEquals(stock.history[4], stock.value);
        assertEquals(stock.history[4], stock.gold);
    }

    private static void keys(int[] path) {
        for (int i = 0; i < path.length; i++) {
            Game.key(path[i]);
        }
    }
}
