/*
 * Prop cell of the board: landing pushes a PropEffect screen and hands it this sprite, the
 * character and the game. paint() draws the Sprite2 renderer, or, once useRenderer is false, one
 * of two frames chosen by frameIndex. frames, frameIndex, useRenderer and the position fields are
 * public, so other code switches the look. release() drops the frame images.
 */
package app.model;

import app.core.MainApp;
import app.screen2.PropEffect;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Drawable;
import gameobj.Player2;
import gameobj.Sprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//图像精灵
public final class ImageSprite implements Drawable, Character {
    /**
     * Starts true, so frames may stay null until other code supplies images and turns this off.
     */
    public boolean useRenderer;
    public byte frameIndex;
    public Image[] frames;
    public int posX;
    public int posY;
    private Sprite2 renderer;
    private LevelBuilder owner;

    public ImageSprite(Sprite2 sprite, int x, int y, LevelBuilder owner) {
        useRenderer = true;
        renderer = sprite;
        posX = x;
        posY = y;
        this.owner = owner;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        MainApp.pushScreen(new PropEffect(this, player, game));
    }

    public final LevelBuilder getCell() {
        return owner;
    }

    public final byte getKind() {
        return 20;
    }

    public final int getLeft() {
        return posX - (renderer.getWidth() >> 1);
    }

    public final int getRight() {
        return posX + (renderer.getWidth() >> 1);
    }

    public final int getDepth() {
        return posY;
    }

    public final int getTop() {
        return posY - renderer.getHeight();
    }

    public final int getBottom() {
        return posY;
    }

    public final void setLayoutRow(int ai[]) {
    }

    /**
     * When useRenderer is false, frames must hold at least two images. The anchor is
     * BOTTOM|HCENTER, so (posX, posY) is the bottom centre. Frame 1 is drawn 6 px further right.
     */
    public final void paint(Graphics g, int viewX, int viewY) {
        if (useRenderer) {
            renderer.paint(g, posX - viewX, posY - viewY);
        } else if (frameIndex == 0) {
            g.drawImage(frames[0], posX - viewX, posY - viewY, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            g.drawImage(frames[1], posX - viewX + 6, posY - viewY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    /**
     * Clears each entry and then the array; a second call does nothing, because frames is null by
     * then.
     */
    public final void release() {
        if (frames != null) {
            for (int i = 0; i < frames.length; i++) {
                frames[i] = null;
            }

            frames = null;
        }
    }

    public final void attach(Player2 p) {
    }
}
