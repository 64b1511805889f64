/*
 * Draws a looping four-frame wave animation under a static lake image, both BOTTOM|LEFT at the
 * given point. Size comes from the static image.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LakeTile implements Sprite2
{
    private Image image = AnimatedImage.loadImage("/res/mapcell/lake");
    
    private AnimatedImage waves = new AnimatedImage(AnimatedImage.loadFrames("/res/mapcell/lake", 4));

    public LakeTile()
    {
        this.waves.frameDelay = 150;
    }

    public final int getAnchor()
    {
        return 36;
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
        // The waves are drawn first so the lake image, painted last, covers them; they are shifted
        // 3 px right.
        this.waves.paint(g, x + 3, y, 36);
        // update is only called here, so the waves advance only while the tile is painted.
        this.waves.update();
        g.drawImage(this.image, x, y, 36);
    }
}
