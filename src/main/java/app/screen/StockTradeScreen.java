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
 * 0 means no keypad is open, 1 means a keypad is open with buying false, and 2 means one is open
 * with buying true.
 */
public final class StockTradeScreen extends Screen implements KeypadListener {
    private Image arrowRight;
    private Image arrowUp;
    private int barY;

    private Image frameImage;
    private Image[] buttonImages;

    private char[] numerals;
    private int maxPrice;
    private int[] yCoords;
    private int[] prices;

    private int tmpValue;
    private PlayerStats[] stocks;
    private Image barImage;
    private Image progressBar;
    private Image holdImage;
    private Image holdLabel;
    private Image profitImage;
    private Image shareImage;
    private Image share0Image;
    private Image priceLabel;
    private Image nameLabel;

    private Image pointImage;
    private Image costLabel;
    private Image gainLabel;
    private Image gainImage;

    private byte leftButtonState;
    private byte rightButtonState;
    private byte midButtonState;
    private byte selectedIndex;
    private boolean buying;
    private boolean keyHeld;
    private int barHeight;

    private RaceWorld gameState;
    private PlayerCharacter player;

    private AnimatedImage digitsRed;
    private AnimatedImage digitsGreen;
    private AnimatedImage digitsSmall;
    private Image pointGreen;
    private Image pointRed;
    private Image pointSmall;

    private int scrollOffset;
    private Item wallet;
    private byte visibleRows;
    private byte stockIndex;
    private byte visibleStart;
    private byte scrollStart;
    private byte mode;
    private byte phase;
    private byte initialMode;

    private Image buyImage;
    private MessageOverlay listener;
    private Image okImage;
    private Image sellImage;
    private Image backImage;
    private Image repairImage;

    public StockTradeScreen(RaceWorld gs, PlayerStats[] stocks,
                     PlayerCharacter player, Item wallet, byte startMode) {
        this.mode = 0;
        this.visibleRows = 5;
        // Five CJK numerals used as x-axis labels under the chart's five tick marks.
        this.numerals = new char[]{0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94};
        this.maxPrice = 50;

        this.stocks = stocks;
        this.player = player;
        this.gameState = gs;
        this.wallet = wallet;
        this.initialMode = startMode;

        loadImages();
    }

    public StockTradeScreen(RaceWorld gs, PlayerStats[] stocks,
                            PlayerCharacter player, MessageOverlay listener) {
        this.mode = 0;
        this.visibleRows = 5;
        this.numerals = new char[]{0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94};
        this.maxPrice = 50;

        this.stocks = stocks;
        this.player = player;
        this.gameState = gs;
        this.listener = listener;
        this.initialMode = 0;

        loadImages();
    }

    /**
     * Keypad callback. When buying is false, count shares move from the stock's rank into
     * player.holdings[stockIndex] and price is subtracted from money. When buying is true, count
     * shares leave holdings and price is added to money, with rank left unchanged.
     */
    public final void onConfirm(int count, int price) {
        if (!this.buying) {
            player.holdings[stockIndex] += count;
            player.money -= price;
            stocks[stockIndex].rank -= count;
        }
        else {
            player.holdings[stockIndex] -= count;
            player.money += price;
        }

        // Returning to phase 0 brings back the mode 1 button row that render only draws in phase
        // 0.
        this.phase = 0;
    }

    private void updateMode() {
        int baseMax;
        int diff;
        int val;
        switch (this.mode) {
            case 0:
                // From level 5 on, or while cooldown is nonzero, the list shows only repairImage
                // and confirm just closes the screen. render checks the same condition.
                if (GameUtils.playerLevel >= 5 || gameState.cooldown != 0) {
                    MainApp.pushScreen(null);
                    return;
                }
                if (this.initialMode == 0) {
                    // map the price history onto the chart's y coordinates
                    this.tmpValue = this.stocks[this.stockIndex].history[0] * 46 / 100;
                    baseMax = this.stocks[this.stockIndex].history[0] * 80 / 100;
                    diff = this.stocks[this.stockIndex].value - baseMax;

                    System.out.println("gugu  " + this.stocks[this.stockIndex].value);
                    // Prices below baseMax are clamped so the line never drops below the axis at y
                    // 189.
                    if (diff < 0) {
                        diff = 0;
                    }
                    // yCoords[0] is the start point, taken from the current value. yCoords[i + 1]
                    // holds history[i]. yCoords has 6 slots, so this loop stays in bounds only
                    // while playerLevel is at most 4, which the guard above ensures.
                    this.yCoords[0] = 189 - GameUtils.scaleValue(this.maxPrice, this.tmpValue, diff, 10000);
                    for (int i = 0; i <= GameUtils.playerLevel; i++) {
                        val = this.stocks[this.stockIndex].history[i] - baseMax;
                        if (val < 0) {
                            val = 0;
                        }
                        this.yCoords[i + 1] = 189 - GameUtils.scaleValue(this.maxPrice, this.tmpValue, val, 10000);
                    }
                    // prices is sized playerLevel + 1 in loadImages. If playerLevel grows after
                    // construction, this loop runs past the end of the array.
                    for (int i = 0; i <= GameUtils.playerLevel; i++) {
                        this.prices[i] = this.stocks[this.stockIndex].history[i];
                    }
                    // The chart opens with the newest point selected.
                    this.selectedIndex = GameUtils.playerLevel;
                    this.mode = 1;
                } else if (this.initialMode == 1) {
                    MainApp.pushScreen(null);
                    this.stocks[this.stockIndex].threshold = 0;
                    this.stocks[this.stockIndex].play(GameUtils.playerLevel);
                    player.items.removeElement(this.wallet);
                    new ConditionalTask().start(player, "成为黑马！", false);
                } else if (this.initialMode == 2) {
                    MainApp.pushScreen(null);
                    this.stocks[this.stockIndex].threshold = 100;
                    this.stocks[this.stockIndex].play(GameUtils.playerLevel);
                    player.items.removeElement(this.wallet);
                    new ConditionalTask().start(player, "跌到谷底！", false);
                }
                break;
            case 1:
                // The middle button has already been released at this point, so this only resets
                // its pressed look before the keypad opens.
                this.midButtonState = 0;
                // Selling needs at least one share held. Otherwise a banner is shown and the mode
                // stays unchanged.
                if (this.player.holdings[this.stockIndex] > 0) {
                    this.buying = true;
                    this.phase = 2;
                    MainApp.pushScreen(new KeypadPanel(this, this.player.holdings[this.stockIndex], this.stocks[this.stockIndex].gold,
                            100));
                } else {
                    MainApp.pushScreen(new BannerScreen("该股票持有数为0！", 110, AnimatedImage.loadImage("/res/frameword4")));
                }
                break;
        }
    }

    public final void refresh() {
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
        this.costLabel = AnimatedImage.loadImage("/res/module/xianjia");
        this.holdLabel = AnimatedImage.loadImage("/res/module/chiyou");
        this.gainLabel = AnimatedImage.loadImage("/res/module/zhangdie");
        this.holdImage = AnimatedImage.loadImage("/res/module/cunliang");
        this.digitsRed = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
        this.digitsGreen = new AnimatedImage(AnimatedImage.loadImage("/res/other/number2"), 10, 1);
        this.digitsSmall = new AnimatedImage(AnimatedImage.loadImage("/res/other/number3"), 10, 1);
        this.pointRed = AnimatedImage.loadImage("/res/other/pointred");
        this.pointGreen = AnimatedImage.loadImage("/res/other/pointgreen");
        this.pointSmall = AnimatedImage.loadImage("/res/other/pointsmall");

        this.gainImage = AnimatedImage.loadImage("/res/other/zhang");
        this.profitImage = AnimatedImage.loadImage("/res/other/jiang");
        this.shareImage = AnimatedImage.loadImage("/res/panel/share");
        this.share0Image = AnimatedImage.loadImage("/res/panel/share0");
        this.progressBar = AnimatedImage.loadImage("/res/other/bar");
        this.barImage = AnimatedImage.loadImage("/res/bar1");
        this.pointImage = AnimatedImage.loadImage("/res/other/point1");
        this.arrowUp = AnimatedImage.loadImage("/res/other/arrowup");
        this.arrowRight = AnimatedImage.loadImage("/res/other/arrowright");
        // The scroll thumb travels over the bar image's height minus 14 pixels.
        this.barHeight = this.progressBar.getHeight() - 14;
        // 99 is the y of the first row's highlight bar. Each list row is 22 pixels lower.
        this.barY = 99;
        this.yCoords = new int[6];
        this.prices = new int[GameUtils.playerLevel + 1];
        this.repairImage = AnimatedImage.loadImage("/res/module/xiushi");
    }

    public final void onKeyPressed(int key) {
        // While a confirm or soft key is held, all other presses are ignored until onKeyReleased
        // clears keyHeld.
        if (keyHeld) return;

        switch (key) {
            case 2:
            case 65536:
                switch (this.mode) {
                    case 0:
                        // The highlight moves within the five visible rows first. Once it reaches
                        // the top row, the window scrolls instead.
                        if (this.visibleStart > 0) {
                            this.visibleStart--;
                            this.barY = 99 + this.visibleStart * 22;
                        } else if (this.scrollStart > 0) {
                            this.scrollStart--;
                        }
                        if (this.stockIndex > 0) {
                            this.stockIndex--;
                            // Both keys scale stockIndex over stocks.length, so a row always
                            // puts the thumb at the same offset.
                            this.scrollOffset = GameUtils.scaleValue(this.barHeight, this.stocks.length, this.stockIndex, 10000);
                        }
                        break;
                }
                break;
            case 8:
            case 262144:
                switch (this.mode) {
                    case 1:
                        // Left and right move the selected chart point between the oldest entry
                        // (0) and the newest (prices.length - 1).
                        if (this.selectedIndex > 0) {
                            this.selectedIndex--;
                        }
                        break;
                }
                break;
            case 16:
            case 32768:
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
                        if (this.selectedIndex < this.prices.length - 1) {
                            this.selectedIndex++;
                        }
                        break;
                }
                break;
            case 128:
            case 131072:
                switch (this.mode) {
                    case 0:
                        // This mirrors the up key. The highlight moves down to the last visible
                        // row, then the window scrolls while rows remain below it.
                        if (this.visibleStart < this.visibleRows - 1) {
                            this.visibleStart++;
                            this.barY = 99 + this.visibleStart * 22;
                        } else if (this.scrollStart + this.visibleRows < this.stocks.length) {
                            this.scrollStart++;
                        }
                        if (this.stockIndex < this.stocks.length - 1) {
                            this.stockIndex++;
                            this.scrollOffset = GameUtils.scaleValue(this.barHeight, this.stocks.length, this.stockIndex, 10000);
                        }
                        break;
                }
                break;
            case 4096:
                this.keyHeld = true;
                this.leftButtonState = 1;
                break;
            case 8192:
                this.keyHeld = true;
                this.rightButtonState = 1;
                break;
        }

    }

    public final void onKeyReleased(int key) {
        // Releases only count after a matching press has set keyHeld.
        if (!keyHeld) return;

        switch (key) {
            case 4096:
                this.keyHeld = false;
                this.leftButtonState = 0;
                // The left soft key in mode 0 confirms and runs updateMode. In mode 1 it runs the
                // sell path.
                updateMode();
                break;
            case 8192:
                this.keyHeld = false;
                this.rightButtonState = 0;
                switch (this.mode) {
                    case 0:
                        MainApp.pushScreen(null);
                        // listener is only set by the four-argument constructor (the stock tab);
                        // a screen opened by a red or black card has no tab label to restart.
                        if (this.listener != null) {
                            this.listener.restart();
                        }
                        break;
                    case 1:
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
                        // The list price (gold) is in hundredths, the same scale recalcTotal
                        // divides by 100. For example, gold 1250 means buying needs at least 12 in
                        // money.
                        if (this.stocks[this.stockIndex].rank > 0 && this.player.money >= this.stocks[this.stockIndex].gold / 100) {
                            this.buying = false;
                            this.phase = 1;
                            MainApp.pushScreen(new KeypadPanel(this, this.stocks[this.stockIndex].rank, this.stocks[this.stockIndex].gold,
                                    this.player.money, 100));
                        } else if (this.stocks[this.stockIndex].rank <= 0) {
                            MainApp.pushScreen(new BannerScreen("该股票存量为0！", 110, AnimatedImage.loadImage("/res/frameword4")));
                        } else if (this.player.money < this.stocks[this.stockIndex].gold / 100) {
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
                // Matches the guard in updateMode, so the list and chart are never drawn in this
                // state.
                if (GameUtils.playerLevel >= 5 || this.gameState.cooldown != 0) {
                    g.drawImage(this.repairImage, GameCanvas.screenWidth >> 1, 110, 17);
                    return;
                }
                g.drawImage(this.barImage, 40, this.barY, 20);

                // This assumes stocks.length is at least visibleRows (5). With fewer stocks the
                // loop indexes past the end of the array.
                for (int i = this.scrollStart; i < this.scrollStart + this.visibleRows; i++) {
                    if (this.stocks[i].lastSuccess) {
                        GameUtils.drawThreeDigitTimer(g, this.digitsRed, this.pointRed,
                                this.stocks[i].gold, 135, 96 + (i - this.scrollStart) * 22, 10, 7, 10, 17, 3);
                        // The digit drawer changes the clip, so the full screen clip is restored
                        // before the arrow image is drawn.
                        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        g.drawImage(this.gainImage, 171, 101 + (i - this.scrollStart) * 22, 20);
                    } else {
                        GameUtils.drawThreeDigitTimer(g, this.digitsGreen, this.pointGreen,
                                this.stocks[i].gold, 135, 96 + (i - this.scrollStart) * 22, 10, 7, 10, 17, 3);
                        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        g.drawImage(this.profitImage, 171, 101 + (i - this.scrollStart) * 22, 20);
                    }
                    GameUtils.drawOutlinedText(g, this.stocks[i].name, 65, 95 + (i - this.scrollStart) * 22, 17, 3539946, 16777182);
                }
                g.drawImage(this.progressBar, 195, 103, 17);
                g.drawImage(this.pointImage, 195, 103 + this.scrollOffset, 17);
                return;
            case 1:
                // The button row is hidden while a keypad is open, and paint draws the keypad's
                // own buttons instead.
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
                g.drawImage(this.costLabel, 30, 86, 20);
                g.drawImage(this.gainLabel, 120, 86, 20);
                g.drawImage(this.holdLabel, 30, 109, 20);
                g.drawImage(this.holdImage, 120, 109, 20);

                if (this.stocks[this.stockIndex].lastSuccess) {
                    GameUtils.drawThreeDigitTimer(g, this.digitsRed, this.pointRed,
                            this.stocks[this.stockIndex].gold, 91, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawThreeDigitTimer(g, this.digitsRed, this.pointRed,
                            this.stocks[this.stockIndex].lastRoll, 175, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsRed,
                            this.player.holdings[this.stockIndex], 91, 110, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsRed,
                            this.stocks[this.stockIndex].rank, 180, 110, 10, 17, 3);
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    g.drawImage(this.gainImage, 200, 93, 20);
                } else {
                    GameUtils.drawThreeDigitTimer(g, this.digitsGreen, this.pointGreen,
                            this.stocks[this.stockIndex].gold, 91, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawThreeDigitTimer(g, this.digitsGreen, this.pointGreen,
                            this.stocks[this.stockIndex].lastRoll, 175, 87, 10, 7, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsGreen,
                            this.player.holdings[this.stockIndex], 91, 110, 10, 17, 3);
                    GameUtils.drawNumberByAlignment(g, this.digitsGreen,
                            this.stocks[this.stockIndex].rank, 180, 110, 10, 17, 3);
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    g.drawImage(this.profitImage, 200, 93, 20);
                }

                // striped chart background
                for (int row = 0; row < 7; row++) {
                    if (row % 2 == 0) {
                        g.setColor(0xF0F8FE);
                    } else {
                        g.setColor(0xDFE6EE);
                    }
                    g.fillRect(29, 130 + row * 10, 181, 19);
                }

                g.setColor(0);

                g.drawLine(29, 190, 209, 190);
                g.drawLine(40, 130, 40, 205);
                g.drawImage(this.arrowRight, 209, 190, 10);
                g.drawImage(this.arrowUp, 40, 130, 17);

                for (int i = 0; i < 5; i++) {
                    g.drawLine(70 + i * 30, 187, 70 + i * 30, 190);
                    BitmapFont.drawString(g, String.valueOf(this.numerals[i]), 70 + i * 30, 192, 17);
                }

                g.setColor(0xFF0000);

                // Segments run 30 pixels apart from x 40. Point i + 1 is drawn at x 40 + (i + 1) *
                // 30, which lines it up with tick i.
                for (int i = 0; i <= GameUtils.playerLevel; i++) {
                    g.drawLine(40 + i * 30, this.yCoords[i], 40 + (i + 1) * 30, this.yCoords[i + 1]);
                }

                // The price label sits 7 pixels above the selected point.
                GameUtils.drawThreeDigitTimer(g, this.digitsSmall, this.pointSmall,
                        this.prices[this.selectedIndex], 40 + (this.selectedIndex + 1) * 30,
                        this.yCoords[this.selectedIndex + 1] - 7, 4, 2, 4, 17, 3);
                break;
        }
    }

    /**
     * Paints the buttons over an open keypad. Phase 1 shows buy and phase 2 shows sell, and both
     * also show back.
     */
    public final void paint(Graphics g) {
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
        this.rightButtonState = 1;
    }

    public final void onMenuReleased() {
        this.rightButtonState = 0;
    }
}
