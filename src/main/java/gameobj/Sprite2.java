package gameobj;

import javax.microedition.lcdui.Graphics;

/**
 * A map tile image that reports its width, its height and the anchor it paints with, and paints
 * itself at a given point.
 */
public interface Sprite2 {
    public int getWidth();
    public int getAnchor();
    public int getHeight();
    public void paint(Graphics g, int x, int y);
}
