package app.screen2;

import javax.microedition.lcdui.Image;

public final class CardItem {
    public Image image;

    public int posX;
    public int targetX;
    public int targetY;
    public int alpha;
    public boolean visible;

    /**
     * The extra argument is unused; alpha always starts at 139 regardless of input.
     */
    public CardItem(Image image, int targetX, int targetY, int extra, boolean visible) {
        this.image = image;
        this.targetX = targetX;
        this.targetY = targetY;
        this.alpha = 139;
        this.visible = visible;
    }
}
