/*
 * Runs a money-loss animation for one player in three timed phases. In phase 0, bills are added to
 * a shared NumberFloater list. In phase 1, a ProgressBar lifts the amount upward. In phase 2,
 * after a short pause, the effect calls MainApp.pushScreen(null) and runs the callback. The
 * player's animState is changed only while the player is neither driving nor confined.
 */
package app.screen2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;
import app.core.MainApp;

import app.model.PlayerCharacter;

import app.outcome.DialogCallback;

import app.resource.AnimatedImage;

import engineModule.GameCanvas;
import engineModule.Screen;

/**
 * Money loss effect: emits 5 to 8 bouncing bills, then raises the amount with a minus sign and
 * calls back when finished.
 */
public final class GainEffect extends Screen {
    /**
     * lastTime starts at 0, so the first bill leaves on the very first update, with no 250 ms
     * wait.
     */
    private long lastTime;
    private ProgressBar bar;
    private NumberFloater floater;
    private PlayerCharacter player;
    private DialogCallback callback;
    private int startX;
    private int startY;
    private int amount;
    private int remaining;
    /**
     * count tallies the bills emitted so far. From the fourth bill on, the player's animState is
     * switched to 3.
     */
    private int count;
    private int interval = 250;
    private int direction = 1;
    private byte phase;

    public GainEffect(int amount, PlayerCharacter player, DialogCallback callback) {
        // Both points are in screen coordinates: the player's world position minus the world view
        // offset.
        this.startX = player.posX - player.world.viewX;
        this.startY = player.posY - player.world.viewY;
        this.amount = amount;
        this.player = player;
        this.callback = callback;
        if (!player.driving) {
            if (player.confinedDays == 0) {
                player.animState = 1;
            }
        }

        AnimatedImage numbers = new AnimatedImage(AnimatedImage.loadImage("/res/other/number2"), 10, 1);
        Image signImage = AnimatedImage.loadImage("/res/other/jian");
        AnimatedImage money;
        (money = new AnimatedImage(AnimatedImage.loadFrames("/res/other/money", 3))).frameDelay = 50;
        this.bar = new ProgressBar(numbers, signImage);
        this.floater = new NumberFloater(money);
        // remaining holds how many bills are still to emit, picked once per effect from 5 to 8.
        this.remaining = GameUtils.randomRange(5, 8);
    }

    public final void render(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.bar.render(g);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // floater.render both moves and draws the particles, so bills advance once per paint
        // rather than once per update.
        this.floater.render(g);
    }
    //钞票飘出的动画
    public final void update() {
        switch(this.phase) {
            case 0:
                // One bill every 250 ms, alternating left and right via direction.
                if (this.remaining > 0) {
                    if (System.currentTimeMillis() - this.lastTime > this.interval) {
                        if (this.direction == 1) {
                            this.direction = 2;
                        } else {
                            this.direction = 1;
                        }

                        ++this.count;
                        if (this.count > 3) {
                            if (!this.player.driving) {
                                if (this.player.confinedDays == 0) {
                                    this.player.animState = 3;
                                }
                            }
                        }

                        // Each bill starts 5 px right of and 20 px above the player's screen
                        // point.
                        int particleX = this.startX + 5;
                        int particleY = this.startY - 20;
                        // Initial upward speed 5 to 11; stored negated as speedY so the particle
                        // rises first.
                        int rise = GameUtils.randomRange(5, 11);
                        if (this.floater.particles == null) {
                            this.floater.particles = new Vector();
                        }
                        this.floater.particles.addElement(new FloatParticle(particleX, particleY, this.direction, -rise));
                        --this.remaining;
                        this.lastTime = System.currentTimeMillis();
                        break;
                    }
                    break;
                } else {
                    // Once every bill is out, the effect waits 1 s after the last one before
                    // showing the amount.
                    if (System.currentTimeMillis() - this.lastTime > 1000L) {
                        // The amount is placed 16 px left of and 40 px above the player point,
                        // then rises from there.
                        this.bar.start(this.startX - 16, this.startY - 40, 2, 40, 13, 5, this.amount);
                        if (!this.player.driving) {
                            if (this.player.confinedDays == 0) {
                                // The player's animState returns to 0 as the amount starts rising.
                                this.player.animState = 0;
                            }
                        }

                        this.phase = 1;
                    }
                    break;
                }
            case 1:
                this.bar.step();
                // The bar's ready flag turns true only after it has finished rising. The time is
                // recorded then to start the 500 ms pause.
                if (this.bar.ready) {
                    this.lastTime = System.currentTimeMillis();
                    this.phase = 2;
                }
                break;
            case 2:
                if (System.currentTimeMillis() - this.lastTime > 500L) {
                    // After the pause, pushScreen(null) is called before the callback, so the
                    // callback runs once this effect has been handed off.
                    MainApp.pushScreen(null);
                    this.callback.run();
                }
        }

    }
}
