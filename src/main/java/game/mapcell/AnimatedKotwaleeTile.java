/*
 * Draws a fixed base image with two overlay frames on top, and loops through four frame pairs
 * chained so that each pair's second image and offset become the next pair's first. The pair only
 * moves on inside paint, and only once more than 120 ms have passed since the last move.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base image plus a looping two-image overlay. Anchor 33 is BOTTOM|HCENTER, and getAnchor returns
 * it.
 */
public final class AnimatedKotwaleeTile implements Sprite2
{
    private Image image = AnimatedImage.loadImage("/res/mapcell/kotwalee");
    
    /**
     * Four frames are loaded, and the constructor uses indexes 0 to 3 in the order 0, 3, 2, 1.
     */
    private Image[] frames = AnimatedImage.loadFrames("/res/mapcell/kot", 4);
    
    /**
     * Index into frameParts, kept in the range 0 to 3.
     */
    private byte frameIndex;
    
    private FramePair[] frameParts = new FramePair[4];
    
    /**
     * Starts at 0, so the first paint draws pair 0 and moves straight on to pair 1.
     */
    private long lastFrameTime;

    public AnimatedKotwaleeTile()
    {
        // Offsets are relative to the paint point. Pair n's second offset equals pair n+1's first
        // offset: frames[3] sits at (7, -79) in both pair 0 and pair 1.
        this.frameParts[0] = new FramePair(this.frames[0], this.frames[3], -23, -100, 7, -79);
        this.frameParts[1] = new FramePair(this.frames[3], this.frames[2], 7, -79, 25, -51);
        this.frameParts[2] = new FramePair(this.frames[2], this.frames[1], 25, -51, -13, -95);
        this.frameParts[3] = new FramePair(this.frames[1], this.frames[0], -13, -95, -23, -100);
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
        FramePair p = this.frameParts[this.frameIndex];
        g.drawImage(p.first, x + p.firstX, y + p.firstY, 33);
        g.drawImage(p.second, x + p.secondX, y + p.secondY, 33);

        // advance to the next frame pair every 120 ms
        if (System.currentTimeMillis() - this.lastFrameTime > 120L)
        {
            this.frameIndex++;
            // Wraps 4 back to 0.
            if (this.frameIndex > this.frameParts.length - 1)
                this.frameIndex = 0;
            this.lastFrameTime = System.currentTimeMillis();
        }
    }
}
