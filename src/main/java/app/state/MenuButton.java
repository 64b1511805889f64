/*
 * Holds one menu button's frame images, name and map images, current frame index and draw
 * position. The frames array is stored by reference.
 */
package app.state;

import javax.microedition.lcdui.Image;

public final class MenuButton {
    Image[] frames;
    Image nameImage;
    public byte frameIndex;
    Image mapImage;
    public int posX;
    public int posY;

    public MenuButton(Image[] frameImages, Image nameImage, Image mapImage, int x, int y) {
        this.frames = frameImages;
        this.nameImage = nameImage;
        this.mapImage = mapImage;
        this.posX = x;
        this.posY = y;
    }
}
