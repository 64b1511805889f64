package gameobj;

import javax.microedition.lcdui.Graphics;

/**
 * A framed image with fixed size that paints itself at a given point.
 */
public interface Sprite2 {
    public int getFrame();
    public int getWidth();
    public int getHeight();
    public void paint(Graphics g, int x, int y);
}
