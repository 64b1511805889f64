/*
 * Dice-control item whose use opens DicePickerScreen for seat 0, where the chosen face is forced
 * onto the dashboard dice.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RemoteDice implements Item {
    private Image image;
    private String name = "遥控骰子";

    public byte getType() {
        return 10;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 1500;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/yaokong");
    }

    public void unload() {
        image = null;
    }

    public Image getImage() {
        return image;
    }

    public void draw(Graphics g, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, 0x21);
        }
    }

    /**
     * Spent as soon as it is used; non-zero seat players get no picker and hand control to the
     * AI.
     */
    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        // Removal comes first, so the card is already gone when the picker screen is pushed.
        image = null;
        player.items.removeElement(this);

        if (player.seat == 0) {
            app.core.MainApp.pushScreen(new DicePickerScreen(player));
        } else {
            player.runAiTurn();
        }
    }
}
