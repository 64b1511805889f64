/*
 * An overlay for the start of a match. Each frame a balloon pair rises 10 pixels from 20 below the
 * screen. Once the pair is above y −20, the overlay closes itself and ticks the first controller.
 * The constructor sets world.active at once, so the world is active while the intro still plays.
 */
package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;
import gameobj.Controller;

import javax.microedition.lcdui.Graphics;

/**
 * Start-of-match overlay: balloons rise over the board while the players of the match are
 * named, then it closes and the first seat's controller starts the first turn.
 */
public final class BalluteIntro extends Screen {
    private PlayerCharacter[] players;
    private Controller first;
    private AnimatedImage balloon;
    private int balloonY;

    public BalluteIntro(PlayerCharacter[] players, Controller first, RaceWorld world) {
        this.players = players;
        this.first = first;
        world.active = true;
        this.balloon = new AnimatedImage(AnimatedImage.loadFrames("/res/other/qiqiu", 3));
        // Starting at screenHeight + 20 and moving 10 per frame, a 320-high screen needs 37 frames
        // before balloonY drops below −20.
        this.balloonY = GameCanvas.screenHeight + 20;
    }

    public final void update() {
        balloonY -= 10;
        balloon.update();
        if (balloonY < -20) {
            MainApp.pushScreen(null);
            // The overlay is closed before the tick, so a screen the controller pushes is not left
            // under it.
            first.tick();
        }
    }

    public final void render(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        balloon.paint(g, GameCanvas.screenWidth >> 2, balloonY, 3);
        // The second balloon sits at three quarters of the width and 40 pixels lower than the
        // first.
        balloon.paint(g, (GameCanvas.screenWidth * 3) >> 2, balloonY + 40, 3);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameUtils.drawOutlinedText(g, "游戏开始", GameCanvas.screenWidth >> 1, 100, 17, 0x187329, 0xADFFBD);
        for (int i = 0; i < players.length; i++) {
            // Names stack 22 pixels apart from y 130, one line per player in array order.
            GameUtils.drawOutlinedText(g, players[i].name, GameCanvas.screenWidth >> 1, 130 + i * 22, 17, 0xA16426,
                    0xFEBA04);
        }
    }
}
