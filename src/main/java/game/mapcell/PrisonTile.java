package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static map cell. getAnchor returns the anchor paint uses (BOTTOM|HCENTER, 33), and getWidth
 * returns the image width.
 */
public final class PrisonTile implements Sprite2
{
    private Image image = AnimatedImage.loadImage("/res/mapcell/prison");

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
        // Anchor 33 is BOTTOM|HCENTER; keep it equal to getAnchor.
        g.drawImage(this.image, x, y, 33);
    }
}
