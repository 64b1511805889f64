/*
 * Road-block item: seat 0 places it through a UnitWalker, while other seats try the step they last
 * left and queue a SceneSpawnStep when no car stands there and no scene object sits on it. Both
 * hand this object on as a CellItem, whose apply builds a blocking RoadblockEntity on the chosen
 * step and refreshes the view.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Roadblock implements CellItem, Item {
    private Image image;
    private String name = "路障";
    /**
     * Set by use and read by apply, so apply depends on an earlier call to use.
     */
    private app.state.RaceWorld board;

    public byte getType() {
        return 2;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 500;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/luzhang");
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

    /**
     * Removed from items up front; if the AI finds no free cell, the item is still gone.
     */
    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        this.board = world;
        image = null;
        player.items.removeElement(this);

        if (player.seat == 0) {
            app.core.MainApp.pushScreen(new UnitWalker(app.resource.AnimatedImage.loadImage("/res/prop/luzhang"), world,
                    player, this));
        } else {
            // previousNode, not currentNode as HouseCard uses, picks the step the block goes on.
            gameobj.Player2 v = (gameobj.Player2) world.roadSteps
                    .elementAt(player.previousNode);
            int col = v.getCol();
            int row = v.getRow();

            // the cell is unusable when a car stands on it or it is already occupied
            boolean ok = true;

            for (int i = 0; i < world.players.length; i++) {
                if (world.players[i].column == col
                        && world.players[i].row == row
                        && !world.players[i].bankrupt) {
                    ok = false;
                    break;
                }

                // This scene test ignores i, so it gives the same answer for every car; with no
                // players neither test runs and ok stays true.
                if (world.cells[row][col].roadStep.getScene() != null) {
                    ok = false;
                    break;
                }
            }

            if (ok) {
                app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用道具路障",
                        new app.outcome.SceneSpawnStep(app.resource.AnimatedImage.loadImage("/res/prop/luzhang"), world, player, this)));
            } else {
                player.runAiTurn();
            }
        }
    }

    public void apply(gameobj.Player2 step) {
        int kind;
        int x;
        int y;

        // Road kinds 0 and 1 build kind 0 at (-13, 17) from the stand point and kind 2 builds kind
        // 1 at (7, 20); with stand point (100, 50) a kind 0 block lands at (87, 67). Other road
        // kinds place nothing.
        if (step.getRoadKind() == 0 || step.getRoadKind() == 1) {
            kind = 0;
            x = -13;
            y = 17;
        } else if (step.getRoadKind() == 2) {
            kind = 1;
            x = 7;
            y = 20;
        } else {
            board.updateView();
            return;
        }

        x += step.getStandX();
        y += step.getStandY();

        step.setScene(new RoadblockEntity((byte) kind, x, y));
        board.updateView();
    }
}
