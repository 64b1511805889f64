package app.screen2;

import javax.microedition.lcdui.Image;

public final class CardItem {
    public Image image;

    public int tick;
    public int step;
    public int x;
    public int y;
    public boolean mirrored;

    /**
     * The y argument is unused; y always starts at 139 regardless of input.
     */
    public CardItem(Image image, int step, int x, int y, boolean mirrored) {
        this.image = image;
        this.step = step;
        this.x = x;
        this.y = 139;
        this.mirrored = mirrored;
    }
}
