/*
 * Shows a five-row stock list and a price chart for one stock, and trades that stock through a
 * KeypadPanel whose onConfirm callback moves shares and money. In mode 0 the list keys move a
 * highlight, and a confirm release runs updateMode. updateMode either builds the chart from
 * history and switches to mode 1 or, on a screen built with a card, applies the card to the
 * highlighted stock. In mode 1 the buttons open the buy or sell keypad and set phase, which render
 * and paint read to swap button rows. keyHeld pairs each button press with its release.
 */
package app.screen;

import app.core.GameUtils;
import app.core.MainApp;
import app.data.MessageOverlay;
import app.dialog.KeypadListener;
import app.dialog.KeypadPanel;
import app.model.PlayerCharacter;
import app.outcome.ConditionalTask;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.screen2.PlayerStats;
import app.state.RaceWorld;
import app.text.BitmapFont;
import app.wallet.Item;

import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stock list and chart screen. mode 0 lists stocks and mode 1 charts the one at stockIndex. phase
 * 0 means no keypad is open, 1 means a keypad is open with selling false, and 2 means one is open
 * with selling true.
 */
public final class StockTradeScreen extends Screen implements KeypadListener {
    private Image arrowRight;
    private Image arrowUp;
    /**
     * Top y of the highlight bar, always 99 + highlightRow * 22.
     */
    private int barY;

    private Image frameImage;
    private Image[] buttonImages;

    /**
     * Five axis labels, one drawn under each chart tick.
     */
    private char[] numerals;
    /**
     * Chart height in pixels, passed to scaleValue for every point.
     */
    private int chartHeight;
    /**
     * Chart y of the start point at index 0 and of history[0..weekday] at indexes 1 to weekday +
     * 1.
     */
    private int[] yCoords;
    /**
     * Copy of the history values used for the label over the selected point.
     */
    private int[] prices;

    /**
     * 46% of history[0]; the value span that scaleValue maps onto chartHeight.
     */
    private int chartRange;
    private PlayerStats[] stocks;
    private Image rowBar;
    private Image scrollBarImage;
    private Image sharesLeftLabel;
    private Image holdLabel;
    private Image fallImage;
    private Image shareImage;
    private Image share0Image;
    private Image priceLabel;
    private Image nameLabel;

    private Image pointImage;
    private Image currentPriceLabel;
    private Image changeLabel;
    private Image riseImage;

    /**
     * Each of these is 0 or 1 and indexes buttonImages to show the left, right or middle button
     * pressed.
     */
    private byte leftButtonState;
    private byte rightButtonState;
    private byte midButtonState;
    /**
     * Day whose price is labelled on the chart, kept in 0..prices.length - 1.
     */
    private byte selectedPoint;
    /**
     * Set before a keypad opens; onConfirm reads it to choose between buying and selling.
     */
    private boolean selling;
    /**
     * True from a button press until a handled release; while set, presses are ignored, and while
     * clear, releases are ignored.
     */
    private boolean keyHeld;
    /**
     * Pixels the scroll thumb can travel, which is the bar image height less 14.
     */
    private int thumbTravel;

    private RaceWorld world;
    private PlayerCharacter player;

    private AnimatedImage digitsRed;
    private AnimatedImage digitsGreen;
    private AnimatedImage digitsSmall;
    private Image pointGreen;
    private Image pointRed;
    private Image pointSmall;

    /**
     * Offset of the thumb below the top of the bar, scaled from stockIndex.
     */
    private int scrollOffset;
    /**
     * Card removed from the player's items in cardMode 1 or 2; null when the four-argument
     * constructor is used.
     */
    private Item card;
    private byte visibleRows;
    /**
     * stockIndex is the stock in use, highlightRow its row in the visible window, and firstRow the
     * stock in the top row.
     */
    private byte stockIndex;
    private byte highlightRow;
    private byte firstRow;
    private byte mode;
    private byte phase;
    /**
     * 0 makes confirm open the chart; 1 and 2 apply a card to the stock chosen from the list.
     */
    private byte cardMode;

    private Image buyImage;
    private MessageOverlay messageOverlay;
    private Image okImage;
    private Image sellImage;
    private Image backImage;
    private Image closedImage;

    /**
     * Card variant: cardMode picks what confirming a stock does, and messageOverlay stays null.
     */
    public StockTradeScreen(RaceWorld world, PlayerStats[] stocks,
                     PlayerCharacter player, Item card, byte cardMode) {
        this.mode = 0;
        this.visibleRows = 5;
        this.numerals = new char[]{0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94};
        this.chartHeight = 50;

        this.stocks = stocks;
        this.player = player;
        this.world = world;
        this.card = card;
        this.cardMode = cardMode;

        loadImages();
    }

    /**
     * Plain variant: cardMode 0, so confirming a stock opens its chart, and no card is held.
     */
    public StockTradeScreen(RaceWorld world, PlayerStats[] stocks,
                            PlayerCharacter player, MessageOverlay messageOverlay) {
        this.mode = 0;
        this.visibleRows = 5;
        this.numerals = new char[]{0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94};
        this.chartHeight = 50;

        this.stocks = stocks;
        this.player = player;
        this.world = world;
        this.messageOverlay = messageOverlay;
        this.cardMode = 0;

        // loadImages reads GameUtils.weekday now, which fixes the length of prices.
        loadImages();
    }

    /**
     * Keypad callback. When selling is false, count shares move from the stock's sharesLeft into
     * player.holdings[stockIndex] and price is subtracted from money. When selling is true, count
     * shares leave holdings and price is added to money, with sharesLeft left unchanged.
     */
    public final void onConfirm(int count, int price) {
        if (!this.selling) {
            player.holdings[stockIndex] += count;
            player.money -= price;
            stocks[stockIndex].sharesLeft -= count;
        }
        else {
            player.holdings[stockIndex] -= count;
            player.money += price;
        }

        // phase 0 brings back the chart's button row in render and stops paint drawing the keypad
        // buttons.
        this.phase = 0;
    }

    /**
     * Runs on a confirm release. In mode 0 it hands null to MainApp.pushScreen when trading is
     * shut, or builds the chart, or applies a card; in mode 1 it opens the sell keypad.
     */
    private void updateMode() {
        int baseMax;
        int diff;
        int val;
        switch (this.mode) {
            case 0:
                // From level 5 on, or while cooldown is nonzero, the list shows only closedImage
                // and confirm just closes the screen. render checks the same condition.
                if (GameUtils.weekday >= 5 || world.cooldown != 0) {
                    MainApp.pushScreen(null);
                    return;
                }
                if (this.cardMode == 0) {
                    // map the price history onto the chart's y coordinates
                    this.chartRange = this.stocks[this.stockIndex].history[0] * 46 / 100;
                    // Worked example: history[0] 1000 gives chartRange 460 and baseMax 800;
                    // lastClose 1030 gives diff 230. Any value at or below 800 is clamped to 0, so
                    // all such points share one y.
                    baseMax = this.stocks[this.stockIndex].history[0] * 80 / 100;
                    diff = this.stocks[this.stockIndex].lastClose - baseMax;

                    System.out.println("gugu  " + this.stocks[this.stockIndex].lastClose);
                    if (diff < 0) {
                        diff = 0;
                    }
                    // yCoords[0] is the start point, taken from the current value. yCoords[i + 1]
                    // holds history[i]. yCoords has 6 slots, so this loop stays in bounds only
                    // while weekday is at most 4, which the guard above ensures.
                    this.yCoords[0] = 189 - GameUtils.scaleValue(this.chartHeight, this.chartRange, diff, 10000);
                    for (int i = 0; i <= GameUtils.weekday; i++) {
                        val = this.stocks[this.stockIndex].history[i] - baseMax;
                        if (val < 0) {
                            val = 0;
                        }
                        this.yCoords[i + 1] = 189 - GameUtils.scaleValue(this.chartHeight, this.chartRange, val, 10000);
                    }
                    // prices is sized weekday + 1 in loadImages. If weekday grows after
                    // construction, this loop runs past the end of the array.
                    for (int i = 0; i <= GameUtils.weekday; i++) {
                        this.prices[i] = this.stocks[this.stockIndex].history[i];
                    }
                    // The label starts on the latest day, and the switch to mode 1 makes render
                    // draw the chart.
                    this.selectedPoint = GameUtils.weekday;
                    this.mode = 1;
                } else if (this.cardMode == 1) {
                    MainApp.pushScreen(null);
                    // cardMode 1 sets fallChance to 0 and cardMode 2 sets it to 100 before
                    // updatePrice runs for the current weekday. Either way the card is removed
                    // from player.items and a ConditionalTask starts with a fixed message; any
                    // other cardMode does nothing here.
                    this.stocks[this.stockIndex].fallChance = 0;
                    this.stocks[this.stockIndex].updatePrice(GameUtils.weekday);
                    player.items.removeElement(this.card);
                    new ConditionalTask().start(player, "成为黑马！", false);
                } else if (this.cardMode == 2) {
                    MainApp.pushScreen(null);
                    this.stocks[this.stockIndex].fallChance = 100;
                    this.stocks[this.stockIndex].updatePrice(GameUtils.weekday);
                    player.items.removeElement(this.card);
                    new ConditionalTask().start(player, "跌到谷底！", false);
                }
                break;
            case 1:
                // Selling needs at least one share held, otherwise a banner is pushed. phase 2
                // makes paint draw the sell button while the keypad is open.
                this.midButtonState = 0;
                if (this.player.holdings[this.stockIndex] > 0) {
                    this.selling = true;
                    this.phase = 2;
                    MainApp.pushScreen(new KeypadPanel(this, this.player.holdings[this.stockIndex], this.stocks[this.stockIndex].price,
                            100));
                } else {
                    MainApp.pushScreen(new BannerScreen("该股票持有数为0！", 110, AnimatedImage.loadImage("/res/frameword4")));
                }
                break;
        }
    }

    public final void refresh() {
        // Clears phase the same way onConfirm does, restoring the chart's button row.
        this.phase = 0;
    }

    private void loadImages() {
        this.frameImage = AnimatedImage.loadImage("/res/module/kuang2");
        this.buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);

        this.okImage = AnimatedImage.loadImage("/res/module/queding");
        this.sellImage = AnimatedImage.loadImage("/res/module/maichu");
        this.backImage = AnimatedImage.loadImage("/res/module/fanhui");
        this.buyImage = AnimatedImage.loadImage("/res/module/goumai");
        this.nameLabel = AnimatedImage.loadImage("/res/module/mingcheng");
        this.priceLabel = AnimatedImage.loadImage("/res/module/jiage");
        this.currentPriceLabel = AnimatedImage.loadImage("/res/module/xianjia");
        this.holdLabel = AnimatedImage.loadImage("/res/module/chiyou");
        this.changeLabel = AnimatedImage.loadImage("/res/module/zhangdie");
        this.sharesLeftLabel = AnimatedImage.loadImage("/res/module/cunliang");
        this.digitsRed = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
        this.digitsGreen = new AnimatedImage(AnimatedImage.loadImage("/res/other/number2"), 10, 1);
        this.digitsSmall = new AnimatedImage(AnimatedImage.loadImage("/res/other/number3"), 10, 1);
        this.pointRed = AnimatedImage.loadImage("/res/other/pointred");
        this.pointGreen = AnimatedImage.loadImage("/res/other/pointgreen");
        this.pointSmall = AnimatedImage.loadImage("/res/other/pointsmall");

        this.riseImage = AnimatedImage.loadImage("/res/other/zhang");
        this.fallImage = AnimatedImage.loadImage("/res/other/jiang");
        this.shareImage = AnimatedImage.loadImage("/res/panel/share");
        this.share0Image = AnimatedImage.loadImage("/res/panel/share0");
        this.scrollBarImage = AnimatedImage.loadImage("/res/other/bar");
        this.rowBar = AnimatedImage.loadImage("/res/bar1");
        this.pointImage = AnimatedImage.loadImage("/res/other/point1");
        this.arrowUp = AnimatedImage.loadImage("/res/other/arrowup");
        this.arrowRight = AnimatedImage.loadImage("/res/other/arrowright");
        // scrollOffset is scaled into this range, so the thumb stays within the bar.
        this.thumbTravel = this.scrollBarImage.getHeight() - 14;
        // The highlight starts on the first row, matching highlightRow 0.
        this.barY = 99;
        this.yCoords = new int[6];
        this.prices = new int[GameUtils.weekday + 1];
        this.closedImage = AnimatedImage.loadImage("/res/module/xiushi");
    }

    public final void onKeyPressed(int key) {
        // While a button is held, no other key moves anything.
        if (keyHeld) return;

        switch (key) {
            case 2:
            case 65536:
                switch (this.mode) {
                    case 0:
                        // stockIndex moves together with the window and stays equal to firstRow +
                        // highlightRow: the bar rises until row 0, then the list scrolls.
                        if (this.highlightRow > 0) {
                            this.highlightRow--;
                            // Rows are 22 px apart, the same pitch render uses for the list.
                            this.barY = 99 + this.highlightRow * 22;
                        } else if (this.firstRow > 0) {
                            this.firstRow--;
                        }
                        if (this.stockIndex > 0) {
                            this.stockIndex--;
                            // Both keys scale stockIndex over stocks.length, so a row always
                            // puts the thumb at the same offset.
                            this.scrollOffset = GameUtils.scaleValue(this.thumbTravel, this.stocks.length, this.stockIndex, 10000);
                        }
                        break;
                }
                break;
            case 8:
            case 262144:
                switch (this.mode) {
                    case 1:
                        // Only the chart uses these codes, moving the price label one day earlier,
                        // down to day 0.
                        if (this.selectedPoint > 0) {
                            this.selectedPoint--;
                        }
                        break;
                }
                break;
            case 16:
            case 32768:
                // 16 and 32768 press the ok button in the list and the buy button on the chart.
                this.keyHeld = true;
                switch (this.mode) {
                    case 0:
                        this.leftButtonState = 1;
                        break;
                    case 1:
                        this.midButtonState = 1;
                        break;
                }
                break;
            case 32:
            case 524288:
                switch (this.mode) {
                    case 1:
                        // prices.length - 1 is the last day loaded when the screen was built.
                        if (this.selectedPoint < this.prices.length - 1) {
                            this.selectedPoint++;
                        }
                        break;
                }
                break;
            case 128:
            case 131072:
                switch (this.mode) {
                    case 0:
                        // Example with 8 stocks: at highlightRow 4 and firstRow 0 (stockIndex 4),
                        // the bar stays at y 187, firstRow becomes 1 and stockIndex 5. render
                        // reads five rows from firstRow, so at least visibleRows stocks are
                        // needed.
                        if (this.highlightRow < this.visibleRows - 1) {
                            this.highlightRow++;
                            this.barY = 99 + this.highlightRow * 22;
                        } else if (this.firstRow + this.visibleRows < this.stocks.length) {
                            this.firstRow++;
                        }
                        if (this.stockIndex < this.stocks.length - 1) {
                            this.stockIndex++;
                            this.scrollOffset = GameUtils.scaleValue(this.thumbTravel, this.stocks.length, this.stockIndex, 10000);
                        }
                        break;
                }
                break;
            case 4096:
                // 4096 lights the left button in both modes: ok in the list, sell on the chart.
                this.keyHeld = true;
                this.leftButtonState = 1;
                break;
            case 8192:
                // 8192 lights the right button, which carries the back label in both modes.
                this.keyHeld = true;
                this.rightButtonState = 1;
                break;
        }

    }

    public final void onKeyReleased(int key) {
        // Any handled release clears keyHeld, whichever of those keys set it.
        if (!keyHeld) return;

        switch (key) {
            case 4096:
                this.keyHeld = false;
                this.leftButtonState = 0;
                // In the list this confirms the highlighted stock; on the chart it tries to sell.
                updateMode();
                break;
            case 8192:
                this.keyHeld = false;
                this.rightButtonState = 0;
                switch (this.mode) {
                    case 0:
                        MainApp.pushScreen(null);
                        // messageOverlay is only set by the four-argument constructor (the stock tab);
                        // a screen opened by a red or black card has no tab label to restart.
                        if (this.messageOverlay != null) {
                            this.messageOverlay.restart();
                        }
                        break;
                    case 1:
                        // Back to the list; the chart data is rebuilt on the next confirm.
                        this.mode = 0;
                        break;
                }

                break;
            case 16:
            case 32768:
                this.keyHeld = false;
                switch (this.mode) {
                    case 0:
                        this.leftButtonState = 0;
                        updateMode();
                        break;
                    case 1:
                        this.midButtonState = 0;
                        // The list price is in hundredths, the same scale recalcTotal
                        // divides by 100. For example, price 1250 means buying needs at least 12 in
                        // money.
                        if (this.stocks[this.stockIndex].sharesLeft > 0 && this.player.money >= this.stocks[this.stockIndex].price / 100) {
                            // selling false makes onConfirm buy, and phase 1 makes paint draw the
                            // buy button over the keypad.
                            this.selling = false;
                            this.phase = 1;
                            MainApp.pushScreen(new KeypadPanel(this, this.stocks[this.stockIndex].sharesLeft, this.stocks[this.stockIndex].price,
                                    this.player.money, 100));
                        } else if (this.stocks[this.stockIndex].sharesLeft <= 0) {
                            MainApp.pushScreen(new BannerScreen("该股票存量为0！", 110, AnimatedImage.loadImage("/res/frameword4")));
                        } else if (this.player.money < this.stocks[this.stockIndex].price / 100) {
                            MainApp.pushScreen(new BannerScreen("现金少于单股价格！", 110, AnimatedImage.loadImage("/res/frameword4")));
                        }
                        break;
                }
                break;
        }
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        // In MIDP Graphics, anchor 17 is HCENTER | TOP, 3 is HCENTER | VCENTER and 20 is TOP |
        // LEFT; each button frame is drawn first and its label over it at the same centre.
        g.drawImage(this.frameImage, GameCanvas.screenWidth >> 1, 50, 17);

        switch (this.mode) {
            case 0:
                g.drawImage(this.buttonImages[this.leftButtonState], (GameCanvas.screenWidth >> 1) - 35, 237, 3);
                g.drawImage(this.okImage, (GameCanvas.screenWidth >> 1) - 35, 237, 3);
                g.drawImage(this.buttonImages[this.rightButtonState], (GameCanvas.screenWidth >> 1) + 35, 237, 3);
                g.drawImage(this.backImage, (GameCanvas.screenWidth >> 1) + 35, 237, 3);
                g.drawImage(this.nameLabel, 65, 75, 3);
                g.drawImage(this.priceLabel, 135, 75, 3);
                g.drawImage(this.shareImage, 190, 75, 3);
                g.drawImage(this.share0Image, 190, 75, 3);
                // Same condition as in updateMode, so the closed notice replaces the rows, the bar
                // and the scrollbar.
                if (GameUtils.weekday >= 5 || this.world.cooldown != 0) {
                    g.drawImage(this.closedImage, GameCanvas.screenWidth >> 1, 110, 17);
                    return;
                }
                g.drawImage(this.rowBar, 40, this.barY, 20);

                // Five rows from firstRow, 22 px apart. A stock with rose set gets red digits and
                // the rise icon; the others get green digits and the fall icon.
                for (int i = this.firstRow; i < this.firstRow + this.visibleRows; i++) {
                    if (this.stocks[i].rose) {
                        GameUtils.drawThreeDigitTimer(g, this.digitsRed, this.pointRed,
                                this.stocks[i].price, 135, 96 + (i - this.firstRow) * 22, 10, 7, 10, 17, 3);
                        // Resetting the clip before the icon keeps it from being cut by any clip
                        // the digit call leaves.
                        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        g.drawImage(this.riseImage, 171, 101 + (i - this.firstRow) * 22, 20);
                    } else {
                        GameUtils.drawThreeDigitTimer(g, this.digitsGreen, this.pointGreen,
                                this.stocks[i].price, 135, 96 + (i - this.firstRow) * 22, 10, 7, 10, 17, 3);
                        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        g.drawImage(this.fallImage, 171, 101 + (i - this.firstRow) * 22, 20);
                    }
                    GameUtils.drawOutlinedText(g, this.stocks[i].name, 65, 95 + (i - this.firstRow) * 22, 17, 3539946, 16777182);
                }
                g.drawImage(this.scrollBarImage, 195, 103, 17);
                // The thumb hangs scrollOffset px below the top of the bar at y 103.
                g.drawImage(this.pointImage, 195, 103 + this.scrollOffset, 17);
                return;
            case 1:
                // The button row shows only while no keypad is open: sell on the left with
                // leftButtonState, back on the right, and buy in the middle with midButtonState.
                if (this.phase == 0) {
                    g.drawImage(this.buttonImages[this.leftButtonState], (GameCanvas.screenWidth >> 1) - 55, 237, 3);
                    g.drawImage(this.sellImage, (GameCanvas.screenWidth >> 1) - 55, 237, 3);
                    g.drawImage(this.buttonImages[this.rightButtonState], (GameCanvas.screenWidth >> 1) + 55, 237, 3);
                    g.drawImage(this.backImage, (GameCanvas.screenWidth >> 1) + 55, 237, 3);
                    g.drawImage(this.buttonImages[this.midButtonState], GameCanvas.screenWidth >> 1, 237, 3);
                    g.drawImage(this.buyImage, GameCanvas.screenWidth >> 1, 237, 3);
                }
                g.drawImage(this.nameLabel, 30, 63, 20);
                GameUtils.drawOutlinedText(g, this.stocks[this.stockIndex].name, 72, 63, 20, 3539946, 16777182);
                g.drawImage(this.currentPriceLabel, 30, 86, 20);
                g.drawImage(this.changeLabel, 120, 86, 20);
                g.drawImage(this.holdLabel, 30, 109, 20);
                g.drawImage(this.sharesLeftLabel, 120, 109, 20);

                // rose sets one colour for the price, change rate, holdings and remaining shares
                // alike.
                if (this.stocks[this.stockIndex].rose) {
                    GameUtils.drawThreeDigitTimer(g, this.digitsRed, this.pointRed,
                            this.stocks[this.stockIndex].price, 91, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawThreeDigitTimer(g, this.digitsRed, this.pointRed,
                            this.stocks[this.stockIndex].changeRate, 175, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsRed,
                            this.player.holdings[this.stockIndex], 91, 110, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsRed,
                            this.stocks[this.stockIndex].sharesLeft, 180, 110, 10, 17, 3);
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    g.drawImage(this.riseImage, 200, 93, 20);
                } else {
                    GameUtils.drawThreeDigitTimer(g, this.digitsGreen, this.pointGreen,
                            this.stocks[this.stockIndex].price, 91, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawThreeDigitTimer(g, this.digitsGreen, this.pointGreen,
                            this.stocks[this.stockIndex].changeRate, 175, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsGreen,
                            this.player.holdings[this.stockIndex], 91, 110, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsGreen,
                            this.stocks[this.stockIndex].sharesLeft, 180, 110, 10, 17, 3);
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    g.drawImage(this.fallImage, 200, 93, 20);
                }

                // striped chart background
                for (int row = 0; row < 7; row++) {
                    // Each stripe is 19 px tall but starts 10 px below the previous one, so the
                    // next stripe covers its lower 9 px. The visible bands are 10 px, except the
                    // last, which spans y 190 to 208.
                    if (row % 2 == 0) {
                        g.setColor(0xF0F8FE);
                    } else {
                        g.setColor(0xDFE6EE);
                    }
                    g.fillRect(29, 130 + row * 10, 181, 19);
                }

                g.setColor(0);

                // x-axis at y 190 and y-axis at x 40; anchor 10 is RIGHT | VCENTER, so the
                // arrowhead ends at the axis tip.
                g.drawLine(29, 190, 209, 190);
                g.drawLine(40, 130, 40, 205);
                g.drawImage(this.arrowRight, 209, 190, 10);
                g.drawImage(this.arrowUp, 40, 130, 17);

                for (int i = 0; i < 5; i++) {
                    // Ticks at x 70 to 190, that is 40 + (i + 1) * 30, line up with the points for
                    // history[i].
                    g.drawLine(70 + i * 30, 187, 70 + i * 30, 190);
                    BitmapFont.drawString(g, String.valueOf(this.numerals[i]), 70 + i * 30, 192, 17);
                }

                g.setColor(0xFF0000);

                // Draws weekday + 1 segments, each 30 px wide, from the start point on the y-axis:
                // with weekday 2 they end at x 70, 100 and 130.
                for (int i = 0; i <= GameUtils.weekday; i++) {
                    g.drawLine(40 + i * 30, this.yCoords[i], 40 + (i + 1) * 30, this.yCoords[i + 1]);
                }

                // The selected day's price is drawn centred 7 px above its point.
                GameUtils.drawThreeDigitTimer(g, this.digitsSmall, this.pointSmall,
                        this.prices[this.selectedPoint], 40 + (this.selectedPoint + 1) * 30,
                        this.yCoords[this.selectedPoint + 1] - 7, 4, 2, 4, 17, 3);
                break;
        }
    }

    public final void paint(Graphics g) {
        // Buttons drawn while a keypad is open: buy in phase 1, sell in phase 2, and back in both,
        // at positions apart from the chart's row.
        if (this.phase == 1) {
            g.drawImage(this.buttonImages[this.leftButtonState], (GameCanvas.screenWidth >> 1) - 62, 104, 3);
            g.drawImage(this.buyImage, (GameCanvas.screenWidth >> 1) - 62, 104, 3);
            g.drawImage(this.buttonImages[this.rightButtonState], (GameCanvas.screenWidth >> 1) + 61, 217, 3);
            g.drawImage(this.backImage, (GameCanvas.screenWidth >> 1) + 61, 217, 3);
        } else if (this.phase == 2) {
            g.drawImage(this.buttonImages[this.midButtonState], (GameCanvas.screenWidth >> 1) - 62, 104, 3);
            g.drawImage(this.sellImage, (GameCanvas.screenWidth >> 1) - 62, 104, 3);
            g.drawImage(this.buttonImages[this.rightButtonState], (GameCanvas.screenWidth >> 1) + 61, 217, 3);
            g.drawImage(this.backImage, (GameCanvas.screenWidth >> 1) + 61, 217, 3);
        }
    }

    public final void onMenuPressed() {
        // Shows the back button pressed while the menu key is down.
        this.rightButtonState = 1;
    }

    public final void onMenuReleased() {
        this.rightButtonState = 0;
    }
}
