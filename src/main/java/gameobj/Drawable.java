package gameobj;

import javax.microedition.lcdui.Graphics;

/**
 * Drawable objects expose their bounding box (left, top, right, bottom) and a depth for the draw
 * order, so a painter can cull and sort them before calling paint.
 */
public interface Drawable {
    public int getTop();
    public int getLeft();
    public int getBottom();
    public int getRight();
    public int getDepth();
    public void paint(Graphics g, int viewX, int viewY);
}
