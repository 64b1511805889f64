package app.wallet;

import app.screen2.CardItem;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Picker for dice faces 1 to 6, three shown at a time with a scroll window.
 */
public final class DicePickerScreen extends app.event.ButtonPanel {
    private app.model.PlayerCharacter player;
    private CardItem[] options;
    private Image[] diceFaces;
    private Image diceImage;
    private Image cursorImage;
    private int visibleCount = 3;
    private int maxDice = 6;
    private int selectedIndex;
    private int cursorIndex;
    private int scrollOffset;
    private String title = "请选择骰子点数";

    public DicePickerScreen(app.model.PlayerCharacter player) {
        super(app.resource.AnimatedImage.loadImage("/res/module/queding"),
                app.resource.AnimatedImage.loadImage("/res/module/fanhui"));
        this.player = player;
        diceFaces = app.resource.AnimatedImage.loadFrames("/res/panel/dice/b", 6);
        Image arrowImg = app.resource.AnimatedImage.loadImage("/res/arrow0");
        diceImage = app.resource.AnimatedImage.loadImage("/res/prop/yaokong");
        cursorImage = app.resource.AnimatedImage.loadImage("/res/panel/finger");
        options = new CardItem[2];
        options[0] = new CardItem(arrowImg, 0xFFFFFFFF, 42, 139, false);
        options[1] = new CardItem(arrowImg, 1, engineModule.GameCanvas.screenWidth - 45, 139, true);
    }

    /**
     * Bobs the arrows: every 6 ticks the step direction flips, so each arrow moves back and forth
     * within 6 pixels.
     */
    public final void update() {
        for (int i = 0; i < options.length; i++) {
            CardItem opt = options[i];
            opt.tick++;
            if (opt.tick > 5) {
                opt.tick = 0;
                opt.step = -opt.step;
            }
            opt.x += opt.step;
        }
    }

    /**
     * Moves selection one left: the cursor moves first and the window scrolls only when the cursor
     * is already at the left edge; both stop at 0.
     */
    public final void onFireKey() {
        if (cursorIndex > 0) {
            cursorIndex--;
        } else if (scrollOffset > 0) {
            scrollOffset--;
        }
        if (selectedIndex > 0) {
            selectedIndex--;
        }
    }

    /**
     * Mirror of the left move; scrollOffset stops at maxDice - visibleCount (3) and selectedIndex
     * at 5.
     */
    public final void onBackKey() {
        if (cursorIndex < visibleCount - 1) {
            cursorIndex++;
        } else if (scrollOffset < maxDice - visibleCount) {
            scrollOffset++;
        }
        if (selectedIndex < maxDice - 1) {
            selectedIndex++;
        }
    }

    public final void onLeftReleased() {
        // Faces are 1-based, so index 0 gives face 1.
        byte face = (byte) (selectedIndex + 1);
        app.data.MainPanel dp = player.world.dashboard;
        dp.current = dp.dice;
        dp.gameScreen = player;
        // The dashboard is queued as a task before the dice are set and started.
        dp.host.effects.addElement(dp);
        dp.current = dp.dice;
        // force every die to the chosen face before rolling
        app.data.DiceBottle bottle = dp.dice;
        for (int i = 0; i < bottle.diceCount; i++) {
            bottle.dice[i].value = face;
        }
        dp.dice.reset();
        dp.dice.start();
    }

    public final void paintOverlay(Graphics g) {
        for (int i = 0; i < options.length; i++) {
            CardItem opt = options[i];
            if (opt.mirrored) {
                app.resource.AnimatedImage.paintSprite(g, opt.image, opt.x, opt.y, 0x18);
            } else {
                g.drawImage(opt.image, opt.x, opt.y, 0x14);
            }
        }

        g.drawImage(diceImage, 40, 104, 0x14);
        app.core.GameUtils.drawOutlinedText(g, title,
                engineModule.GameCanvas.screenWidth >> 1, 107,
                0x11, 1602345, 11403197);

        // Draws three faces starting at scrollOffset, 43 pixels apart; scrollOffset never exceeds
        // 3, so i stays at most 5.
        for (int i = scrollOffset; i < scrollOffset + visibleCount; i++) {
            int x = 62 + (i - scrollOffset) * 43;
            g.drawImage(diceFaces[i], x, 142, 0x14);
        }

        // The cursor slot matches the face column: slot 1 sits at x 126, 21 pixels right of face x
        // 105.
        g.drawImage(cursorImage, 83 + cursorIndex * 43, 160, 0x14);
    }
}
