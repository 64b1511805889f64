/*
 * Holds one main-menu button's state, which MainMenuScreen reads and writes directly. x slides
 * toward targetX by speed px per update while moving, and frame picks the background image, 1 when
 * selected. highlighted, pressed and labelOffset control how render draws the icon, the label and
 * the shared highlight animation.
 */
package app.core;

import app.resource.AnimatedImage;
import audio.AngleMath;

import javax.microedition.lcdui.Image;

public final class MenuButton {
    public int x;
    public int y;
    public int targetX;
    public boolean moving;
    public boolean movingIn = true;
    public int speed = 20;
    public boolean highlighted;
    public boolean pressed;
    public byte frame;
    Image[] frames;
    Image icon;
    Image label;
    AnimatedImage animator;
    int labelOffset;
    MainMenuScreen owner;

    public MenuButton(int targetX, int y, Image[] frames, Image icon, Image label, MainMenuScreen owner, AnimatedImage animator, int labelOffset) {
        this.targetX = targetX;
        this.y = y;
        this.frames = frames;
        this.icon = icon;
        this.label = label;
        this.owner = owner;
        this.animator = animator;
        this.labelOffset = labelOffset;
        AngleMath.angleBetween(179, 63, targetX - (frames[0].getWidth() >> 1), y - (frames[0].getHeight() >> 1));
        AngleMath.angleBetween(179, 63, targetX + (frames[0].getWidth() >> 1), y + (frames[0].getHeight() >> 1));
    }
}
