/*
 * Loads five house frames from one resource prefix and exposes them as a public array.
 */
package game.mapcell;

import app.resource.AnimatedImage;
import javax.microedition.lcdui.Image;

public final class HouseSprites {

    public Image[] houseImages;

    public HouseSprites() {
        houseImages = AnimatedImage.loadFrames("/res/mapcell/house", 5);
    }

}
