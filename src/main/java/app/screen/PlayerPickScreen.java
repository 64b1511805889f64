/*
 * Shows one player at a time from a row of overlapping cards, with that player's portrait, name,
 * stock value, cash and their sum. The previous and next key codes move the selection: the old
 * card drops back to the row, the new one rises by step pixels and moves to the end of the draw
 * order, and recalcTotal refreshes the figures. update only drives the pulse of the two arrows
 * that flank the row. Releasing one of the four button codes hands null to MainApp.pushScreen and
 * restarts the message overlay.
 */
package app.screen;

import app.core.GameUtils;
import app.core.MainApp;
import app.data.MessageOverlay;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.screen2.LayeredImage;
import app.state.RaceWorld;

import engineModule.GameCanvas;
import engineModule.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerPickScreen extends Screen {
    private Image arrow;
    /**
     * Pixels the arrows are pushed outward, cycled from 0 to 4 by update.
     */
    private int arrowOffset;
    private Image rowBar;
    private Image frameImage;
    private Image[] buttonImages;
    /**
     * Sum over all stocks of holdings times price over 100 for the selected player, set by
     * recalcTotal.
     */
    private int stockValue;
    private Image[] playerImages;
    /**
     * 0 or 1; indexes buttonImages, and is 1 only while one of the four button codes is held.
     */
    private byte buttonState;
    /**
     * Counts update calls so that arrowOffset advances on every second call.
     */
    private int animTick;

    private RaceWorld world;
    private PlayerCharacter[] players;

    /**
     * Pixels the selected card is raised above the rest of the row.
     */
    private int step;

    private AnimatedImage numberOne;

    private AnimatedImage numberTwo;

    /**
     * Index shared by players, cards and playerImages for the card being shown.
     */
    private byte selected;
    private LayeredImage[] cards;

    /**
     * Holds every card once; render paints it from first to last.
     */
    private Vector order;
    private Image backImage;
    private Image[] labelImages;
    private MessageOverlay messageOverlay;

    /**
     * Left and right ends of the card row, computed once in the constructor from the player count.
     */
    private int startX;
    private int centerX;
    private int endX;
    private int cash;
    private int total;

    public PlayerPickScreen(PlayerCharacter[] players, RaceWorld world, MessageOverlay messageOverlay) {
        this.centerX = 105;
        this.step = 2;

        this.players = players;
        this.world = world;
        this.messageOverlay = messageOverlay;

        this.frameImage = AnimatedImage.loadImage("/res/module/frame");
        this.backImage = AnimatedImage.loadImage("/res/module/fanhui");
        this.buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);

        this.labelImages = new Image[4];
        this.labelImages[0] = AnimatedImage.loadImage("/res/module/xingming");
        this.labelImages[1] = AnimatedImage.loadImage("/res/module/guzhi");
        this.labelImages[2] = AnimatedImage.loadImage("/res/module/wordbankb0");
        this.labelImages[3] = AnimatedImage.loadImage("/res/module/zongzi");
        this.rowBar = AnimatedImage.loadImage("/res/bar1");

        this.playerImages = new Image[players.length];

        for (int i = 0; i < players.length; i++) {
            switch (players[i].roleId) {
                case 0:
                    this.playerImages[i] = AnimatedImage.loadImage("/res/player/pp0");
                    break;
                case 1:
                    this.playerImages[i] = AnimatedImage.loadImage("/res/player/pp1");
                    break;
                case 2:
                    this.playerImages[i] = AnimatedImage.loadImage("/res/player/pp2");
                    break;
                case 3:
                    this.playerImages[i] = AnimatedImage.loadImage("/res/player/pp3");
                    break;
                default:
                    this.playerImages[i] = null;
            }
        }

        this.numberOne = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);

        this.numberTwo = new AnimatedImage(AnimatedImage.loadImage("/res/other/number2"), 10, 1);

        this.arrow = AnimatedImage.loadImage("/res/arrow");
        // The row is centred on centerX at 30 px per player: with 4 players, 105 - 120 / 2 = 45.
        this.startX = centerX - players.length * 30 / 2;

        // With 4 players this is 45 + 43 + 144 + 0 = 232; with 3 players startX is 60, giving 60 +
        // 43 + 108 + 1 = 212. players must be non-empty, because 4 % players.length needs a
        // nonzero length.
        this.endX = startX + 43 + (players.length * 36) + (4 % players.length);
        this.order = new Vector();

        this.cards = new LayeredImage[players.length];

        Image cardImage = AnimatedImage.loadImage("/res/toupian");
        Image[] nameImages = AnimatedImage.loadFrames("/res/player/name", 4);

        for (int i = 0; i < this.cards.length; i++) {
            // Cards sit 36 px apart from startX + 13, all at y 65: with startX 45 they land at x
            // 58, 94, 130 and 166. roleId also indexes the four name frames, so it must lie in
            // 0..3.
            this.cards[i] = new LayeredImage(cardImage, nameImages[players[i].roleId], this.startX + 13 + i * 36, 65);
        }

        // drawing order: the last element is painted on top
        for (int i = 0; i < this.cards.length; i++) {
            // Adding in reverse leaves cards[0], the initial selection, as the last element.
            this.order.addElement(this.cards[this.cards.length - 1 - i]);
        }

        // Raise the card of the initial selection, since selected starts at 0.
        this.cards[0].y -= this.step;

        // Fill the figures for player 0 before the first render.
        recalcTotal();
    }

    public final void onKeyPressed(int key) {
        switch (key) {
            case 8:
            case 262144:
                // The old card is lowered before selected changes and the new one raised after, so
                // exactly one card is ever lifted; the remove-then-add pair moves the new card to
                // the end of order.
                if (selected > 0) {
                    this.cards[this.selected].y += this.step;
                    this.selected--;
                    recalcTotal();
                    cards[selected].y -= step;
                    this.order.removeElement(this.cards[this.selected]);
                    this.order.addElement(this.cards[this.selected]);
                }

                break;
            case 32:
            case 524288:
                // Same steps as the move left; the bound keeps selected at most cards.length - 1.
                if (selected < this.cards.length - 1) {
                    this.cards[this.selected].y += this.step;
                    this.selected++;
                    recalcTotal();
                    cards[selected].y -= step;
                    order.removeElement(cards[selected]);
                    order.addElement(cards[selected]);
                }

                break;
            case 4096:
            case 8192:
            case 16:
            case 32768:
                // Shows the pressed button frame until onKeyReleased resets it.
                this.buttonState = 1;
                break;
        }
    }

    public final void onKeyReleased(int key) {
        switch (key) {
            case 4096:
            case 8192:
            case 16:
            case 32768:
                this.buttonState = 0;
                MainApp.pushScreen(null);
                this.messageOverlay.restart();
                break;
        }
    }

    public final void update() {
        this.animTick++;
        // arrowOffset steps once every two calls and wraps from 4 to 0, so a full pulse takes ten
        // calls.
        if (this.animTick > 1) {
            this.animTick = 0;
            this.arrowOffset++;
            if (this.arrowOffset > 4) {
                this.arrowOffset = 0;
            }
        }
    }

    public final void render(Graphics g) {
        // Because the selected card is last in order, it is painted over its neighbours.
        for (int i = 0; i < this.order.size(); i++) {
            ((LayeredImage) this.order.elementAt(i)).paint(g);
        }

        // In MIDP Graphics, anchor 17 is HCENTER | TOP and 3 is HCENTER | VCENTER, so the frame
        // and the button are centred on the screen; the label is then drawn over the button at the
        // same point.
        g.drawImage(this.frameImage, GameCanvas.screenWidth >> 1, 87, 17);
        g.drawImage(this.buttonImages[this.buttonState], GameCanvas.screenWidth >> 1, 225, 3);
        g.drawImage(this.backImage, GameCanvas.screenWidth >> 1, 225, 3);

        // Four rows 21 px apart: the bar goes first and its label over it, 9 px higher.
        for (int i = 0; i < 4; i++) {
            g.drawImage(this.rowBar, 40, 111 + i * 21, 20);
            g.drawImage(this.labelImages[i], 56, 102 + i * 21, 17);
        }

        g.drawImage(this.playerImages[this.selected], 160, 99, 20);
        GameUtils.drawOutlinedText(g, this.players[this.selected].name, 117, 100, 17, 0x447AB0, 0x51FCFF);
        // The value rows sit at y 125, 146 and 167, one row pitch apart; total uses the other
        // digit strip.
        GameUtils.drawNumberByAlignment(g, this.numberTwo, this.stockValue, 120, 125, 10, 17, 3);
        GameUtils.drawNumberByAlignment(g, this.numberTwo, this.cash, 120, 146, 10, 17, 3);
        GameUtils.drawNumberByAlignment(g, this.numberOne, this.total, 120, 167, 10, 17, 3);
        // Resetting the clip to the full screen keeps the arrows from being cut by any clip the
        // calls above may leave.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // The two arrows move apart by arrowOffset pixels to give a pulse effect.
        g.drawImage(this.arrow, this.startX - 2 - this.arrowOffset, 75, 20);
        // With 4 players the arrows move from x 43 to 39 on the left and from 232 to 236 on the
        // right as arrowOffset runs 0 to 4.
        AnimatedImage.paintSprite(g, this.arrow, this.endX + this.arrowOffset, 75, 24);
    }

    // stock value of the selected player's holdings, cash and their sum
    private void recalcTotal() {
        // Reset first, since the loop below accumulates into stockValue.
        this.stockValue = 0;
        this.cash = this.players[this.selected].money;

        for (int i = 0; i < this.world.stocks.length; i++) {
            // Each term is divided by 100 on its own, so fractions are dropped per stock: 3 shares
            // at price 1250 add 3750 / 100 = 37. holdings needs at least world.stocks.length
            // entries.
            this.stockValue += this.players[this.selected].holdings[i] * this.world.stocks[i].price / 100;
        }
        this.total = this.cash + this.stockValue;
    }
}
