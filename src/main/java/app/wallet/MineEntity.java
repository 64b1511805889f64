/*
 * Scene object for a placed mine on a road step. It draws centered at x with its bottom at y,
 * reports matching bounds and depth y, and does not block movement. Stepping on it finishes and
 * resets the step and opens a TrapEffectScene with the owner and this object as its callback.
 * onResult then confines the victim unless the blocked flag is set.
 */
package app.wallet;

import app.outcome.StepTask;
import app.resource.AnimatedImage;
import gameobj.Drawable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
    public void paint(Graphics g, int pivotX, int pivotY) {
        // Drawing is offset by the pivot; anchor 33 is HCENTER|BOTTOM, which matches the box that
        // getLeft, getRight and getTop report.
        int dx = this.x - pivotX;
        int dy = this.y - pivotY;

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

        // Fallback box when no image is loaded: 40 wide and 40 tall around the anchor point.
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
        return false;
    }

    /**
     * Stops the stepping vehicle before the effect scene opens; ownerIndex must be a valid index
     * into players.
     */
    @Override
    public void onStep(app.model.PlayerCharacter player, app.state.RaceWorld world, gameobj.Player2 step) {
        step.finish();
        step.reset();

        app.core.MainApp.pushScreen(new TrapEffectScene(player, world.players[ownerIndex], world, this));
    }

    /**
     * When blocked is true a shield absorbed the mine and the victim's state is left unchanged.
     */
    public void onResult(app.model.PlayerCharacter victim, app.model.PlayerCharacter attacker, app.state.RaceWorld world, boolean blocked) {
        if (!blocked) {
            // Three days at confinement 2; BlackHand only skips confinement 1, so a mined car can
            // still be robbed.
            victim.confinedDays = 3;
            victim.confinement = 2;

            // stepped on a mine placed by the same player
            if (victim.seat == attacker.seat) {
                // A mine triggered by its own placer ends with a single line and skips the
                // StepTask exchange.
                new app.outcome.EndTask().start(attacker, "搬石头砸了自己的脚！", world);
                return;
            }

            // The task holds both sides and the reply line for the exchange that showDialog
            // starts.
            StepTask task = new StepTask();
            task.stage = 0;
            task.player = victim;
            task.other = attacker;
            task.text = "我什么都不知道！";
            task.game = world;
            victim.setDepthBelow();
            victim.showDialog(task, "是谁这么缺德啊！");
        } else {
            app.core.MainApp.pushScreen(new app.screen2.BannerScreen("触发了护盾",
                    new app.outcome.MessageStep(attacker, world, "嘿嘿，幸好我有护盾！")));
        }
    }
}
