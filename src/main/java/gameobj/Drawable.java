package gameobj;

import javax.microedition.lcdui.Graphics;

/**
 * Drawable objects expose position, frame and strip layout so a painter can place them before
 * calling paint.
 */
public interface Drawable {
    public int getStride();
    public int getWidth2();
    public int getFrame();
    public int getX();
    public int getY();
    public void paint(Graphics g, int x, int y);
}
