/*
 * Draws the coloured marker under a lot. paint() fills two 90-degree pie wedges of 170 px circles,
 * one centred at (x, y+3) over 225..315 degrees and one centred at (x, y+125) over 45..135, in
 * color, then draws the sprite at (x, y).
 */
package app.model;

import gameobj.Drawable;
import gameobj.Sprite2;

import javax.microedition.lcdui.Graphics;

//地产光圈
public final class CircularHalo implements Drawable {
    private int x;
    private int y;
    private Sprite2 renderer;
    /**
     * White by default; BuildingSite.setTint() writes it to show who owns the lot.
     */
    public int color;

    public CircularHalo(Sprite2 sprite, int x, int y) {
        color = 0xffffff;
        renderer = sprite;
        this.x = x;
        this.y = y;
    }

    public final int getLeft() {
        return x - 64;
    }

    public final int getRight() {
        return x + 64;
    }

    public final int getDepth() {
        return y;
    }

    public final int getTop() {
        return y;
    }

    public final int getBottom() {
        return y + 128;
    }

    public final void paint(Graphics g, int viewX, int viewY) {
        g.setColor(color);
        g.fillArc((x - 85) - viewX, (y - 85 + 3) - viewY, 170, 170, 225, 90);
        g.fillArc((x - 85) - viewX, (y - 85 + 125) - viewY, 170, 170, 45, 90);
        renderer.paint(g, x - viewX, y - viewY);
    }
}
