package app.state;

import javax.microedition.lcdui.Image;

/**
 * Plain holder for one character slot of the player picker: the slot frames, the head, the
 * player and computer badges and the slot centre. carType picks the frame (1 highlighted, 0 not);
 * carLevel picks the badge (0 none, 1 player, 2 computer).
 */
public final class CarImageSet {
    public Image[] images;
    public Image bodyImage;
    public Image wheelImage;
    public Image shadowImage;
    public int frameWidth;
    public int frameHeight;
    public int carType;
    public int carLevel;

    public CarImageSet(Image[] frames, Image head, Image playerBadge, Image computerBadge, int x, int y) {
        this.images = frames;
        this.bodyImage = head;
        this.wheelImage = playerBadge;
        this.shadowImage = computerBadge;
        this.frameWidth = x;
        this.frameHeight = y;
    }
}
