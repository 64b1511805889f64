/*
 * Plays the fate sequence for a player who triggers a fate icon. In phase 0, the 9-frame fate
 * animation plays at the given point for 3 seconds. Then the icon is made visible with a random
 * index. In phase 1, a card image spirals from that point toward a spot 40 px above the player.
 * Once the spiral's radius runs out, a random event is launched through EffectLauncher with the
 * street and word images loaded here.
 */
package app.screen2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;
import app.core.MainApp;

import app.model.FateIcon;
import app.model.PlayerCharacter;

import app.state.RaceWorld;

import app.resource.AnimatedImage;

import audio.AngleMath;

import engineModule.Screen;

public final class FateEffect extends Screen {
    private long startTime;
    private RaceWorld world;
    private PlayerCharacter player;
    private FateIcon icon;
    private AnimatedImage sheet;
    private Image cardImage;
    private int startX;
    private int startY;
    private int targetX;
    private int targetY;
    private int distance;
    private int angle;
    private int drawX;
    private int drawY;
    private byte phase;

    public FateEffect(RaceWorld world, PlayerCharacter player, int x,
            int y, FateIcon icon) {
        this.world = world;
        this.player = player;
        this.drawX = x;
        this.targetX = x;
        this.drawY = y;
        this.targetY = y;
        // The start point is the player's on-screen position, raised 40 px. The card ends its
        // spiral there.
        this.startX = player.posX - world.viewX;
        this.startY = player.posY - world.viewY - 40;
        // The distance and angle are measured from the player point to the icon point. Phase 1
        // shrinks them to draw the card in polar form around the player.
        this.distance = GameUtils.integerDistance(this.startX, this.startY, x, y);
        this.angle = AngleMath.angleBetween(this.startX, this.startY, x, y);
        this.icon = icon;
        // The icon stays hidden while the fate animation plays and is shown again only when phase
        // 0 ends.
        icon.visible = false;
        this.sheet = new AnimatedImage(AnimatedImage.loadFrames("/res/other/fate", 9));
        this.sheet.frameDelay = 0;
        this.cardImage = AnimatedImage.loadImage("/res/other/fatecard");
        this.startTime = System.currentTimeMillis();
    }

    public final void render(Graphics g) {
        switch(this.phase) {
            case 0:
                // Anchor 3 (HCENTER | VCENTER) centres the animation frame on the icon point.
                this.sheet.paint(g, this.targetX, this.targetY, 3);
                break;
            case 1:
                g.drawImage(this.cardImage, this.drawX, this.drawY, 3);
            default:
        }

    }

    public final void update() {
        switch(this.phase) {
            case 0:
                this.sheet.update();
                if (System.currentTimeMillis() - this.startTime > 3000L) {
                    //把图标生成出来
                    this.icon.iconIndex = (byte)GameUtils.randomRange(0, 2);
                    this.icon.visible = true;
                    this.phase = 1;
                }
                break;
            case 1:
                if (this.distance > 0) {
                    // Each frame cuts the radius by 8 and turns the angle by 4, wrapping to 360
                    // below zero. For example, a distance of 100 reaches -4 after 13 frames, and
                    // the next update takes the else branch.
                    this.distance -= 8;
                    this.angle -= 4;
                    if (this.angle < 0) {
                        this.angle = 360;
                    }

                    this.drawX = this.startX + AngleMath.cosScaled(this.angle, this.distance);
                    this.drawY = this.startY + AngleMath.sinScaled(this.angle, this.distance);
                } else {
                    // MainApp.pushScreen(null) is called before the random event screen is pushed,
                    // so the event follows this effect.
                    MainApp.pushScreen(null);
                    EffectLauncher.launch(GameUtils.randomRange(1, 12), this.player, this.world, AnimatedImage.loadImage("/res/street/fate"), AnimatedImage.loadImage("/res/module/wordfate"));
                }
            default:
        }

    }
}
