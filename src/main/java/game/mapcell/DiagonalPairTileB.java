package game.mapcell;

import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the supplied image twice along the rising diagonal. Height and frame are a fixed 128.
 */
public final class DiagonalPairTileB implements Sprite2
{
    private Image image;

    public DiagonalPairTileB(Image image)
    {
        this.image = image;
    }

    public final int getAnchor()
    {
        return 20;
    }

    public final int getHeight()
    {
        return 128;
    }

    public final int getWidth()
    {
        return 128;
    }

    public final void paint(Graphics g, int x, int y)
    {
        final int step = 32;

        // First copy goes 32 px down, second 32 px right; anchor 20 is TOP|LEFT.
        g.drawImage(this.image, x, y + step, 20);
        g.drawImage(this.image, x + step, y, 20);
    }
}
