/*
 * Draws a map-cell image anchored bottom-centre (33) with a two-frame animation above it;
 * getAnchor reports that same anchor, and the size comes from the base image alone.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 造化
 *
 */
public final class FateCell implements Sprite2 {

    private AnimatedImage animation;
    private Image image;

    public FateCell() {
        image = AnimatedImage.loadImage("/res/mapcell/fate");
        animation = new AnimatedImage(AnimatedImage.loadFrames(
                "/res/mapcell/fate", 2));
        animation.frameDelay = 300;
    }

    public final int getAnchor() {
        return 33;
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawImage(image, x, y, 33);
            // The animation sits 11 px right of and 54 px above the base point and is advanced
            // after drawing, so each paint steps it, paced by frameDelay.
            animation.paint(g, x + 11, y - 54 , 33);
        animation.update();
    }
}
