package app.data;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import audio.AngleMath;

import javax.microedition.lcdui.Image;

/**
 * Dice bottle tab -- shakes one or two dice and applies their total.
 */
public final class DiceBottle implements Tab {

    public int x = 182;
    public int y = 266;

    public Image bottleImage;
    public Image bottleFrame;

    private Image[] rollFrames;
    private Image[] faceFrames;

    public Die[] dice;
    public int diceCount;
    private int settledCount;

    /** 1 while the bottle is held or shaking, else 0 */
    public int pressOffset;
    private boolean settling;
    private int settleTimer;

    public Die swapDie;

    private boolean held;
    private MainPanel panel;

    /**
     * Creates a dice bottle panel.
     */
    public DiceBottle(int x, int y, MainPanel panel) {
        this.panel = panel;
        this.bottleImage = AnimatedImage.loadImage("/res/panel/bottle");
        this.bottleFrame = AnimatedImage.loadImage("/res/panel/bottleframe");
        this.rollFrames = AnimatedImage.loadFrames("/res/panel/dice/a", 10);
        this.faceFrames = AnimatedImage.loadFrames("/res/panel/dice/b", 6);
        // Three dice are always allocated, but diceCount (1 or 2) limits which ones are used.
        this.dice = new Die[3]; // up to 3 dice
        for (byte i = 0; i < this.dice.length; i++) {
            this.dice[i] = new Die(this.rollFrames, this.faceFrames, this, i);
        }
        // The panel starts with one die.
        this.useOneDie();
    }

    /** Positions two dice. */
    public final void useTwoDice() {
        this.diceCount = 2;
        // Only dice 0 and 1 are placed; die 2 is never set up here.
        this.dice[0].setup(200, 299, this.x, this.y, this.bottleImage.getWidth(), this.bottleImage.getHeight());
        this.dice[1].setup(215, 284, this.x, this.y, this.bottleImage.getWidth(), this.bottleImage.getHeight());
    }

    /** Positions a single die. */
    public final void useOneDie() {
        this.diceCount = 1;
        this.dice[0].setup(210, 291, this.x, this.y, this.bottleImage.getWidth(), this.bottleImage.getHeight());
    }

    /** Signals all dice to start slowing down. */
    public final void release() {
        for (int i = 0; i < this.diceCount; i++) {
            this.dice[i].released = true;
        }
    }

    @Override
    public final void show() {
        // Clearing the count keeps a stale count from ending the turn at once.
        this.settledCount = 0;
        this.panel.finger.visible = true;
        this.panel.finger.pressed = false;
        this.panel.finger.moveTo(this.x + (this.bottleImage.getWidth() >> 1),
                                 this.y + (this.bottleImage.getHeight() >> 1));
        for (int i = 0; i < this.diceCount; i++) {
            this.dice[i].roll();
        }
    }

    /** Starts a new dice roll with a short shake phase. */
    public final void start() {
        this.settledCount = 0;
        for (int i = 0; i < this.diceCount; i++) {
            this.dice[i].roll();
        }
        this.pressOffset = 1;
        this.settleTimer = 0;
        this.settling = true;
    }

    /** Key pressed -- select holds the bottle, left/right switch tabs. */
    public final void onKeyPress(int key) {
        // keysLocked is set while the bottle is held and cleared once the total is applied, so it
        // blocks repeat presses during a roll.
        if (GameUtils.keysLocked) return;
        if (this.held) return;
        switch (key) {
            // Select keys grab the bottle; the dice values are chosen only on release.
            case 16: case 4096: case 32768:
                this.held = true;
                GameUtils.keysLocked = true;
                this.pressOffset = 1;
                break;
            // Left keys switch to the map tab. Resetting the dice to rest stops them moving or
            // counting while hidden.
            case 8: case 262144:
                for (int i = 0; i < this.diceCount; i++) {
                    this.dice[i].state = 0;
                }
                this.panel.current = this.panel.mapPage;
                this.panel.current.show();
                break;
            // Right keys switch to the bar panel and start its pointer.
            case 32: case 524288:
                for (int i = 0; i < this.diceCount; i++) {
                    this.dice[i].state = 0;
                }
                this.panel.current = this.panel.barPanel;
                this.panel.current.show();
                this.panel.barPanel.pointer.flash();
                break;
        }
    }

    /** Key released -- pick the dice values and let the dice settle. */
    public final void onKeyRelease(int key) {
        if (!this.held) return;
        switch (key) {
            case 16: case 4096: case 32768:
                this.held = false;
                // Values are picked before released is set, so slowDown() can show the final face
                // when a die settles.
                this.rollAll();
                for (int i = 0; i < this.diceCount; i++) {
                    this.dice[i].released = true;
                }
                this.pressOffset = 0;
                break;
        }
    }

    public final void rollAll() {
        for (int i = 0; i < this.diceCount; i++) {
            // Each die gets a value from 1 to 6.
            this.dice[i].value = (byte)GameUtils.randomRange(1, 6);
        }
    }

    @Override
    public final void update() {
        for (int i = 0; i < this.diceCount; i++) {
            Die die = this.dice[i];
            if (die.state == 1) {
                die.animation.update();
                // Only dice started by roll() move.
                if (die.moving) {
                    // move along the current direction
                    die.x += AngleMath.cosScaled(die.angle, die.speed);
                    die.y += AngleMath.sinScaled(die.angle, die.speed);
                    // bounce off the other dice: pick a direction away from the touching corner
                    for (int j = 0; j < die.bottle.diceCount; j++) {
                        Die other = die.bottle.dice[j];
                        if (other.index != die.index) {
                            if (GameUtils.isPointInRect(die.x - die.halfWidth, die.y - die.halfHeight,
                                    other.x - die.halfWidth, other.y - die.halfHeight,
                                    other.x + die.halfWidth, other.y + die.halfHeight)) {
                                die.angle = GameUtils.randomRange(0, 90);
                            } else if (GameUtils.isPointInRect(die.x + die.halfWidth, die.y - die.halfHeight,
                                    other.x - die.halfWidth, other.y - die.halfHeight,
                                    other.x + die.halfWidth, other.y + die.halfHeight)) {
                                die.angle = GameUtils.randomRange(90, 180);
                            } else if (GameUtils.isPointInRect(die.x - die.halfWidth, die.y + die.halfHeight,
                                    other.x - die.halfWidth, other.y - die.halfHeight,
                                    other.x + die.halfWidth, other.y + die.halfHeight)) {
                                die.angle = GameUtils.randomRange(270, 360);
                            } else if (GameUtils.isPointInRect(die.x + die.halfWidth, die.y + die.halfHeight,
                                    other.x - die.halfWidth, other.y - die.halfHeight,
                                    other.x + die.halfWidth, other.y + die.halfHeight)) {
                                die.angle = GameUtils.randomRange(180, 270);
                            }
                        }
                    }
                    // bounce off the bottle wall
                    if (!die.contains(die.x - (die.width >> 1), die.y - (die.height >> 1))) {
                        die.angle = GameUtils.randomRange(0, 90);
                        die.slowDown();
                    } else if (!die.contains(die.x + (die.width >> 1), die.y - (die.height >> 1))) {
                        die.angle = GameUtils.randomRange(90, 180);
                        die.slowDown();
                    } else if (!die.contains(die.x - (die.width >> 1), die.y + (die.height >> 1))) {
                        die.angle = GameUtils.randomRange(270, 360);
                        die.slowDown();
                    } else if (!die.contains(die.x + (die.width >> 1), die.y + (die.height >> 1))) {
                        die.angle = GameUtils.randomRange(180, 270);
                        die.slowDown();
                    }
                }
            }
            // A settled die is counted once, then moved to state 3.
            if (this.dice[i].state == 2) {
                this.settledCount++;
                this.dice[i].state = 3;
            }
        }
        // settledCount is reset on show and start, so with diceCount >= 1 this fires only after
        // every active die has settled.
        if (this.settledCount == this.diceCount) {
            // The total is 1..6 for one die or 2..12 for two.
            int total = 0;
            for (int i = 0; i < this.diceCount; i++) {
                total += this.dice[i].value;
            }
            this.settledCount = 0;
            GameUtils.keysLocked = false;
            PlayerCharacter p = this.panel.player;
            p.world.hint.shown = true;
            p.world.hint.walkOver = false;
            p.world.hint.world.effects.addElement(p.world.hint);
            // Splits the total into tens and units. For example, 11 gives tens 1 and units 1; 7
            // gives 0 and 7.
            p.world.hint.tens = total / 10;
            p.world.hint.units = total % 10;
            p.world.hint.phase = 0;
            p.world.hint.unitsY = -20;
            p.world.hint.tensY = -20;
            // Uses total minus one. For example, a roll of 8 stores 7.
            p.stepsLeft = total - 1;
            // Hands keyReceiver back to the host's idle key handler and removes the panel from
            // effects, which ends the panel's turn.
            this.panel.host.keyReceiver = this.panel.host.idleKeyHandler;
            this.panel.host.effects.removeElement(this.panel);
            this.panel.finger.visible = false;
        }

        // The shake from start() lasts 4 frames before pressOffset returns to 0; then the dice are
        // let go, so they slow down and settle.
        if (this.settling) {
            this.settleTimer++;
            if (this.settleTimer > 3) {
                this.settleTimer = 0;
                this.pressOffset = 0;
                this.settling = false;
                this.release();
            }
        }
    }
}
