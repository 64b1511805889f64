/*
 * Holds the four images drawn for one in-game menu entry and the point they are drawn around,
 * horizontally centred at y 125.
 */
package app.help;

import javax.microedition.lcdui.Image;

public final class ImageSet {

    Image imageLeft;
    Image imageCenter;
    Image imageRight;
    Image imageBottom;
    int centerX = engineModule.GameCanvas.screenWidth >> 1;
    int centerY = 125;
    
    public ImageSet(Image imageCenter, Image imageLeft, Image imageRight, Image imageBottom)
    {
        this.imageCenter = imageCenter;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageBottom=imageBottom;
    }
}
