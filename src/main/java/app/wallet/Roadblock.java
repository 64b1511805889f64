package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board item that stops a car on the cell where it is placed.
 */
public final class Roadblock implements CellItem, Item {
    private Image image;
    private String name = "路障";
    private app.state.RaceWorld board;

    public byte getType() {
        return 0x02;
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

    public void draw(Graphics g, int x, int y, int idx) {
        if (image != null) {
            g.drawImage(image, x, y, 0x21);
        }
    }

    /**
     * Removed from items up front; if the AI finds no free cell, the item is still gone.
     */
    public void use(app.model.PlayerCharacter player, app.state.RaceWorld b) {
        this.board = b;
        image = null;
        player.items.removeElement(this);

        if (player.seat == 0) {
            UnitWalker layer = new UnitWalker(app.resource.AnimatedImage.loadImage("/res/prop/luzhang"), b,
                    player, this);
            app.core.MainApp.pushScreen(layer);
        } else {
            gameobj.Player2 v = (gameobj.Player2) b.vehicleInfos
                    .elementAt(player.previousNode);
            int action = v.getAction();
            int turn = v.getTurn();

            // the cell is unusable when a car stands on it or it is already occupied
            boolean ok = true;

            // As in Landmine, the occupant check is repeated each iteration with the same result.
            for (int i = 0; i < b.cars.length; i++) {
                if (b.cars[i].column == action
                        && b.cars[i].row == turn
                        && !b.cars[i].bankrupt) {
                    ok = false;
                    break;
                }

                if (b.cells[turn][action].movingEntity.getScene() != null) {
                    ok = false;
                    break;
                }
            }

            if (ok) {
                app.screen2.BannerScreen layer = new app.screen2.BannerScreen("使用道具路障",
                        new app.outcome.SceneSpawnStep(app.resource.AnimatedImage.loadImage("/res/prop/luzhang"), b, player, this));
                app.core.MainApp.pushScreen(layer);
            } else {
                player.runAiTurn();
            }
        }
    }

    public void apply(gameobj.Player2 v) {
        int kind;
        int x;
        int y;

        // The offsets differ from the mine's: phase 2 uses (7, 20) and phases 0 and 1 use (-13,
        // 17).
        if (v.getPhase() == 0 || v.getPhase() == 1) {
            kind = 0;
            x = -13;
            y = 17;
        } else if (v.getPhase() == 2) {
            kind = 1;
            x = 7;
            y = 20;
        } else {
            board.updateView();
            return;
        }

        x += v.getHealth();
        y += v.getMaxHealth();

        v.setScene(new RoadblockEntity((byte) kind, x, y));
        board.updateView();
    }
}
