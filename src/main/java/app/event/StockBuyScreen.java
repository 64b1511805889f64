/*
 * Offers the current player shares through a two-button panel. The left button opens a KeypadPanel
 * only if the player has at least 5 cash. onConfirm adds the shares to holdings[1], deducts the
 * cost, calls pushScreen(null), and then either updates the StockOffice's major holder and starts
 * an EndTask, or advances the turn when no shares were bought. The right button advances the turn.
 * buyMode chooses between drawing the button bar and drawing the keypad-time buttons.
 */
package app.event;

import app.core.MainApp;
import app.core.ScrollText;
import app.dialog.KeypadListener;
import app.dialog.KeypadPanel;
import app.model.PlayerCharacter;
import app.model.StockOffice;
import app.outcome.EndTask;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StockBuyScreen
        extends ButtonPanel
        implements KeypadListener {

    /**
     * Fixed prompt text, laid out by the ScrollText created in the constructor.
     */
    private String buyPrompt = "\u7535\u5382\u80a1\u4efd\u53d1\u884c\u4ef7\u683c\u4e3a5\u5143\uff0c\u60a8\u53ef\u8d2d\u4e701000\u80a1\uff0c\u662f\u5426\u8d2d\u4e70\uff1f";

    private PlayerCharacter player;

    private ScrollText priceBox;

    private StockOffice company;

    private Image shareImage, companyImage;

    /**
     * 0 means the two-button bar is drawn. 1 means a keypad is open and paint draws its buttons.
     * It is set in onLeftReleased and cleared by onConfirm and refresh.
     */
    private byte buyMode;

    private RaceWorld game;

    public StockBuyScreen(PlayerCharacter player, StockOffice company, RaceWorld game) {
        super(AnimatedImage.loadImage("/res/module/goumai"),
                AnimatedImage.loadImage("/res/module/fanhui"));

        shareImage = AnimatedImage.loadImage("/res/module/carddian");
        companyImage = AnimatedImage.loadImage("/res/other/heben");
        this.priceBox = new ScrollText(buyPrompt, 83, 119, 125, 80);
        this.player = player;
        this.company = company;
        this.game = game;
    }


    public final void resetLeft() {
        this.leftState = 0;
    }

    /**
     * Adds shares and deducts cost as given. The keypad was opened with the player's cash. When
     * shares is 0, the holder update and EndTask are skipped and the turn advances.
     */
    public final void onConfirm(int shares, int cost) {
        this.player.holdings[1] += shares;
        this.player.money -= cost;
        MainApp.pushScreen(null);
        if (shares > 0) {
            this.company.updateMajorHolder(this.player);
            (new EndTask()).start(this.player, "\u6211\u8981\u505a\u5927\u80a1\u4e1c\uff01",
                    this.game);
        } else {
            this.game.advanceTurn();
        }

        // Returns to the button-bar state whichever branch ran.
        this.buyMode = 0;
    }

    public final void onLeftReleased() {
        // At least 5 cash is needed. The keypad is passed 1000, 5 and the player's current cash.
        // Otherwise a banner is pushed and buyMode stays 0.
        if (this.player.money >= 5) {
            this.buyMode = 1;
            MainApp.pushScreen(new KeypadPanel(this,
                    1000, 5, this.player.money, 1));
        } else {
            MainApp.pushScreen(new BannerScreen("\u73b0\u91d1\u5c11\u4e8e\u5355\u80a1\u4ef7\u683c\uff01", 110,
                    AnimatedImage.loadImage("/res/frameword4")));
        }
    }

    public final void onRightReleased() {
        // Declining advances the turn through player.world rather than the game field.
        this.player.world.advanceTurn();
    }

    public final void refresh() {
        this.buyMode = 0;
    }

    /**
     * Draws only while the keypad is open (buyMode 1): the left button at center-62, 104 and the
     * right button at center+61, 217.
     */
    public final void paint(Graphics g) {
        if (this.buyMode == 1) {
            g.drawImage(buttons[leftState], (GameCanvas.screenWidth >> 1) - 62, 104, 3);
            g.drawImage(leftIcon, ( (GameCanvas.screenWidth >> 1) - 62), 104, 3);
            g.drawImage(buttons[rightState], (GameCanvas.screenWidth >> 1) + 61, 217, 3);
            g.drawImage(rightIcon, ( (GameCanvas.screenWidth >> 1) + 61), 217, 3);
        }
    }

    public final void paintOverlay(Graphics g) {

        // Anchor 17 centers the company image at x 148. The share image is centered at 50, 145.
        g.drawImage(this.companyImage, 148, 100, 17);
        g.drawImage(this.shareImage, 50, 145, 3);
        priceBox.paintOutlined(g, 0x187329, 0xADFFBD);

    }


    /**
     * The frame is always drawn. The buy and back buttons at center∓35, 225 are drawn only in
     * buyMode 0.
     */
    public final void paintButtons(Graphics g) {
        g.drawImage(frame, GameCanvas.screenWidth >> 1, 87, 17);
        if (this.buyMode == 0) {
            g.drawImage(buttons[leftState], (GameCanvas.screenWidth >> 1) - 35, 225, 3);
            g.drawImage(leftIcon, (GameCanvas.screenWidth >> 1) - 35, 225, 3);
            g.drawImage(buttons[rightState], (GameCanvas.screenWidth >> 1) + 35, 225, 3);
            g.drawImage(rightIcon, (GameCanvas.screenWidth >> 1) + 35, 225, 3);
        }
    }


    /**
     * Only shows the right button as pressed.
     */
    public final void onMenuPressed() {
        rightState = 1;

    }


    public final void onMenuReleased() {
        rightState = 0;
    }

}
