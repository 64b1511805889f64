/*
 * Plays the prop-box pickup for a player. The constructor picks the outcome up front. A roll below
 * 10 from randomRange(0, 100) makes it a trap (mode 0). Otherwise, one of 14 wallet items is
 * chosen (mode 1). The update method then steps through phases. The box opens after 100 ms. The
 * prop image then spirals toward the player. A trap hands off to TrapEffectScene. An item is added
 * to the player's bag and announced by a banner that slides to the centre, holds for 1 s and
 * slides off. After that, the box is released and an EndTask line is started.
 */
package app.screen2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.model.ImageSprite;
import app.model.PlayerCharacter;

import app.state.RaceWorld;

import app.wallet.BlackCard;
import app.wallet.BlackHand;
import app.wallet.CarItem;
import app.wallet.DemolishCardItem;
import app.wallet.DisguiseItem;
import app.wallet.HouseCard;
import app.wallet.Item;
import app.wallet.Landmine;
import app.wallet.MissileItem;
import app.wallet.RedCard;
import app.wallet.RemoteDice;
import app.wallet.Roadblock;
import app.wallet.Shield;
import app.wallet.StealCardItem;
import app.wallet.StopItem;
import app.wallet.TrapEffectScene;

import app.text.BitmapFont;

import app.core.GameUtils;
import app.core.MainApp;

import app.outcome.EndTask;
import app.outcome.SpeechLines;

import app.resource.AnimatedImage;

import audio.AngleMath;

import engineModule.GameCanvas;
import engineModule.Screen;

public final class PropEffect extends Screen {
    private Image propImage;
    private long startTime;
    private RaceWorld world;
    private ImageSprite box;
    private int centerX;
    private int centerY;
    private int radius;
    private int angle;
    private int bannerY;
    private byte mode;
    private Image frameImage;
    private Item prop;
    private boolean bagFull;
    private String message;
    private PlayerCharacter player;
    private int bannerX;
    private byte phase;
    private int drawY;
    private int drawX;

    public PropEffect(ImageSprite box, PlayerCharacter player, RaceWorld world) {
        this.box = box;
        this.player = player;
        this.world = world;
        // The prop starts 54 px above the box's screen position and spirals toward a point 40 px
        // above the player.
        this.drawX = box.posX - world.viewX;
        this.drawY = box.posY - world.viewY - 54;
        this.centerX = player.posX - world.viewX;
        this.centerY = player.posY - world.viewY - 40;
        this.radius = GameUtils.integerDistance(this.centerX, this.centerY, this.drawX, this.drawY);
        this.angle = AngleMath.angleBetween(this.centerX, this.centerY, this.drawX, this.drawY);
        // The box's frames are swapped for the 2-frame box animation and its renderer is turned
        // off. Phase 0 then picks frame 1, and phase 4 restores the renderer.
        box.frameIndex = 0;
        box.frames = AnimatedImage.loadFrames("/res/other/box", 2);
        box.useRenderer = false;
        if (GameUtils.randomRange(0, 100) < 10) {
            //陷阱
            this.propImage = AnimatedImage.loadImage("/res/prop/dilei1");
            this.mode = 0;
        } else {
            // Any value outside 1 to 14 also falls back to CarItem, so prop is never left null in
            // this branch.
            switch(GameUtils.randomRange(1, 14)) {
                case 1:
                    this.prop = new BlackHand();
                    break;
                case 2:
                    this.prop = new Roadblock();
                    break;
                case 3:
                    this.prop = new MissileItem();
                    break;
                case 4:
                    this.prop = new Landmine();
                    break;
                case 5:
                    this.prop = new HouseCard();
                    break;
                case 6:
                    this.prop = new DemolishCardItem();
                    break;
                case 7:
                    this.prop = new Shield();
                    break;
                case 8:
                    this.prop = new RedCard();
                    break;
                case 9:
                    this.prop = new BlackCard();
                    break;
                case 10:
                    this.prop = new RemoteDice();
                    break;
                case 11:
                    this.prop = new DisguiseItem();
                    break;
                case 12:
                    this.prop = new StealCardItem();
                    break;
                case 13:
                    this.prop = new StopItem();
                    break;
                case 14:
                    this.prop = new CarItem();
                    break;
                default:
                    this.prop = new CarItem();
            }

            // The item's image must be loaded before getImage is read for the spiral.
            this.prop.loadImage();
            this.propImage = this.prop.getImage();
            this.frameImage = AnimatedImage.loadImage("/res/frameword3");
            // The message is a fixed label followed by the item's name, and it is drawn on the
            // banner.
            this.message = new StringBuffer().append("获得").append(this.prop.getName()).toString();
            this.mode = 1;
        }

        this.startTime = System.currentTimeMillis();
    }

    public final void render(Graphics g) {
        if (this.phase == 1) {
            // Anchor 3 centres the prop on the spiral point. The banner below uses 17 (TOP |
            // HCENTER), so its text is centred on bannerX.
            g.drawImage(this.propImage, this.drawX, this.drawY, 3);
        } else if (this.phase > 1) {
            // Phase 0 draws nothing here. Phases 2 to 4 draw only the banner frame with black text
            // 3 px below its top.
            g.drawImage(this.frameImage, this.bannerX, this.bannerY, 17);
            g.setColor(0);
            BitmapFont.drawString(g, this.message, this.bannerX, this.bannerY + 3, 17);
        }

    }
    //道具获取动画动画
    public final void update() {
        switch(this.phase) {
            case 0:
                if (System.currentTimeMillis() - this.startTime > 100L) {
                    this.box.frameIndex = 1;
                    this.phase = 1;
                }
                break;
            case 1:

                if (this.radius > 0) {
                    // The spiral works as in FateEffect: the radius drops by 8 and the angle by 4
                    // each frame, wrapping to 360 below zero.
                    this.radius -= 8;
                    this.angle -= 4;
                    if (this.angle < 0) {
                        this.angle = 360;
                    }
                    this.drawX = this.centerX + AngleMath.cosScaled(this.angle, this.radius);
                    this.drawY = this.centerY + AngleMath.sinScaled(this.angle, this.radius);
                    break;
                } else {
                    if (this.mode == 0) {
                        MainApp.pushScreen(null);
                        // Trap outcome: the trap scene is pushed right after pushScreen(null), and
                        // phases 2 to 4 never run.
                        MainApp.pushScreen(new TrapEffectScene(this.box, this.player, this.world));
                        break;
                    } else {
                        //一次最多六个道具
                        if (this.player.items.size() < 6) {
                            this.bagFull = false;
                            this.player.items.addElement(this.prop);
                        } else {
                            this.bagFull = true;
                        }
                        // The banner starts off screen at x = -50, 70 px from the top.
                        this.bannerX = -50;
                        this.bannerY = 70;
                        this.phase = 2;
                        break;
                    }
                }
            case 2:
                // The banner moves right 20 px per frame and snaps to the centre. For example,
                // with a width of 240, it goes from -50 to 110 in 8 moves, then snaps to 120.
                if (this.bannerX + 20 < GameCanvas.screenWidth >> 1) {
                    this.bannerX += 20;
                } else {
                    this.bannerX = GameCanvas.screenWidth >> 1;
                    this.startTime = System.currentTimeMillis();
                    this.phase = 3;
                }
                break;
            case 3:
                // Phase 3 holds the centred banner for 1 s before it slides out.
                if (System.currentTimeMillis() - this.startTime > 1000L) {
                    this.phase = 4;
                }
                break;
            case 4:
                // The banner keeps moving until its centre passes 50 px beyond the right edge. For
                // example, with a width of 240, it leaves 120 and stops at 300 after 9 moves.
                if (this.bannerX < GameCanvas.screenWidth + 50) {
                    this.bannerX += 20;
                } else {
                    this.prop.unload();
                    // Restores the box's normal renderer before release, undoing the
                    // constructor's override.
                    this.box.useRenderer = true;
                    // The prop image is unloaded and the box released before the screen hands off
                    // to the EndTask line.
                    this.box.release();
                    MainApp.pushScreen(null);
                    if (this.bagFull) {
                        (new EndTask()).start(this.player, "道具已满，只能扔掉！", this.world);
                    } else {
                        (new EndTask()).start(this.player, SpeechLines.happyLine(), this.world);
                    }
                }
        }

    }
}
