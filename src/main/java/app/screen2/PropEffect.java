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

/**
 * Box pickup animation: opens the box, spirals its content into the player, then either hands off
 * to a trap scene or shows a sliding "got item" banner.
 */
public final class PropEffect extends Screen {
    private Image propImage;
    private long startTime;
    private RaceWorld owner;
    private ImageSprite card;
    private int centerX;
    private int centerY;
    private int radius;
    private int angle;
    private int drawY;
    private byte mode;
    private Image frameImage;
    private Item prop;
    private boolean done;
    private String message;
    private PlayerCharacter state;
    private int slideX;
    private byte phase;
    private int drawYBase;
    private int drawX;

    public PropEffect(ImageSprite card, PlayerCharacter state, RaceWorld owner) {
        this.card = card;
        this.state = state;
        this.owner = owner;
        this.drawX = card.posX - owner.viewX;
        // Positions are converted to screen space; the 54 and 40 lifts place the box top and the
        // player's head.
        this.drawYBase = card.posY - owner.viewY - 54;
        this.centerX = state.posX - owner.viewX;
        this.centerY = state.posY - owner.viewY - 40;
        // Radius and angle describe the box relative to the player's head, so the spiral below
        // ends exactly on the player.
        this.radius = GameUtils.integerDistance(this.centerX, this.centerY, this.drawX, this.drawYBase);
        this.angle = AngleMath.angleBetween(this.centerX, this.centerY, this.drawX, this.drawYBase);
        card.frameIndex = 0;
        card.frames = AnimatedImage.loadFrames("/res/other/box", 2);
        card.useRenderer = false;
        int roll;
        // About 10% of boxes are traps; prop stays null in that case, so mode 0 must never reach
        // the unload in phase 4.
        if (GameUtils.randomRange(0, 100) < 10) {
            //陷阱
            this.propImage = AnimatedImage.loadImage("/res/prop/dilei1");
            this.mode = 0;
        } else {
            // randomRange(1, 14) covers all cases; default only guards an out-of-range roll.
            switch(roll = GameUtils.randomRange(1, 14)) {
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

            // The image must be loaded before getImage, and is released by prop.unload when the
            // banner leaves.
            this.prop.loadImage();
            this.propImage = this.prop.getImage();
            this.frameImage = AnimatedImage.loadImage("/res/frameword3");
            this.message = new StringBuffer().append("获得").append(this.prop.getName()).toString();
            this.mode = 1;
        }

        this.startTime = System.currentTimeMillis();
    }

    public final void render(Graphics g) {
        if (this.phase == 1) {
            g.drawImage(this.propImage, this.drawX, this.drawYBase, 3);
        } else if (this.phase > 1) {
            g.drawImage(this.frameImage, this.slideX, this.drawY, 17);
            g.setColor(0);
            BitmapFont.drawString(g, this.message, this.slideX, this.drawY + 3, 17);
        }

    }
    //道具获取动画动画
    public final void update() {
        // Phases: 0 box open delay, 1 spiral, 2 banner slides in, 3 banner holds, 4 banner slides
        // out and ends.
        switch(this.phase) {
            case 0:
                if (System.currentTimeMillis() - this.startTime > 100L) {
                    this.card.frameIndex = 1;
                    this.phase = 1;
                }
                break;
            case 1:

                // Each tick shrinks the radius by 8 and turns 4 degrees; e.g. radius 100 takes 13
                // ticks to reach zero or below.
                if (this.radius > 0) {
                    this.radius -= 8;
                    this.angle -= 4;
                    // Wraps back to 360 rather than adding, so the angle stays in 0..360.
                    if (this.angle < 0) {
                        this.angle = 360;
                    }
                    this.drawX = this.centerX + AngleMath.cosScaled(this.angle, this.radius);
                    this.drawYBase = this.centerY + AngleMath.sinScaled(this.angle, this.radius);
                    break;
                } else {
                    if (this.mode == 0) {
                        MainApp.pushScreen((Screen)null);
                        MainApp.pushScreen(new TrapEffectScene(this.card, this.state, this.owner));
                        break;
                    } else {
                        //一次最多六个道具
                        if (this.state.items.size() < 6) {
                            this.done = false;
                            this.state.items.addElement(this.prop);
                        } else {
                            this.done = true;
                        }
                        this.slideX = -50;
                        this.drawY = 70;
                        this.phase = 2;
                        break;
                    }
                }
            // Falls through from phase 1 when the banner starts, so it begins moving the same
            // tick.
            case 2:
                if (this.slideX + 20 < GameCanvas.screenWidth >> 1) {
                    this.slideX += 20;
                } else {
                    // Clamps to the exact centre so the hold position is the same on every screen
                    // width.
                    this.slideX = GameCanvas.screenWidth >> 1;
                    this.startTime = System.currentTimeMillis();
                    this.phase = 3;
                }
                break;
            case 3:
                if (System.currentTimeMillis() - this.startTime > 1000L) {
                    this.phase = 4;
                }
                break;
            case 4:
                // Slides until 50 pixels past the right edge so the centred banner fully leaves
                // view.
                if (this.slideX < GameCanvas.screenWidth + 50) {
                    this.slideX += 20;
                } else {
                    this.prop.unload();
                    // Restores the card's normal renderer before release, undoing the
                    // constructor's override.
                    this.card.useRenderer = true;
                    this.card.release();
                    MainApp.pushScreen((Screen)null);
                    if (this.done) {
                        (new EndTask()).start(this.state, "道具已满，只能扔掉！", this.owner);
                    } else {
                        (new EndTask()).start(this.state, SpeechLines.happyLine(), this.owner);
                    }
                }
        }

    }
}
