/*
 * Builds an isometric board from a byte grid, runs turns on it and draws it each frame. The
 * constructor turns each grid code into a LevelBuilder cell, links the road steps those cells
 * register and centres the camera. setUpMatch then creates the players, the controllers, the
 * panels and one stock per company, and placePlayers puts the players on random start steps.
 * advanceTurn moves to the next seat; when the seat wraps to 0 it also moves the calendar and
 * stock prices on, then ticks that seat's controller. updateView culls the cells around
 * cameraCol/cameraRow into three draw lists, and paint draws those lists and then the HUD. Camera,
 * seat, weekday and progress values are shared through GameUtils statics, so the constructor must
 * run before setUpMatch, and setUpMatch before placePlayers or advanceTurn.
 */
package app.state;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;
import app.core.KeyHandler;
import app.core.NullKeyListener;
import app.data.BarPanel;
import app.data.DiceBottle;
import app.data.Die;
import app.data.Indicator;
import app.data.ItemPage;
import app.data.MainPanel;
import app.data.MapPage;
import app.data.MessageOverlay;
import app.data.StatusPage;
import app.data.StockPage;
import app.data.SystemButton;
import app.model.HospitalStay;
import app.model.LoanTask;
import app.model.PlayerCharacter;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.screen2.NarrowSprite;
import app.screen2.PlayerStats;
import app.table.ByteTableSource;
import app.table.IntTableSource;
import app.table.LookupTable;
import app.text.BitmapFont;
import audio.AngleMath;
import engineModule.GameCanvas;
import gameobj.Controller;
import gameobj.Drawable;
import gameobj.Player2;
import gameobj.Tickable;
import gameobj.Timed;

public final class RaceWorld {
    /**
     * Gates both playFrame and the HUD half of paint. While it is false, paint still clears the
     * screen and draws the map layers, but it draws no calendar, panels or status bar.
     */
    public boolean active;
    public PlayerCharacter[] players;
    public Vector lots;
    public Vector prisons;
    public Vector stations;
    public MainPanel dashboard;
    public Vector sprites;
    /**
     * One cache, passed to every LevelBuilder cell when that cell is built.
     */
    private TileCache tiles;
    /**
     * Indexed [row][col], matching the byte grid. Each cell's originX/originY is the top-left
     * corner of its 128x128 bounding box in map pixels.
     */
    public LevelBuilder[][] cells;
    public SlideInAnimation hint;
    /**
     * Receives every key press and release through pressKey and releaseKey. It starts as
     * idleKeyHandler, a NullKeyListener, until another handler is assigned.
     */
    public KeyHandler keyReceiver;
    public PlayerStats[] stocks;
    /**
     * Filled by the cells during construction. The list index is the step index given to each
     * Player2, and a player's nextNode is used as an index into this list.
     */
    public Vector roadSteps;
    /**
     * The screen size is captured once, at construction. paint reads GameCanvas.screenWidth and
     * screenHeight directly instead.
     */
    private int screenWidth = GameCanvas.screenWidth;
    private int screenHeight;
    /**
     * One list per street. setUpMatch casts the entries to Timed and reads only the first entry
     * when it seeds a stock.
     */
    public Vector[] companies;
    public int rows;
    private int mapHeight;
    public int cols;
    /**
     * viewX and viewY are the map-pixel position of the screen's top-left corner. updateView
     * clamps them so the view stays inside the map's bounding box.
     */
    public int viewY;
    public int viewX;
    /**
     * The map-pixel x of cell (0,0). It places the diamond's top corner at the horizontal centre
     * of the map.
     */
    private int startX;
    /**
     * Culling reaches this many cells past the camera cell on the high side, with an exclusive
     * bound. The low side uses a fixed 3, so both sides cover three cells.
     */
    private int cellRadius;
    public WeatherEffect calendar;
    public SpeechLines speechLines;
    public NarrowSprite turnArrow;
    public Controller[] controllers;
    public ByteTableSource map;
    public StreetTile statusBar;
    private int halfWidth;
    private int halfHeight;
    public KeyHandler idleKeyHandler;
    private int mapWidth;
    /**
     * The Tickables that playFrame updates once per active frame, in list order.
     */
    public Vector effects;
    /**
     * Counts completed rounds modulo 8, giving values 0 to 7. advanceTurn is the only writer in
     * this class.
     */
    private byte frameCounter;
    /**
     * Lowered by one per completed round and held at 0. It is never raised in this class.
     */
    public byte cooldown;
    /**
     * Makes playFrame start the map's music track only once, on the first active frame.
     */
    private boolean firstFrame;
    /**
     * visibleCells, overlaySprites and sprites are the three draw lists. updateView rebuilds them,
     * and paint draws them in that order.
     */
    private Vector visibleCells;
    private Vector overlaySprites;
    /**
     * minCol/maxCol and minRow/maxRow bound the culling window. The max values are exclusive.
     */
    private int minCol;
    /**
     * A scratch list, rebuilt on every paint, that holds the contents of sprites ordered by depth.
     */
    private Vector sortedSprites;
    private int maxCol;
    private int minRow;
    private int maxRow;
    /**
     * Tile size in map pixels. Each cell steps half of this, 64 pixels, across and down from its
     * neighbour.
     */
    public int tileWidth;
    /**
     * Scratch neighbour indices for adjustCameraCell. They are bytes, so the row and column counts
     * must stay below 128.
     */
    private byte tmpCol;
    private byte tmpRow;
    public int tileHeight;

    /**
     * grid supplies one code per cell. cellTable maps those codes to cell entries and also carries
     * the road links and the step-to-cell pairs. layout supplies the per-cell rows that
     * applyLayout hands out.
     */
    public RaceWorld(ByteTableSource grid, LookupTable cellTable, IntTableSource layout) {
        screenHeight = GameCanvas.screenHeight;
        tileWidth = 128;
        tileHeight = 128;
        firstFrame = true;
        GameUtils.nextStationId = 0;
        map = grid;
        // codes is read as codes[row][col], and each code selects the cellTable entry for its
        // cell.
        byte[][] codes = grid.getByteTable();
        // links and deckCells are indexed by road step. Each must have at least one entry per step
        // that the cells register.
        byte[][] links = cellTable.getLinks();
        byte[][] deckCells = cellTable.getPairs();
        // The column count comes from row 0, so every row must be at least that long. An empty
        // grid throws here.
        cols = codes[0].length;
        rows = codes.length;
        // Isometric footprint: every column and every row adds half a tile in each direction. For
        // a 10x6 map with 128-pixel tiles, mapWidth = 10*64 + 6*64 = 1024 and mapHeight = 1024.
        mapWidth = cols * (tileWidth >> 1) + rows * (tileWidth >> 1);
        mapHeight = rows * (tileHeight >> 1) + cols * (tileHeight >> 1);
        // For a 1024-pixel-wide map, startX = 512 - 64 = 448, so the box of cell (0,0) spans x 448
        // to 576 around the centre line.
        startX = (mapWidth >> 1) - (tileWidth >> 1);
        cellRadius = 4;
        // halfWidth and halfHeight are the centre of the diamond that isOutsideMap tests against.
        halfWidth = mapWidth >> 1;
        halfHeight = mapHeight >> 1;
        tiles = new TileCache();
        GameUtils.loadProgress = 10;
        GameUtils.mapBuildProgress = 10;
        roadSteps = new Vector();
        effects = new Vector();
        visibleCells = new Vector();
        overlaySprites = new Vector();
        sprites = new Vector();
        sortedSprites = new Vector();
        lots = new Vector();
        // One company list per streetCount. These lists must exist before the cells are built,
        // because each cell adds to them.
        companies = new Vector[GameUtils.streetCount];
        for (int i = 0; i < companies.length; i++) {
            companies[i] = new Vector();
        }
        GameUtils.loadProgress = 20;
        GameUtils.mapBuildProgress = 30;
        stations = new Vector();
        prisons = new Vector();
        cells = new LevelBuilder[codes.length][codes[0].length];
        // The loop counters are bytes, so the grid may have at most 127 rows and 127 columns.
        for (byte row = 0; row < rows; row++) {
            for (byte col = 0; col < cols; col++) {
                // Screen origin of cell (row, col): x = startX + 64*(col - row), y = 64*(row +
                // col). The cells share the companies, prisons, stations and lots vectors
                // and fill them while they are built, so those lists must exist before this loop
                // runs.
                cells[row][col] = new LevelBuilder(tiles, cellTable.getEntry(codes[row][col]), startX + (col * (tileWidth >> 1)) - (row * (tileWidth >> 1)), (row * (tileHeight >> 1)) + (col * (tileHeight >> 1)), this, col, row, companies, prisons, stations, lots);
            }
        }
        // Runs only after every cell exists, because it looks up each layout row's cell and that
        // cell's main entity.
        applyLayout(layout);
        GameUtils.loadProgress = 30;
        GameUtils.mapBuildProgress = 70;
        idleKeyHandler = new NullKeyListener();
        keyReceiver = idleKeyHandler;
        // Built before setUpMatch, which uses it for company names and the place display.
        statusBar = new StreetTile();
        // roadSteps is filled while the cells are built. Each entry i takes links[i], and its
        // landing action is the main entity of the cell given by deckCells[i] as (col, row). When that cell
        // has no main entity, the landing action is left unset and the indices are printed.
        for (byte idx = 0; idx < roadSteps.size(); idx++) {
            // Every entry the cells registered must be a Player2, or this cast throws. idx is a
            // byte, so roadSteps must hold fewer than 128 entries.
            Player2 unit = (Player2) roadSteps.elementAt(idx);
            unit.setLinks(links[idx]);
            unit.setStepIndex(idx);
            if (cells[deckCells[idx][1]][deckCells[idx][0]].mainEntity != null) {
                unit.setLanding(cells[deckCells[idx][1]][deckCells[idx][0]].mainEntity);
            } else {
                System.out.println(new StringBuffer().append("bb  ").append(idx).append("  ").append(deckCells[idx][0]).append("  ").append(deckCells[idx][1]).toString());
            }
        }
        GameUtils.loadProgress = 40;
        GameUtils.mapBuildProgress = 100;
        // The camera starts at the map centre. The y offset of -13 is applied here and nowhere
        // else. cameraCol and cameraRow hold the camera's current column and row, which start at
        // the middle cell.
        GameUtils.cameraX = mapWidth >> 1;
        GameUtils.cameraY = (mapHeight >> 1) - 13;
        // For a 10x6 grid, the camera starts on column 5, row 3.
        GameUtils.cameraCol = (byte) (cols >> 1);
        GameUtils.cameraRow = (byte) (rows >> 1);
        // The cell must be fixed before updateView, because updateView culls around
        // cameraCol/cameraRow.
        adjustCameraCell();
        updateView();
    }

    /**
     * Derives the view rectangle from the camera and rebuilds the three draw lists from the cells
     * around cameraCol/cameraRow. Call it after the camera or its cell changes, because paint
     * draws only what the last call collected.
     */
    public final void updateView() {
        // Centres the camera horizontally, then clamps to 0..mapWidth-screenWidth. With a
        // 1024-pixel map and a 240-pixel screen, cameraX 512 gives 392, and cameraX 50 gives -70,
        // which is clamped to 0.
        viewX = GameUtils.cameraX - (screenWidth >> 1);
        if (viewX < 0) {
            viewX = 0;
        } else if (viewX > mapWidth - screenWidth) {
            viewX = mapWidth - screenWidth;
        }
        // The extra 20 puts the camera point 20 pixels below the screen centre. This comes on top
        // of the 13 the constructor subtracts from cameraY.
        viewY = ((GameUtils.cameraY - (screenHeight >> 1)) - 20);
        if (viewY < 0) {
            viewY = 0;
        } else if (viewY > mapHeight - screenHeight) {
            viewY = mapHeight - screenHeight;
        }
        visibleCells.removeAllElements();
        overlaySprites.removeAllElements();
        sprites.removeAllElements();
        // The window runs from camera-3 up to camera+cellRadius, exclusive. For example, cameraCol
        // 5 gives columns 2 to 8, clipped to the grid.
        minCol = GameUtils.cameraCol - 3;
        minRow = GameUtils.cameraRow - 3;
        if (minCol < 0) {
            minCol = 0;
        }
        if (minRow < 0) {
            minRow = 0;
        }
        maxCol = GameUtils.cameraCol + cellRadius;
        maxRow = GameUtils.cameraRow + cellRadius;
        if (maxCol > cols) {
            maxCol = cols;
        }
        if (maxRow > rows) {
            maxRow = rows;
        }
        for (int row = minRow; row < maxRow; row++) {
            for (int col = minCol; col < maxCol; col++) {
                // A cell counts only when its 128x128 box meets the view. All of its solid
                // entities are then added, while its item and other entities are each also tested
                // against the view by their own bounds.
                if (GameUtils.rectsOverlap(cells[row][col].originX, cells[row][col].originY, cells[row][col].originX + tileWidth, cells[row][col].originY + tileHeight, viewX, viewY, viewX + screenWidth, viewY + screenHeight)) {
                    for (int idx = 0; idx < cells[row][col].solidEntities.size(); idx++) {
                        visibleCells.addElement(cells[row][col].solidEntities.elementAt(idx));
                    }
                    Drawable rec;
                    for (int idx = 0; idx < cells[row][col].itemEntities.size(); idx++) {
                        rec = (Drawable) cells[row][col].itemEntities.elementAt(idx);
                        if (GameUtils.rectsOverlap(rec.getLeft(), rec.getTop(), rec.getRight(), rec.getBottom(), viewX, viewY, viewX + screenWidth, viewY + screenHeight)) {
                            overlaySprites.addElement(rec);
                        }
                    }
                    for (int idx = 0; idx < cells[row][col].otherEntities.size(); idx++) {
                        Drawable drawable = (Drawable) cells[row][col].otherEntities.elementAt(idx);
                        if (GameUtils.rectsOverlap(drawable.getLeft(), drawable.getTop(), drawable.getRight(), drawable.getBottom(), viewX, viewY, viewX + screenWidth, viewY + screenHeight)) {
                            sprites.addElement(drawable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds everything a match needs on top of the constructed board: players and controllers,
     * dashboard, hint, calendar, speech lines and one stock per company. It then refreshes the
     * view and shows the current player's place. It relies on the cells, companies, statusBar and
     * camera cell set up by the constructor.
     */
    public final void setUpMatch() {
        turnArrow = new NarrowSprite(this);
        // One player per playerCount, and the player and controller counts must match. Players take
        // their roles from seatRoles only when a buffer exists and gameMode is 1.
        players = new PlayerCharacter[GameUtils.playerCount];
        // The car and smoke frames are loaded once and passed to every player.
        Image[] smokeImages = AnimatedImage.loadFrames("/res/prop/smokecar", 5);
        Image[] carImages = AnimatedImage.loadFrames("/res/prop/car", 8);
        GameUtils.assetLoadProgress = 10;
        for (byte i = 0; i < players.length; i++) {
            if (GameUtils.seatRoles != null && GameUtils.gameMode == 1) {
                // seatRoles is indexed by seat. In the other branch, the seat index itself is
                // passed in the role position.
                players[i] = new PlayerCharacter(GameUtils.seatRoles[i], this, i, companies.length, carImages, smokeImages, turnArrow);
            } else {
                players[i] = new PlayerCharacter(i, this, i, companies.length, carImages, smokeImages, turnArrow);
            }
        }
        controllers = new Controller[GameUtils.playerCount];
        // Seats 1 and up get LoanTask controllers, and seat 0 gets a HospitalStay. advanceTurn
        // ticks controllers[currentSeat], so both arrays are sized by playerCount. With
        // playerCount 0, the seat-0 assignment throws.
        for (int h = 1; h < controllers.length; h++) {
            controllers[h] = new LoanTask(players[h], this);
        }
        controllers[0] = new HospitalStay(players[0], this);
        GameUtils.assetLoadProgress = 30;
        GameUtils.loadProgress = 50;
        dashboard = new MainPanel(this);
        GameUtils.assetLoadProgress = 40;
        hint = new SlideInAnimation(this);
        GameUtils.assetLoadProgress = 50;
        GameUtils.loadProgress = 60;
        calendar = new WeatherEffect();
        GameUtils.assetLoadProgress = 60;
        GameUtils.loadProgress = 70;
        speechLines = new SpeechLines();
        GameUtils.assetLoadProgress = 70;
        GameUtils.loadProgress = 80;
        int x1;
        int company;
        Timed first;
        byte day;
        // When newGame is set, each company's stock is seeded from the first entry in its list.
        // An empty company list would throw here.
        stocks = new PlayerStats[companies.length];
        // stocks[company] pairs with companies[company]. When newGame is false, the entries keep
        // only their PlayerStats defaults.
        for (company = 0; company < companies.length; company++) {
            stocks[company] = new PlayerStats();
            for (x1 = 0; x1 < companies[company].size(); x1++) {
                companies[company].elementAt(x1);
            }
            if (GameUtils.newGame) {
                companies[company].size();
                first = (Timed) companies[company].elementAt(0);
                stocks[company].name = statusBar.getCompanyName(first.getKind());
                stocks[company].companyId = first.getKind();
                stocks[company].kind = 4;
                // The starting price is the level times 100 plus a random 1-99. For level 3
                // that gives 301 to 399.
                stocks[company].price = (first.getLevel() * 100) + GameUtils.randomRange(1, 99);
                stocks[company].sharesLeft = 9999;
                // Runs five pricing steps, for days 0 to 4, so every price has already moved
                // before the first turn.
                for (day = 0; day < 5; day++) {
                    stocks[company].updatePrice(day);
                }
            }
        }
        if (GameUtils.newGame) {
            // A new game shows place 25 and starts the calendar on day 2, with GameUtils.weekday
            // kept equal to it.
            statusBar.showPlace((byte) 25);
            calendar.today = 2;
            GameUtils.weekday = 2;
            calendar.refreshFestival();
        } else {
            // A resumed game instead shows the turn arrow, in state 1.
            turnArrow.visible = true;
            turnArrow.state = 1;
        }
        GameUtils.loadProgress = 100;
        GameUtils.assetLoadProgress = 100;
        // Refreshes the draw lists once all match objects exist, before the place display is
        // chosen.
        updateView();
        // The player's row and column pick the cell. If that cell has
        // no main entity, terrain 25 is used.
        if (cells[players[GameUtils.currentSeat].row][players[GameUtils.currentSeat].column].mainEntity != null) {
            statusBar.showPlace(cells[players[GameUtils.currentSeat].row][players[GameUtils.currentSeat].column].mainEntity.getKind());
        } else {
            statusBar.showPlace((byte) 25);
        }
    }

    // Tests whether a point lies outside the diamond-shaped map area.
    private boolean isOutsideMap(int pointX, int pointY) {
        // The first half tests the point's x against the diamond edge at the point's height. With
        // halfHeight 512, the point (100, 300) has its left edge at 512 - 300 = 212, so x 100 is
        // outside.
        if (pointY < halfHeight) {
            if (pointX < halfWidth) {
                if (pointX < halfHeight - pointY) {
                    return true;
                }
            } else if (pointX > mapWidth - (halfHeight - pointY)) {
                return true;
            }
        } else if (pointX < halfWidth) {
            if (pointX < pointY - halfHeight) {
                return true;
            }
        } else if (pointX > mapWidth - (pointY - halfHeight)) {
            return true;
        }
        // The second half repeats the test with the axes swapped, checking y against the edge at
        // the point's x. With 128x128 tiles, mapWidth equals mapHeight, so both halves describe
        // the same edges.
        if (pointX < halfWidth) {
            if (pointY < halfHeight) {
                if (pointY < halfWidth - pointX) {
                    return true;
                }
            } else if (pointY > mapHeight - (halfWidth - pointX)) {
                return true;
            }
        } else if (pointY < halfHeight) {
            if (pointY < pointX - halfWidth) {
                return true;
            }
        } else if (pointY > mapHeight - (pointX - halfWidth)) {
            return true;
        }
        return false;
    }

    // Returns true if the value is already in the list; otherwise adds it and returns false.
    private static boolean addIfAbsent(Vector list, int value) {
        // The list holds decimal strings, so each entry is parsed back before it is compared. With
        // the list ["3", "7"], value 7 returns true; value 5 appends "5" and returns false.
        for (int idx = 0; idx < list.size(); idx++) {
            String text = (String) list.elementAt(idx);
            if (Integer.parseInt(text) == value) {
                return true;
            }
        }
        list.addElement(String.valueOf(value));
        return false;
    }

    /**
     * Checks the view's four corners in turn and stops at the first one outside the diamond. The
     * view counts as inside only when all four corners are inside.
     */
    public final boolean isViewOutside() {
        if (isOutsideMap(viewX, viewY)) {
            return true;
        }
        if (isOutsideMap(viewX + screenWidth, viewY)) {
            return true;
        }
        if (isOutsideMap(viewX, viewY + screenHeight)) {
            return true;
        }
        if (isOutsideMap(viewX + screenWidth, viewY + screenHeight)) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the key to whichever handler keyReceiver holds at that moment.
     */
    public final void pressKey(int keyCode) {
        keyReceiver.onKeyPressed(keyCode);
    }

    public final void releaseKey(int keyCode) {
        keyReceiver.onKeyReleased(keyCode);
    }

    /**
     * Turns cycle through the players. Wrapping back to slot 0 advances the day (0-6); after day 6
     * the day returns to 0 and festivalDay steps (0-5). frameCounter wraps from 0 to 7, and cooldown
     * counts down to 0. The next controller ticks only after the slot and day state are updated.
     */
    public final void advanceTurn() {
        // Clears the outgoing player's smoke bounce before currentSeat moves on.
        players[GameUtils.currentSeat].smoke.bounce = false;
        GameUtils.currentSeat = (byte) (GameUtils.currentSeat + 1);
        if (GameUtils.currentSeat >= players.length) {
            GameUtils.currentSeat = 0;
            calendar.today = (byte) (calendar.today + 1);
            if (calendar.today > 6) {
                calendar.today = 0;
                calendar.festivalDay = (byte) (calendar.festivalDay + 1);
                if (calendar.festivalDay > 5) {
                    calendar.festivalDay = 0;
                }
            }
            calendar.refreshFestival();
            // A new weather index from 0 to 4 is picked each round. paint uses it to pick from
            // weatherImages.
            calendar.weatherIndex = (byte) GameUtils.randomRange(0, 4);
            GameUtils.weekday = calendar.today;
            // Every stock is repriced once per round, using the new weekday.
            for (int stock = 0; stock < stocks.length; stock++) {
                stocks[stock].updatePrice(GameUtils.weekday);
            }
            frameCounter = (byte) (frameCounter + 1);
            if (frameCounter > 7) {
                frameCounter = 0;
            }
            if (cooldown > 0) {
                cooldown = (byte) (cooldown - 1);
            }
        }
        // The arrow is hidden before the new seat's controller runs.
        turnArrow.visible = false;
        controllers[GameUtils.currentSeat].tick();
    }

    /**
     * Draws the map layers on every call and, when active, draws the calendar, dashboard, dice,
     * hint and status bar over them. It also moves balloons, steps their animations and counts
     * down the hint's zero display, so those advance at the paint rate.
     */
    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Drawable d;
        Enumeration e2;
        // Cells are drawn first, then overlays, then depth-sorted sprites, so each later layer
        // covers the earlier ones.
        for (e2 = visibleCells.elements(); e2.hasMoreElements(); ) {
            d = (Drawable) e2.nextElement();
            d.paint(g, viewX, viewY);
        }
        for (e2 = overlaySprites.elements(); e2.hasMoreElements(); ) {
            d = (Drawable) e2.nextElement();
            d.paint(g, viewX, viewY);
        }
        // Insertion sort by Y via binary search so lower sprites are drawn last.
        sortedSprites.removeAllElements();
        if (sprites.size() > 0) {
            sortedSprites.addElement(sprites.elementAt(0));
        }
        for (int k = 1; k < sprites.size(); k++) {
            Drawable spr = (Drawable) sprites.elementAt(k);
            int p = 0;
            int q = sortedSprites.size() - 1;
            int insertAt = 0;
            boolean before = false;
            // Equal depths move p to the right, so a new sprite goes after any equal ones and list
            // order is kept among ties. With depths [10, 20, 30] and a new 20: the probe at 20
            // sets p to 2, the probe at 30 sets q to 1 with before true, so the sprite is inserted
            // at index 2.
            while (p <= q) {
                insertAt = (p + q) >> 1;
                Drawable probe = (Drawable) sortedSprites.elementAt(insertAt);
                if (spr.getDepth() < probe.getDepth()) {
                    q = insertAt - 1;
                    before = true;
                } else {
                    p = insertAt + 1;
                    before = false;
                }
            }
            if (before) {
                sortedSprites.insertElementAt(sprites.elementAt(k), insertAt);
            } else {
                sortedSprites.insertElementAt(sprites.elementAt(k), insertAt + 1);
            }
        }
        for (Enumeration e3 = sortedSprites.elements(); e3.hasMoreElements(); ) {
            d = (Drawable) e3.nextElement();
            d.paint(g, viewX, viewY);
        }
        if (active) {
            // The anchors are MIDP Graphics flags. 3 centres the image on the point, 20 is
            // top-left, 36 bottom-left, 40 bottom-right, 24 top-right, 17 top-centre, 33
            // bottom-centre and 6 left-middle.
            g.drawImage(calendar.weatherImages[calendar.weatherIndex], calendar.iconX, calendar.iconY, 3);
            if (calendar.festivalToday) {
                g.drawImage(calendar.feastImages[calendar.shownFestival], calendar.iconX + 29, calendar.iconY + 3, 3);
                // A flying balloon is drawn only while y > -49. It moves along its angle at its
                // speed until y reaches -49 or x reaches screenWidth + 28. Then flying is cleared,
                // and the balloon is neither drawn nor moved again by this loop.
                for (int c = 0; c < calendar.balloons.length; c++) {
                    if (calendar.balloons[c].flying && calendar.balloons[c].y > -49) {
                        calendar.balloons[c].animation.paint(g, calendar.balloons[c].x, calendar.balloons[c].y, 24);
                        calendar.balloons[c].animation.update();
                    }
                    if (calendar.balloons[c].flying) {
                        if (calendar.balloons[c].y > -49 && calendar.balloons[c].x < GameCanvas.screenWidth + 28) {
                            calendar.balloons[c].x += AngleMath.cosScaled(calendar.balloons[c].angle, calendar.balloons[c].speed);
                            calendar.balloons[c].y += AngleMath.sinScaled(calendar.balloons[c].angle, calendar.balloons[c].speed);
                        } else {
                            calendar.balloons[c].flying = false;
                        }
                    }
                }
            } else {
                // On days without a festival, the week label and today's day image, indexed 0 to
                // 6, are drawn instead.
                g.drawImage(calendar.weekImage, calendar.iconX, calendar.iconY + 11, 6);
                g.drawImage(calendar.dayImages[calendar.today], calendar.iconX + 35, calendar.iconY + 11, 6);
            }
            MainPanel panel = dashboard;
            g.drawImage(panel.frameImage, 0, GameCanvas.screenHeight, 36);
            StatusPage statusPage = panel.statusPage;
            // Each button's icon and its centre art are shifted right and down by that button's
            // pressOffset.
            g.drawImage(statusPage.icon, statusPage.x + statusPage.pressOffset, statusPage.y + statusPage.pressOffset, 20);
            g.drawImage(statusPage.bookImage, statusPage.centerX + statusPage.pressOffset, statusPage.centerY + statusPage.pressOffset, 3);
            g.drawImage(statusPage.glassImage, statusPage.centerX + statusPage.glassOffsetX + statusPage.pressOffset, statusPage.centerY + statusPage.glassOffsetY + statusPage.pressOffset, 3);
            StockPage stockPage = panel.stockPage;
            g.drawImage(stockPage.icon, stockPage.x + stockPage.pressOffset, stockPage.y + stockPage.pressOffset, 20);
            g.drawImage(stockPage.shareImage, stockPage.centerX + stockPage.pressOffset, stockPage.centerY + stockPage.pressOffset, 3);
            stockPage.anim.paint(g, stockPage.centerX + stockPage.pressOffset, stockPage.centerY + stockPage.pressOffset, 3);
            ItemPage itemPage = panel.itemPage;
            g.drawImage(itemPage.icon, itemPage.x + itemPage.pressOffset, itemPage.y + itemPage.pressOffset, 20);
            if (itemPage.active) {
                itemPage.anim.paint(g, itemPage.centerX + itemPage.pressOffset, itemPage.centerY + itemPage.pressOffset, 3);
            } else {
                g.drawImage(itemPage.frames[0], itemPage.centerX + itemPage.pressOffset, itemPage.centerY + itemPage.pressOffset, 3);
            }
            SystemButton systemButton = panel.systemButton;
            g.drawImage(systemButton.icon, systemButton.x + systemButton.pressOffset, systemButton.y + systemButton.pressOffset, 20);
            if (systemButton.active) {
                systemButton.animation.paint(g, systemButton.centerX + systemButton.pressOffset, systemButton.centerY + systemButton.pressOffset, 3);
            } else {
                g.drawImage(systemButton.iconFrames[2], systemButton.centerX + systemButton.pressOffset, systemButton.centerY + systemButton.pressOffset, 3);
            }
            MapPage mapPage = panel.mapPage;
            g.drawImage(mapPage.icon, mapPage.x + mapPage.pressOffset, mapPage.y + mapPage.pressOffset, 20);
            if (mapPage.active) {
                mapPage.anim.paint(g, mapPage.x + 2 + mapPage.pressOffset, mapPage.centerY + mapPage.pressOffset, 6);
            } else {
                g.drawImage(mapPage.frames[0], mapPage.x + 2 + mapPage.pressOffset, mapPage.centerY + mapPage.pressOffset, 6);
            }
            DiceBottle bottle = panel.dice;
            g.drawImage(bottle.bottleFrame, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            g.drawImage(bottle.bottleImage, bottle.x + bottle.pressOffset, bottle.y + bottle.pressOffset, 20);
            // Sorts the dice in place by y, so dice lower on screen are painted over higher ones.
            // This changes the order of bottle.dice itself.
            for (int w1 = 0; w1 < bottle.diceCount; w1++) {
                for (int w2 = bottle.diceCount - 1; w2 > w1; w2--) {
                    if (bottle.dice[w1].y > bottle.dice[w2].y) {
                        bottle.swapDie = bottle.dice[w1];
                        bottle.dice[w1] = bottle.dice[w2];
                        bottle.dice[w2] = bottle.swapDie;
                    }
                }
            }
            for (int w1 = 0; w1 < bottle.diceCount; w1++) {
                Die die = bottle.dice[w1];
                // State 1 plays the die's animation. Any other state shows the face image at
                // faceIndex.
                if (die.state == 1) {
                    die.animation.paint(g, die.x + die.bottle.pressOffset, die.y + die.bottle.pressOffset, 3);
                } else {
                    g.drawImage(die.faces[die.faceIndex], die.x + die.bottle.pressOffset, die.y + die.bottle.pressOffset, 3);
                }
            }
            BarPanel barPanel = panel.barPanel;
            g.drawImage(barPanel.bar, GameCanvas.screenWidth, barPanel.barBottomY, 40);
            // The point image is chosen by barPanel.active.
            g.drawImage(barPanel.points[barPanel.active], barPanel.startX, barPanel.y, 24);
            Indicator pointer = barPanel.pointer;
            if (pointer.flashing) {
                // The pointer's two halves sit above minY and below maxY, each pushed outward by
                // offset.
                g.drawImage(pointer.upperImage, pointer.x, pointer.minY - pointer.offset, 33);
                g.drawImage(pointer.lowerImage, pointer.x, pointer.maxY + pointer.offset, 17);
            }
            // These arrows use fixed pixel positions, unlike the panel frame and the dice bottle,
            // which are placed relative to the screen size.
            g.drawImage(panel.arrowImage, 1, 288, 20);
            AnimatedImage.paintSprite(g, panel.arrowImage, 175, 288, 20);
            panel.finger.paint(g);
            MessageOverlay messageOverlay = panel.messageOverlay;
            if (messageOverlay.shown) {
                g.drawImage(messageOverlay.frame, messageOverlay.x, messageOverlay.y, 17);
                g.setColor(0);
                BitmapFont.drawString(g, messageOverlay.text, messageOverlay.x, messageOverlay.y + 2, 17);
            }
            if (hint.shown) {
                // Phase 0 shows the tens digit, phase 1 shows tens and units, and phase 2 shows
                // the current player's stepsLeft + 1. Once walkOver is set, a 0 is shown and
                // zeroFrames counts up; the hint hides when it passes 5.
                if (!hint.walkOver) {
                    if (hint.phase == 0) {
                        GameUtils.drawNumberRightAligned(g, hint.digits, hint.tens, hint.centerX - 15, hint.tensY, 30, 17);
                    } else if (hint.phase == 1) {
                        GameUtils.drawNumberRightAligned(g, hint.digits, hint.tens, hint.centerX - 15, hint.tensY, 30, 17);
                        GameUtils.drawNumberRightAligned(g, hint.digits, hint.units, hint.centerX + 15, hint.unitsY, 30, 17);
                    } else if (hint.phase == 2) {
                        GameUtils.drawTwoDigitNumber(g, hint.digits, hint.world.players[GameUtils.currentSeat].stepsLeft + 1, hint.centerX + 15, hint.targetY, 30, 17);
                    }
                } else {
                    GameUtils.drawTwoDigitNumber(g, hint.digits, 0, hint.centerX + 15, hint.targetY, 30, 17);
                    hint.zeroFrames++;
                    if (hint.zeroFrames > 5) {
                        hint.shown = false;
                    }
                }
            }
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // The status bar is drawn last, so it sits over both the map and the panels.
            g.drawImage(statusBar.baseImage, 80, 20, 17);
            g.drawImage(statusBar.overlayImage, 5, 45, 36);
            GameUtils.drawOutlinedText(g, statusBar.name, 80, 21, 17, 16333439, 16777215);
            return;
        }
    }

    /**
     * Puts each seat on a distinct random start step from startSteps, gives it a random previous
     * node and faces it toward its next node. setUpMatch must have created the players first.
     */
    public final void placePlayers(int[] startSteps) {
        Vector usedSteps = new Vector();
        Player2 start = null;
        // Each player gets a distinct start step. The loop retries random picks until it finds an
        // unused one, so startSteps must hold at least playerCount distinct values or it never
        // ends.
        for (int seat = 0; seat < GameUtils.playerCount; seat++) {
            do {
                int pick = GameUtils.randomRange(0, startSteps.length - 1);
                if (!addIfAbsent(usedSteps, startSteps[pick])) {
                    start = (Player2) roadSteps.elementAt(startSteps[pick]);
                    break;
                }
            } while (true);
            // A random neighbour of the start step becomes the player's previousNode.
            byte[] neighbours = start.getLinks();
            players[seat].previousNode = neighbours[GameUtils.randomRange(0, neighbours.length - 1)];
            players[seat].posX = start.getStandX();
            players[seat].posY = players[seat].depth = start.getStandY();
            start.onLeave(players[seat]);
            // The player now stands on the board and is drawn from here on.
            players[seat].visible = true;
            // The player's nextNode is used as an index into roadSteps. It is read after
            // onLeave, and the pose faces from the start step toward that one.
            Player2 next = (Player2) roadSteps.elementAt(players[seat].nextNode);
            players[seat].pose = GameUtils.getQuadrant(start.getStandX(), start.getStandY(), next.getStandX(), next.getStandY());
        }
        // Refreshes the draw lists and the camera cell once all players are placed.
        updateView();
        adjustCameraCell();
    }

    /**
     * Does nothing until active is set. After that, it starts the music on the first frame and
     * updates each effect in list order.
     */
    public final void playFrame() {
        if (active) {
            if (firstFrame) {
                firstFrame = false;
                GameUtils.setMusicTrack(GameUtils.mapNumber);
            }
            Tickable e;
            Enumeration event = effects.elements();
            while (event.hasMoreElements()) {
                e = (Tickable) event.nextElement();
                e.update();
            }
            return;
        }
    }

    /**
     * Each layout row starts with (col, row), and the whole row is handed to that cell's main
     * entity. A row that names a cell with no main entity is only printed.
     */
    private void applyLayout(IntTableSource t) {
        int[][] data = t.getIntTable();
        for (int e = 0; e < data.length; e++) {
            if (cells[data[e][1]][data[e][0]].mainEntity != null) {
                cells[data[e][1]][data[e][0]].mainEntity.setLayoutRow(data[e]);
            } else {
                System.out.println(new StringBuffer().append("aa ").append(data[e][0]).append("  ").append(data[e][1]).toString());
            }
        }
    }

    /**
     * Returns the seat of the player with the largest holdings entry for the given stock index.
     */
    public final byte getMajorHolder(byte stock) {
        // Works on a copy, so the order of players is left unchanged. The copy is sorted in
        // descending order of holdings[stock], and the seat byte of the top entry is returned. On
        // a tie, the earlier player wins.
        PlayerCharacter[] ranked = new PlayerCharacter[players.length];
        for (int e = 0; e < ranked.length; e++) {
            ranked[e] = players[e];
        }
        // Example: holdings 5, 9 and 9 in seats 0, 1 and 2. With e = 0, the p = 2 step swaps seat
        // 2 to the front, and seat 1 does not beat it, so seat 2 is returned.
        for (int e = 0; e < ranked.length; e++) {
            for (int p = ranked.length - 1; p > e; p--) {
                if (ranked[e].holdings[stock] < ranked[p].holdings[stock]) {
                    PlayerCharacter tmp = ranked[e];
                    ranked[e] = ranked[p];
                    ranked[p] = tmp;
                }
            }
        }
        return ranked[0].seat;
    }

    /**
     * Keeps cameraCol/cameraRow on the cell that contains the camera point. It checks the current
     * cell first, then row-1, row+1, col-1 and col+1, moving at most one step per call. At a map
     * edge, the neighbour falls back to the current cell. If no candidate contains the point, the
     * cell stays the same.
     */
    public final void adjustCameraCell() {
        // The camera point is treated as a 1x1 rectangle and tested against the cell's 128x128
        // box. Neighbouring boxes overlap by half a tile, so the current cell wins whenever its
        // box still contains the point.
        if (GameUtils.rectsOverlap(GameUtils.cameraX, GameUtils.cameraY, GameUtils.cameraX + 1, GameUtils.cameraY + 1, cells[GameUtils.cameraRow][GameUtils.cameraCol].originX, cells[GameUtils.cameraRow][GameUtils.cameraCol].originY, cells[GameUtils.cameraRow][GameUtils.cameraCol].originX + tileWidth, cells[GameUtils.cameraRow][GameUtils.cameraCol].originY + tileHeight)) {
            return;
        }
        // At row 0 the byte becomes -1 and falls back to the current row. That repeats the first
        // test, which fails again, so the cell does not move.
        tmpRow = (byte) (GameUtils.cameraRow - 1);
        if (tmpRow < 0) {
            tmpRow = GameUtils.cameraRow;
        }
        if (GameUtils.rectsOverlap(GameUtils.cameraX, GameUtils.cameraY, GameUtils.cameraX + 1, GameUtils.cameraY + 1, cells[tmpRow][GameUtils.cameraCol].originX, cells[tmpRow][GameUtils.cameraCol].originY, cells[tmpRow][GameUtils.cameraCol].originX + tileWidth, cells[tmpRow][GameUtils.cameraCol].originY + tileHeight)) {
            GameUtils.cameraRow = tmpRow;
            return;
        }
        // The high neighbour is bounded by rows, so the last row falls back in the same way; the
        // column checks below follow the same pattern with cols.
        tmpRow = (byte) (GameUtils.cameraRow + 1);
        if (tmpRow >= rows) {
            tmpRow = GameUtils.cameraRow;
        }
        if (GameUtils.rectsOverlap(GameUtils.cameraX, GameUtils.cameraY, GameUtils.cameraX + 1, GameUtils.cameraY + 1, cells[tmpRow][GameUtils.cameraCol].originX, cells[tmpRow][GameUtils.cameraCol].originY, cells[tmpRow][GameUtils.cameraCol].originX + tileWidth, cells[tmpRow][GameUtils.cameraCol].originY + tileHeight)) {
            GameUtils.cameraRow = tmpRow;
            return;
        }
        tmpCol = (byte) (GameUtils.cameraCol - 1);
        if (tmpCol < 0) {
            tmpCol = GameUtils.cameraCol;
        }
        if (GameUtils.rectsOverlap(GameUtils.cameraX, GameUtils.cameraY, GameUtils.cameraX + 1, GameUtils.cameraY + 1, cells[GameUtils.cameraRow][tmpCol].originX, cells[GameUtils.cameraRow][tmpCol].originY, cells[GameUtils.cameraRow][tmpCol].originX + tileWidth, cells[GameUtils.cameraRow][tmpCol].originY + tileHeight)) {
            GameUtils.cameraCol = tmpCol;
            return;
        }
        tmpCol = (byte) (GameUtils.cameraCol + 1);
        if (tmpCol >= cols) {
            tmpCol = GameUtils.cameraCol;
        }
        if (GameUtils.rectsOverlap(GameUtils.cameraX, GameUtils.cameraY, GameUtils.cameraX + 1, GameUtils.cameraY + 1, cells[GameUtils.cameraRow][tmpCol].originX, cells[GameUtils.cameraRow][tmpCol].originY, cells[GameUtils.cameraRow][tmpCol].originX + tileWidth, cells[GameUtils.cameraRow][tmpCol].originY + tileHeight)) {
            GameUtils.cameraCol = tmpCol;
            return;
        }
    }
}
