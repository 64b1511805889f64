package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.model.PlayerCharacter;
import engineModule.Screen;
import gameobj.Player2;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Host of a saved match. The slot's flags (map, players, lanes) are already loaded; this builds
 * that map's board and players, restores the match from the slot, and hands the turn to the
 * player whose turn it was. It then draws the world, runs its frames and passes it the keys.
 */
public final class RaceLoader extends Screen {
    public RaceWorld world;
    private int slot;

    public RaceLoader(int slot) {
        this.slot = slot;
    }

    public final void update() {
        if (world == null) {
            // world is set before the load, so a failed load does not rebuild it on later frames.
            world = LevelSelectScreen.buildWorld(GameUtils.mapNumber);
            // The players, lots and stocks must exist first, because the load fills them in place.
            world.setUpMatch();
            try {
                GameUtils.loadGameData(slot, world.lots, world.players, world.stocks, world.calendar);
            } catch (IOException e) {
                // A slot that cannot be read returns to the main menu, and no turn is started.
                MainApp.resetTo(new MainMenuScreen());
                return;
            }
            // Stock names are not saved; each stock is named after its company code.
            for (int i = 0; i < world.stocks.length; i++) {
                world.stocks[i].name = world.statusBar.getCompanyName(world.stocks[i].companyId);
            }
            // Players still in the game stand on their steps again.
            for (int i = 0; i < world.players.length; i++) {
                PlayerCharacter p = world.players[i];
                // Bankrupt players are not put back on any step, so they stay off the board.
                if (!p.bankrupt) {
                    ((Player2) world.roadSteps.elementAt(p.currentNode)).onLeave(p);
                }
            }
            // The weekday is taken from the restored calendar, not from the state before the load.
            GameUtils.weekday = world.calendar.today;
            world.updateView();
            world.active = true;
            // The save was made in this turn, after its controller's tick had done the day's
            // bookkeeping (loan days, item days); the turn resumes from its effect, which brings the
            // player into view and goes on with the turn.
            world.effects.addElement(world.controllers[GameUtils.currentSeat]);
            return;
        }
        world.playFrame();
    }

    public final void render(Graphics g) {
        if (world != null) {
            world.paint(g);
        }
    }

    public final void onKeyPressed(int keyCode) {
        if (world != null) {
            world.pressKey(keyCode);
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (world != null) {
            world.releaseKey(keyCode);
        }
    }
}
