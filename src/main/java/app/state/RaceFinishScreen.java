package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.event.PopupBase;
import app.model.BuildingSite;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import gameobj.Player2;

import javax.microedition.lcdui.Graphics;

/**
 * Shown when a player starts a turn with no money left: the player is bankrupt and leaves the
 * game. The lots he owned go back on sale and he leaves the board. For a computer player the game
 * goes on with the next turn; for the human the game is over and confirm returns to the main
 * menu.
 */
public final class RaceFinishScreen extends PopupBase {
    private PlayerCharacter player;
    private RaceWorld world;
    private String title;
    private String message;

    public RaceFinishScreen(PlayerCharacter player, RaceWorld world) {
        super(AnimatedImage.loadImage(new StringBuffer().append("/res/player/pp").append(player.roleId).toString()),
                AnimatedImage.loadImage("/res/module/wordbank"), AnimatedImage.loadImage("/res/module/queding"));
        this.player = player;
        this.world = world;
        this.title = new StringBuffer().append(player.name).append("破产了").toString();
        // Seat 0 is the human, so only the human's message ends the game.
        this.message = player.seat == 0 ? "游戏结束" : "退出了游戏";
    }

    public final void onConfirm() {
        // The player is marked bankrupt before his lots are cleared and the turn moves on.
        player.bankrupt = true;
        for (int i = 0; i < world.lots.size(); i++) {
            BuildingSite site = (BuildingSite) world.lots.elementAt(i);
            // Owner seat 4 with level 0 puts the lot back on sale. Its tint is set to match.
            if (site.ownerSeat == player.seat) {
                site.ownerSeat = 4;
                site.level = 0;
                site.setTint((byte) 4);
            }
        }
        ((Player2) world.roadSteps.elementAt(player.currentNode)).onUpdate(player);
        // The player has left his step by now. For the human the match is dropped and the menu
        // shown, and the gc call frees the old board.
        if (player.seat == 0) {
            MainApp.resetTo(new MainMenuScreen());
            System.gc();
        } else {
            world.advanceTurn();
        }
    }

    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);
    }
}
