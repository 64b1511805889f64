/*
 * Draws the shop image plus an overlay animation that plays once, then hides for a random pause
 * before playing again. paint does the drawing, the advancing and the switching of the active
 * flag, so nothing changes between paint calls.
 */
package game.mapcell;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopTile implements Sprite2
{
    private Image image = AnimatedImage.loadImage("/res/mapcell/shop");
    
    private AnimatedImage sprite = new AnimatedImage(AnimatedImage.loadFrames("/res/begin/d", 4));

    private long lastToggleTime;
    private int delay;
    /**
     * All three start at zero or false, so the check at the end of the first paint turns the
     * animation on, and it first shows on the next paint.
     */
    private boolean active;

    public ShopTile()
    {
        this.sprite.frameDelay = 150;
    }

    public final int getAnchor()
    {
        return 33;
    }

    public final int getHeight()
    {
        return this.image.getHeight();
    }

    public final int getWidth()
    {
        return this.image.getWidth();
    }

    public final void paint(Graphics g, int x, int y)
    {
        g.drawImage(this.image, x, y, 33);

        if (this.active)
        {
            // Anchor 3 is VCENTER|HCENTER, which centres the animation 17 px left of and 70 px
            // above the paint point.
            this.sprite.paint(g, x - 17, y - 70, 3);
            this.sprite.update();

            // after one run, pause for a random 1500-2000 ms before replaying
            if (this.sprite.consumeFinished())
            {
                this.active = false;
                this.delay = GameUtils.randomRange(1500, 2000);
                this.lastToggleTime = System.currentTimeMillis();
            }
        }

        // Elapsed time must strictly exceed delay. This runs after the finish branch, which has
        // just reset lastToggleTime, so the same call never reactivates.
        if (!this.active && System.currentTimeMillis() - this.lastToggleTime > this.delay)
            this.active = true;
    }
}
