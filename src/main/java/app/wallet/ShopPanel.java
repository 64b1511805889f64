/*
 * Builds a shop of six distinct, randomly drawn item types laid out in a 2x3 grid and lets the
 * player buy one of them. The constructor draws the types, creates the matching Item subclasses
 * and loads images only for those placed in slots. A key press moves the row/column cursor or arms
 * a ButtonPanel button and sets busy, and the matching release clears busy and acts. Each release
 * that leaves the shop calls MainApp.pushScreen(null), then either starts an EndTask with a
 * message or advances the turn through the world.
 */
package app.wallet;

import app.event.ButtonPanel;
import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import app.text.BitmapFont;
import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 商店面板：从道具池随机抽取 6 件不重复的道具展示在店铺网格中，
 * 玩家可用金币购买道具加入行动面板。
 */
public final class ShopPanel extends ButtonPanel {

    /** 图标底板图片（/res/prop/button）。 */
    private Image buttonImage;

    /** 指向道具的手型指针图片（/res/panel/finger）。 */
    private Image fingerImage;

    /** 道具详情信息框边框图片（/res/frameword1）。 */
    private Image infoFrame;

    /** 商店标题图标（/res/module/icodaoju）。 */
    private Image itemIcon;

    /** 背包标题图标（/res/module/daoju）。 */
    private Image bagIcon;

    /** 价格数字字体。 */
    private AnimatedImage numberFont;

    /** 当前对局（通过此实例通知轮次推进和触发 EndTask）。 */
    private RaceWorld world;

    /** 显示在店铺中的道具数组（2行 x 3列）。 */
    private Item[][] slots;

    /** 当前抽取的道具列表（Vector 形式，构造时填充后转为 slots）。 */
    private Vector items;

    /** 操作的玩家。 */
    private PlayerCharacter player;

    /** 按键已按下、等待释放的标志。 */
    private boolean busy;

    /** 光标所在的列索引（0~2）。 */
    private byte cursorCol;

    /** 光标所在的行索引（0~1）。 */
    private byte cursorRow;

    /**
     * 构造函数。
     * 创建确认/返回按钮面板，并从道具池随机抽取 6 件不重复的道具。
     *
     * @param player   当前玩家
     * @param world    当前对局 RaceWorld 实例
     */
    public ShopPanel(PlayerCharacter player, RaceWorld world) {
        super(AnimatedImage.loadImage("/res/module/queding"),
              AnimatedImage.loadImage("/res/module/fanhui"));

        this.player = player;
        this.world = world;

        // 从道具池抽取 6 件不重复道具
        Vector items = new Vector();
        Vector picked = new Vector();
        // The first type is drawn once, before the loop. isAlreadyPicked records a type the first
        // time it sees it, so on the next iteration the same value counts as picked and is
        // redrawn. For example, 5 gives HouseCard and is recorded, then i=1 rejects 5 until
        // another type such as 9 comes up.
        int itemType = GameUtils.randomRange(1, 14);
        for (int i = 0; i < 6; i++) {
            // The loop only ends on a type not yet recorded, so each of the six iterations keeps a
            // different type.
            while (isAlreadyPicked(picked, itemType)) {
                itemType = GameUtils.randomRange(1, 14);
            }
            switch (itemType) {
                case 1:
                    items.addElement(new BlackHand());
                    break;
                case 2:
                    items.addElement(new Roadblock());
                    break;
                case 3:
                    items.addElement(new MissileItem());
                    break;
                case 4:
                    items.addElement(new Landmine());
                    break;
                case 5:
                    items.addElement(new HouseCard());
                    break;
                case 6:
                    items.addElement(new DemolishCardItem());
                    break;
                case 7:
                    items.addElement(new Shield());
                    break;
                case 8:
                    items.addElement(new RedCard());
                    break;
                case 9:
                    items.addElement(new BlackCard());
                    break;
                case 10:
                    items.addElement(new RemoteDice());
                    break;
                case 11:
                    items.addElement(new DisguiseItem());
                    break;
                case 12:
                    items.addElement(new StealCardItem());
                    break;
                case 13:
                    items.addElement(new StopItem());
                    break;
                case 14:
                    items.addElement(new CarItem());
                    break;
            }
        }
        // The local Vector shadows the field, and this assignment is what lets the slot fill below
        // read the drawn items.
        this.items = items;

        buttonImage = AnimatedImage.loadImage("/res/prop/button");
        fingerImage = AnimatedImage.loadImage("/res/panel/finger");
        itemIcon = AnimatedImage.loadImage("/res/module/icodaoju");
        bagIcon = AnimatedImage.loadImage("/res/module/daoju");
        infoFrame = AnimatedImage.loadImage("/res/frameword1");
        numberFont = new AnimatedImage(AnimatedImage.loadImage("/res/number2"), 10, 1);

        // 将道具填充到 2x3 的商店格子中
        slots = new Item[2][3];
        // Slots fill row-major: q 0..2 go to row 0 and q 3..5 go to row 1. With six items every
        // slot is set; with fewer, the trailing slots stay null and are treated as empty by input
        // and drawing.
        int q = 0;
        for (int row = 0; row < slots.length; row++) {
            for (int col = 0; col < slots[0].length; col++) {
                if (!this.items.isEmpty() && q < this.items.size()) {
                    slots[row][col] = (Item) this.items.elementAt(q);
                    // Only items placed into slots get their image loaded. A purchased item is
                    // unloaded before it moves to the player's items.
                    slots[row][col].loadImage();
                    q++;
                }
            }
        }
    }

    /**
     * 判断指定类型的道具是否已在本次抽取列表中（防重复）。
     * 尚未选中时会把该类型加入列表。
     *
     * @param picked 已选道具类型列表（String 形式存储）
     * @param type 要检查的道具类型
     * @return true 表示已存在，false 表示尚未选中
     */
    private static boolean isAlreadyPicked(Vector picked, int type) {
        // picked stores types as Strings, so each entry is parsed back to int for the comparison.
        for (int i = 0; i < picked.size(); i++) {
            String str = (String) picked.elementAt(i);
            int n = Integer.parseInt(str);
            if (n == type) {
                return true;
            }
        }
        // A type not yet present is recorded here as a side effect, so a false result also
        // reserves that type.
        picked.addElement(String.valueOf(type));
        return false;
    }

    /**
     * 处理键盘按下事件。方向键移动商店格子光标；
     * 确认键选择道具（通过确认按钮）；右软键返回面板。
     *
     * @param keyCode 按下的键码
     */
    public void onKeyPressed(int keyCode) {
        // While a press is pending, further presses are ignored until its matching release.
        if (busy) return;
        switch (keyCode) {
            case 2:
            case 65536:
                if (cursorRow > 0) { cursorRow--; }
                break;
            case 128:
            case 131072:
                // Only row 0 can move down, which keeps cursorRow within 0..1 to match the two
                // rows of slots.
                if (cursorRow <= 0) { cursorRow++; }
                break;
            case 8:
            case 262144:
                if (cursorCol > 0) { cursorCol--; }
                break;
            case 32:
            case 524288:
                // 3 - 1 is the last column index, so cursorCol stays within 0..2.
                if (cursorCol < 3 - 1) { cursorCol++; }
                break;
            case 16:
            case 4096:
            case 32768:
                // busy is set even over an empty slot, so its release still clears it. leftState
                // only changes when there is an item to buy.
                busy = true;
                if (slots[cursorRow][cursorCol] != null) {
                    leftState = 1;
                }
                break;
            case 8192:
                busy = true;
                rightState = 1;
                break;
        }
    }

    /**
     * 处理键盘释放事件。确认键释放时：若有道具则执行购买逻辑；
     * 钱不够或道具栏已满时给出提示；右软键释放则关闭商店进入下一回合。
     *
     * @param keyCode 释放的键码
     */
    public void onKeyReleased(int keyCode) {
        // A release only counts after a press has set busy. Releasing any key other than the two
        // handled codes leaves busy set and keeps presses blocked.
        if (!busy) return;
        switch (keyCode) {
            case 16:
            case 4096:
            case 32768:
                busy = false;
                if (slots[cursorRow][cursorCol] != null) {
                    leftState = 0;
                    // The player can hold at most 6 items. When full, nothing is charged and the
                    // shop closes with a message.
                    if (player.items.size() < 6) {
                        // The test is strict, so money equal to the price is enough. For example,
                        // money 500 with price 500 passes and leaves 0.
                        if (player.money < slots[cursorRow][cursorCol].getPrice()) {
                            MainApp.pushScreen(null);
                            new EndTask().start(player, "\u6ca1\u94b1\u4e70\u5462\uff01", world);
                            return;
                        }
                        player.money -= slots[cursorRow][cursorCol].getPrice();
                        // The item is unloaded and its slot nulled. The grid then stops drawing
                        // it, and it cannot be bought twice.
                        slots[cursorRow][cursorCol].unload();
                        player.items.addElement(slots[cursorRow][cursorCol]);
                        slots[cursorRow][cursorCol] = null;
                        MainApp.pushScreen(null);
                        new EndTask().start(player, SpeechLines.purchaseLine(), world);
                    } else {
                        MainApp.pushScreen(null);
                        new EndTask().start(player, "\u9053\u5177\u5df2\u6ee1\u4e86\u5462\uff01", world);
                    }
                }
                break;
            case 8192:
                busy = false;
                rightState = 0;
                MainApp.pushScreen(null);
                // Leaving without buying ends the turn directly through advanceTurn rather than
                // through an EndTask.
                world.advanceTurn();
                break;
        }
    }

    /**
     * 渲染商店面板：绘制各商店格子、手型光标、标题图标；选中格子时显示道具名称和价格。
     *
     * @param g 绘图用的 Graphics
     */
    public void paintOverlay(Graphics g) {
        // 绘制 2x3 的商店网格格子（底板 + 道具图标）
        for (int row = 0; row < slots.length; row++) {
            for (int col = 0; col < slots[0].length; col++) {
                // Plates step 55 px across and 45 px down, and anchor 33 is HCENTER|BOTTOM, so
                // each item icon sits 10 px above its plate. For example, slot row 1, col 2 has
                // its plate at (172,190) and its icon at (172,180).
                g.drawImage(buttonImage, 62 + col * 55, 145 + row * 45, 33);
                if (slots[row][col] != null) {
                    slots[row][col].draw(g, 62 + col * 55, 135 + row * 45, 33);
                }
            }
        }
        // 手型光标
        g.drawImage(fingerImage, 70 + cursorCol * 55, 128 + cursorRow * 45, 20);
        // 标题图标
        g.drawImage(itemIcon, (GameCanvas.screenWidth >> 1) - 20, 78, 3);
        // Anchor 3 centres each title icon on a point 20 px left or right of the screen's middle.
        g.drawImage(bagIcon, (GameCanvas.screenWidth >> 1) + 20, 78, 3);

        // 选中道具详情信息框
        if (slots[cursorRow][cursorCol] != null) {
            // 信息框
            g.drawImage(infoFrame, 104 + cursorCol * 55, 86 + cursorRow * 45, 17);
            // 道具名称
            g.setColor(0);
            // The info frame, name and price use the same 55/45 px steps as the grid, so they
            // follow the selection. Anchor 17 is HCENTER|TOP.
            BitmapFont.drawString(g, slots[cursorRow][cursorCol].getName(), 104 + cursorCol * 55, 89 + cursorRow * 45, 17);
            // 数字价格
            GameUtils.drawNumberByAlignment(g, numberFont, slots[cursorRow][cursorCol].getPrice(), 109 + cursorCol * 55, 109 + cursorRow * 45, 6, 24, 3);
        }
    }

}
