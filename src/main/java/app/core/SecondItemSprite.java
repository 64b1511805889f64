/*
 * Draws one image centered (anchor 3) at a point placed around BeginEffects' centerX/centerY. Each
 * update sets width and height to baseScale times the owner's ratio as a percentage, so baseScale
 * 40 at ratio 150 gives 60. It then offsets x and y by AngleMath.cosScaled and sinScaled of the
 * owner's angle with those sizes.
 */
package app.core;

import audio.AngleMath;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SecondItemSprite {
    public int x;
    public int y;
    public int width;
    public int height;
    public int baseScale;
    private Image image;
    private BeginEffects owner;

    public SecondItemSprite(Image image, BeginEffects owner, int scale) {
        this.image = image;
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        g.drawImage(this.image, this.x, this.y, 3);
    }

    public final void update() {
        this.height = this.baseScale * this.owner.ratio / 100;
        this.width = this.baseScale * this.owner.ratio / 100;
        this.x = this.owner.centerX + AngleMath.cosScaled(this.owner.angle, this.width);
        this.y = this.owner.centerY + AngleMath.sinScaled(this.owner.angle, this.height);
    }
}
