package app.wallet;

import app.outcome.StepTask;
import app.resource.AnimatedImage;
import gameobj.Drawable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A mine lying on the board; it never blocks movement and fires when a car steps onto it.
 */
public final class MineEntity extends SceneObject implements Drawable, ResultCallback {
    private Image image;
    private int x, y;
    private byte kind;
    private byte ownerIndex;

    public MineEntity(byte kind, int x, int y, byte ownerIndex) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.ownerIndex = ownerIndex;
        image = AnimatedImage.loadImage("/res/prop/dilei1");
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        // Position is converted to screen space by subtracting the camera origin passed in.
        int dx = this.x - x;
        int dy = this.y - y;

        if (kind == 0) {
            g.drawImage(image, dx, dy, 33);
        } else if (kind == 1) {
            AnimatedImage.paintSprite(g, image, dx, dy, 33);
        }
    }

    /**
     * The top edge is y minus image height, or a 40-pixel fallback while the image is missing.
     */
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
            // Half the image width to the right; 20 pixels when there is no image, matching a
            // 40-pixel default width.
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
        return false;
    }

    /**
     * Stops the stepping vehicle before the effect scene opens; ownerIndex must be a valid index
     * into cars.
     */
    @Override
    public void onStep(app.model.PlayerCharacter player, app.state.RaceWorld b, gameobj.Player2 v) {
        v.finish();
        v.reset();

        TrapEffectScene layer = new TrapEffectScene(player, b.cars[ownerIndex], b, this);
        app.core.MainApp.pushScreen(layer);
    }

    /**
     * When blocked is true a shield absorbed the mine and the owner's state is left unchanged.
     */
    public void onResult(app.model.PlayerCharacter owner, app.model.PlayerCharacter target, app.state.RaceWorld b, boolean blocked) {
        if (!blocked) {
            owner.confinedDays = 3;
            owner.confinement = 2;

            // stepped on a mine placed by the same player
            if (owner.seat == target.seat) {
                app.outcome.EndTask layer = new app.outcome.EndTask();
                layer.start(target, "搬石头砸了自己的脚！", b);
                return;
            }

            StepTask layer = new StepTask();
            layer.stage = 0;
            layer.player = owner;
            layer.other = target;
            layer.text = "我什么都不知道！";
            layer.game = b;
            owner.setDepthBelow();
            owner.showDialog(layer, "是谁这么缺德啊！");
        } else {
            app.screen2.BannerScreen layer = new app.screen2.BannerScreen("触发了护盾",
                    new app.outcome.MessageStep(target, b, "嘿嘿，幸好我有护盾！"));
            app.core.MainApp.pushScreen(layer);
        }
    }
}
