package app.state;

import app.core.GameUtils;
import app.model.BusTrip;
import app.model.BuildingSite;
import app.model.CarTrip;
import app.model.CircularHalo;
import app.model.EventTrigger;
import app.model.FateIcon;
import app.model.ImageSprite;
import app.model.ItemPurchase;
import app.model.JailScene;
import app.model.Locator;
import app.model.ParkScene;
import app.model.ReleaseAll;
import app.model.RobAction;
import app.model.ShopVisit;
import app.model.StockOffice;
import app.model.StockTrade;
import app.model.StreetEventSelector;
import app.model.TrainTrip;
import gameobj.Character;
import gameobj.Player2;

import java.util.Vector;

/**
 * Turns one map block's tile records into entities, sorted into solid, item and other lists. It
 * also records the block's main, key and moving entities, and registers special sites in the
 * shared holder lists.
 */
public final class LevelBuilder {
    public byte mode;
    public BuildingSite keyEntity;
    public Vector solidEntities;
    public Vector otherEntities;
    public Character mainEntity;
    public Player2 movingEntity;
    public Vector itemEntities;
    public byte level;
    public int originX;
    public int originY;

    /**
     * Each mapData row is {type, dx, dy}, with offsets relative to startX and startY. holderLists
     * needs at least seven entries, because indices 0 to 6 are used. Any type with no case, such
     * as 11, 36 or 43, is skipped without error.
     */
    public LevelBuilder(TileCache tiles, byte[][] mapData, int startX, int startY, RaceWorld state, byte mode, byte density,
                  Vector[] holderLists, Vector robLists,
                  Vector trainLists, Vector siteLists) {
        this.originX = startX;
        this.originY = startY;
        this.mode = mode;
        this.level = density;
        this.solidEntities = new Vector();
        this.itemEntities = new Vector();
        this.otherEntities = new Vector();
        for (int idx = 0; idx < mapData.length; idx++) {
            byte tileType = mapData[idx][0];
            // Offsets are signed bytes, so one block reaches only -128 to 127 pixels from its
            // origin.
            int worldX = mapData[idx][1] + startX;
            int worldY = mapData[idx][2] + startY;
            Vector siteHolder = siteLists;
            Vector trainHolder = trainLists;
            Vector robHolder = robLists;
            Vector[] holderArray = holderLists;
            byte levelDensity = density;
            byte curMode = mode;
            RaceWorld gameState = state;
            LevelBuilder builder = this;
            int y = worldY;
            int x = worldX;
            byte type = tileType;
            TileCache helper = tiles;
            // Type 27 is handled apart from the switch. It ignores its own offsets and places a
            // halo 64 pixels right of the block origin.
            if (type == 27) {
                CircularHalo halo = null;
                // The halo tile depends on the global mapNumber that the start screen set. Any
                // version other than 1 to 3 leaves halo null, and the null is still inserted.
                if (GameUtils.mapNumber == 1) {
                    halo = new CircularHalo(helper.getTile(0x2b), builder.originX + 64, builder.originY);
                } else if (GameUtils.mapNumber == 2) {
                    halo = new CircularHalo(helper.getTile(0x24), builder.originX + 64, builder.originY);
                } else if (GameUtils.mapNumber == 3) {
                    halo = new CircularHalo(helper.getTile(8), builder.originX + 64, builder.originY);
                }
                // Inserted at index 0 rather than appended, so the halo comes before every other
                // solid entity in the list.
                builder.solidEntities.insertElementAt(halo, 0);
                TileCache cache = helper;
                BuildingSite site = new BuildingSite(helper.tileHelper, builder.originX,
                        builder.originY, builder,
                        halo, holderArray);
                builder.otherEntities.addElement(site);
                // A type-27 site is both the main and the key entity. A later main-entity record
                // in the same block would replace mainEntity but not keyEntity.
                builder.mainEntity = site;
                builder.keyEntity = site;
                siteHolder.addElement(site);
            } else {
                switch (type) {
                    case 1:
                        Locator solidDecor = new Locator(helper.getTile(0x01), x, y);
                        builder.solidEntities.addElement(solidDecor);
                        break;
                    case 2:
                        Locator item = new Locator(helper.getTile(0x02), x, y);
                        builder.itemEntities.addElement(item);
                        break;
                    case 3:
                        Locator deco = new Locator(helper.getTile(0x03), x, y);
                        builder.otherEntities.addElement(deco);
                        break;
                    case 4:
                        Locator sign = new Locator(helper.getTile(0x04), x, y);
                        builder.otherEntities.addElement(sign);
                        break;
                    case 5:
                        // The last argument separates the two bus kinds, 1 for type 5 and 2 for
                        // type 6. Both register in the shared vehicle list and become the block's
                        // moving entity.
                        BusTrip busA = new BusTrip(helper.getTile(0x05), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity, (byte) 1);
                        builder.solidEntities.addElement(busA);
                        gameState.vehicleInfos.addElement(busA);
                        builder.movingEntity = busA;
                        break;
                    case 6:
                        BusTrip busB = new BusTrip(helper.getTile(0x06), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity, (byte) 2);
                        builder.solidEntities.addElement(busB);
                        gameState.vehicleInfos.addElement(busB);
                        builder.movingEntity = busB;
                        break;
                    case 7:
                        CarTrip car = new CarTrip(helper.getTile(0x07), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity);
                        builder.itemEntities.addElement(car);
                        gameState.vehicleInfos.addElement(car);
                        builder.movingEntity = car;
                        break;
                    case 8:
                        Locator solid = new Locator(helper.getTile(0x08), x, y);
                        builder.solidEntities.addElement(solid);
                        break;
                    case 9:
                        Locator dec1 = new Locator(helper.getTile(0x09), x, y);
                        builder.otherEntities.addElement(dec1);
                        break;
                    case 10:
                        Locator dec2 = new Locator(helper.getTile(0x0a), x, y);
                        builder.otherEntities.addElement(dec2);
                        break;
                    case 12:
                        Locator dec3 = new Locator(helper.getTile(0x0c), x, y);
                        builder.otherEntities.addElement(dec3);
                        break;
                    case 13:
                        Locator dec4 = new Locator(helper.getTile(0x0d), x, y);
                        builder.otherEntities.addElement(dec4);
                        break;
                    case 14:
                        Locator dec5 = new Locator(helper.getTile(0x0e), x, y);
                        builder.otherEntities.addElement(dec5);
                        break;
                    case 15:
                        Locator loot = new Locator(helper.getTile(0x0f), x, y);
                        builder.itemEntities.addElement(loot);
                        break;
                    case 16:
                        ImageSprite spriteA = new ImageSprite(helper.getTile(0x10), x, y, builder);
                        builder.otherEntities.addElement(spriteA);
                        builder.mainEntity = spriteA;
                        break;
                    case 17:
                        TrainTrip train = new TrainTrip(helper.getTile(0x11), x, y, gameState,
                                builder);
                        builder.otherEntities.addElement(train);
                        builder.mainEntity = train;
                        // holderArray slots are fixed by kind: 0 trade, 1 office, 2 shop, 3 jail,
                        // 4 train, 5 park and 6 event trigger.
                        holderArray[4].addElement(train);
                        trainHolder.addElement(train);
                        break;
                    case 18:
                        Locator solidDecor2 = new Locator(helper.getTile(0x12), x, y);
                        builder.solidEntities.addElement(solidDecor2);
                        break;
                    case 19:
                        Locator solidDecor3 = new Locator(helper.getTile(0x13), x, y);
                        builder.solidEntities.addElement(solidDecor3);
                        break;
                    case 20:
                        Locator item2 = new Locator(helper.getTile(0x14), x, y);
                        builder.itemEntities.addElement(item2);
                        break;
                    case 21:
                        FateIcon fate = new FateIcon(helper.getTile(0x15), x, y,
                                builder);
                        builder.otherEntities.addElement(fate);
                        builder.mainEntity = fate;
                        break;
                    case 22:
                        ShopVisit shop = new ShopVisit(helper.getTile(0x16), x, y,
                                builder);
                        builder.otherEntities.addElement(shop);
                        builder.mainEntity = shop;
                        holderArray[2].addElement(shop);
                        break;
                    case 23:
                        RobAction rob = new RobAction(helper.getTile(0x17), x, y, curMode,
                                levelDensity, builder);
                        builder.otherEntities.addElement(rob);
                        builder.mainEntity = rob;
                        robHolder.addElement(rob);
                        break;
                    case 24:
                        JailScene jail = new JailScene(helper.getTile(0x18), x, y, gameState,
                                builder);
                        builder.otherEntities.addElement(jail);
                        builder.mainEntity = jail;
                        holderArray[3].addElement(jail);
                        break;
                    case 25:
                        StockTrade trade = new StockTrade(helper.getTile(0x19), x, y, gameState,
                                builder);
                        builder.otherEntities.addElement(trade);
                        builder.mainEntity = trade;
                        holderArray[0].addElement(trade);
                        break;
                    case 26:
                        StockOffice office = new StockOffice(helper.getTile(0x1a), x, y, gameState,
                                builder);
                        builder.otherEntities.addElement(office);
                        builder.mainEntity = office;
                        holderArray[1].addElement(office);
                        break;
                    // Types 28 and 32 build the same thing, and both take tile 0x1c.
                    case 28:
                    case 32:
                        // The park scene is the block's main entity, and its car is the moving
                        // entity. The car goes in the item list, not the solid list.
                        ParkScene park = new ParkScene(builder);
                        CarTrip car2 = new CarTrip(helper.getTile(0x1c), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity);
                        builder.itemEntities.addElement(car2);
                        gameState.vehicleInfos.addElement(car2);
                        builder.mainEntity = park;
                        holderArray[5].addElement(park);
                        builder.movingEntity = car2;
                        break;
                    case 29:
                        CarTrip car3 = new CarTrip(helper.getTile(0x1d), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity);
                        builder.itemEntities.addElement(car3);
                        gameState.vehicleInfos.addElement(car3);
                        // These main entities are only held here and are not added to any entity
                        // list or holder list.
                        builder.mainEntity = new ItemPurchase(builder);
                        builder.movingEntity = car3;
                        break;
                    case 30:
                        CarTrip car4 = new CarTrip(helper.getTile(0x1e), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity);
                        builder.itemEntities.addElement(car4);
                        gameState.vehicleInfos.addElement(car4);
                        builder.mainEntity = new ReleaseAll(builder);
                        builder.movingEntity = car4;
                        break;
                    case 31:
                        CarTrip car5 = new CarTrip(helper.getTile(0x1f), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity);
                        builder.itemEntities.addElement(car5);
                        gameState.vehicleInfos.addElement(car5);
                        builder.mainEntity = new StreetEventSelector(builder);
                        builder.movingEntity = car5;
                        break;
                    case 33:
                        EventTrigger trigger = new EventTrigger(builder);
                        CarTrip car6 = new CarTrip(helper.getTile(0x21), x, y, gameState, builder.otherEntities,
                                builder, curMode, levelDensity);
                        builder.itemEntities.addElement(car6);
                        gameState.vehicleInfos.addElement(car6);
                        builder.mainEntity = trigger;
                        holderArray[6].addElement(trigger);
                        builder.movingEntity = car6;
                        break;
                    case 34:
                        Locator solid2 = new Locator(helper.getTile(0x22), x, y);
                        builder.solidEntities.addElement(solid2);
                        break;
                    case 35:
                        Locator item3 = new Locator(helper.getTile(0x23), x, y);
                        builder.itemEntities.addElement(item3);
                        break;
                    case 37:
                        Locator dec6 = new Locator(helper.getTile(0x25), x, y);
                        builder.otherEntities.addElement(dec6);
                        break;
                    case 38:
                        Locator dec7 = new Locator(helper.getTile(0x26), x, y);
                        builder.otherEntities.addElement(dec7);
                        break;
                    case 39:
                        Locator dec8 = new Locator(helper.getTile(0x27), x, y);
                        builder.otherEntities.addElement(dec8);
                        break;
                    case 40:
                        Locator item4 = new Locator(helper.getTile(0x28), x, y);
                        builder.itemEntities.addElement(item4);
                        break;
                    case 41:
                        Locator item5 = new Locator(helper.getTile(0x29), x, y);
                        builder.itemEntities.addElement(item5);
                        break;
                    case 42:
                        Locator solid3 = new Locator(helper.getTile(0x2a), x, y);
                        builder.solidEntities.addElement(solid3);
                        break;
                    case 44:
                        Locator item6 = new Locator(helper.getTile(0x2c), x, y);
                        builder.itemEntities.addElement(item6);
                        break;
                    case 45:
                        Locator dec9 = new Locator(helper.getTile(0x2d), x, y);
                        builder.otherEntities.addElement(dec9);
                        break;
                    case 46:
                        Locator dec10 = new Locator(helper.getTile(0x2e), x, y);
                        builder.otherEntities.addElement(dec10);
                        break;
                    case 47:
                        Locator dec11 = new Locator(helper.getTile(0x2f), x, y);
                        builder.otherEntities.addElement(dec11);
                        break;
                    case 48:
                        Locator dec12 = new Locator(helper.getTile(0x30), x, y);
                        builder.otherEntities.addElement(dec12);
                        break;
                    case 49:
                        Locator dec13 = new Locator(helper.getTile(0x31), x, y);
                        builder.otherEntities.addElement(dec13);
                        break;
                    case 50:
                        Locator dec14 = new Locator(helper.getTile(0x32), x, y);
                        builder.otherEntities.addElement(dec14);
                        break;
                    case 51:
                        Locator dec15 = new Locator(helper.getTile(0x33), x, y);
                        builder.otherEntities.addElement(dec15);
                        break;
                    case 52:
                        Locator item7 = new Locator(helper.getTile(0x34), x, y);
                        builder.itemEntities.addElement(item7);
                        break;
                    case 53:
                        Locator item8 = new Locator(helper.getTile(0x35), x, y);
                        builder.itemEntities.addElement(item8);
                        break;
                    case 54:
                        Locator dec16 = new Locator(helper.getTile(0x36), x, y);
                        builder.otherEntities.addElement(dec16);
                        break;
                    case 55:
                        Locator dec17 = new Locator(helper.getTile(0x37), x, y);
                        builder.otherEntities.addElement(dec17);
                        break;
                    case 56:
                        Locator item9 = new Locator(helper.getTile(0x38), x, y);
                        builder.itemEntities.addElement(item9);
                        break;
                    case 57:
                        Locator item10 = new Locator(helper.getTile(0x39), x, y);
                        builder.itemEntities.addElement(item10);
                        break;
                    case 58:
                        Locator dec18 = new Locator(helper.getTile(0x3a), x, y);
                        builder.otherEntities.addElement(dec18);
                        break;
                    case 59:
                        Locator item11 = new Locator(helper.getTile(0x3b), x, y);
                        builder.itemEntities.addElement(item11);
                        break;
                    case 60:
                        Locator solid4 = new Locator(helper.getTile(0x3c), x, y);
                        builder.solidEntities.addElement(solid4);
                        break;
                    case 61:
                        Locator solid5 = new Locator(helper.getTile(0x3d), x, y);
                        builder.solidEntities.addElement(solid5);
                        break;
                }
            }
        }
    }
}
