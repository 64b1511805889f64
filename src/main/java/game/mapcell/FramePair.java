package game.mapcell;

import javax.microedition.lcdui.Image;

/**
 * Plain holder for one step of a two-image overlay loop: the two images and the offset of each
 * from the tile's anchor point.
 */
public final class FramePair {
    public Image first;
    public Image second;
    public int firstX;
    public int firstY;
    public int secondX;
    public int secondY;

    /**
     * Arguments follow field order: both images first, then the first image's offset, then the
     * second's.
     */
    public FramePair(Image first, Image second, int firstX, int firstY, int secondX, int secondY) {
        this.first = first;
        this.second = second;
        this.firstX = firstX;
        this.firstY = firstY;
        this.secondX = secondX;
        this.secondY = secondY;
    }
}
