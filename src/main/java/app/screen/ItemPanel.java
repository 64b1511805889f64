/*
 * Shows up to six of the player's items in a two-row, three-column grid and moves a cursor over it
 * with key presses. Confirm and back act on key release. The constructor fills the grid and loads
 * item images, and paintOverlay draws the grid, the cursor and the selected item's name.
 * unloadItemImages releases the images before the panel is closed with MainApp.pushScreen(null). A
 * confirm or back press sets pending and its release clears it, so presses are ignored while one
 * of those actions is held.
 */
package app.screen;

import app.core.MainApp;
import app.data.MessageOverlay;
import app.event.ButtonPanel;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import app.text.BitmapFont;
import app.wallet.Item;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A 2x3 grid of the player's items: confirm uses the selected item, and back closes the panel and
 * restarts the message overlay.
 */
public final class ItemPanel extends ButtonPanel {

    private RaceWorld world;
    private PlayerCharacter player;
    private Image titleIcon, titleImage, buttonImage, fingerImage, nameFrame;
    /**
     * Item references indexed [row][col]; a null entry is an empty cell, and both painting and key
     * handling check for null before touching an entry.
     */
    private Item[][] slots;
    /**
     * Cursor position; the key handler keeps it within rows 0 to 1 and columns 0 to 2, so it
     * always indexes slots.
     */
    private byte cursorRow, cursorCol;
    /**
     * Set by a confirm or back press and cleared by its release; while set, other presses are
     * ignored and releases of other codes do nothing.
     */
    private boolean pending;
    private MessageOverlay messageOverlay;

    public ItemPanel(PlayerCharacter player, RaceWorld world,
                     MessageOverlay messageOverlay) {
        // The two images go to ButtonPanel, whose inherited leftState and rightState fields this
        // class sets to 1 on press and 0 on release.
        super(AnimatedImage.loadImage("/res/module/queding"),
                AnimatedImage.loadImage("/res/module/fanhui"));
        this.player = player;
        this.world = world;
        this.messageOverlay = messageOverlay;

        buttonImage = AnimatedImage.loadImage("/res/prop/button");
        fingerImage = AnimatedImage.loadImage("/res/panel/finger");
        titleIcon = AnimatedImage.loadImage("/res/module/icodaoju");
        titleImage = AnimatedImage.loadImage("/res/module/daoju");
        nameFrame = AnimatedImage.loadImage("/res/frameword2");

        // Items are placed row by row from the start of player.items, and only placed items get
        // their image loaded. For example, 4 items fill row 0 and row 1 column 0, leaving the last
        // two cells null; an empty list leaves all six null, and items past the sixth are not
        // placed.
        slots = new Item[2][3];
        int count = 0;
        for (int row = 0; row < slots.length; row++) {
            for (int col = 0; col < slots[0].length; col++) {
                if (!player.items.isEmpty()) {// 有道具
                    if (count < player.items.size()) {
                        slots[row][col] = (Item) player.items
                                .elementAt(count);
                        slots[row][col].loadImage();
                        count++;
                    }
                }
            }
        }
    }

    public final void onKeyPressed(int keyCode) {
        if (pending) {
            return;
        }
        // Each pair of codes moves the cursor one step, stopping at the grid edge instead of
        // wrapping.
        switch (keyCode) {
            case 2:
            case 65536:
                if (cursorRow > 0) {
                    cursorRow--;
                }
                break;
            case 128:
            case 131072:
                // Only row 0 can move down, so the row never passes 1.
                if (cursorRow <= 0) {
                    cursorRow++;
                }
                break;
            case 8:
            case 262144:
                if (cursorCol > 0) {
                    cursorCol--;
                }
                break;
            case 32:
            case 524288:
                if (cursorCol < 2) {
                    cursorCol++;
                }
                break;
            case 16:
            case 4096:
            case 32768:
                // pending is set even on an empty cell, but leftState is raised only when there is
                // an item; the matching release then just clears pending.
                pending = true;
                if (slots[cursorRow][cursorCol] != null) {
                    leftState = 1;
                }
                break;
            case 8192:
                pending = true;
                rightState = 1;
                break;
            default:
                break;
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (!pending) {
            return;
        }
        switch (keyCode) {
            case 16:
            case 4096:
            case 32768:
                pending = false;
                if (slots[cursorRow][cursorCol] != null) {
                    // The images are released and the panel closed before use is called on the
                    // item, so use runs after this panel is gone.
                    leftState = 0;
                    // 卸载图片
                    unloadItemImages();
                    MainApp.pushScreen(null);
                    // 使用道具
                    slots[cursorRow][cursorCol].use(player, world);
                }
                break;
            case 8192:
                pending = false;
                rightState = 0;
                unloadItemImages();
                MainApp.pushScreen(null);
                messageOverlay.restart();
                break;
            default:
                break;
        }
    }

    public final void paintOverlay(Graphics g) {
        // 绘制底框
        for (int row = 0; row < slots.length; row++) {
            for (int col = 0; col < slots[0].length; col++) {
                // Cells are 55 px apart across and 45 px down. Each base is anchored bottom-centre
                // (33) at x 62+col*55, y 145+row*45, so row 1 column 2 gives (172, 190), and the
                // item sits 10 px higher on the same anchor.
                g.drawImage(buttonImage, 62 + col * 55, 145 + row * 45, 33);
                if (slots[row][col] != null) {
                    slots[row][col].draw(g, 62 + col * 55, 135 + row * 45, 33);
                }
            }
        }
        // 绘制手指
        g.drawImage(fingerImage, 70 + cursorCol * 55, 128 + cursorRow * 45, 20);
        // 绘制圖標
        g.drawImage(titleIcon, (GameCanvas.screenWidth >> 1) - 20, 78, 3);
        g.drawImage(titleImage, (GameCanvas.screenWidth >> 1) + 20, 78, 3);
        // 绘制介紹
        if (slots[cursorRow][cursorCol] != null) {
            // The label shows only for an occupied cell, top-centred (17) 38 px right of the
            // cell's base centre, with the name 2 px below the frame top in black.
            g.drawImage(nameFrame, 100 + cursorCol * 55, 95 + cursorRow * 45, 17);
            g.setColor(0);
            BitmapFont.drawString(g, slots[cursorRow][cursorCol].getName(), 100 + cursorCol * 55, 97 + cursorRow * 45, 17);
        }
    }

    /**
     * 卸载图片
     */
    private void unloadItemImages() {
        // Iterates over the full items list, not just the slots, so every loaded image is
        // released.
        for (int i = 0; i < player.items.size(); i++) {
            Item item = (Item) player.items.elementAt(i);
            item.unload();
        }
    }
}
