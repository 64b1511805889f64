package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static map cell. getAnchor returns the anchor paint uses (TOP|LEFT, 20), and getWidth returns the
 * image width.
 */
public final class SquareTile implements Sprite2
{
    private Image image = AnimatedImage.loadImage("/res/mapcell/shifang");

    public final int getAnchor()
    {
        return 20;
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
        // Anchor 20 is TOP|LEFT; keep it equal to getAnchor.
        g.drawImage(this.image, x, y, 20);
    }
}
