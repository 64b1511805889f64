/*
 * Models a lot that can be bought and built on. When a character lands, land() stores the
 * character and the game and calls advance(). advance() then offers or makes a purchase, offers or
 * makes an upgrade, charges rent, or runs a dialog, depending on ownerSeat and the lander's seat.
 * Prices come from computeCost() and rents from computeRent(), both scaled by ratio from the
 * values that setLayoutRow() loads. level picks the image and the bounds, and ownerSeat drives the
 * halo colour through setTint(). Until setLayoutRow() runs, ownerSeat holds its default 0 rather
 * than the unowned value 4, and every price is 0.
 */
package app.model;

import app.core.MainApp;
import app.event.HouseBuyPanel;
import app.event.LandBuyPanel;
import app.outcome.EndTask;
import app.outcome.GiftTask;
import app.outcome.SequenceTask;
import app.outcome.SpeechLines;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import game.mapcell.HouseSprites;
import gameobj.Character;
import gameobj.Drawable;
import gameobj.Player2;
import gameobj.Timed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//地产
public final class BuildingSite implements Timed, Drawable, Character {
    /**
     * Reference point in world coordinates; paint() and the bounds methods add fixed per-level
     * offsets to it rather than using it directly.
     */
    private int x;
    private int y;
    /**
     * ownerSeat 4 means unowned. Values 0..3 are the owner seat and are used as indexes into players.
     */
    public byte ownerSeat;
    public byte kind;
    /**
     * 0 is an empty lot and advance() raises it to at most 3; it indexes images, which must also
     * hold index 4 for the unowned marker.
     */
    public byte level;
    private short basePrice;
    private short rent0;
    private short rent1;
    private short rent2;
    private short rent3;
    /**
     * Percent multiplier applied to both cost and rent, so 150 turns a rent of 200 into 300.
     */
    public short ratio;
    private byte lane;
    /**
     * game and player are set by land() and read by advance(), so advance() works only after
     * land() has run at least once.
     */
    private RaceWorld game;
    private PlayerCharacter player;
    private Image[] images;
    /**
     * Lists passed in from outside, one per lane; setLayoutRow() appends this site to the one
     * chosen by lane.
     */
    private Vector[] laneLists;
    private LevelBuilder path;
    /**
     * Ring drawn under the lot; setTint() rewrites its public color to show the owner.
     */
    private CircularHalo halo;

    public BuildingSite(HouseSprites sprites, int x, int y, LevelBuilder path, CircularHalo halo, Vector[] laneLists) {
        this.path = path;
        images = sprites.houseImages;
        this.x = x;
        this.y = y;
        this.halo = halo;
        this.laneLists = laneLists;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        advance();

    }

    public final LevelBuilder getCell() {
        return path;
    }

    public final int getLevel() {
        // For example, a basePrice of 350 gives 35 from integer division.
        return basePrice / 10;
    }

    public final byte getKind() {
        return kind;
    }

    /**
     * Level 0 is centred at x+67 and built levels at x+64, the same centres paint() uses; a 60 px
     * wide image at x = 0 gives 37 for level 0 and 34 otherwise.
     */
    public final int getLeft() {
        if (level == 0)
            return (x + 67) - (images[level].getWidth() >> 1);
        else
            return (x + 64) - (images[level].getWidth() >> 1);
    }

    public final int getRight() {
        if (level == 0)
            return (x + 67) + (images[level].getWidth() >> 1);
        else
            return (x + 64) + (images[level].getWidth() >> 1);
    }

    public final int getDepth() {
        if (level == 0)
            return y - 37;
        else
            return y;
    }

    /**
     * The bottom edge is y+100 for level 0 and y+80 otherwise, the same as getBottom(); the top is
     * that edge minus the image height.
     */
    public final int getTop() {
        if (level == 0)
            return y + 100 - images[level].getHeight();
        else
            return y + 80 - images[level].getHeight();
    }

    public final int getBottom() {
        if (level == 0)
            return y + 100;
        else
            return y + 80;
    }

    /**
     * Fixed slots in the record: 3 is level, 4 is kind, 5 is the base price, 6..9 are rent per
     * level, 10 is the percent ratio, and 16 is the lane. The site always starts unowned and
     * white, and is added to laneLists[lane], so lane must be a valid index.
     */
    public final void setLayoutRow(int ai[]) {
        level = (byte) ai[3];
        kind = (byte) ai[4];
        basePrice = (short) ai[5];
        rent0 = (short) ai[6];
        rent1 = (short) ai[7];
        rent2 = (short) ai[8];
        rent3 = (short) ai[9];
        ratio = (short) ai[10];
        ownerSeat = 4;
        lane = (byte) ai[16];
        laneLists[lane].addElement(this);
        setTint(ownerSeat);
    }

    /**
     * Seats 0..3 get one colour each and 4 (unowned) gets white; any other value leaves the
     * current colour unchanged.
     */
    public final void setTint(byte seat) {
        switch (seat) {
            case 0:
                halo.color = 0xfe749b;
                break;

            case 1:
                halo.color = 0xca5fce;
                break;

            case 2:
                halo.color = 0xfffbb1;
                break;

            case 3:
                halo.color = 0x58f1ff;
                break;

            case 4:
                halo.color = 0xffffff;
                break;

            default:
                break;
        }
    }

    /**
     * The anchor is bottom-centre. The unowned marker images[4] is drawn only on an empty, unowned
     * lot.
     */
    public final void paint(Graphics g, int viewX, int viewY) {
        if (level == 0) {
            // The +3 and +20 give a bottom-centre of (x+67, y+100), the same point the level-0
            // bounds use.
            g.drawImage(images[level], (x + 64 + 3) - viewX, (y + 80 + 20) - viewY, Graphics.BOTTOM | Graphics.HCENTER);
            if (ownerSeat == 4) {
                g.drawImage(images[4], (x + 65) - viewX, (y + 73) - viewY, Graphics.BOTTOM | Graphics.HCENTER);
            }
        } else {
            g.drawImage(images[level], (x + 64) - viewX, (y + 84) - viewY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    /**
     * Level 0 costs basePrice, level 1 twice it and level 2 eight times it, then ratio applies;
     * basePrice 300 at level 2 with ratio 50 gives 2400 * 50 / 100 = 1200. Any other level, 3
     * included, costs 0.
     */
    private int computeCost() {
        int price;
        switch (level) {
            default:
                price = 0;
                break;

            case 0:
                price = basePrice;
                break;

            case 1:
                price = basePrice << 1;
                break;

            case 2:
                price = basePrice << 3;
                break;
        }
        return price * ratio / 100;
    }

    /**
     * Takes the rent for the current level and applies ratio, so rent2 = 120 with ratio 150 gives
     * 180; a level outside 0..3 gives 0.
     */
    private int computeRent() {
        short rent;
        switch (level) {
            case 0:
                rent = rent0;
                break;

            case 1:
                rent = rent1;
                break;

            case 2:
                rent = rent2;
                break;

            case 3:
                rent = rent3;
                break;

            default:
                rent = 0;
                break;
        }
        return rent * ratio / 100;
    }

    public final void attach(Player2 p) {
    }

    /**
     * Every path ends by pushing a screen, starting a task or calling advanceTurn(). For an owned
     * lot it compares ownerSeat with the lander's seat to choose between an upgrade and rent.
     */
    public final void advance() {
        if (ownerSeat == 4) {
            if (player.seat == 0) {
                MainApp.pushScreen(new LandBuyPanel(this, player, player.squareName,
                        computeCost(), game));
            } else if (player.money <= computeCost()) {
                game.advanceTurn();
            } else {
                // Buying the land: computeCost() is read before ownerSeat changes. Land is bought only
                // when it leaves money above zero.
                player.money -= computeCost();
                player.lotCount++;
                ownerSeat = player.seat;
                setTint(player.seat);
                (new EndTask()).start(player, SpeechLines.landlordLine(), game);
            }
        } else if (player.seat == ownerSeat) {
            // An owner who lands on a level 3 lot is offered nothing, and the turn passes.
            if (level < 3) {
                if (player.seat == 0) {
                    MainApp.pushScreen(new HouseBuyPanel(this, player, player.squareName, computeCost(), game));
                } else if (player.money > computeCost()) {
                    // money is charged before level++, so the price is the one for the current
                    // level. Swapping the two would charge the next level's price. builtLotCount counts
                    // the first building placed on the lot.
                    player.money -= computeCost();
                    if (level == 0) {
                        player.builtLotCount++;
                    }
                    level++;
                    (new EndTask()).start(player, SpeechLines.landlordLine(), game);
                } else {
                    game.advanceTurn();
                }
            } else {
                game.advanceTurn();
            }
        } else if (game.players[ownerSeat].confinedDays == 0 && player.disguiseTurns == 0) {
            // If money is at or below the rent, the whole balance goes to the owner and paid keeps
            // it before money is zeroed. With money 100 and rent 100, 100 moves and 0 is left.
            if (player.money <= computeRent()) {
                game.players[ownerSeat].money += player.money;
                int paid = player.money;
                player.money = 0;
                (new GiftTask()).start(paid, player, game.players[ownerSeat], SpeechLines.modestLine(),
                        SpeechLines.richLine(), game);
            } else {
                player.money -= computeRent();
                game.players[ownerSeat].money += computeRent();
                (new GiftTask()).start(computeRent(), player, game.players[ownerSeat], SpeechLines.modestLine(),
                        SpeechLines.richLine(), game);
            }
        } else if (game.players[ownerSeat].confinedDays != 0) {
            (new SequenceTask()).start(player, game.players[ownerSeat], SpeechLines.patienceLine(),
                    SpeechLines.paymentLine(), game);
        } else if (player.disguiseTurns != 0) {
            (new SequenceTask()).start(player, game.players[ownerSeat], SpeechLines.artistLine(),
                    SpeechLines.greeting(), game);
        }
    }
}
