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
    public boolean active;
    public PlayerCharacter[] cars;
    public Vector waypoints;
    public Vector obstacles;
    public Vector signals;
    public MainPanel dashboard;
    public Vector sprites;
    private TileCache camera;
    public LevelBuilder[][] cells;
    public SlideInAnimation hint;
    public KeyHandler lapClock;
    public PlayerStats[] laneStates;
    public Vector vehicleInfos;
    private int screenWidth = GameCanvas.screenWidth;
    private int screenHeight;
    public Vector[] laneLists;
    public int rows;
    private int height2;
    public int cols;
    public int viewY;
    public int viewX;
    private int startX;
    private int cellRadius;
    public WeatherEffect driverAvatar;
    public SpeechLines audio;
    public NarrowSprite inputHandler;
    public Controller[] controllers;
    public ByteTableSource map;
    public StreetTile statusBar;
    private int halfWidth;
    private int halfHeight;
    public KeyHandler clock;
    private int width2;
    public Vector effects;
    private byte frameCounter;
    public byte cooldown;
    private boolean firstFrame;
    private Vector visibleCells;
    private Vector overlaySprites;
    private int minCol;
    private Vector sortedSprites;
    private int maxCol;
    private int minRow;
    private int maxRow;
    public int tileWidth;
    private byte tmpCol;
    private byte tmpRow;
    public int tileHeight;

    public RaceWorld(ByteTableSource mapData, LookupTable vehicleData, IntTableSource vehicleSetup) {
        screenHeight = GameCanvas.screenHeight;
        tileWidth = 128;
        tileHeight = 128;
        firstFrame = true;
        GameUtils.playerWeapon = 0;
        map = mapData;
        byte[][] byteTable = mapData.getByteTable();
        byte[][] links = vehicleData.getLinks();
        byte[][] bytes = vehicleData.getPairs();
        cols = byteTable[0].length;
        rows = byteTable.length;
        // Isometric footprint: every column and every row adds half a tile in each direction. For
        // a 10x6 map with 128-pixel tiles, width2 = 10*64 + 6*64 = 1024 and height2 = 1024.
        width2 = cols * (tileWidth >> 1) + rows * (tileWidth >> 1);
        height2 = rows * (tileHeight >> 1) + cols * (tileHeight >> 1);
        // Cell (0,0) is placed so the diamond is centred horizontally; each column step moves +64
        // x and each row step moves -64 x, while both move +64 y.
        startX = (width2 >> 1) - (tileWidth >> 1);
        cellRadius = 4;
        halfWidth = width2 >> 1;
        halfHeight = height2 >> 1;
        camera = new TileCache();
        GameUtils.lives = 10;
        GameUtils.coinCount = 10;
        vehicleInfos = new Vector();
        effects = new Vector();
        visibleCells = new Vector();
        overlaySprites = new Vector();
        sprites = new Vector();
        sortedSprites = new Vector();
        waypoints = new Vector();
        // One lane list per saveFlagC. These lists must exist before the cells are built, because
        // each cell adds to them.
        laneLists = new Vector[GameUtils.saveFlagC];
        for (int i = 0; i < laneLists.length; i++) {
            laneLists[i] = new Vector();
        }
        GameUtils.lives = 20;
        GameUtils.coinCount = 30;
        signals = new Vector();
        obstacles = new Vector();
        cells = new LevelBuilder[byteTable.length][byteTable[0].length];
        for (byte row = 0; row < rows; row++) {
            for (byte col = 0; col < cols; col++) {
                // Screen origin of cell (row, col): x = startX + 64*(col - row), y = 64*(row +
                // col). The cells share the laneLists, obstacles, signals and waypoints vectors
                // and fill them while they are built, so those lists must exist before this loop
                // runs.
                cells[row][col] = new LevelBuilder(camera, vehicleData.getEntry(byteTable[row][col]), startX + (col * (tileWidth >> 1)) - (row * (tileWidth >> 1)), (row * (tileHeight >> 1)) + (col * (tileHeight >> 1)), this, col, row, laneLists, obstacles, signals, waypoints);
            }
        }
        // The layout is applied only after every cell exists, because it indexes cells by the
        // coordinates found in the table.
        applyLayout(vehicleSetup);
        GameUtils.lives = 30;
        GameUtils.coinCount = 70;
        clock = new NullKeyListener();
        lapClock = clock;
        statusBar = new StreetTile();
        // vehicleInfos is filled while the cells are built. Each entry i takes links[i], and its
        // deck is the main entity of the cell given by bytes[i] as (col, row). When that cell has
        // no main entity, the deck is left unset and the indices are printed.
        for (byte idx = 0; idx < vehicleInfos.size(); idx++) {
            Player2 unit = (Player2) vehicleInfos.elementAt(idx);
            unit.setBytes(links[idx]);
            unit.setAction(idx);
            if (cells[bytes[idx][1]][bytes[idx][0]].mainEntity != null) {
                unit.setDeck(cells[bytes[idx][1]][bytes[idx][0]].mainEntity);
            } else {
                System.out.println(new StringBuffer().append("bb  ").append(idx).append("  ").append(bytes[idx][0]).append("  ").append(bytes[idx][1]).toString());
            }
        }
        GameUtils.lives = 40;
        GameUtils.coinCount = 100;
        // The camera starts at the map centre. The y offset of -13 is applied here and nowhere
        // else. difficulty and lastInput hold the camera's current column and row, which start at
        // the middle cell.
        GameUtils.levelIndex = width2 >> 1;
        GameUtils.stageIndex = (height2 >> 1) - 13;
        GameUtils.difficulty = (byte) (cols >> 1);
        GameUtils.lastInput = (byte) (rows >> 1);
        // The cell must be fixed before updateView, because updateView culls around
        // difficulty/lastInput.
        adjustCameraCell();
        updateView();
    }

    /**
     * Centres the view on the camera point, clamped to the map box. If the map is smaller than the
     * screen, the upper bound goes negative and the else-if branch leaves viewX or viewY negative.
     */
    public final void updateView() {
        viewX = GameUtils.levelIndex - (screenWidth >> 1);
        if (viewX < 0) {
            viewX = 0;
        } else if (viewX > width2 - screenWidth) {
            viewX = width2 - screenWidth;
        }
        viewY = ((GameUtils.stageIndex - (screenHeight >> 1)) - 20);
        if (viewY < 0) {
            viewY = 0;
        } else if (viewY > height2 - screenHeight) {
            viewY = height2 - screenHeight;
        }
        visibleCells.removeAllElements();
        overlaySprites.removeAllElements();
        sprites.removeAllElements();
        // Cells are culled in a window around the camera cell, from 3 cells before to cellRadius
        // (4) after, with the upper bound exclusive, giving at most 7x7 cells. Only cells whose
        // tile box meets the screen go on to the per-entity tests.
        minCol = GameUtils.difficulty - 3;
        minRow = GameUtils.lastInput - 3;
        if (minCol < 0) {
            minCol = 0;
        }
        if (minRow < 0) {
            minRow = 0;
        }
        maxCol = GameUtils.difficulty + cellRadius;
        maxRow = GameUtils.lastInput + cellRadius;
        if (maxCol > cols) {
            maxCol = cols;
        }
        if (maxRow > rows) {
            maxRow = rows;
        }
        for (int row = minRow; row < maxRow; row++) {
            for (int col = minCol; col < maxCol; col++) {
                if (GameUtils.rectsOverlap(cells[row][col].originX, cells[row][col].originY, cells[row][col].originX + tileWidth, cells[row][col].originY + tileHeight, viewX, viewY, viewX + screenWidth, viewY + screenHeight)) {
                    // Solid entities of a visible cell are always added. Item and other entities
                    // are added only when their own box overlaps the screen.
                    for (int idx = 0; idx < cells[row][col].solidEntities.size(); idx++) {
                        visibleCells.addElement(cells[row][col].solidEntities.elementAt(idx));
                    }
                    Drawable rec;
                    for (int idx = 0; idx < cells[row][col].itemEntities.size(); idx++) {
                        rec = (Drawable) cells[row][col].itemEntities.elementAt(idx);
                        // The four getters are passed as the corners left, top, right, bottom to
                        // the same overlap test used for tiles.
                        if (GameUtils.rectsOverlap(rec.getWidth2(), rec.getStride(), rec.getX(), rec.getFrame(), viewX, viewY, viewX + screenWidth, viewY + screenHeight)) {
                            overlaySprites.addElement(rec);
                        }
                    }
                    for (int idx = 0; idx < cells[row][col].otherEntities.size(); idx++) {
                        Drawable drawable = (Drawable) cells[row][col].otherEntities.elementAt(idx);
                        if (GameUtils.rectsOverlap(drawable.getWidth2(), drawable.getStride(), drawable.getX(), drawable.getFrame(), viewX, viewY, viewX + screenWidth, viewY + screenHeight)) {
                            sprites.addElement(drawable);
                        }
                    }
                }
            }
        }
    }

    public final void loadAssets() {
        inputHandler = new NarrowSprite(this);
        // One car per saveFlagB, and the car and controller counts must match. Cars are rebuilt
        // from saveBuffer only when a buffer exists and soundMode is 1.
        cars = new PlayerCharacter[GameUtils.saveFlagB];
        Image[] smokeImages = AnimatedImage.loadFrames("/res/prop/smokecar", 5);
        Image[] carImages = AnimatedImage.loadFrames("/res/prop/car", 8);
        GameUtils.score = 10;
        for (byte i = 0; i < cars.length; i++) {
            if (GameUtils.saveBuffer != null && GameUtils.soundMode == 1) {
                cars[i] = new PlayerCharacter(GameUtils.saveBuffer[i], this, (byte) i, laneLists.length, carImages, smokeImages, inputHandler);
            } else {
                cars[i] = new PlayerCharacter(i, this, (byte) i, laneLists.length, carImages, smokeImages, inputHandler);
            }
        }
        controllers = new Controller[GameUtils.saveFlagB];
        // Every slot except 0 gets a LoanTask. Slot 0 always gets a HospitalStay instead.
        for (int h = 1; h < controllers.length; h++) {
            controllers[h] = new LoanTask(cars[h], this);
        }
        controllers[0] = new HospitalStay(cars[0], this);
        GameUtils.score = 30;
        GameUtils.lives = 50;
        dashboard = new MainPanel(this);
        GameUtils.score = 40;
        hint = new SlideInAnimation(this);
        GameUtils.score = 50;
        GameUtils.lives = 60;
        driverAvatar = new WeatherEffect();
        GameUtils.score = 60;
        GameUtils.lives = 70;
        audio = new SpeechLines();
        GameUtils.score = 70;
        GameUtils.lives = 80;
        Vector[] laneListRefs = laneLists;
        StreetTile overlay = statusBar;
        int x1;
        int laneIdx;
        Timed left;
        byte slotIdx;
        // When sfxOn is set, each lane's stats are seeded from the first entry in its lane list.
        // An empty lane list would throw here.
        laneStates = new PlayerStats[laneListRefs.length];
        for (laneIdx = 0; laneIdx < laneListRefs.length; laneIdx++) {
            laneStates[laneIdx] = new PlayerStats();
            for (x1 = 0; x1 < laneListRefs[laneIdx].size(); x1++) {
                laneListRefs[laneIdx].elementAt(x1);
            }
            if (GameUtils.sfxOn) {
                laneListRefs[laneIdx].size();
                left = (Timed) laneListRefs[laneIdx].elementAt(0);
                laneStates[laneIdx].name = overlay.getCompanyName(left.getKind());
                laneStates[laneIdx].tier = left.getKind();
                laneStates[laneIdx].kind = 4;
                // The gold starting value is the level times 100 plus a random 1-99. For level 3
                // that gives 301 to 399.
                laneStates[laneIdx].gold = (left.getLevel() * 100) + GameUtils.randomRange(1, 99);
                laneStates[laneIdx].rank = 9999;
                for (slotIdx = 0; slotIdx < 5; slotIdx++) {
                    laneStates[laneIdx].play(slotIdx);
                }
            }
        }
        if (GameUtils.sfxOn) {
            statusBar.setTerrain((byte) 25);
            driverAvatar.today = 2;
            GameUtils.playerLevel = 2;
            driverAvatar.refreshWeather();
        } else {
            inputHandler.visible = true;
            inputHandler.state = 1;
        }
        GameUtils.lives = 100;
        GameUtils.score = 100;
        updateView();
        // The car's row and column pick the cell. If that cell has
        // no main entity, terrain 25 is used.
        if (cells[cars[GameUtils.saveSlot].row][cars[GameUtils.saveSlot].column].mainEntity != null) {
            statusBar.setTerrain(cells[cars[GameUtils.saveSlot].row][cars[GameUtils.saveSlot].column].mainEntity.getKind());
        } else {
            statusBar.setTerrain((byte) 25);
        }
    }

    // Tests whether a point lies outside the diamond-shaped map area.
    private boolean isOutsideMap(int pointX, int pointY) {
        if (pointY < halfHeight) {
            if (pointX < halfWidth) {
                if (pointX < halfHeight - pointY) {
                    return true;
                }
            } else if (pointX > width2 - (halfHeight - pointY)) {
                return true;
            }
        } else if (pointX < halfWidth) {
            if (pointX < pointY - halfHeight) {
                return true;
            }
        } else if (pointX > width2 - (pointY - halfHeight)) {
            return true;
        }
        if (pointX < halfWidth) {
            if (pointY < halfHeight) {
                if (pointY < halfWidth - pointX) {
                    return true;
                }
            } else if (pointY > height2 - (halfWidth - pointX)) {
                return true;
            }
        } else if (pointY < halfHeight) {
            if (pointY < pointX - halfWidth) {
                return true;
            }
        } else if (pointY > height2 - (pointX - halfWidth)) {
            return true;
        }
        return false;
    }

    // Returns true if the value is already in the list; otherwise adds it and returns false.
    private static boolean addIfAbsent(Vector list, int value) {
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
     * Checks all four screen corners. A single corner outside the diamond is enough to return
     * true.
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

    public final void pressKey(int keyCode) {
        lapClock.onKeyPressed(keyCode);
    }

    public final void releaseKey(int keyCode) {
        lapClock.onKeyReleased(keyCode);
    }

    /**
     * Turns cycle through the cars. Wrapping back to slot 0 advances the day (0-6); after day 6
     * the day returns to 0 and dayIndex steps (0-5). frameCounter wraps from 0 to 7, and cooldown
     * counts down to 0. The next controller ticks only after the slot and day state are updated.
     */
    public final void advanceTurn() {
        cars[GameUtils.saveSlot].smoke.bounce = false;
        GameUtils.saveSlot = (byte) (GameUtils.saveSlot + 1);
        if (GameUtils.saveSlot >= cars.length) {
            GameUtils.saveSlot = 0;
            WeatherEffect climate = driverAvatar;
            climate.today = (byte) (climate.today + 1);
            if (climate.today > 6) {
                climate.today = 0;
                climate.dayIndex = (byte) (climate.dayIndex + 1);
                if (climate.dayIndex > 5) {
                    climate.dayIndex = 0;
                }
            }
            climate.refreshWeather();
            climate.feastIndex = (byte) GameUtils.randomRange(0, 4);
            GameUtils.playerLevel = driverAvatar.today;
            for (int skillIdx = 0; skillIdx < laneStates.length; skillIdx++) {
                laneStates[skillIdx].play(GameUtils.playerLevel);
            }
            frameCounter = (byte) (frameCounter + 1);
            if (frameCounter > 7) {
                frameCounter = 0;
            }
            if (cooldown > 0) {
                cooldown = (byte) (cooldown - 1);
            }
        }
        inputHandler.visible = false;
        controllers[GameUtils.saveSlot].tick();
    }

    public final void paint(Graphics g) {
        // Clearing to black first matters because culled areas outside the map are never drawn
        // over.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Drawable d;
        int floatHelper;
        Enumeration e2;
        // Draw order is ground cells, then items, then Y-sorted sprites, so objects lower on the
        // screen overlap higher ones.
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
            while (p <= q) {
                insertAt = (p + q) >> 1;
                Drawable arr = (Drawable) sortedSprites.elementAt(insertAt);
                int relX = spr.getY();
                int relY = arr.getY();
                // Equal Y values go to the right half, which keeps the sort stable: sprites with
                // the same Y keep their culling order.
                if (relX < relY) {
                    q = insertAt - 1;
                    before = true;
                } else {
                    p = insertAt + 1;
                    before = false;
                }
            }
            // After the search, insertAt is the last probed index. If the last comparison went
            // left, the sprite goes before that element; otherwise it goes after it.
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
            WeatherEffect w = driverAvatar;
            g.drawImage(w.weatherImages[w.feastIndex], w.bandWidth, w.bandHeight, 3);
            if (w.visible) {
                g.drawImage(w.feastImages[w.displayDay], w.bandWidth + 29, w.bandHeight + 3, 3);
                for (int c = 0; c < w.particles.length; c++) {
                    if (w.particles[c].loop && w.particles[c].ticks > -49) {
                        w.particles[c].animation.paint(g, w.particles[c].frameCount, w.particles[c].ticks, 24);
                        w.particles[c].animation.update();
                    }
                    if (w.particles[c].loop) {
                        if (w.particles[c].ticks > -49 && w.particles[c].frameCount < GameCanvas.screenWidth + 28) {
                            w.particles[c].frameCount += AngleMath.cosScaled(w.particles[c].frameIndex, w.particles[c].frameDelay);
                            w.particles[c].ticks += AngleMath.sinScaled(w.particles[c].frameIndex, w.particles[c].frameDelay);
                        } else {
                            w.particles[c].loop = false;
                        }
                    }
                }
            } else {
                g.drawImage(w.weekImage, w.bandWidth, w.bandHeight + 11, 6);
                g.drawImage(w.dayImages[w.today], w.bandWidth + 35, w.bandHeight + 11, 6);
            }
            MainPanel m = dashboard;
            g.drawImage(m.frameImage, 0, GameCanvas.screenHeight, 36);
            StatusPage st = m.statusPage;
            g.drawImage(st.icon, st.x + st.phase, st.y + st.phase, 20);
            g.drawImage(st.bookImage, st.centerX + st.phase, st.centerY + st.phase, 3);
            g.drawImage(st.glassImage, st.centerX + st.angleX + st.phase, st.centerY + st.angleY + st.phase, 3);
            StockPage g2 = m.stockPage;
            g.drawImage(g2.icon, g2.x + g2.active, g2.y + g2.active, 20);
            g.drawImage(g2.shareImage, g2.centerX + g2.active, g2.centerY + g2.active, 3);
            g2.anim.paint(g, g2.centerX + g2.active, g2.centerY + g2.active, 3);
            ItemPage halo = m.itemPage;
            g.drawImage(halo.icon, halo.x + halo.phase, halo.y + halo.phase, 20);
            if (halo.active) {
                halo.anim.paint(g, halo.centerX + halo.phase, halo.centerY + halo.phase, 3);
            } else {
                g.drawImage(halo.frames[0], halo.centerX + halo.phase, halo.centerY + halo.phase, 3);
            }
            SystemButton kp = m.systemButton;
            g.drawImage(kp.icon, kp.x + kp.selected, kp.y + kp.selected, 20);
            if (kp.visible) {
                kp.animation.paint(g, kp.centerX + kp.selected, kp.centerY + kp.selected, 3);
            } else {
                g.drawImage(kp.iconFrames[2], kp.centerX + kp.selected, kp.centerY + kp.selected, 3);
            }
            MapPage th = m.mapPage;
            g.drawImage(th.icon, th.x + th.phase, th.y + th.phase, 20);
            if (th.active) {
                th.anim.paint(g, th.x + 2 + th.phase, th.centerY + th.phase, 6);
            } else {
                g.drawImage(th.frames[0], th.x + 2 + th.phase, th.centerY + th.phase, 6);
            }
            DiceBottle db = m.dice;
            g.drawImage(db.bottleFrame, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            g.drawImage(db.bottleImage, db.x + db.phase, db.y + db.phase, 20);
            // Sorts the dice in place by y, so dice lower on screen are painted over higher ones.
            // This changes the order of db.dice itself.
            for (int w1 = 0; w1 < db.diceCount; w1++) {
                for (int w2 = db.diceCount - 1; w2 > w1; w2--) {
                    if (db.dice[w1].y > db.dice[w2].y) {
                        db.selectedDie = db.dice[w1];
                        db.dice[w1] = db.dice[w2];
                        db.dice[w2] = db.selectedDie;
                    }
                }
            }
            for (int w1 = 0; w1 < db.diceCount; w1++) {
                Die dd = db.dice[w1];
                if (dd.state == 1) {
                    dd.animation.paint(g, dd.x + dd.bottle.phase, dd.y + dd.bottle.phase, 3);
                } else {
                    g.drawImage(dd.faces[dd.faceIndex], dd.x + dd.bottle.phase, dd.y + dd.bottle.phase, 3);
                }
            }
            BarPanel ff = m.barPanel;
            g.drawImage(ff.bar, GameCanvas.screenWidth, ff.barX, 40);
            g.drawImage(ff.points[ff.active], ff.startX, ff.y, 24);
            Indicator yy = ff.pointer;
            if (yy.flashing) {
                floatHelper = yy.offset;
                g.drawImage(yy.imageOne, yy.x, yy.minY - floatHelper, 33);
                g.drawImage(yy.imageTwo, yy.x, yy.maxY + floatHelper, 17);
            }
            g.drawImage(m.arrowImage, 1, 288, 20);
            AnimatedImage.paintSprite(g, m.arrowImage, 175, 288, 20);
            m.finger.paint(g);
            MessageOverlay messageOverlay = m.messageOverlay;
            if (messageOverlay.active) {
                g.drawImage(messageOverlay.frame, messageOverlay.x, messageOverlay.y, 17);
                g.setColor(0);
                BitmapFont.drawString(g, messageOverlay.text, messageOverlay.x, messageOverlay.y + 2, 17);
            }
            if (hint.finished) {
                if (!hint.started) {
                    if (hint.phase == 0) {
                        GameUtils.drawNumberRightAligned(g, hint.stepSprite, hint.delay, hint.startX - 15, hint.x, 30, 17);
                    } else if (hint.phase == 1) {
                        GameUtils.drawNumberRightAligned(g, hint.stepSprite, hint.delay, hint.startX - 15, hint.x, 30, 17);
                        GameUtils.drawNumberRightAligned(g, hint.stepSprite, hint.frames, hint.startX + 15, hint.y, 30, 17);
                    } else if (hint.phase == 2) {
                        GameUtils.drawTwoDigitNumber(g, hint.stepSprite, hint.world.cars[GameUtils.saveSlot].stepsLeft + 1, hint.startX + 15, hint.targetY, 30, 17);
                    }
                } else {
                    GameUtils.drawTwoDigitNumber(g, hint.stepSprite, 0, hint.startX + 15, hint.targetY, 30, 17);
                    // After the final countdown value has been shown for more than 5 frames, the
                    // hint stops being drawn.
                    hint.elapsed++;
                    if (hint.elapsed > 5) {
                        hint.finished = false;
                    }
                }
            }
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            StreetTile ln = statusBar;
            g.drawImage(ln.baseImage, 80, 20, 17);
            g.drawImage(ln.overlayImage, 5, 45, 36);
            GameUtils.drawOutlinedText(g, ln.name, 80, 21, 17, 16333439, 16777215);
            return;
        }
    }

    public final void placeCars(int[] templateIds) {
        Vector usedTemplates = new Vector();
        Player2 eventTemplate = null;
        // Each car gets a distinct template. The loop retries random picks until it finds an
        // unused one, so templateIds must hold at least saveFlagB distinct values or it never
        // ends.
        for (int carSlot = 0; carSlot < GameUtils.saveFlagB; carSlot++) {
            do {
                int rndSlot = GameUtils.randomRange(0, templateIds.length - 1);
                if (!addIfAbsent(usedTemplates, templateIds[rndSlot])) {
                    eventTemplate = (Player2) vehicleInfos.elementAt(templateIds[rndSlot]);
                    break;
                }
            } while (true);
            byte[] btypes = eventTemplate.getBytes();
            cars[carSlot].previousNode = btypes[GameUtils.randomRange(0, btypes.length - 1)];
            cars[carSlot].posX = eventTemplate.getHealth();
            cars[carSlot].posY = cars[carSlot].depth = eventTemplate.getMaxHealth();
            eventTemplate.onLeave(cars[carSlot]);
            // The player now stands on the board and is drawn from here on.
            cars[carSlot].visible = true;
            // The car's nextNode is used as an index into vehicleInfos. It is read after
            // onLeave, and the pose faces from the start template toward that one.
            Player2 dTemplate = (Player2) vehicleInfos.elementAt(cars[carSlot].nextNode);
            cars[carSlot].pose = GameUtils.getQuadrant(eventTemplate.getHealth(), eventTemplate.getMaxHealth(), dTemplate.getHealth(), dTemplate.getMaxHealth());
        }
        updateView();
        adjustCameraCell();
    }

    public final void playFrame() {
        if (active) {
            // The music track is started only on the first active frame, not when the world is
            // built.
            if (firstFrame) {
                firstFrame = false;
                GameUtils.setMusicTrack(GameUtils.saveVersion);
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

    private void applyLayout(IntTableSource t) {
        int[][] data = t.getIntTable();
        for (int e = 0; e < data.length; e++) {
            if (cells[data[e][1]][data[e][0]].mainEntity != null) {
                cells[data[e][1]][data[e][0]].mainEntity.setStats(data[e]);
            } else {
                System.out.println(new StringBuffer().append("aa ").append(data[e][0]).append("  ").append(data[e][1]).toString());
            }
        }
    }

    public final byte getLeader(byte type) {
        // Works on a copy, so the order of cars is left unchanged. The copy is sorted in
        // descending order of holdings[type], and the seat byte of the top entry is returned. On
        // a tie, the earlier car wins.
        PlayerCharacter[] items = new PlayerCharacter[cars.length];
        for (int e = 0; e < items.length; e++) {
            items[e] = cars[e];
        }
        for (int e = 0; e < items.length; e++) {
            for (int p = items.length - 1; p > e; p--) {
                if (items[e].holdings[type] < items[p].holdings[type]) {
                    PlayerCharacter tmp = items[e];
                    items[e] = items[p];
                    items[p] = tmp;
                }
            }
        }
        byte m = items[0].seat;
        return m;
    }

    /**
     * Keeps difficulty/lastInput on the cell that contains the camera point. It checks the current
     * cell first, then row-1, row+1, col-1 and col+1, moving at most one step per call. At a map
     * edge, the neighbour falls back to the current cell. If no candidate contains the point, the
     * cell stays the same.
     */
    public final void adjustCameraCell() {
        if (GameUtils.rectsOverlap(GameUtils.levelIndex, GameUtils.stageIndex, GameUtils.levelIndex + 1, GameUtils.stageIndex + 1, cells[GameUtils.lastInput][GameUtils.difficulty].originX, cells[GameUtils.lastInput][GameUtils.difficulty].originY, cells[GameUtils.lastInput][GameUtils.difficulty].originX + tileWidth, cells[GameUtils.lastInput][GameUtils.difficulty].originY + tileHeight)) {
            return;
        }
        tmpRow = (byte) (GameUtils.lastInput - 1);
        if (tmpRow < 0) {
            tmpRow = GameUtils.lastInput;
        }
        if (GameUtils.rectsOverlap(GameUtils.levelIndex, GameUtils.stageIndex, GameUtils.levelIndex + 1, GameUtils.stageIndex + 1, cells[tmpRow][GameUtils.difficulty].originX, cells[tmpRow][GameUtils.difficulty].originY, cells[tmpRow][GameUtils.difficulty].originX + tileWidth, cells[tmpRow][GameUtils.difficulty].originY + tileHeight)) {
            GameUtils.lastInput = tmpRow;
            return;
        }
        tmpRow = (byte) (GameUtils.lastInput + 1);
        if (tmpRow >= rows) {
            tmpRow = GameUtils.lastInput;
        }
        if (GameUtils.rectsOverlap(GameUtils.levelIndex, GameUtils.stageIndex, GameUtils.levelIndex + 1, GameUtils.stageIndex + 1, cells[tmpRow][GameUtils.difficulty].originX, cells[tmpRow][GameUtils.difficulty].originY, cells[tmpRow][GameUtils.difficulty].originX + tileWidth, cells[tmpRow][GameUtils.difficulty].originY + tileHeight)) {
            GameUtils.lastInput = tmpRow;
            return;
        }
        tmpCol = (byte) (GameUtils.difficulty - 1);
        if (tmpCol < 0) {
            tmpCol = GameUtils.difficulty;
        }
        if (GameUtils.rectsOverlap(GameUtils.levelIndex, GameUtils.stageIndex, GameUtils.levelIndex + 1, GameUtils.stageIndex + 1, cells[GameUtils.lastInput][tmpCol].originX, cells[GameUtils.lastInput][tmpCol].originY, cells[GameUtils.lastInput][tmpCol].originX + tileWidth, cells[GameUtils.lastInput][tmpCol].originY + tileHeight)) {
            GameUtils.difficulty = tmpCol;
            return;
        }
        tmpCol = (byte) (GameUtils.difficulty + 1);
        if (tmpCol >= cols) {
            tmpCol = GameUtils.difficulty;
        }
        if (GameUtils.rectsOverlap(GameUtils.levelIndex, GameUtils.stageIndex, GameUtils.levelIndex + 1, GameUtils.stageIndex + 1, cells[GameUtils.lastInput][tmpCol].originX, cells[GameUtils.lastInput][tmpCol].originY, cells[GameUtils.lastInput][tmpCol].originX + tileWidth, cells[GameUtils.lastInput][tmpCol].originY + tileHeight)) {
            GameUtils.difficulty = tmpCol;
            return;
        }
    }
}
