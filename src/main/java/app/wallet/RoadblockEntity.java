package app.wallet;

import app.resource.AnimatedImage;
import gameobj.Drawable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A roadblock placed on the board; isBlocking is true, so moving cars stop on it.
 */
public final class RoadblockEntity extends SceneObject implements Drawable {
    private Image image;
    private int x, y;
    private byte kind;

    public RoadblockEntity(byte kind, int x, int y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        image = AnimatedImage.loadImage("/res/other/luzhang");
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        int dx = this.x - x;
        int dy = this.y - y;

        if (kind == 0) {
            g.drawImage(image, dx, dy, 33);
        } else if (kind == 1) {
            AnimatedImage.paintSprite(g, image, dx, dy, 33);
        }
    }

    @Override
    public int getStride() {
        if (image != null) {
            return this.y - image.getHeight();
        }

        return this.y - 40;
    }

    @Override
    public int getX() {
        if (image != null) {
            return this.x + (image.getWidth() >> 1);
        }

        return this.x + 20;
    }

    @Override
    public int getFrame() {
        return y;
    }

    @Override
    public int getWidth2() {
        if (image != null) {
            return this.x - (image.getWidth() >> 1);
        }

        return this.x - 20;
    }

    @Override
    public int getY() {
        return this.y;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void onStep(app.model.PlayerCharacter player, app.state.RaceWorld b, gameobj.Player2 v) {
        // Clears the stepping player's freeze time before the vehicle halts.
        player.stepsLeft = 0;
        v.finish();
        v.reset();

        // Roadblock.apply only creates kinds 0 and 1, so the ending screen appears only for a
        // kind-2 object built elsewhere.
        if (kind != 2) {
            v.advance();
        } else {
            app.screen2.EndingScreen layer = new app.screen2.EndingScreen();
            app.core.MainApp.pushScreen(layer);
        }
    }
}
