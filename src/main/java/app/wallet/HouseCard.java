/*
 * Raises the building level on the plot at the player's current road step. Seat 0 may upgrade any
 * owned plot below level 3, while other seats upgrade only plots they own and otherwise fall back
 * to runAiTurn. The card leaves the player's items only when a level is added; every refusal
 * leaves it in place, with a message for seat 0.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HouseCard implements Item {
    private String name = "建房卡";
    private Image image;

    public byte getType() {
        return 5;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 2500;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/jianfang");
    }

    public void unload() {
        image = null;
    }

    public Image getImage() {
        return image;
    }

    public void draw(Graphics g, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, 0x21);
        }
    }

    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        // The vehicle is looked up by player.currentNode, unlike Landmine and Roadblock, which use
        // player.previousNode.
        gameobj.Player2 v = (gameobj.Player2) world.roadSteps
                .elementAt(player.currentNode);
        // A step whose cell has no lot is not buildable and falls through to the final else.
        app.state.LevelBuilder cell = v.getLanding().getCell();

        if (cell.lot != null) {
            // An ownerSeat of 4 or more counts as an unowned plot.
            if (cell.lot.ownerSeat < 4) {
                // Levels stop at 3: a level-2 plot becomes 3, and the next use on it takes the
                // full-level branch.
                if (cell.lot.level < 3) {
                    // The card is spent only where it builds: for the player on any owned plot,
                    // for the AI on its own.
                    if (player.seat == 0 || player.seat == cell.lot.ownerSeat) {
                        image = null;
                        player.items.removeElement(this);
                    }

                    if (player.seat == 0) {
                        // The level is raised before the message task starts, so the dialog runs
                        // with the new level already set.
                        cell.lot.level++;

                        new app.outcome.ConditionalTask().start(player, "快快长大！", false);
                    } else if (player.seat == cell.lot.ownerSeat) {
                        cell.lot.level++;

                        app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用了道具建房卡",
                                new app.outcome.TimedMessageStep(player, "快快长大！", false)));
                    } else {
                        // An AI standing on another seat's plot keeps the card and resumes its
                        // turn.
                        player.runAiTurn();
                    }
                } else {
                    if (player.seat == 0) {
                        new app.outcome.ConditionalTask().start(player, "房屋等级已满了呢！", false);
                    } else {
                        player.runAiTurn();
                    }
                }
            } else {
                if (player.seat == 0) {
                    new app.outcome.ConditionalTask().start(player, "地块还没有主人呢！", false);
                } else {
                    player.runAiTurn();
                }
            }
        } else {
            if (player.seat == 0) {
                new app.outcome.ConditionalTask().start(player, "不是可以使用的地方呢！", false);
            } else {
                player.runAiTurn();
            }
        }
    }
}
