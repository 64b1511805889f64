/*
 * Static helpers used across the game: integer geometry and random tests, item construction from a
 * kind number, digit drawing from frames of an AnimatedImage, music selection, and saving and
 * loading a game through SavedDice records under one key per slot. A save spreads over four
 * records of a slot key: saveGame writes flags to record 1, a binary stream of sites, players,
 * stocks, calendar and turn state to record 2, and two strings to records 3 and 4. loadSaveFlags,
 * loadGameData, loadPrimaryText and loadSecondaryText each read one of those records back. The
 * public static fields hold game-wide state, and the digit-drawing methods share the numberText
 * scratch field.
 */
package app.core;

import app.event.SavedDice;

import app.model.BuildingSite;
import app.model.PlayerCharacter;

import app.screen2.PlayerStats;

import app.state.RaceWorld;
import app.state.WeatherEffect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resource.AnimatedImage;
import app.text.BitmapFont;

import audio.AngleMath;
import audio.MusicPlayer;

import app.wallet.BlackCard;
import app.wallet.BlackHand;
import app.wallet.CarItem;
import app.wallet.DemolishCardItem;
import app.wallet.DisguiseItem;
import app.wallet.HouseCard;
import app.wallet.Item;
import app.wallet.Landmine;
import app.wallet.MissileItem;
import app.wallet.RedCard;
import app.wallet.RemoteDice;
import app.wallet.Roadblock;
import app.wallet.Shield;
import app.wallet.StealCardItem;
import app.wallet.StopItem;

/**
 * Every member is static and the class keeps no instance state.
 */
public final class GameUtils {
    /**
     * All four edges are inclusive, so (5,5) lies inside (0,0)-(5,5). The rectangle must be given
     * with x1 <= x2 and y1 <= y2, otherwise no point passes.
     */
    public static boolean isPointInRect(int x, int y, int x1, int y1, int x2, int y2) {
        return x <= x2 && x >= x1 && y <= y2 && y >= y1;
    }

    /**
     * Edges count as overlapping: a box ending at x 10 and one starting at x 10 overlap. Each box
     * needs its first corner to have the smaller coordinates.
     */
    public static boolean rectsOverlap(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2) {
        if (ax1 > bx2) return false;
        if (ax2 < bx1) return false;
        if (ay1 > by2) return false;
        if (ay2 < by1) return false;
        return true;
    }

    /**
     * Kinds 1 to 14 map to the same item classes as createItem, but an unknown kind adds nothing
     * here, so a list rebuilt from a save can come out shorter than the count that was stored.
     */
    public static void addItemOfKind(int kind, Vector list) {
        switch (kind) {
            case 1: list.addElement(new BlackHand()); break;
            case 2: list.addElement(new Roadblock()); break;
            case 3: list.addElement(new MissileItem()); break;
            case 4: list.addElement(new Landmine()); break;
            case 5: list.addElement(new HouseCard()); break;
            case 6: list.addElement(new DemolishCardItem()); break;
            case 7: list.addElement(new Shield()); break;
            case 8: list.addElement(new RedCard()); break;
            case 9: list.addElement(new BlackCard()); break;
            case 10: list.addElement(new RemoteDice()); break;
            case 11: list.addElement(new DisguiseItem()); break;
            case 12: list.addElement(new StealCardItem()); break;
            case 13: list.addElement(new StopItem()); break;
            case 14: list.addElement(new CarItem()); 
        }
    }

    /**
     * Only angles strictly inside (0,90), (90,180) and (180,270) give 1, 2 and 3. Any other value
     * from angleBetween, including exact multiples of 90 and anything from 270 upward, gives 0.
     */
    public static byte getQuadrant(int x1, int y1, int x2, int y2) {
        int angle = AngleMath.angleBetween(x1, y1, x2, y2);
        if (angle > 0 && angle < 90) return 1;
        if (angle > 90 && angle < 180) return 2;
        if (angle > 180 && angle < 270) return 3;
        return 0;
    }

    /**
     * Four passes in outlineColor are drawn one pixel left, right, above and below, and then one
     * pass in textColor on top. This gives a one-pixel outline that leaves the diagonal corners
     * uncovered. The colour is set on graphics before each group of passes.
     */
    public static void drawOutlinedText(Graphics graphics, String text, int x, int y, int anchor, int outlineColor, int textColor) {
        graphics.setColor(outlineColor);
        BitmapFont.drawString(graphics, text, x - 1, y, anchor);
        BitmapFont.drawString(graphics, text, x + 1, y, anchor);
        BitmapFont.drawString(graphics, text, x, y - 1, anchor);
        BitmapFont.drawString(graphics, text, x, y + 1, anchor);
        graphics.setColor(textColor);
        BitmapFont.drawString(graphics, text, x, y, anchor);
    }

    /**
     * The ratio is truncated before value is applied, and unit sets its precision. For example,
     * value 30, oldSize 240, newSize 320 and unit 100 give 320*100/240 = 133, then 133*30/100 = 39
     * rather than the exact 40. An oldSize of 0 throws ArithmeticException.
     */
    public static int scaleValue(int value, int oldSize, int newSize, int unit) {
        return newSize * unit / oldSize * value / unit;
    }

    /**
     * Uses the same kind numbers as addItemOfKind. Here, though, any unknown kind still yields a
     * CarItem, so the method never returns null.
     */
    public static Item createItem(int kind) {
        switch (kind) {
            case 1: return new BlackHand();
            case 2: return new Roadblock();
            case 3: return new MissileItem();
            case 4: return new Landmine();
            case 5: return new HouseCard();
            case 6: return new DemolishCardItem();
            case 7: return new Shield();
            case 8: return new RedCard();
            case 9: return new BlackCard();
            case 10: return new RemoteDice();
            case 11: return new DisguiseItem();
            case 12: return new StealCardItem();
            case 13: return new StopItem();
            case 14: return new CarItem();
            default: return new CarItem();
        }
    }

    /**
     * Public static game state. In this class, mapNumber, playerCount, streetCount, currentSeat
     * and freeMode are written into and read from a save, and musicOn, musicPath and musicVolume
     * drive setMusicTrack.
     */
    public static byte gameMode;
    public static int cameraX;
    public static int cameraY;
    public static byte cameraCol;
    public static byte weekday;
    public static byte nextStationId;
    public static boolean musicOn;
    public static boolean newGame = true;
    public static boolean menuIntro = true;
    public static boolean paused;
    public static boolean freeMode;
    public static boolean keysLocked;
    public static int assetLoadProgress;
    public static int loadProgress;
    public static int mapBuildProgress;
    public static int timer;
    public static byte[] seatRoles;
    public static byte mapNumber = 1;
    public static String musicPath;
    public static int musicVolume = 50;
    public static byte currentSeat;
    public static byte playerCount = 4;
    public static byte cameraRow;
    public static byte streetCount;

    /**
     * A single generator shared by every randomRange call.
     */
    private static Random rng = new Random();
    /**
     * Slot 0, 1 or 2 picks the record store key. Any other slot index throws
     * ArrayIndexOutOfBoundsException in each save and load method.
     */
    private static String[] saveSlotKeys = new String[] { "a0", "a1", "a2" };

    /**
     * The result is inclusive at both ends. nextInt() % n lies in -(n-1)..n-1 and abs folds it
     * into 0..n-1, so min 1 and max 6 give 1 to 6. When max <= min, min is returned unchanged.
     */
    public static final int randomRange(int min, int max) {
        return min + (max > min ? Math.abs(rng.nextInt() % (max - min + 1)) : 0);
    }

    /**
     * Each box is treated as a circle with radius half its larger side plus one, and the squared
     * centre distance is compared with r1*r1 + r2*r2. For two 10x10 boxes, r = 6 and the limit is
     * 72: dx 8 gives 64 and collides, while dx 9 gives 81 and does not.
     */
    public static boolean circlesCollide(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        int r1 = Math.max(w1, h1) / 2 + 1;
        int r2 = Math.max(w2, h2) / 2 + 1;
        int rr1 = r1 * r1;
        int rr2 = r2 * r2;
        int dx = x1 - x2;
        int dy = y1 - y2;
        return dx * dx + dy * dy < rr1 + rr2;
    }

    /**
     * Record 2 of the slot must hold fields in exactly the order saveGame writes them: sites,
     * characters, stocks, calendar bytes, currentSeat, freeMode. The lists passed in need the
     * same lengths as when the data was saved, because no counts are stored except for each
     * character's action list.
     */
    public static void loadGameData(int slot, Vector buildingSites, PlayerCharacter[] playerCharacters, PlayerStats[] stocks, WeatherEffect calendar) throws IOException {
        // Record 2 holds the binary stream that saveGame builds, and it is read here in the same
        // order.
        byte[] data = SavedDice.readBytes(saveSlotKeys[slot], (byte[]) null, 2);
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);

        readSites(dis, buildingSites);
        readPlayers(dis, playerCharacters);
        readStocks(dis, stocks);

        // The five calendar values follow the three lists, in the order saveGame writes them.
        calendar.today = dis.readByte();
        calendar.shownFestival = dis.readByte();
        calendar.weatherIndex = dis.readByte();
        calendar.festivalDay = dis.readByte();
        calendar.festivalToday = dis.readBoolean();

        // Turn state goes into this class's static fields rather than into any argument.
        currentSeat = dis.readByte();
        freeMode = dis.readBoolean();

        bis.close();
        dis.close();
    }

    /**
     * Each stock reads byte, int, int, short, boolean, int, then one int per existing history
     * slot, then int and byte. With a history of h entries, that is 21 + 4h bytes per stock. The
     * history length is not stored, so it must equal the length at save time.
     */
    private static void readStocks(DataInputStream dis, PlayerStats[] stocks) throws IOException {
        for (int i = 0; i < stocks.length; i++) {
            stocks[i].kind = dis.readByte();
            stocks[i].price = dis.readInt();
            stocks[i].fallChance = dis.readInt();
            stocks[i].sharesLeft = dis.readShort();
            stocks[i].rose = dis.readBoolean();
            stocks[i].changeRate = dis.readInt();
            for (int j = 0; j < stocks[i].history.length; j++) {
                stocks[i].history[j] = dis.readInt();
            }
            stocks[i].lastClose = dis.readInt();
            stocks[i].companyId = dis.readByte();
        }
    }

    /**
     * Restoring ownerSeat also needs setTint, so that the site's look follows the loaded owner.
     */
    private static void readSites(DataInputStream dis, Vector buildingSites) throws IOException {
        // Each site takes four bytes (byte level, short ratio, byte owner), in Vector order. The
        // Vector therefore has to list the sites in the same order as when saveGame walked
        // gameWorld.lots.
        Enumeration e = buildingSites.elements();
        while (e.hasMoreElements()) {
            BuildingSite site = (BuildingSite) e.nextElement();
            site.level = dis.readByte();
            site.ratio = dis.readShort();
            site.ownerSeat = dis.readByte();
            site.setTint(site.ownerSeat);
        }
    }

    /**
     * Mirrors writePlayers field for field. Any reordering or change of type on one side shifts
     * every value after it.
     */
    private static void readPlayers(DataInputStream dis, PlayerCharacter[] playerCharacters) throws IOException {
        // The array must already hold one PlayerCharacter per saved player, and values are written
        // into those objects. Like the stock history, holdings has no stored length.
        for (int i = 0; i < playerCharacters.length; i++) {
            playerCharacters[i].posX = dis.readInt();
            playerCharacters[i].posY = dis.readInt();
            playerCharacters[i].depth = dis.readInt();
            playerCharacters[i].column = dis.readByte();
            playerCharacters[i].row = dis.readByte();
            playerCharacters[i].previousNode = dis.readByte();
            playerCharacters[i].currentNode = dis.readByte();
            playerCharacters[i].nextNode = dis.readByte();
            playerCharacters[i].transferAmount = dis.readInt();
            playerCharacters[i].routeIndex = dis.readInt();
            playerCharacters[i].squareKind = dis.readByte();
            playerCharacters[i].seat = dis.readByte();
            playerCharacters[i].money = dis.readInt();
            for (int j = 0; j < playerCharacters[i].holdings.length; j++) {
                playerCharacters[i].holdings[j] = dis.readInt();
            }
            playerCharacters[i].animState = dis.readByte();
            playerCharacters[i].confinedDays = dis.readByte();
            playerCharacters[i].confinement = dis.readByte();
            playerCharacters[i].visible = dis.readBoolean();
            playerCharacters[i].arrivalNode = dis.readByte();
            playerCharacters[i].disguiseTurns = dis.readByte();

            // The stored items replace whatever the character held. Each one is rebuilt from its
            // type byte.
            int count = dis.readInt();
            playerCharacters[i].items.removeAllElements();
            for (int j = 0; j < count; j++) {
                addItemOfKind(dis.readByte(), playerCharacters[i].items);
            }
            // The fixed-size fields resume only after the item bytes, so the item count read above
            // must match the number of type bytes written.
            playerCharacters[i].driving = dis.readBoolean();
            playerCharacters[i].builtLotCount = dis.readInt();
            playerCharacters[i].lotCount = dis.readInt();
            playerCharacters[i].deposit = dis.readInt();
            playerCharacters[i].loan = dis.readInt();
            playerCharacters[i].loanTurns = dis.readByte();
            playerCharacters[i].hasLoan = dis.readBoolean();
            playerCharacters[i].roleId = dis.readByte();
            playerCharacters[i].bankrupt = dis.readBoolean();

            // The appearance is reloaded only after every field, roleId included, is in place.
            playerCharacters[i].loadAppearance(playerCharacters[i].roleId);
        }
    }

    /**
     * Record 1 holds three bytes: map number, player count and street count. The three-byte defaults array is
     * passed as the fallback argument to readBytes.
     */
    public static void loadSaveFlags(int slot) {
        byte[] defaults = new byte[3];
        byte[] data = SavedDice.readBytes(saveSlotKeys[slot], defaults, 1);
        // The three bytes overwrite the current static settings directly.
        mapNumber = data[0];
        playerCount = data[1];
        streetCount = data[2];
    }

    /**
     * Reads record 3, the text1 that saveGame stored for this slot.
     */
    public static String loadPrimaryText(int slot) {
        return SavedDice.readString(saveSlotKeys[slot], "", 3);
    }

    /**
     * Reads record 4, the text2 that saveGame stored for this slot.
     */
    public static String loadSecondaryText(int slot) {
        return SavedDice.readString(saveSlotKeys[slot], "", 4);
    }

    /**
     * Scratch string overwritten by every digit-drawing call. After a call it holds only the last
     * number drawn.
     */
    private static String numberText;

    /**
     * Values below 10 get a leading zero, so 7 becomes "07". Digits are drawn right to left with
     * the last one at x, each earlier digit spacing px further left, and each digit's value is
     * used as the frame index. Values of 100 or more draw all their digits.
     */
    public static void drawTwoDigitNumber(Graphics graphics, AnimatedImage anim, int value, int x, int y, int spacing, int frame) {
        if (value < 10) {
            numberText = "0" + String.valueOf(value);
        } else {
            numberText = String.valueOf(value);
        }

        for (int i = numberText.length() - 1; i >= 0; i--) {
            anim.drawFrame(graphics, x - (numberText.length() - 1 - i) * spacing, y, 17, Integer.parseInt(String.valueOf(numberText.charAt(i))), 0);
        }
    }

    /**
     * align 1 starts the first digit at x, align 2 ends the last digit at x, and any other value
     * centres the number. For example, 123 with spacing 10 centres from startX = x - 30/2 = x -
     * 15, so digits land at x-15, x-5 and x+5.
     */
    public static void drawNumberByAlignment(Graphics graphics, AnimatedImage anim, int value, int x, int y, int spacing, int anchor, int align) {
        numberText = String.valueOf(value);

        if (align == 1) {
            for (int i = 0; i < numberText.length(); i++) {
                anim.drawFrame(graphics, x + i * spacing, y, anchor, Integer.parseInt(String.valueOf(numberText.charAt(i))), 0);
            }
        } else if (align == 2) {
            for (int i = numberText.length() - 1; i >= 0; i--) {
                anim.drawFrame(graphics, x - (numberText.length() - 1 - i) * spacing, y, anchor, Integer.parseInt(String.valueOf(numberText.charAt(i))), 0);
            }
        } else {
            int startX = x - spacing * numberText.length() / 2;
            for (int i = 0; i < numberText.length(); i++) {
                anim.drawFrame(graphics, startX + i * spacing, y, anchor, Integer.parseInt(String.valueOf(numberText.charAt(i))), 0);
            }
        }
    }

    /**
     * Same placement as align 2 of drawNumberByAlignment: the last digit is drawn at x and earlier
     * digits step left by spacing.
     */
    public static void drawNumberRightAligned(Graphics graphics, AnimatedImage anim, int value, int x, int y, int spacing, int anchor) {
        numberText = String.valueOf(value);
        for (int i = numberText.length() - 1; i >= 0; i--) {
            anim.drawFrame(graphics, x - (numberText.length() - 1 - i) * spacing, y, anchor, Integer.parseInt(String.valueOf(numberText.charAt(i))), 0);
        }
    }

    /**
     * Pads the value to at least three digits (5 becomes "005", 42 becomes "042") and centres it
     * like drawNumberByAlignment. Before the second-to-last digit it sets a 120x120 clip around
     * (startX, y), draws image 2 px left of that slot, and shifts the last two digits right by
     * colonOffset. For "123" with x 100 and spacing 10, startX is 85, so the digits sit at 85,
     * 95+colonOffset and 105+colonOffset.
     */
    public static void drawThreeDigitTimer(Graphics graphics, AnimatedImage anim, Image image, int value, int x, int y, int spacing, int colonOffset, int imageOffsetY, int extraA, int extraB) {
        numberText = String.valueOf(value);
        if (numberText.length() == 2) {
            numberText = "0" + numberText;
        } else if (numberText.length() == 1) {
            numberText = "00" + numberText;
        }

        int startX = x - spacing * numberText.length() / 2;
        int dx = 0;
        for (int i = 0; i < numberText.length(); i++) {
            if (i == numberText.length() - 2) {
                graphics.setClip(startX - 60, y - 60, 120, 120);
                graphics.drawImage(image, startX + i * spacing - 2, y + imageOffsetY, 17);
                dx = colonOffset;
            }
            anim.drawFrame(graphics, startX + i * spacing + dx, y, 17, Integer.parseInt(String.valueOf(numberText.charAt(i))), 0);
        }
    }

    // Integer square root of the squared distance, computed bit by bit.
    public static int integerDistance(int ax, int bx, int ay, int by) {
        int sq = Math.abs((ax - bx) * (ax - bx)) + Math.abs((ay - by) * (ay - by));
        int one = 1048576;
        int b = 0;
        while (one != 0) {
            int r = b + one;
            b >>= 1;
            if (r <= sq) {
                sq -= r;
                b += one;
            }
            one >>= 2;
        }
        return b;
    }

    /**
     * Writes record 1 from the static flags, builds record 2 from gameWorld, and stores text1 and
     * text2 as records 3 and 4. All four records go under the key of the chosen slot.
     */
    public static void saveGame(int slot, RaceWorld gameWorld, String text1, String text2) throws IOException {
        byte[] data = new byte[3];
        data[0] = mapNumber;
        data[1] = playerCount;
        data[2] = streetCount;
        SavedDice.writeBytes(saveSlotKeys[slot], data, 1);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        // This write order is the layout that loadGameData reads back. A field added here must be
        // added at the same point there.
        writeSites(dos, gameWorld.lots);
        writePlayers(dos, gameWorld.players);
        writeStocks(dos, gameWorld.stocks);
        
        dos.writeByte(gameWorld.calendar.today);
        dos.writeByte(gameWorld.calendar.shownFestival);
        dos.writeByte(gameWorld.calendar.weatherIndex);
        dos.writeByte(gameWorld.calendar.festivalDay);
        dos.writeBoolean(gameWorld.calendar.festivalToday);
        
        dos.writeByte(currentSeat);
        dos.writeBoolean(freeMode);

        SavedDice.writeBytes(saveSlotKeys[slot], bos.toByteArray(), 2);
        SavedDice.writeString(saveSlotKeys[slot], text1, 3);
        SavedDice.writeString(saveSlotKeys[slot], text2, 4);

        bos.close();
        dos.close();
    }

    /**
     * The exact mirror of readStocks, with the same types in the same order.
     */
    private static void writeStocks(DataOutputStream dos, PlayerStats[] stocks) throws IOException {
        for (int i = 0; i < stocks.length; i++) {
            dos.writeByte(stocks[i].kind);
            dos.writeInt(stocks[i].price);
            dos.writeInt(stocks[i].fallChance);
            dos.writeShort(stocks[i].sharesLeft);
            dos.writeBoolean(stocks[i].rose);
            dos.writeInt(stocks[i].changeRate);
            for (int j = 0; j < stocks[i].history.length; j++) {
                dos.writeInt(stocks[i].history[j]);
            }
            dos.writeInt(stocks[i].lastClose);
            dos.writeByte(stocks[i].companyId);
        }
    }

    /**
     * writeShort keeps only the low 16 bits and writeByte only the low 8, so ratio, level and
     * ownerSeat must fit those types to come back unchanged.
     */
    private static void writeSites(DataOutputStream dos, Vector buildingSites) throws IOException {
        Enumeration e = buildingSites.elements();
        while (e.hasMoreElements()) {
            BuildingSite site = (BuildingSite) e.nextElement();
            dos.writeByte(site.level);
            dos.writeShort(site.ratio);
            dos.writeByte(site.ownerSeat);
        }
    }

    private static void writePlayers(DataOutputStream dos, PlayerCharacter[] playerCharacters) throws IOException {
        for (int i = 0; i < playerCharacters.length; i++) {
            dos.writeInt(playerCharacters[i].posX);
            dos.writeInt(playerCharacters[i].posY);
            dos.writeInt(playerCharacters[i].depth);
            dos.writeByte(playerCharacters[i].column);
            dos.writeByte(playerCharacters[i].row);
            dos.writeByte(playerCharacters[i].previousNode);
            dos.writeByte(playerCharacters[i].currentNode);
            dos.writeByte(playerCharacters[i].nextNode);
            dos.writeInt(playerCharacters[i].transferAmount);
            dos.writeInt(playerCharacters[i].routeIndex);
            dos.writeByte(playerCharacters[i].squareKind);
            dos.writeByte(playerCharacters[i].seat);
            dos.writeInt(playerCharacters[i].money);
            for (int j = 0; j < playerCharacters[i].holdings.length; j++) {
                dos.writeInt(playerCharacters[i].holdings[j]);
            }
            dos.writeByte(playerCharacters[i].animState);
            dos.writeByte(playerCharacters[i].confinedDays);
            dos.writeByte(playerCharacters[i].confinement);
            dos.writeBoolean(playerCharacters[i].visible);
            dos.writeByte(playerCharacters[i].arrivalNode);
            dos.writeByte(playerCharacters[i].disguiseTurns);
            
            // The item list is the only part with a stored length: an int count, then one getType
            // byte per item. Types outside 1 to 14 are written but add nothing when addItemOfKind
            // reads them back.
            dos.writeInt(playerCharacters[i].items.size());
            for (int j = 0; j < playerCharacters[i].items.size(); j++) {
                Item item = (Item) playerCharacters[i].items.elementAt(j);
                dos.writeByte(item.getType());
            }
            dos.writeBoolean(playerCharacters[i].driving);
            dos.writeInt(playerCharacters[i].builtLotCount);
            dos.writeInt(playerCharacters[i].lotCount);
            dos.writeInt(playerCharacters[i].deposit);
            dos.writeInt(playerCharacters[i].loan);
            dos.writeByte(playerCharacters[i].loanTurns);
            dos.writeBoolean(playerCharacters[i].hasLoan);
            dos.writeByte(playerCharacters[i].roleId);
            dos.writeBoolean(playerCharacters[i].bankrupt);
        }
    }

    /**
     * Tracks 3 and 4 share one file. An unknown track leaves musicPath as it was, and that earlier
     * path is replayed when music is on. The path is recorded even while musicOn is false.
     */
    public static void setMusicTrack(int track) {
        switch (track) {
            case 0:
                musicPath = "/res/music/fengmian.mid";
                break;
            case 1:
                musicPath = "/res/music/gaming1.mid";
                break;
            case 2:
                musicPath = "/res/music/gaming2.mid";
                break;
            case 3:
                musicPath = "/res/music/gaming3.mid";
                break;
            case 4:
                musicPath = "/res/music/gaming3.mid";
                break;
            case 5:
                musicPath = "/res/music/gamemenu.mid";
        }
        if (musicOn) {
            MusicPlayer.play(musicPath, -1);
            MusicPlayer.setVolume(musicVolume);
        }
    }
}
