/*
 * Hands out one shared Sprite2 per integer tile index, creating it the first time that index is
 * asked for and storing it in a Hashtable under a string key. getTile() is the only place tiles
 * are made: each case checks the table, constructs the tile if the key is absent, then reads it
 * back. Two images loaded when the cache is built go to the pair tiles for indices 5, 6, 18 and
 * 19, so those four tiles draw from two images. Indices with no case give null.
 */
package app.state;

import game.mapcell.AnimatedKotwaleeTile;
import game.mapcell.BoxTile;
import game.mapcell.BrickFloorTile;
import game.mapcell.BankTile;
import game.mapcell.BusStopTile;
import game.mapcell.CityTile;
import game.mapcell.CourtyardTile;
import game.mapcell.DashaCell;
import game.mapcell.DeadTreeTile;
import game.mapcell.DiagonalPairTile;
import game.mapcell.DianchangCell;
import game.mapcell.FateCell;
import game.mapcell.FenceTile;
import game.mapcell.FlowerCell;
import game.mapcell.GoldPagodaTile;
import game.mapcell.GrassCell;
import game.mapcell.GrassPileOneTile;
import game.mapcell.GrassPileThreeTile;
import game.mapcell.GrassPileTwoTile;
import game.mapcell.GrassTile;
import game.mapcell.Hengdao1Cell;
import game.mapcell.Hengdao2Cell;
import game.mapcell.HouseSprites;
import game.mapcell.HuatanCell;
import game.mapcell.Huatan2Cell;
import game.mapcell.Huatan3Cell;
import game.mapcell.JihuiCell;
import game.mapcell.Jianzhu1Cell;
import game.mapcell.Jianzhu2Cell;
import game.mapcell.Jianzhu3Cell;
import game.mapcell.LakeTile;
import game.mapcell.ParkTile;
import game.mapcell.PrisonTile;
import game.mapcell.RoadBendTile;
import game.mapcell.RoadSignTile;
import game.mapcell.ShopTile;
import game.mapcell.ShoppingCell;
import game.mapcell.SkyscraperTile;
import game.mapcell.SoilTile;
import game.mapcell.SoilVariant1Tile;
import game.mapcell.SoilVariant2Tile;
import game.mapcell.SoilVariant3Tile;
import game.mapcell.SpritePairTile;
import game.mapcell.SquareTile;
import game.mapcell.StationTile;
import game.mapcell.StoneOneTile;
import game.mapcell.StoneTwoTile;
import game.mapcell.StreetLampTile;
import game.mapcell.StreetMapTile;
import game.mapcell.TrafficLightTile;
import game.mapcell.TreeOneTile;
import game.mapcell.TreeThreeTile;
import game.mapcell.TreeTwoTile;
import game.mapcell.VillageTile;
import game.mapcell.UmbrellaTile;
import game.mapcell.WaterFieldTile;
import game.mapcell.WoodTile;
import gameobj.Sprite2;
import app.resource.AnimatedImage;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class TileCache {
   /**
    * Keys are the string names used in getTile() and values are the tile objects. This class only
    * adds entries and never removes them, so a tile lives as long as the cache.
    */
   private Hashtable tiles;
   private Image lubianImage;
   /**
    * Loaded when the object is built, before the constructor body runs, and shared by the roadRL
    * and roadLR tiles.
    */
   private Image roadImage = AnimatedImage.loadImage("/res/mapcell/road");
   HouseSprites houseSprites;

   public TileCache() {
      this.lubianImage = AnimatedImage.loadImage("/res/mapcell/lubian");
      // houseSprites is package-private and created eagerly, unlike the tiles, which wait for a
      // getTile() call.
      this.houseSprites = new HouseSprites();
      this.tiles = new Hashtable();
   }

   // Creates each tile kind on first request and reuses the cached instance afterwards.
   public final Sprite2 getTile(int tileIndex) {
      // tile is assigned on every path through the switch, with default setting null, so the
      // return never reads an unset value.
      Sprite2 tile;
      switch(tileIndex) {
      // On the first call with 1, containsKey("grass") is false, so a GrassCell is put and then
      // get() returns it. A second call with 1 finds the key and returns that same object, so
      // every map cell using index 1 shares one instance and any state it carries.
      case 1:
         if(!this.tiles.containsKey("grass")) {
         	this.tiles.put("grass", new GrassCell());
         }

         // The raw Hashtable returns Object, so the read is cast to Sprite2; the value under each
         // key is only ever put by the case that reads it.
         tile = (Sprite2)this.tiles.get("grass");
         break;
      // Each case builds its tile at most once, because the put is skipped when the key is
      // present. So whatever work a tile's constructor does falls on the first request for that
      // index, not on cache creation.
      case 2:
         if(!this.tiles.containsKey("huatan")) {
         	this.tiles.put("huatan", new HuatanCell());
         }

         tile = (Sprite2)this.tiles.get("huatan");
         break;
      case 3:
         if(!this.tiles.containsKey("stone1")) {
        	 this.tiles.put("stone1", new StoneOneTile());
         }

         tile = (Sprite2)this.tiles.get("stone1");
         break;
      case 4:
         if(!this.tiles.containsKey("caodui3")) {
        	 this.tiles.put("caodui3", new GrassPileThreeTile());
         }

         tile = (Sprite2)this.tiles.get("caodui3");
         break;
      case 5:
         if(!this.tiles.containsKey("roadRL")) {
        	 // Indices 5 and 6 both receive roadImage but wrap it in different classes,
        	 // DiagonalPairTile and SpritePairTile, so the two road entries differ only in the
        	 // class that uses the image.
        	 this.tiles.put("roadRL", new DiagonalPairTile(this.roadImage));
         }

         tile = (Sprite2)this.tiles.get("roadRL");
         break;
      case 6:
         if(!this.tiles.containsKey("roadLR")) {
        	 this.tiles.put("roadLR", new SpritePairTile(this.roadImage));
         }

         tile = (Sprite2)this.tiles.get("roadLR");
         break;
      case 7:
         if(!this.tiles.containsKey("roadWan")) {
        	 // roadWan takes no image argument, unlike the other two road keys.
        	 this.tiles.put("roadWan", new RoadBendTile());
         }

         tile = (Sprite2)this.tiles.get("roadWan");
         break;
      case 8:
         if(!this.tiles.containsKey("soil3")) {
        	 this.tiles.put("soil3", new SoilVariant3Tile());
         }

         tile = (Sprite2)this.tiles.get("soil3");
         break;
      case 9:
         if(!this.tiles.containsKey("caodui1")) {
        	 this.tiles.put("caodui1", new GrassPileOneTile());
         }

         tile = (Sprite2)this.tiles.get("caodui1");
         break;
      case 10:
         if(!this.tiles.containsKey("caodui2")) {
        	 this.tiles.put("caodui2", new GrassPileTwoTile());
         }

         tile = (Sprite2)this.tiles.get("caodui2");
         break;
      // There is no case 11, so getTile(11) falls through to default and returns null; index 12
      // resumes with the second stone tile under its own key.
      case 12:
         if(!this.tiles.containsKey("stone2")) {
        	 this.tiles.put("stone2", new StoneTwoTile());
         }

         tile = (Sprite2)this.tiles.get("stone2");
         break;
      case 13:
         if(!this.tiles.containsKey("tree1")) {
        	 this.tiles.put("tree1", new TreeOneTile());
         }

         tile = (Sprite2)this.tiles.get("tree1");
         break;
      case 14:
         if(!this.tiles.containsKey("tree2")) {
        	 this.tiles.put("tree2", new TreeTwoTile());
         }

         tile = (Sprite2)this.tiles.get("tree2");
         break;
      case 15:
         if(!this.tiles.containsKey("lake")) {
        	 this.tiles.put("lake", new LakeTile());
         }

         tile = (Sprite2)this.tiles.get("lake");
         break;
      case 16:
         if(!this.tiles.containsKey("box")) {
        	 this.tiles.put("box", new BoxTile());
         }

         tile = (Sprite2)this.tiles.get("box");
         break;
      case 17:
         if(!this.tiles.containsKey("station")) {
        	 this.tiles.put("station", new StationTile());
         }

         tile = (Sprite2)this.tiles.get("station");
         break;
      case 18:
         // Indices 18 and 19 repeat the pattern of 5 and 6, with lubianImage in place of
         // roadImage.
         if(!this.tiles.containsKey("lubianRL")) {
        	 this.tiles.put("lubianRL", new DiagonalPairTile(this.lubianImage));
         }

         tile = (Sprite2)this.tiles.get("lubianRL");
         break;
      case 19:
         if(!this.tiles.containsKey("lubianLR")) {
        	 this.tiles.put("lubianLR", new SpritePairTile(this.lubianImage));
         }

         tile = (Sprite2)this.tiles.get("lubianLR");
         break;
      case 20:
         if(!this.tiles.containsKey("zhuandi")) {
        	 this.tiles.put("zhuandi", new BrickFloorTile());
         }

         tile = (Sprite2)this.tiles.get("zhuandi");
         break;
      case 21:
         if(!this.tiles.containsKey("fate")) {
        	 this.tiles.put("fate", new FateCell());
         }

         tile = (Sprite2)this.tiles.get("fate");
         break;
      case 22:
         if(!this.tiles.containsKey("shop")) {
        	 this.tiles.put("shop", new ShopTile());
         }

         tile = (Sprite2)this.tiles.get("shop");
         break;
      case 23:
         if(!this.tiles.containsKey("prison")) {
        	 this.tiles.put("prison", new PrisonTile());
         }

         tile = (Sprite2)this.tiles.get("prison");
         break;
      case 24:
         if(!this.tiles.containsKey("kotwalee")) {
        	 this.tiles.put("kotwalee", new AnimatedKotwaleeTile());
         }

         tile = (Sprite2)this.tiles.get("kotwalee");
         break;
      case 25:
         if(!this.tiles.containsKey("shuichang")) {
        	 this.tiles.put("shuichang", new WaterFieldTile());
         }

         tile = (Sprite2)this.tiles.get("shuichang");
         break;
      case 26:
         if(!this.tiles.containsKey("dianchang")) {
        	 this.tiles.put("dianchang", new DianchangCell());
         }

         tile = (Sprite2)this.tiles.get("dianchang");
         break;
      // 28 and 32 are stacked labels on one case, so both indices return the same ParkTile under
      // the key park. There is no case 27, so that index returns null.
      case 28:
      case 32:
         if(!this.tiles.containsKey("park")) {
        	 this.tiles.put("park", new ParkTile());
         }

         tile = (Sprite2)this.tiles.get("park");
         break;
      case 29:
         if(!this.tiles.containsKey("gouwu")) {
        	 this.tiles.put("gouwu", new ShoppingCell());
         }

         tile = (Sprite2)this.tiles.get("gouwu");
         break;
      case 30:
         if(!this.tiles.containsKey("shifang")) {
        	 this.tiles.put("shifang", new SquareTile());
         }

         tile = (Sprite2)this.tiles.get("shifang");
         break;
      case 31:
         if(!this.tiles.containsKey("jihui")) {
        	 this.tiles.put("jihui", new JihuiCell());
         }

         tile = (Sprite2)this.tiles.get("jihui");
         break;
      // From here, every index up to 61 has its own case and its own key.
      case 33:
         if(!this.tiles.containsKey("bank")) {
        	 this.tiles.put("bank", new BankTile());
         }

         tile = (Sprite2)this.tiles.get("bank");
         break;
      case 34:
         // The soil keys do not follow index order: soil is at 34, soil1 at 43, soil2 at 36 and
         // soil3 at 8, so a key's digit says nothing about its index.
         if(!this.tiles.containsKey("soil")) {
        	 this.tiles.put("soil", new SoilTile());
         }

         tile = (Sprite2)this.tiles.get("soil");
         break;
      case 35:
         if(!this.tiles.containsKey("wood")) {
        	 this.tiles.put("wood", new WoodTile());
         }

         tile = (Sprite2)this.tiles.get("wood");
         break;
      case 36:
         if(!this.tiles.containsKey("soil2")) {
        	 this.tiles.put("soil2", new SoilVariant2Tile());
         }

         tile = (Sprite2)this.tiles.get("soil2");
         break;
      case 37:
         if(!this.tiles.containsKey("kushu")) {
        	 this.tiles.put("kushu", new DeadTreeTile());
         }

         tile = (Sprite2)this.tiles.get("kushu");
         break;
      case 38:
         if(!this.tiles.containsKey("jinzita")) {
        	 this.tiles.put("jinzita", new GoldPagodaTile());
         }

         tile = (Sprite2)this.tiles.get("jinzita");
         break;
      case 39:
         if(!this.tiles.containsKey("tree3")) {
        	 this.tiles.put("tree3", new TreeThreeTile());
         }

         tile = (Sprite2)this.tiles.get("tree3");
         break;
      case 40:
         // caodi at 40 is a GrassTile while grass at 1 is a GrassCell, so they are separate keys
         // and separate objects.
         if(!this.tiles.containsKey("caodi")) {
        	 this.tiles.put("caodi", new GrassTile());
         }

         tile = (Sprite2)this.tiles.get("caodi");
         break;
      case 41:
         if(!this.tiles.containsKey("flower2")) {
        	 this.tiles.put("flower2", new FlowerCell());
         }

         tile = (Sprite2)this.tiles.get("flower2");
         break;
      case 42:
         if(!this.tiles.containsKey("city")) {
        	 this.tiles.put("city", new CityTile());
         }

         tile = (Sprite2)this.tiles.get("city");
         break;
      case 43:
         if(!this.tiles.containsKey("soil1")) {
        	 this.tiles.put("soil1", new SoilVariant1Tile());
         }

         tile = (Sprite2)this.tiles.get("soil1");
         break;
      case 44:
         if(!this.tiles.containsKey("xiang")) {
        	 this.tiles.put("xiang", new VillageTile());
         }

         tile = (Sprite2)this.tiles.get("xiang");
         break;
      case 45:
         if(!this.tiles.containsKey("langan")) {
        	 this.tiles.put("langan", new FenceTile());
         }

         tile = (Sprite2)this.tiles.get("langan");
         break;
      case 46:
         // dasha2 at 46 and dasha at 50 hold different classes, DashaCell and SkyscraperTile.
         if(!this.tiles.containsKey("dasha2")) {
        	 this.tiles.put("dasha2", new DashaCell());
         }

         tile = (Sprite2)this.tiles.get("dasha2");
         break;
      case 47:
         if(!this.tiles.containsKey("jianzhu1")) {
        	 this.tiles.put("jianzhu1", new Jianzhu1Cell());
         }

         tile = (Sprite2)this.tiles.get("jianzhu1");
         break;
      case 48:
         if(!this.tiles.containsKey("jianzhu2")) {
        	 this.tiles.put("jianzhu2", new Jianzhu2Cell());
         }

         tile = (Sprite2)this.tiles.get("jianzhu2");
         break;
      case 49:
         if(!this.tiles.containsKey("jianzhu3")) {
        	 this.tiles.put("jianzhu3", new Jianzhu3Cell());
         }

         tile = (Sprite2)this.tiles.get("jianzhu3");
         break;
      case 50:
         if(!this.tiles.containsKey("dasha")) {
        	 this.tiles.put("dasha", new SkyscraperTile());
         }

         tile = (Sprite2)this.tiles.get("dasha");
         break;
      case 51:
         if(!this.tiles.containsKey("yiyuan")) {
        	 this.tiles.put("yiyuan", new CourtyardTile());
         }

         tile = (Sprite2)this.tiles.get("yiyuan");
         break;
      case 52:
         if(!this.tiles.containsKey("jietu")) {
        	 this.tiles.put("jietu", new StreetMapTile());
         }

         tile = (Sprite2)this.tiles.get("jietu");
         break;
      case 53:
         // The huatan keys are spread over indices 2, 53 and 59, each with its own class.
         if(!this.tiles.containsKey("huatan2")) {
        	 this.tiles.put("huatan2", new Huatan2Cell());
         }

         tile = (Sprite2)this.tiles.get("huatan2");
         break;
      case 54:
         if(!this.tiles.containsKey("ludeng")) {
        	 this.tiles.put("ludeng", new StreetLampTile());
         }

         tile = (Sprite2)this.tiles.get("ludeng");
         break;
      case 55:
         if(!this.tiles.containsKey("yisan")) {
        	 this.tiles.put("yisan", new UmbrellaTile());
         }

         tile = (Sprite2)this.tiles.get("yisan");
         break;
      case 56:
         if(!this.tiles.containsKey("chezhan")) {
        	 this.tiles.put("chezhan", new BusStopTile());
         }

         tile = (Sprite2)this.tiles.get("chezhan");
         break;
      case 57:
         if(!this.tiles.containsKey("lupai")) {
        	 this.tiles.put("lupai", new RoadSignTile());
         }

         tile = (Sprite2)this.tiles.get("lupai");
         break;
      case 58:
         if(!this.tiles.containsKey("jiaodeng")) {
        	 this.tiles.put("jiaodeng", new TrafficLightTile());
         }

         tile = (Sprite2)this.tiles.get("jiaodeng");
         break;
      case 59:
         if(!this.tiles.containsKey("huatan3")) {
        	 this.tiles.put("huatan3", new Huatan3Cell());
         }

         tile = (Sprite2)this.tiles.get("huatan3");
         break;
      case 60:
         if(!this.tiles.containsKey("hengdao1")) {
        	 this.tiles.put("hengdao1", new Hengdao1Cell());
         }

         tile = (Sprite2)this.tiles.get("hengdao1");
         break;
      case 61:
         if(!this.tiles.containsKey("hengdao2")) {
        	 this.tiles.put("hengdao2", new Hengdao2Cell());
         }

         tile = (Sprite2)this.tiles.get("hengdao2");
         break;
      // Reached for 0, negative values, 11, 27 and anything above 61. No entry is added, so
      // callers must handle a null tile.
      default:
    	  tile = null;
      }

      // The returned object is the cached instance itself, so changes a caller makes to it show up
      // on every later request for the same index, and for 28 and 32 on requests for either index.
      return tile;
   }
}
