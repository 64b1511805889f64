/*
 * Draws a static base image with a five-frame overlay on top. It moves to the next frame inside
 * paint once more than 100 ms have passed, wrapping to the first. Each frame has its own offset
 * from the paint point, kept in two parallel arrays indexed by frameIndex, so both need one entry
 * per loaded frame.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WaterFieldTile implements Sprite2
{
    private Image baseImage;
    
    private Image[] frames;
    
    private byte frameIndex;
    
    /**
     * Starts at 0, so the first paint moves straight on to frame 1.
     */
    private long lastFrameTime;
    
    /**
     * Frame 0 draws at (x+6, y-45) and frame 1 at (x+2, y-49).
     */
    private int[] offsetX = new int[] { 6, 2, 2, 6, 9 };
    private int[] offsetY = new int[] { -45, -49, -45, -45, -49 };

    public WaterFieldTile()
    {
        this.baseImage = AnimatedImage.loadImage("/res/mapcell/shuichang");
        this.frames = AnimatedImage.loadFrames("/res/mapcell/shui", 5);
    }

    public final int getAnchor()
    {
        return 33;
    }

    public final int getHeight()
    {
        return this.baseImage.getHeight();
    }

    public final int getWidth()
    {
        return this.baseImage.getWidth();
    }

    public final void paint(Graphics g, int x, int y)
    {
        g.drawImage(this.baseImage, x, y, 33);
        g.drawImage(this.frames[this.frameIndex], x + this.offsetX[this.frameIndex], y + this.offsetY[this.frameIndex], 33);

        if (System.currentTimeMillis() - this.lastFrameTime > 100L)
        {
            this.frameIndex++;
            // Wraps index 5 back to 0.
            if (this.frameIndex > this.frames.length - 1)
                this.frameIndex = 0;
            this.lastFrameTime = System.currentTimeMillis();
        }
    }
}
