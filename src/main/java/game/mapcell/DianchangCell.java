/*
 * Draws a map-cell image anchored bottom-centre (33) with a two-frame animation stacked above it;
 * getAnchor reports that same anchor, and the size comes from the base image alone.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import gameobj.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 电厂
 */
public final class DianchangCell implements Sprite2 {

    private AnimatedImage animation;
    private Image image;

    public DianchangCell() {
        image = AnimatedImage.loadImage("/res/mapcell/dianchang");
        animation = new AnimatedImage(AnimatedImage.loadFrames(
                "/res/mapcell/dian", 2));
        animation.frameDelay = 200;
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
        // The animation is drawn 62 px above the base point and advanced after drawing, so its
        // frame steps on each paint, paced by frameDelay.
        animation.paint(g, x, y - 62, 33);
        animation.update();
    }

}
