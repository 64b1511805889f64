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

    /**
     * Short names keep the keypad paths on one line.
     */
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
        PlayerCharacter human = world.players[0];
        PlayerStats stock = world.stocks[0];
        int cash = human.money;
        StockTradeScreen market = openMarket();
        Game.key(OK);                            // the first stock's five-day chart, today selected
        // mode is a Byte field read by reflection; 1 is the chart.
        assertEquals(1, ((Byte) Game.field(market, "mode")).intValue());
        int[] prices = (int[]) Game.field(market, "prices");
        // The chart holds one price per day from index 0 through today, so weekday 2 gives 3
        // prices, the last being today's.
        assertEquals(GameUtils.weekday + 1, prices.length);
        assertEquals(stock.history[GameUtils.weekday], prices[prices.length - 1]);

        Game.key(OK);                            // buy 10 shares
        assertTrue(Game.current() instanceof KeypadPanel);
        // This path enters 10 on the keypad and confirms it.
        keys(new int[] {L, U, U, L, L, OK, R, R, R, D, D, OK, D, OK});
        assertEquals(10, human.holdings[0]);
        // Cost is price * shares / 100 with integer division: price 1234 and 10 shares cost 123.
        assertEquals(cash - stock.price * 10 / 100, human.money);
        assertEquals(9989, stock.sharesLeft);

        Game.key(Game.LEFT_SOFT);                // sell 4 of them
        assertTrue(Game.current() instanceof KeypadPanel);
        keys(new int[] {L, U, L, L, OK, D, D, R, OK});
        assertEquals(6, human.holdings[0]);
        // The sale credits price * 4 / 100, truncated on its own. Buy and sell round separately.
        assertEquals(cash - stock.price * 10 / 100 + stock.price * 4 / 100, human.money);

        Game.key(Game.BACK);                     // chart -> list -> back to the match
        Game.key(Game.BACK);
        assertTrue(Game.current() instanceof PlayScreen);

        // Moving the seat to the last one makes advanceTurn wrap, and a fresh match here goes from
        // weekday 2 to 3.
        int price = stock.price;                 // the last seat ends its turn: a new day, and
        GameUtils.currentSeat = (byte) (world.players.length - 1);   // every price moves
        world.advanceTurn();
        assertEquals(3, GameUtils.weekday);
        assertTrue(stock.price != price);
        assertEquals(stock.price, stock.history[3]);
    }

    @Test
    public void tradingIsRefusedWhenClosedOrShortOfCash() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0];
        // This is one less than a single share costs, price / 100.
        human.money = world.stocks[0].price / 100 - 1;  // less than one share costs
        openMarket();
        Game.key(OK);
        Game.key(OK);
        // The refusal banner returns to the market by itself within the wait.
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(StockTradeScreen.class, 10000));
        Game.key(Game.LEFT_SOFT);                // nothing held to sell
        assertTrue(Game.current() instanceof BannerScreen);
        assertTrue(Game.waitFor(StockTradeScreen.class, 10000));
        Game.key(Game.BACK);
        Game.key(Game.BACK);

        // Any nonzero cooldown closes the market.
        world.cooldown = 5;                      // as the equipment-fault chance closes the market
        reopen();
        Game.key(OK);                            // closed: confirm only leaves
        assertTrue(Game.current() instanceof PlayScreen);
        world.cooldown = 0;
        GameUtils.weekday = 5;               // Saturday
        reopen();
        Game.key(OK);
        assertTrue(Game.current() instanceof PlayScreen);
        // Neither closed market let a trade through.
        assertEquals(0, human.holdings[0]);

        GameUtils.weekday = 2;               // a red card's market: Back leaves it unused
        RedCard card = new RedCard();
        human.items.addElement(card);
        // use is called directly, bypassing the dashboard's item tab.
        card.use(human, world);
        assertTrue(Game.current() instanceof StockTradeScreen);
        Game.key(Game.BACK);
        assertTrue(Game.current() instanceof PlayScreen);
        assertTrue(human.items.contains(card));
    }

    @Test
    public void dailyMoveFollowsTheBiasAndStopsAtTheWeekend() {
        PlayerStats stock = new PlayerStats();
        stock.price = 1000;
        stock.fallChance = 100;                  // a black card: it can only fall, by 1% to 10%
        stock.updatePrice((byte) 3);
        // 1000 falling by 1% to 10% lands between 900 and 990.
        assertTrue(stock.price >= 900 && stock.price <= 990);
        assertEquals(stock.price, stock.history[3]);
        // One day moves the bias 10 toward 50, from 100 to 90.
        assertEquals(90, stock.fallChance);      // the bias drifts back toward 50
        stock.fallChance = 0;                    // a red card: it can only rise
        int before = stock.price;
        stock.updatePrice((byte) 4);
        // A rise is at most a tenth: from 990 the price can reach at most 1089.
        assertTrue(stock.price > before && stock.price <= before + before / 10);
        stock.updatePrice((byte) 5);             // the weekend keeps Friday's close
        // Weekday 5 changes nothing: price and lastClose both stay at history[4].
        assertEquals(stock.history[4], stock.lastClose);
        assertEquals(stock.history[4], stock.price);
    }

    private static void keys(int[] path) {
        for (int i = 0; i < path.length; i++) {
            Game.key(path[i]);
        }
    }
}
