package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board item placed on a cell; use() stores the player and board so the later apply() can reach
 * them.
 */
public final class Landmine implements CellItem, Item {
    private Image image;
    private String name = "地雷";
    private app.model.PlayerCharacter player;
    private app.state.RaceWorld board;

    public byte getType() {
        return 4;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 500;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/dilei0");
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
     * The item is taken out of the player's items before any branch, so it is spent even when no
     * cell is free and the turn goes back to the AI.
     */
    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        this.player = player;
        this.board = world;
        image = null;
        player.items.removeElement(this);

        // Seat 0 is the branch that opens an interactive placement layer; any other value places
        // the mine directly on the car's current cell.
        if (player.seat == 0) {
            app.core.MainApp.pushScreen(new UnitWalker(app.resource.AnimatedImage.loadImage("/res/prop/dilei0"), world, player, this));
        } else {
            gameobj.Player2 v = (gameobj.Player2) world.roadSteps
                    .elementAt(player.previousNode);
            int col = v.getCol();
            int row = v.getRow();

            // the cell is unusable when a car stands on it or it is already occupied
            boolean ok = true;

            // The occupant test does not depend on i, so it runs once per car but gives the same
            // answer each time; an empty players array skips both tests and leaves ok true.
            for (int i = 0; i < world.players.length; i++) {
                if (world.players[i].column == col
                        && world.players[i].row == row
                        && !world.players[i].bankrupt) {
                    ok = false;
                    break;
                }

                if (world.cells[row][col].roadStep.getScene() != null) {
                    ok = false;
                    break;
                }
            }

            if (ok) {
                app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用道具地雷",
                        new app.outcome.SceneSpawnStep(app.resource.AnimatedImage.loadImage("/res/prop/dilei0"), world,
                                player, this)));
            } else {
                player.runAiTurn();
            }
        }
    }

    /**
     * Offsets are relative to the step's health and max-health values; phase 0 or 1 with health
     * 10 and max 20 puts the mine at (6, 25). Other phases place nothing but still refresh the
     * view.
     */
    public void apply(gameobj.Player2 step) {
        int kind;
        int x;
        int y;

        if (step.getRoadKind() == 0 || step.getRoadKind() == 1) {
            kind = 0;
            x = -4;
            y = 5;
        } else if (step.getRoadKind() == 2) {
            kind = 1;
            x = -4;
            y = 5;
        } else {
            board.updateView();
            return;
        }

        x += step.getStandX();
        y += step.getStandY();

        // The placing player's seat is passed as the owner index, which MineEntity later uses to
        // index players.
        step.setScene(new MineEntity((byte) kind, x, y, player.seat));
        board.updateView();
    }
}
