/*
 * Fate cell of the board: a sprite with one of three fate icons drawn above it. The constructor
 * loads the three icon images and picks iconIndex with GameUtils.randomRange(0, 2). paint() draws
 * the icon only while visible is true. When a character lands, open() pushes a FateEffect screen
 * and passes it this icon. It also passes the icon's screen position: the world position minus the
 * game's view offset, with the same -11/-54 shift paint() uses, so the effect starts where the
 * icon appears.
 */
package app.model;

import app.core.GameUtils;
import app.core.MainApp;
import app.resource.AnimatedImage;
import app.screen2.FateEffect;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Drawable;
import gameobj.Player2;
import gameobj.Sprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FateIcon implements Drawable, Character {

    private Sprite2 renderer;
    private int posX;
    private int posY;
    private LevelBuilder owner;
    private PlayerCharacter player;
    private RaceWorld game;
    /**
     * Public; while it is false, paint() draws only the sprite.
     */
    public boolean visible = true;
    private Image[] icons;
    /**
     * Public index into icons, so any value written to it must stay within 0..2.
     */
    public byte iconIndex;

    public FateIcon(Sprite2 sprite, int x, int y, LevelBuilder owner) {
        renderer = sprite;
        posX = x;
        posY = y;
        this.owner = owner;
        icons = new Image[3];
        icons[0] = AnimatedImage.loadImage("/res/other/fate0");
        icons[1] = AnimatedImage.loadImage("/res/other/fate3");
        icons[2] = AnimatedImage.loadImage("/res/other/fate6");
        iconIndex = (byte) GameUtils.randomRange(0, 2);
    }
    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        open();
    }

    public final LevelBuilder getCell() {
        return owner;
    }

    public final byte getKind() {
        return 18;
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
     * The anchor is HCENTER|VCENTER. The icon is centred 11 px left of and 54 px above the base
     * point.
     */
    public final void paint(Graphics g, int viewX, int viewY) {
        renderer.paint(g, posX - viewX, posY - viewY);
        if (visible) {
            g.drawImage(icons[iconIndex], posX - viewX - 11, posY - viewY - 54, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void attach(Player2 p) {
    }

    public final void open() {
        MainApp.pushScreen(new FateEffect(game, player, posX - game.viewX - 11, posY - game.viewY - 54, this));
    }
}
