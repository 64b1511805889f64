package app.state;

import javax.microedition.lcdui.Image;

/**
 * Plain holder for one character slot of the player picker: the slot frames, the head, the
 * player and computer badges and the slot centre. frameIndex picks the frame (1 highlighted, 0
 * not); badge picks the badge (0 none, 1 player, 2 computer).
 */
public final class CarImageSet {
    public Image[] frames;
    public Image head;
    public Image playerBadge;
    public Image computerBadge;
    public int x;
    public int y;
    public int frameIndex;
    public int badge;

    /**
     * frameIndex and badge start at 0, so a new slot is not highlighted and shows no badge.
     */
    public CarImageSet(Image[] frames, Image head, Image playerBadge, Image computerBadge, int x, int y) {
        this.frames = frames;
        this.head = head;
        this.playerBadge = playerBadge;
        this.computerBadge = computerBadge;
        this.x = x;
        this.y = y;
    }
}
