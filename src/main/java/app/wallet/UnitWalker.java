/*
 * Moves a cursor over the level's cells, within range cells of the player, and applies a CellItem
 * to the chosen cell's roadStep. A phase byte drives update(). Phase 1 slides the cursor toward a
 * cell centre and moves the camera, and phase 0 waits for keys. Phase 2 leaves with a speech line
 * once more than a second has passed after the effect, and phase 3 leaves at once for runAiTurn.
 * With seat 0 the player steers and confirms; otherwise the cursor slides to the starting cell and
 * applies the effect there without input.
 */
package app.wallet;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ConditionalTask;
import app.outcome.NoopTask;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import engineModule.Screen;
import gameobj.Player2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 单位移动器：显示一个光标，允许玩家在可移动范围内四方向移动，
 * 逐格平滑滚屏，到达目标格后根据角色类型决定是继续等待输入
 * 还是直接触发格子事件。
 */
public final class UnitWalker extends Screen {

    /** 逐格移动步长（像素），值越大移动越快。 */
    private int stepSize = 10;

    /** 当前阶段：0 = 等待输入，1 = 平移动画中，2 = 已触发格子事件并等待，3 = 交由角色自动行动。 */
    private byte phase = 1;

    /** 移动方向：0 = 上，1 = 右，2 = 下，3 = 左。 */
    private byte moveDir;

    /** 各格子数据引用。 */
    private LevelBuilder[][] tiles;

    /** 当前光标所在的格子行索引和列索引。 */
    private byte tileRow;
    /**
     * Key moves keep this within minCol..maxCol, just as tileRow stays within minRow..maxRow.
     */
    private byte tileCol;

    /** 可移动范围（上下左右各多少格），默认 3。 */
    private byte range = 3;

    /** 可移动范围的行索引边界（最小/最大）。 */
    private int minRow, maxRow;

    /** 可移动范围的列索引边界（最小/最大）。 */
    private int minCol, maxCol;

    /** 当前光标的像素坐标。 */
    private int pixelX, pixelY;

    /** 单格宽高。 */
    private int tileW, tileH;

    /** 光标纹理。 */
    private Image cursorImage;

    /** 方向指示箭头图片（/res/other/arrowban）。 */
    private Image arrowImage;

    /** 实际管理的逻辑地图引用。 */
    private RaceWorld world;

    /** 正在操作的玩家。 */
    private PlayerCharacter player;

    /** 格子事件处理器。 */
    private CellItem handler;

    /** 进入等待状态的起始时间（毫秒），用于自动跳转计时。 */
    private long startTime;

    /**
     * 构造函数。
     * 以玩家当前位置为中心计算可移动格子边界，
     * 若 player.seat 非 0 且当前格子被占用则直接交由角色自动行动。
     *
     * @param img     光标图片
     * @param world  逻辑地图引用
     * @param player  操作的玩家
     * @param handler 格子事件处理器
     */
    public UnitWalker(Image img, RaceWorld world, PlayerCharacter player, CellItem handler) {
        cursorImage = img;
        this.world = world;
        this.player = player;
        this.handler = handler;
        arrowImage = AnimatedImage.loadImage("/res/other/arrowban");
        // tiles aliases world.cells, so it reads the same LevelBuilder objects that isCellTaken
        // reaches through world.cells.
        tiles = world.cells;

        // 获取当前玩家所属的 Player2 引用
        Player2 node = (Player2) world.roadSteps.elementAt(player.previousNode);
        // The starting cursor cell comes from the Player2 entry at the player's previousNode. The range
        // bounds below are centred on column and row instead.
        tileCol = node.getCol();
        tileRow = node.getRow();
        // moveDir is the quadrant of the node's stand point relative to the player. Because phase
        // starts at 1, the first update() slides from the player's cell toward this node's cell.
        moveDir = GameUtils.getQuadrant(player.posX, player.posY, node.getStandX(), node.getStandY());

        // 计算可移动范围（以角色当前位置为中心，向四方扩展 range 格）
        minCol = player.column - range;
        // Bounds are clamped to the grid. For example, column 1 with range 3 gives minCol 0
        // instead of -2, and maxCol 4, or cols - 1 if the grid is narrower.
        if (minCol < 0) minCol = 0;
        maxCol = player.column + range;
        if (maxCol > world.cols - 1) maxCol = world.cols - 1;
        minRow = player.row - range;
        if (minRow < 0) minRow = 0;
        maxRow = player.row + range;
        if (maxRow > world.rows - 1) maxRow = world.rows - 1;

        tileW = world.tileWidth;
        tileH = world.tileHeight;
        // 光标初始位置对准玩家当前格子中心
        pixelX = tiles[player.row][player.column].originX + (tileW >> 1);
        pixelY = tiles[player.row][player.column].originY + (tileH >> 1);

        // When seat is non-zero and the start cell is occupied, the cursor is skipped and the
        // turn goes to runAiTurn.
        if (player.seat != 0 && isCellTaken()) {
            phase = 3;
        }
    }

    /**
     * 检查当前光标所在格子是否被占用：
     * 有尚未行动的车辆停在该格，或该格已有占用者。
     *
     * @return true 表示被占用，false 表示可正常进入
     */
    private boolean isCellTaken() {
        // Returns true when any non-bankrupt player stands on the cursor cell or the cell's road
        // step has a scene. The scene test sits inside the loop, so it is only reached when
        // world.players is non-empty.
        for (int j = 0; j < world.players.length; j++) {
            if (world.players[j].column == tileCol && world.players[j].row == tileRow && !world.players[j].bankrupt) {
                return true;
            } else if (world.cells[tileRow][tileCol].roadStep.getScene() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理键盘按下事件：四方向移动光标（最大移至可移动范围边界），
     * 确认键在格子未被占用时触发当前格子的事件。
     *
     * @param keyCode 按下的键码
     */
    public void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 2:
            case 65536:
                if (phase == 0) {
                    if (tileRow > minRow) {
                        tileRow--;
                        moveDir = 0;
                        phase = 1;
                    }
                }
                break;
            case 128:
            case 131072:
                if (phase == 0) {
                    if (tileRow < maxRow) {
                        tileRow++;
                        moveDir = 2;
                        phase = 1;
                    }
                }
                break;
            case 8:
            case 262144:
                if (phase == 0) {
                    if (tileCol > minCol) {
                        tileCol--;
                        moveDir = 3;
                        phase = 1;
                    }
                }
                break;
            case 32:
            case 524288:
                if (phase == 0) {
                    if (tileCol < maxCol) {
                        tileCol++;
                        moveDir = 1;
                        phase = 1;
                    }
                }
                break;
            case 16:
            case 4096:
            case 32768:
                // && short-circuits, so roadStep is checked for null before isCellTaken
                // dereferences it.
                if (phase == 0 && tiles[tileRow][tileCol].roadStep != null && !isCellTaken()) {
                    handler.apply(tiles[tileRow][tileCol].roadStep);
                    // startTime marks when the effect was applied, and phase 2 in update()
                    // measures its delay from this point.
                    startTime = System.currentTimeMillis();
                    phase = 2;
                }
                break;
        }
    }

    /**
     * 渲染光标和方向箭头（阶段小于 2 时显示）。
     *
     * @param g 绘图用的 Graphics
     */
    public void render(Graphics g) {
        // Cursor and arrow are drawn only in phases 0 and 1. World coordinates minus the view
        // offset give screen coordinates, and with anchor 33 the arrow's bottom centre sits 21 px
        // above the cursor point.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // 阶段小于 2 时才显示光标
        if (phase < 2) {
            // 先渲染光标再渲染箭头，坐标按视图偏移换算到屏幕
            g.drawImage(cursorImage, pixelX - world.viewX - 30, pixelY - world.viewY - 27, 33);
            g.drawImage(arrowImage, pixelX - world.viewX, pixelY - world.viewY - 21, 33);
        }
    }

    /**
     * 每帧调用：
     * - 阶段 1：逐步平移到目标格，完成后回到等待输入或触发格子事件
     * - 阶段 2：事件触发 1 秒后关闭面板并显示提示
     * - 阶段 3：关闭面板并交由角色自动行动
     */
    public void update() {
        // Each direction moves both axes by stepSize but tests only x. For example, with centre x
        // 150, step 10 and start 110, x goes 120, 130, 140; 140 is not below 140, so both
        // coordinates snap to the centre.
        if (phase == 1) {

            switch (moveDir) {
                case 0:
                    // Direction 0 moves x right and y up. The four cases pair the x and y signs
                    // differently, so the cursor always travels diagonally.
                    if (pixelX < tiles[tileRow][tileCol].originX + (tileW >> 1) - stepSize) {
                        pixelX += stepSize;
                        pixelY -= stepSize;
                    } else {
                        // 对齐到目标格中心
                        pixelX = (tiles[tileRow][tileCol].originX) + (tileW >> 1);
                        pixelY = (tiles[tileRow][tileCol].originY) + (tileH >> 1);

                        // seat 为 0 时回到等待输入，否则直接触发格子事件
                        if (player.seat == 0) {
                            phase = 0;
                        } else {
                            handler.apply(tiles[tileRow][tileCol].roadStep);
                            startTime = System.currentTimeMillis();
                            phase = 2;
                        }
                    }
                    break;
                case 1:
                    if (pixelX < tiles[tileRow][tileCol].originX + (tileW >> 1) - stepSize) {
                        pixelX += stepSize;
                        pixelY += stepSize;
                    } else {
                        pixelX = (tiles[tileRow][tileCol].originX) + (tileW >> 1);
                        pixelY = (tiles[tileRow][tileCol].originY) + (tileH >> 1);
                        if (player.seat == 0) {
                            phase = 0;
                        } else {
                            handler.apply(tiles[tileRow][tileCol].roadStep);
                            startTime = System.currentTimeMillis();
                            phase = 2;
                        }
                    }
                    break;
                case 2:
                    // For the two leftward directions the test flips to greater-than, so the snap
                    // happens once x comes within one step from the right.
                    if (pixelX > tiles[tileRow][tileCol].originX + (tileW >> 1) + stepSize) {
                        pixelX -= stepSize;
                        pixelY += stepSize;
                    } else {
                        pixelX = (tiles[tileRow][tileCol].originX) + (tileW >> 1);
                        pixelY = (tiles[tileRow][tileCol].originY) + (tileH >> 1);
                        if (player.seat == 0) {
                            phase = 0;
                        } else {
                            handler.apply(tiles[tileRow][tileCol].roadStep);
                            startTime = System.currentTimeMillis();
                            phase = 2;
                        }
                    }
                    break;
                case 3:
                    if (pixelX > tiles[tileRow][tileCol].originX + (tileW >> 1) + stepSize) {
                        pixelX -= stepSize;
                        pixelY -= stepSize;
                    } else {
                        pixelX = (tiles[tileRow][tileCol].originX) + (tileW >> 1);
                        pixelY = (tiles[tileRow][tileCol].originY) + (tileH >> 1);
                        if (player.seat == 0) {
                            phase = 0;
                        } else {
                            handler.apply(tiles[tileRow][tileCol].roadStep);
                            startTime = System.currentTimeMillis();
                            phase = 2;
                        }
                    }
                    break;
            }
            // The camera follows the cursor on every phase-1 frame, including the snapping frame,
            // before world.updateView() is called.
            GameUtils.cameraX = pixelX;
            GameUtils.cameraY = pixelY;
            // 同步光标位置后刷新视图
            GameUtils.cameraCol = tileCol;
            GameUtils.cameraRow = tileRow;
            world.updateView();
        } else if (phase == 2) {
            // Strictly more than 1000 ms must pass after the effect before the screen is left.
            if (System.currentTimeMillis() - startTime > 1000) {
                // 事件触发 1 秒后关闭面板并显示提示
                MainApp.pushScreen(null);
                // Seat 0 gets a dialog through showDialog with a NoopTask. Other seats get a
                // ConditionalTask started with the same kind of speech line and false.
                if (player.seat == 0) {
                    player.showDialog(new NoopTask(), SpeechLines.newToyLine());
                } else {
                    new ConditionalTask().start(player, SpeechLines.newToyLine(), false);
                }
            }
        } else if (phase == 3) {
            // Phase 3 is set only in the constructor, so this runs on the first update() and the
            // cursor is never drawn or moved.
            MainApp.pushScreen(null);
            player.runAiTurn();
        }
    }

}
