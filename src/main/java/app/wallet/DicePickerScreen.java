/*
 * Lets seat 0 choose the face that every die will show. A three-slot window scrolls across six
 * face images, and the left and right keys move a cursor and the window together. Releasing the
 * left soft key forces the dice on the world's dashboard to the chosen face and starts the roll.
 * update bobs the two side arrows each frame, and paintOverlay draws the title, the visible faces
 * and the cursor.
 */
package app.wallet;

import app.screen2.CardItem;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DicePickerScreen extends app.event.ButtonPanel {
    private app.model.PlayerCharacter player;
    private CardItem[] arrows;
    private Image[] diceFaces;
    private Image diceImage;
    private Image cursorImage;
    private int visibleCount = 3;
    private int faceCount = 6;
    /**
     * Always equals scrollOffset + cursorIndex, from 0 to 5; both key handlers keep the three
     * values in step.
     */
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
        arrows = new CardItem[2];
        arrows[0] = new CardItem(arrowImg, -1, 42, 139, false);
        arrows[1] = new CardItem(arrowImg, 1, engineModule.GameCanvas.screenWidth - 45, 139, true);
    }

    public final void update() {
        for (int i = 0; i < arrows.length; i++) {
            CardItem arrow = arrows[i];
            arrow.tick++;
            // Once tick passes 5 it resets and the step flips sign, so each arrow swings back and
            // forth around its place.
            if (arrow.tick > 5) {
                arrow.tick = 0;
                arrow.step = -arrow.step;
            }
            arrow.x += arrow.step;
        }
    }

    public final void onLeftKey() {
        // The cursor moves inside the window first; the window scrolls only when the cursor is
        // already at slot 0.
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
     * Mirror of the left move; scrollOffset stops at faceCount - visibleCount (3) and selectedIndex
     * at 5.
     */
    public final void onRightKey() {
        if (cursorIndex < visibleCount - 1) {
            cursorIndex++;
        } else if (scrollOffset < faceCount - visibleCount) {
            scrollOffset++;
        }
        if (selectedIndex < faceCount - 1) {
            selectedIndex++;
        }
    }

    public final void onLeftReleased() {
        // Faces are 1-based: four right presses from the start give cursor 2, offset 2,
        // selectedIndex 4 and face 5.
        byte face = (byte) (selectedIndex + 1);
        app.data.MainPanel dashboard = player.world.dashboard;
        dashboard.current = dashboard.dice;
        dashboard.player = player;
        dashboard.host.effects.addElement(dashboard);
        dashboard.current = dashboard.dice;
        // force every die to the chosen face before rolling
        for (int i = 0; i < dashboard.dice.diceCount; i++) {
            dashboard.dice.dice[i].value = face;
        }
        dashboard.dice.useOneDie();
        dashboard.dice.start();
    }

    public final void paintOverlay(Graphics g) {
        for (int i = 0; i < arrows.length; i++) {
            CardItem arrow = arrows[i];
            if (arrow.mirrored) {
                app.resource.AnimatedImage.paintSprite(g, arrow.image, arrow.x, arrow.y, 0x18);
            } else {
                g.drawImage(arrow.image, arrow.x, arrow.y, 0x14);
            }
        }

        g.drawImage(diceImage, 40, 104, 0x14);
        app.core.GameUtils.drawOutlinedText(g, title,
                engineModule.GameCanvas.screenWidth >> 1, 107,
                0x11, 1602345, 11403197);

        // Draws faces scrollOffset to scrollOffset + 2 at 43-pixel steps from x 62; scrollOffset
        // stops at 3, so the last index read is 5, within the six loaded frames.
        for (int i = scrollOffset; i < scrollOffset + visibleCount; i++) {
            int x = 62 + (i - scrollOffset) * 43;
            g.drawImage(diceFaces[i], x, 142, 0x14);
        }

        // The cursor sits 21 pixels right of its slot's left edge (83 against 62), under the face
        // at cursorIndex.
        g.drawImage(cursorImage, 83 + cursorIndex * 43, 160, 0x14);
    }
}
