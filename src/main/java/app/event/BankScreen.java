/*
 * Runs the bank menu, where the player moves money between cash and a bank deposit or takes a
 * loan. There are three rows. Key codes 2/65536 and 128/131072 move the selection between them,
 * keeping it in 0..2. Releasing key 16, 4096 or 32768 on a row pushes a KeypadPanel with this
 * screen as its KeypadListener and sets dialogState to 1, 2 or 3. onConfirm then applies the
 * amount to the player's money, deposit and loan and sets dialogState back to 0. dialogState also
 * decides what paint, paintOverlay and paintButtons draw. Releasing key 8192 calls
 * pushScreen(null) and advances the game turn.
 */
package app.event;

import app.core.MainApp;
import app.dialog.KeypadListener;
import app.dialog.KeypadPanel;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;

public final class BankScreen
        extends ButtonPanel implements KeypadListener {

    /**
     * Player whose money, deposit, loan and hasLoan fields this screen reads and changes.
     */
    private PlayerCharacter player;

    /**
     * Set when a handled key goes down and cleared on its release. While set, further presses are
     * ignored, and releases act only while it is set, so each press pairs with exactly one
     * release.
     */
    private boolean keyHeld;

    /**
     * 0 means the menu is active, so the finger cursor and the two-button bar are drawn. 1, 2 and
     * 3 mean a keypad was opened for row 0, 1 or 2. It is set in onKeyReleased and cleared by
     * onConfirm and refresh.
     */
    private byte dialogState;

    /**
     * Current menu row, always 0..2. Rows are drawn 21 pixels apart in paintOverlay.
     */
    private byte selectedRow;

    private Image bankWordImage;

    /**
     * Digit strip used to draw the money and deposit figures.
     */
    private AnimatedImage digits1;

    /**
     * Digit strip used only for the loan figure.
     */
    private AnimatedImage digits2;

    /**
     * Three frames, indexed by dialogState - 1 in paint.
     */
    private Image[] resultImages;

    private Image bar1Image;

    private Image bar3Image;

    /**
     * Frame i is drawn on row i at the left bar.
     */
    private Image[] labelsB;

    /**
     * Frame i is drawn on row i at the right bar.
     */
    private Image[] labelsA;

    private RaceWorld game;

    private Image bankIcon;

    private Image fingerImage;

    public BankScreen(PlayerCharacter player, RaceWorld game) {
        super(AnimatedImage.loadImage("/res/module/queding"),
                AnimatedImage.loadImage("/res/module/fanhui"));
        this.player = player;
        this.game = game;
        bankIcon = AnimatedImage.loadImage("/res/icobank");
        bankWordImage = AnimatedImage.loadImage("/res/module/wordbank");
        bar1Image = AnimatedImage.loadImage("/res/bar1");
        bar3Image = AnimatedImage.loadImage("/res/bar3");
        digits1 = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
        digits2 = new AnimatedImage(AnimatedImage.loadImage("/res/other/number2"), 10, 1);
        labelsB = AnimatedImage.loadFrames("/res/module/wordbankb", 3);
        labelsA = AnimatedImage.loadFrames("/res/module/wordbank", 3);
        resultImages = AnimatedImage.loadFrames("/res/module/wordbankc", 3);
        fingerImage = AnimatedImage.loadImage("/res/panel/finger");
    }

    /**
     * Applies the amount for the row that opened the keypad. Row 0 moves deposit to cash, row 1
     * moves cash to deposit, and row 2 adds to both loan and cash. For example, with deposit 3000
     * and money 1000, row 0 with amount 500 gives deposit 2500 and money 1500.
     */
    public final void onConfirm(int value, int amount) {
        switch (this.selectedRow) {
            case 0:
                this.player.deposit -= amount;
                this.player.money += amount;

                break;

            case 1:
                this.player.deposit += amount;
                this.player.money -= amount;

                break;

            case 2:
                this.player.loan += amount;
                this.player.money += amount;
                // Once this is true, onKeyReleased shows a banner instead of opening another loan
                // keypad.
                this.player.hasLoan = true;
                break;
        }

        // Returns to the menu state, so the cursor and the button bar are drawn again.
        this.dialogState = 0;
    }

    public final void refresh() {
        this.dialogState = 0;
    }

    public final void onKeyPressed(int key) {
        if (this.keyHeld) {
            return;
        }
        switch (key) {
            case 2:
            case 65536:
                // The selection stops at row 0 and does not wrap.
                if (this.selectedRow > 0) {
                    this.selectedRow = (byte) (this.selectedRow - 1);
                    break;
                }
                break;
            case 16:
            case 4096:
            case 32768:
                // leftState 1 selects the pressed button frame. The row's action runs on release,
                // not here.
                this.keyHeld = true;
                this.leftState = 1;
                break;
            case 128:
            case 131072:
                // The selection stops at row 2 and does not wrap.
                if (this.selectedRow < 2) {
                    this.selectedRow = (byte) (this.selectedRow + 1);
                    break;
                }
                break;
            case 8192:
                this.keyHeld = true;
                this.rightState = 1;
                break;
        }
    }

    public final void onKeyReleased(int key) {
        if (!this.keyHeld)
            return;
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                this.keyHeld = false;
                this.leftState = 0;
                switch (this.selectedRow) {
                    case 0:
                        // The keypad opens only when there is a deposit to withdraw. Otherwise a
                        // banner is pushed and dialogState stays 0.
                        if (this.player.deposit > 0) {
                            this.dialogState = 1;
                            MainApp.pushScreen(new KeypadPanel(this, this.player.deposit, 1, 1, "\u5b58\u6b3e\u4e0d\u8db3"));
                            break;
                        }
                        MainApp.pushScreen(new BannerScreen("\u94f6\u884c\u5b58\u6b3e\u4e3a0\uff01", 110,
                                AnimatedImage.loadImage("/res/frameword4")));
                        break;

                    case 1:
                        // The keypad opens only when there is cash to deposit, and it is passed
                        // the current cash.
                        if (this.player.money > 0) {
                            this.dialogState = 2;
                            MainApp.pushScreen(new KeypadPanel(this, this.player.money, 1, 1, "\u73b0\u91d1\u4e0d\u8db3"));
                            break;
                        }
                        MainApp.pushScreen(new BannerScreen("\u73b0\u91d1\u4e3a0\uff01", 110,
                                AnimatedImage.loadImage("/res/frameword4")));
                        break;

                    case 2:
                        // Only one loan is allowed while hasLoan is set. The loan keypad is passed
                        // a fixed 10000.
                        if (this.player.hasLoan) {
                            MainApp.pushScreen(new BannerScreen("\u6bcf\u6708\u53ea\u80fd\u8d37\u4e00\u6b21"));
                            break;
                        }
                        this.dialogState = 3;
                        MainApp.pushScreen(new KeypadPanel(this, 10000, 1, 1, "\u8d37\u6b3e\u989d\u5ea6\u8d85\u9650"));
                        break;
                }
                break;

            case 8192:
                this.keyHeld = false;
                this.rightState = 0;
                // pushScreen(null) is called before the turn advances, the same order PopupBase
                // uses before onConfirm.
                MainApp.pushScreen(null);
                this.game.advanceTurn();
                break;
        }
    }


    /**
     * Draws only while a keypad is open (dialogState 1 to 3): the left button with the
     * resultImages frame for that state. The right button at center+61, 217 is drawn in every
     * state. Anchor 3 centers the image on the point.
     */
    public final void paint(Graphics g) {
        if (this.dialogState == 1) {
            g.drawImage(buttons[leftState], ((GameCanvas.screenWidth >> 1) - 62), 104, 3);
            g.drawImage(resultImages[0], ((GameCanvas.screenWidth >> 1) - 62), 104, 3);
        } else if (this.dialogState == 2) {
            g.drawImage(buttons[leftState], ((GameCanvas.screenWidth >> 1) - 62), 104, 3);
            g.drawImage(resultImages[1], ((GameCanvas.screenWidth >> 1) - 62), 104, 3);
        } else if (this.dialogState == 3) {
            g.drawImage(buttons[leftState], ((GameCanvas.screenWidth >> 1) - 62), 104, 3);
            g.drawImage(resultImages[2], ((GameCanvas.screenWidth >> 1) - 62), 104, 3);
        }
        g.drawImage(buttons[rightState], ((GameCanvas.screenWidth >> 1) + 61), 217, 3);
        g.drawImage(rightIcon, ((GameCanvas.screenWidth >> 1) + 61), 217, 3);
    }


    public final void paintOverlay(Graphics g) {
        // Anchor 17 is horizontal center and top, and anchor 20 is left and top. The header sits
        // above three rows spaced 21 pixels apart.
        g.drawImage(bankIcon, (GameCanvas.screenWidth >> 1) - 30, 97, 17);
        g.drawImage(bankWordImage, (GameCanvas.screenWidth >> 1) + 5, 100, 17);
        for (int i = 0; i < 3; i++) {
            g.drawImage(bar1Image, 40, 132 + i * 21, 20);
            g.drawImage(labelsB[i], 40, 123 + i * 21, 20);
            g.drawImage(bar3Image, 170, 129 + i * 21, 20);
            g.drawImage(labelsA[i], 172, 124 + i * 21, 20);
        }
        // The figures are drawn at y 125, 146 and 167, which are also 21 pixels apart, so each
        // lines up with its row.
        GameUtils.drawNumberByAlignment(g, digits1, this.player.money, 120, 125, 10, 17, 3);
        GameUtils.drawNumberByAlignment(g, digits1, this.player.deposit, 120, 146, 10, 17, 3);
        GameUtils.drawNumberByAlignment(g, digits2, this.player.loan, 120, 167, 10, 17, 3);
        // Restores the full-screen clip before the cursor is drawn.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (this.dialogState == 0) {
            // The cursor is drawn only in the menu state. Its y is 134 + 21 * row, so row 2 gives
            // 176.
            g.drawImage(fingerImage, 195, 134 + this.selectedRow * 21, 20);
        }
    }


    /**
     * Draws the frame first so the two-button bar at center-35 and center+35 lies on top of it.
     * The bar appears only in the menu state.
     */
    public final void paintButtons(Graphics g) {
        g.drawImage(frame, GameCanvas.screenWidth >> 1, 87, 17);
        if (this.dialogState == 0) {
            g.drawImage(buttons[leftState], (GameCanvas.screenWidth >> 1) - 35, 225, 3);
            g.drawImage(leftIcon, (GameCanvas.screenWidth >> 1) - 35, 225, 3);
            g.drawImage(buttons[rightState], (GameCanvas.screenWidth >> 1) + 35, 225, 3);
            g.drawImage(rightIcon, (GameCanvas.screenWidth >> 1) + 35, 225, 3);
        }
    }


    /**
     * Only changes the right button's pressed frame. The menu press triggers no bank action.
     */
    public final void onMenuPressed() {
        rightState = 1;

    }


    public final void onMenuReleased() {
        rightState = 0;
    }
}
