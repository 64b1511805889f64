/*
 * Contract shared by the shop items: a type code, name, price, image load and unload, drawing, and
 * the use action on a world.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public interface Item {
    byte getType();

    String getName();

    int getPrice();

    void loadImage();

    void unload();

    Image getImage();

    void draw(Graphics g, int x, int y, int anchor);

    void use(app.model.PlayerCharacter player, app.state.RaceWorld world);
}
