/*
 * Draws a window of the map's terrain around the player as 16-pixel tiles, with owner markers on
 * owned lots and face images of the cars in view, and closes on the back key. The constructor
 * reads the player and terrain table from the MainPanel and loads the tile sheet for
 * GameUtils.mapNumber. updateViewport turns the player's row and column into the startCol/maxCol
 * and startRow/maxRow window that render loops over, and update reruns it so the window follows
 * the player. Releasing the back key closes the screen through MainApp.pushScreen(null) and
 * restarts the message overlay.
 */
package app.screen;

import app.core.GameUtils;
import app.core.MainApp;
import app.data.MainPanel;
import app.data.MessageOverlay;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import engineModule.Screen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MiniMap extends Screen {

    private RaceWorld world;
    private PlayerCharacter player;
    private MessageOverlay messageOverlay;
    private Image smallMap, mapImage, baseImage, frame, backButton;
    private Image[] holderImages, buttonImages;
    private AnimatedImage tileSheet;
    /**
     * Indexed [row][col]; values are 1-based tile numbers into tileSheet, and only values below 4
     * can show an owner marker.
     */
    private byte[][] terrain;
    /**
     * Window bounds: the start values are inclusive and the max values exclusive, as the render
     * loops use them.
     */
    private int maxRow, maxCol, startCol, startRow;
    private int mapWidth, mapHeight;
    private int buttonX = 213;
    private int buttonY = 231;
    private int mapX = 30;
    private int mapY = 53;
    private byte buttonState;
    private int tilesPerRow, tileRows, tileX, tileY;
    /**
     * Left edge of the tile area; the top edge is the literal 71 used in render.
     */
    private int offsetX = 39;
    private int frameY = 60;

    public MiniMap(MainPanel panel, MessageOverlay messageOverlay) {
        player = panel.player;
        world = panel.host;
        terrain = world.map.getByteTable();
        this.messageOverlay = messageOverlay;
        // Width is read from row 0, so the table needs at least one row.
        mapWidth = terrain[0].length;
        mapHeight = terrain.length;

        smallMap = AnimatedImage
                .loadImage("/res/module/smallmap" + GameUtils.mapNumber);
        // The sheet is cut into 16x16 frames; integer division drops any partial tile at the right
        // or bottom edge.
        tilesPerRow = smallMap.getWidth() / 16;
        tileRows = smallMap.getHeight() / 16;
        tileSheet = new AnimatedImage(smallMap, tilesPerRow, tileRows);

        frame = AnimatedImage.loadImage("/res/module/kuang2");
        buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);
        backButton = AnimatedImage.loadImage("/res/module/fanhui");

        mapImage = AnimatedImage.loadImage("/res/module/map");
        baseImage = AnimatedImage.loadImage("/res/module/di0");
        holderImages = AnimatedImage.loadFrames("/res/module/holder", 4);

        // 初始化
        updateViewport();
    }

    /**
     * 计算视图范围
     */
    private void updateViewport() {
        // The window spans 10 columns starting 5 to the left of the player, clamped at 0. For
        // example, column 3 gives columns 0 to 9.
        startCol = player.column - 5;
        if (startCol < 0) {
            startCol = 0;
        }
        maxCol = startCol + 10;
        if (maxCol > mapWidth) {
            maxCol = mapWidth;
        }
        // Rows follow the same rule: 9 rows starting 4 above the player. Clamping the end only
        // shortens the window, so near the bottom fewer rows are drawn; for example, a height of
        // 12 and row 10 give rows 6 to 11.
        startRow = player.row - 4;
        if (startRow < 0) {
            startRow = 0;
        }
        maxRow = startRow + 9;
        if (maxRow > mapHeight) {
            maxRow = mapHeight;
        }
    }

    // 按鍵事件
    public final void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 8192:
                // 按下返回鍵
                buttonState = 1;
                break;
            default:
                break;
        }
    }

    public final void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case 8192:
                // 释放返回
                buttonState = 0;
                MainApp.pushScreen(null);
                messageOverlay.restart();
                break;
            default:
                break;
        }
    }

    public final void render(Graphics g) {
        // 绘制背景
        g.drawImage(frame, GameCanvas.screenWidth >> 1, frameY, 17);
        // 绘制底部按鍵
        g.drawImage(buttonImages[buttonState], buttonX, buttonY, 3);
        // 绘制按鍵圖片
        g.drawImage(backButton, buttonX, buttonY, 3);
        // 绘制地图
        for (int row = startRow; row < maxRow; row++) {
            for (int col = startCol; col < maxCol; col++) {
                // The terrain value minus one is split into a sheet column and row. For example,
                // value 6 with 4 tiles per row gives tileX 1 and tileY 1. Each tile is placed in
                // 16 px steps from (offsetX, 71), anchored top-left (20).
                tileX = (terrain[row][col] - 1) % tilesPerRow;
                tileY = (terrain[row][col] - 1) / tilesPerRow;
                tileSheet
                        .drawFrame(g,
                                offsetX + ((col - startCol) << 4),
                                71 + ((row - startRow) << 4),
                                20, tileX, tileY);
                // Owner markers are only considered for terrain values below 4 and owned lots (ownerSeat
                // below 4, the owner seat), which matches the 4 holder frames.
                if (terrain[row][col] < 4) {
                    if (this.world.cells[row][col].lot != null) {
                        if (this.world.cells[row][col].lot.ownerSeat < 4) {
                            // The clip is reset before each holder draw, since drawFrame may
                            // change the clip. The holder goes over the terrain tile at its spot.
                            g.setClip(0, 0, GameCanvas.screenWidth,
                                    GameCanvas.screenHeight);
                            g.drawImage(
                                    holderImages[this.world.cells[row][col].lot.ownerSeat],
                                    offsetX + ((col - startCol) << 4),
                                    71 + ((row - startRow) << 4), 20);
                        }
                    }
                }
            }
        }

        // Reset once more after the tile loop, before the face images are drawn.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int i = 0; i < world.players.length; i++) {
            // The car at index player.seat is skipped here, and the other cars are drawn only if
            // they are visible and inside the window.
            if (i == player.seat) {
                continue;
            }
            if (!world.players[i].bankrupt && GameUtils.isPointInRect(
                    world.players[i].column, world.players[i].row, startCol, startRow,
                    maxCol, maxRow)) {
                // The +8 offset with the centre anchor (3) puts each face at the middle of its 16
                // px tile.
                g.drawImage(
                        world.players[i].faceImage,
                        offsetX
                                + ((world.players[i].column - startCol) << 4) + 8,
                        71
                                + ((world.players[i].row - startRow) << 4)
                                + 8, 3);
            }
        }
        // The currentSeat car is drawn last so it sits on top, and it is drawn without any hidden or
        // window check.
        g.drawImage(
                world.players[GameUtils.currentSeat].faceImage,
                offsetX
                        + ((world.players[GameUtils.currentSeat].column - startCol) << 4)
                        + 8,
                71
                        + ((world.players[GameUtils.currentSeat].row - startRow) << 4)
                        + 8, 3);

        // 绘制地图
        g.drawImage(baseImage, mapX, mapY, 3);
        g.drawImage(mapImage, mapX, mapY, 3);
    }

    public final void update() {
        // 人物走动更新地图范围
        updateViewport();
    }
}
