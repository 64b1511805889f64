/*
 * Shield item with no action of its own when used: use never removes it from the player's items,
 * seat 0 just gets a no-danger message and other seats resume through runAiTurn.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Shield implements Item {
    private String name = "护盾";
    private Image image;

    public byte getType() {
        return 7;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 500;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/hudun");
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

    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        if (player.seat == 0) {
            new app.outcome.ConditionalTask().start(player, "现在没有危险呢！", false);
        } else {
            player.runAiTurn();
        }
    }
}
