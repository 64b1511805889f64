/*
 * Builds the entity lists for one map block from its tile records in a single constructor pass.
 * Each tile is placed at the block origin plus the record's offsets. Each record type chooses the
 * tile index and the target list, and whether the entity becomes the block's main entity or road
 * step. Several types also register the entity in world.roadSteps or in the caller's companies,
 * prisons, stations or lots vectors. Later records overwrite mainEntity and roadStep, so the last
 * matching record in the array wins.
 */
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
 * also records the block's main entity, its lot and its road step, and registers special sites
 * in the shared holder lists.
 */
public final class LevelBuilder {
    /**
     * Block column and row. The constructor's values are also handed to each BusTrip, CarTrip and
     * RobAction it builds.
     */
    public byte col;
    /**
     * Set only by a type-27 record, so it stays null for a block without one.
     */
    public BuildingSite lot;
    /**
     * Solid decor, the type 5 and 6 road pieces, and any type-27 halo, which is always inserted at
     * index 0.
     */
    public Vector solidEntities;
    /**
     * Decor and most site entities. The same vector is also passed to every BusTrip and CarTrip
     * constructor.
     */
    public Vector otherEntities;
    /**
     * Holds the last site entity any record set, or null if no record set one.
     */
    public Character mainEntity;
    /**
     * The last BusTrip or CarTrip built for this block, or null if no road record appears.
     */
    public Player2 roadStep;
    /**
     * Item tiles and every CarTrip road step.
     */
    public Vector itemEntities;
    public byte row;
    /**
     * Block origin. Record offsets are added to it, while the type-27 halo and site use it
     * directly and ignore the record's own offsets.
     */
    public int originX;
    public int originY;

    /**
     * Each records row is {type, dx, dy}, with offsets relative to startX and startY. companies
     * needs at least seven entries, because indices 0 to 6 are used. Any type with no case, such
     * as 11, 36 or 43, is skipped without error.
     */
    public LevelBuilder(TileCache tiles, byte[][] records, int startX, int startY, RaceWorld world, byte col, byte row,
                  Vector[] companies, Vector prisons,
                  Vector stations, Vector lots) {
        this.originX = startX;
        this.originY = startY;
        this.col = col;
        this.row = row;
        // The lists are created before the loop, so a block with no records still gets empty
        // lists, not null ones.
        this.solidEntities = new Vector();
        this.itemEntities = new Vector();
        this.otherEntities = new Vector();
        // Records are handled in array order, which fixes each list's order and decides which
        // record last sets mainEntity and roadStep.
        for (int idx = 0; idx < records.length; idx++) {
            byte type = records[idx][0];
            // Offsets are signed bytes, so each lies in -128 to 127. For example, a record {8,
            // -10, 20} with start (100, 200) places a solid at (90, 220).
            int x = records[idx][1] + startX;
            int y = records[idx][2] + startY;
            // Type 27 is handled before the switch and never uses the computed x and y.
            if (type == 27) {
                CircularHalo halo = null;
                // The halo tile depends on the global mapNumber that the start screen set. Any
                // version other than 1 to 3 leaves halo null, and the null is still inserted.
                if (GameUtils.mapNumber == 1) {
                    // The halo is given originX + 64 and originY, so an origin of (320, 0) places
                    // it at (384, 0). Only the tile index differs per map.
                    halo = new CircularHalo(tiles.getTile(0x2b), this.originX + 64, this.originY);
                } else if (GameUtils.mapNumber == 2) {
                    halo = new CircularHalo(tiles.getTile(0x24), this.originX + 64, this.originY);
                } else if (GameUtils.mapNumber == 3) {
                    halo = new CircularHalo(tiles.getTile(8), this.originX + 64, this.originY);
                }
                // Inserting at index 0 puts the halo ahead of every solid entity added before or
                // after it in this block.
                this.solidEntities.insertElementAt(halo, 0);
                // The site receives the halo instance just inserted and the whole companies array,
                // so it has to be built after the halo.
                BuildingSite site = new BuildingSite(tiles.houseSprites, this.originX,
                        this.originY, this,
                        halo, companies);
                // The site goes into the other list, while its halo is in the solid list.
                this.otherEntities.addElement(site);
                // A type-27 site is both the main entity and the lot. A later main-entity record
                // in the same block would replace mainEntity but not lot.
                this.mainEntity = site;
                this.lot = site;
                // Each type-27 record appends to the shared lots vector, so duplicate records add
                // duplicate lots.
                lots.addElement(site);
            } else {
                // Every case adds exactly one element to one of this block's three lists. In the
                // cases that pair a CarTrip with a site object, that site object is kept only in
                // mainEntity or in a shared vector.
                switch (type) {
                    // Every plain Locator case reads the tile whose index equals its type, so type
                    // 18 reads tile 0x12. Only the target list differs.
                    case 1:
                        Locator solidDecor = new Locator(tiles.getTile(0x01), x, y);
                        this.solidEntities.addElement(solidDecor);
                        break;
                    case 2:
                        Locator item = new Locator(tiles.getTile(0x02), x, y);
                        this.itemEntities.addElement(item);
                        break;
                    case 3:
                        Locator deco = new Locator(tiles.getTile(0x03), x, y);
                        this.otherEntities.addElement(deco);
                        break;
                    case 4:
                        Locator sign = new Locator(tiles.getTile(0x04), x, y);
                        this.otherEntities.addElement(sign);
                        break;
                    case 5:
                        // The last argument separates the two road pieces, 1 for type 5 and 2 for
                        // type 6. Both register in the shared road step list and become the
                        // block's road step.
                        BusTrip busA = new BusTrip(tiles.getTile(0x05), x, y, world, this.otherEntities,
                                this, col, row, (byte) 1);
                        // The BusTrip goes into the solid list, while every CarTrip goes into the
                        // item list.
                        this.solidEntities.addElement(busA);
                        world.roadSteps.addElement(busA);
                        // A later road record in the same block replaces roadStep, but both pieces
                        // stay in world.roadSteps.
                        this.roadStep = busA;
                        break;
                    case 6:
                        BusTrip busB = new BusTrip(tiles.getTile(0x06), x, y, world, this.otherEntities,
                                this, col, row, (byte) 2);
                        this.solidEntities.addElement(busB);
                        world.roadSteps.addElement(busB);
                        this.roadStep = busB;
                        break;
                    // CarTrip takes no trailing direction byte, unlike BusTrip.
                    case 7:
                        CarTrip car = new CarTrip(tiles.getTile(0x07), x, y, world, this.otherEntities,
                                this, col, row);
                        this.itemEntities.addElement(car);
                        world.roadSteps.addElement(car);
                        this.roadStep = car;
                        break;
                    case 8:
                        Locator solid = new Locator(tiles.getTile(0x08), x, y);
                        this.solidEntities.addElement(solid);
                        break;
                    case 9:
                        Locator dec1 = new Locator(tiles.getTile(0x09), x, y);
                        this.otherEntities.addElement(dec1);
                        break;
                    case 10:
                        Locator dec2 = new Locator(tiles.getTile(0x0a), x, y);
                        this.otherEntities.addElement(dec2);
                        break;
                    case 12:
                        Locator dec3 = new Locator(tiles.getTile(0x0c), x, y);
                        this.otherEntities.addElement(dec3);
                        break;
                    case 13:
                        Locator dec4 = new Locator(tiles.getTile(0x0d), x, y);
                        this.otherEntities.addElement(dec4);
                        break;
                    case 14:
                        Locator dec5 = new Locator(tiles.getTile(0x0e), x, y);
                        this.otherEntities.addElement(dec5);
                        break;
                    case 15:
                        Locator loot = new Locator(tiles.getTile(0x0f), x, y);
                        this.itemEntities.addElement(loot);
                        break;
                    case 16:
                        // The sprite becomes the main entity but is registered in none of the
                        // shared vectors.
                        ImageSprite spriteA = new ImageSprite(tiles.getTile(0x10), x, y, this);
                        this.otherEntities.addElement(spriteA);
                        this.mainEntity = spriteA;
                        break;
                    case 17:
                        TrainTrip train = new TrainTrip(tiles.getTile(0x11), x, y, world,
                                this);
                        this.otherEntities.addElement(train);
                        this.mainEntity = train;
                        // The companies slots are fixed by kind: 0 trade, 1 office, 2 shop, 3 jail,
                        // 4 train, 5 park and 6 event trigger.
                        companies[4].addElement(train);
                        // The train is kept both in companies[4] and in stations, so it appears in
                        // two shared vectors.
                        stations.addElement(train);
                        break;
                    case 18:
                        Locator solidDecor2 = new Locator(tiles.getTile(0x12), x, y);
                        this.solidEntities.addElement(solidDecor2);
                        break;
                    case 19:
                        Locator solidDecor3 = new Locator(tiles.getTile(0x13), x, y);
                        this.solidEntities.addElement(solidDecor3);
                        break;
                    case 20:
                        Locator item2 = new Locator(tiles.getTile(0x14), x, y);
                        this.itemEntities.addElement(item2);
                        break;
                    case 21:
                        // Like type 16, the fate icon is only the main entity and gets no
                        // shared-vector entry.
                        FateIcon fate = new FateIcon(tiles.getTile(0x15), x, y,
                                this);
                        this.otherEntities.addElement(fate);
                        this.mainEntity = fate;
                        break;
                    case 22:
                        ShopVisit shop = new ShopVisit(tiles.getTile(0x16), x, y,
                                this);
                        this.otherEntities.addElement(shop);
                        this.mainEntity = shop;
                        // Two shop records in one block both register in companies[2], and
                        // mainEntity ends up as the second one.
                        companies[2].addElement(shop);
                        break;
                    case 23:
                        // Unlike the other site types, RobAction also receives the block's col and
                        // row, and it is registered in prisons rather than in companies.
                        RobAction rob = new RobAction(tiles.getTile(0x17), x, y, col,
                                row, this);
                        this.otherEntities.addElement(rob);
                        this.mainEntity = rob;
                        prisons.addElement(rob);
                        break;
                    case 24:
                        JailScene jail = new JailScene(tiles.getTile(0x18), x, y, world,
                                this);
                        this.otherEntities.addElement(jail);
                        this.mainEntity = jail;
                        // Jail sites share companies slot 3 across every block built with the same
                        // array.
                        companies[3].addElement(jail);
                        break;
                    case 25:
                        StockTrade trade = new StockTrade(tiles.getTile(0x19), x, y, world,
                                this);
                        this.otherEntities.addElement(trade);
                        this.mainEntity = trade;
                        // The trade and office sites each have their own companies slot, 0 for
                        // type 25 and 1 for type 26.
                        companies[0].addElement(trade);
                        break;
                    case 26:
                        StockOffice office = new StockOffice(tiles.getTile(0x1a), x, y, world,
                                this);
                        this.otherEntities.addElement(office);
                        this.mainEntity = office;
                        companies[1].addElement(office);
                        break;
                    case 28:
                    case 32:
                        // The park scene is the block's main entity, and its CarTrip is the road
                        // step. The step goes in the item list, not the solid list.
                        ParkScene park = new ParkScene(this);
                        // Types 28 and 32 both read tile 0x1c, so a type-32 record builds the same
                        // entities as type 28.
                        CarTrip car2 = new CarTrip(tiles.getTile(0x1c), x, y, world, this.otherEntities,
                                this, col, row);
                        this.itemEntities.addElement(car2);
                        world.roadSteps.addElement(car2);
                        this.mainEntity = park;
                        // The park is registered in companies[5] but is in none of this block's
                        // three lists.
                        companies[5].addElement(park);
                        this.roadStep = car2;
                        break;
                    case 29:
                        CarTrip car3 = new CarTrip(tiles.getTile(0x1d), x, y, world, this.otherEntities,
                                this, col, row);
                        this.itemEntities.addElement(car3);
                        world.roadSteps.addElement(car3);
                        // The purchase entity is stored only in mainEntity here and is added to no
                        // list or shared vector.
                        this.mainEntity = new ItemPurchase(this);
                        this.roadStep = car3;
                        break;
                    case 30:
                        CarTrip car4 = new CarTrip(tiles.getTile(0x1e), x, y, world, this.otherEntities,
                                this, col, row);
                        this.itemEntities.addElement(car4);
                        world.roadSteps.addElement(car4);
                        // Same pattern as type 29, with a ReleaseAll object as the main entity.
                        this.mainEntity = new ReleaseAll(this);
                        this.roadStep = car4;
                        break;
                    case 31:
                        CarTrip car5 = new CarTrip(tiles.getTile(0x1f), x, y, world, this.otherEntities,
                                this, col, row);
                        this.itemEntities.addElement(car5);
                        world.roadSteps.addElement(car5);
                        // Same pattern again, with a StreetEventSelector object as the main
                        // entity.
                        this.mainEntity = new StreetEventSelector(this);
                        this.roadStep = car5;
                        break;
                    case 33:
                        // Unlike types 29 to 31, the trigger is also registered in a shared
                        // vector, companies[6].
                        EventTrigger trigger = new EventTrigger(this);
                        CarTrip car6 = new CarTrip(tiles.getTile(0x21), x, y, world, this.otherEntities,
                                this, col, row);
                        this.itemEntities.addElement(car6);
                        world.roadSteps.addElement(car6);
                        this.mainEntity = trigger;
                        companies[6].addElement(trigger);
                        this.roadStep = car6;
                        break;
                    // From here every case is a plain Locator. Types 34, 42, 60 and 61 are solid,
                    // types 35, 40, 41, 44, 52, 53, 56, 57 and 59 are items, and the rest go to
                    // the other list.
                    case 34:
                        Locator solid2 = new Locator(tiles.getTile(0x22), x, y);
                        this.solidEntities.addElement(solid2);
                        break;
                    case 35:
                        Locator item3 = new Locator(tiles.getTile(0x23), x, y);
                        this.itemEntities.addElement(item3);
                        break;
                    case 37:
                        Locator dec6 = new Locator(tiles.getTile(0x25), x, y);
                        this.otherEntities.addElement(dec6);
                        break;
                    case 38:
                        Locator dec7 = new Locator(tiles.getTile(0x26), x, y);
                        this.otherEntities.addElement(dec7);
                        break;
                    case 39:
                        Locator dec8 = new Locator(tiles.getTile(0x27), x, y);
                        this.otherEntities.addElement(dec8);
                        break;
                    case 40:
                        Locator item4 = new Locator(tiles.getTile(0x28), x, y);
                        this.itemEntities.addElement(item4);
                        break;
                    case 41:
                        Locator item5 = new Locator(tiles.getTile(0x29), x, y);
                        this.itemEntities.addElement(item5);
                        break;
                    case 42:
                        Locator solid3 = new Locator(tiles.getTile(0x2a), x, y);
                        this.solidEntities.addElement(solid3);
                        break;
                    case 44:
                        Locator item6 = new Locator(tiles.getTile(0x2c), x, y);
                        this.itemEntities.addElement(item6);
                        break;
                    case 45:
                        Locator dec9 = new Locator(tiles.getTile(0x2d), x, y);
                        this.otherEntities.addElement(dec9);
                        break;
                    // Types 45 to 51 form an unbroken run of decor for the other list.
                    case 46:
                        Locator dec10 = new Locator(tiles.getTile(0x2e), x, y);
                        this.otherEntities.addElement(dec10);
                        break;
                    case 47:
                        Locator dec11 = new Locator(tiles.getTile(0x2f), x, y);
                        this.otherEntities.addElement(dec11);
                        break;
                    case 48:
                        Locator dec12 = new Locator(tiles.getTile(0x30), x, y);
                        this.otherEntities.addElement(dec12);
                        break;
                    case 49:
                        Locator dec13 = new Locator(tiles.getTile(0x31), x, y);
                        this.otherEntities.addElement(dec13);
                        break;
                    case 50:
                        Locator dec14 = new Locator(tiles.getTile(0x32), x, y);
                        this.otherEntities.addElement(dec14);
                        break;
                    case 51:
                        Locator dec15 = new Locator(tiles.getTile(0x33), x, y);
                        this.otherEntities.addElement(dec15);
                        break;
                    case 52:
                        Locator item7 = new Locator(tiles.getTile(0x34), x, y);
                        this.itemEntities.addElement(item7);
                        break;
                    // Types 52 and 53 are items, while types 54 and 55 that follow are decor.
                    case 53:
                        Locator item8 = new Locator(tiles.getTile(0x35), x, y);
                        this.itemEntities.addElement(item8);
                        break;
                    case 54:
                        Locator dec16 = new Locator(tiles.getTile(0x36), x, y);
                        this.otherEntities.addElement(dec16);
                        break;
                    case 55:
                        Locator dec17 = new Locator(tiles.getTile(0x37), x, y);
                        this.otherEntities.addElement(dec17);
                        break;
                    case 56:
                        Locator item9 = new Locator(tiles.getTile(0x38), x, y);
                        this.itemEntities.addElement(item9);
                        break;
                    case 57:
                        Locator item10 = new Locator(tiles.getTile(0x39), x, y);
                        this.itemEntities.addElement(item10);
                        break;
                    case 58:
                        Locator dec18 = new Locator(tiles.getTile(0x3a), x, y);
                        this.otherEntities.addElement(dec18);
                        break;
                    case 59:
                        Locator item11 = new Locator(tiles.getTile(0x3b), x, y);
                        this.itemEntities.addElement(item11);
                        break;
                    // Types 60 and 61 are the highest handled. A higher or negative type byte
                    // matches no case and adds nothing.
                    case 60:
                        Locator solid4 = new Locator(tiles.getTile(0x3c), x, y);
                        this.solidEntities.addElement(solid4);
                        break;
                    case 61:
                        Locator solid5 = new Locator(tiles.getTile(0x3d), x, y);
                        this.solidEntities.addElement(solid5);
                        break;
                }
            }
        }
    }
}
