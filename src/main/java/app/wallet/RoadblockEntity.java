/*
 * Scene object for a placed road block: it draws and reports bounds the same way as MineEntity,
 * with a different image, and it blocks movement. A car stepping on it loses its remaining steps
 * and its step is finished and reset.
 */
package app.wallet;

import app.resource.AnimatedImage;
import gameobj.Drawable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
    public void paint(Graphics g, int pivotX, int pivotY) {
        int dx = this.x - pivotX;
        int dy = this.y - pivotY;

        // Kind 0 draws the image directly, kind 1 goes through paintSprite, and any other kind
        // draws nothing.
        if (kind == 0) {
            g.drawImage(image, dx, dy, 33);
        } else if (kind == 1) {
            AnimatedImage.paintSprite(g, image, dx, dy, 33);
        }
    }

    @Override
    public int getTop() {
        if (image != null) {
            return this.y - image.getHeight();
        }

        return this.y - 40;
    }

    @Override
    public int getRight() {
        if (image != null) {
            return this.x + (image.getWidth() >> 1);
        }

        return this.x + 20;
    }

    @Override
    public int getBottom() {
        return y;
    }

    @Override
    public int getLeft() {
        if (image != null) {
            return this.x - (image.getWidth() >> 1);
        }

        return this.x - 20;
    }

    @Override
    public int getDepth() {
        return this.y;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void onStep(app.model.PlayerCharacter player, app.state.RaceWorld world, gameobj.Player2 step) {
        player.stepsLeft = 0;
        step.finish();
        step.reset();

        // Roadblock.apply only creates kinds 0 and 1, so blocks placed there always call advance;
        // kind 2 pushes the ending screen instead.
        if (kind != 2) {
            step.advance();
        } else {
            app.core.MainApp.pushScreen(new app.screen2.EndingScreen());
        }
    }
}
