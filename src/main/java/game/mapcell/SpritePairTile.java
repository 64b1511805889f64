/*
 * Paints a caller-supplied image twice through AnimatedImage.paintSprite, at the paint point and
 * 32 px right and down, while reporting a fixed 128×128 size and TOP|LEFT anchor.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpritePairTile implements Sprite2
{
    private Image image;

    public SpritePairTile(Image image)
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

        AnimatedImage.paintSprite(g, this.image, x, y, 20);
        // Unlike DiagonalPairTile, this pair runs from top left to bottom right.
        AnimatedImage.paintSprite(g, this.image, x + step, y + step, 20);
    }
}
