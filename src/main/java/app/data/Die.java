package app.data;

import app.core.GameUtils;
import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * A single die bouncing inside the dice bottle.
 */
public final class Die {

    /**
     * Moves 0 -> 1 on roll(), 1 -> 2 in slowDown() when slow enough, and 2 -> 3 when DiceBottle
     * counts it, so each die is counted once.
     */
    public byte state;       // 0=rest, 1=rolling, 2=settled, 3=counted
    /**
     * Set on key release; until then the die keeps its start speed and never settles.
     */
    public boolean released;

    public byte value;       // final face value

    public Image[] faces;
    public AnimatedImage animation;

    int angle;               // movement direction in degrees
    int speed;              // current move speed
    private byte bounceCount;

    private int radiusSquared; // bottle radius squared
    private int centerX, centerY; // bottle center

    // position on canvas
    public int x;
    public int y;

    // die size for collision
    int width = 30;
    int height = 30;
    int halfWidth = 7;
    int halfHeight = 7;

    public byte index;       // index in dice array
    public byte faceIndex;   // current face index

    /**
     * True while the die should move; roll() sets it and DiceBottle.update only moves dice with it
     * set.
     */
    boolean moving;

    public DiceBottle bottle; // back-reference to parent

    /**
     * Creates a die with animation frames and face images.
     */
    public Die(Image[] rollFrames, Image[] faceImages, DiceBottle bottle, byte index) {
        this.faces = faceImages;
        this.animation = new AnimatedImage(rollFrames);
        this.bottle = bottle;
        this.index = index;
    }

    /**
     * Called on a wall bounce: slows the die down and settles it once slow enough.
     */
    void slowDown() {
        // slow down check
        if (this.released && this.speed > 0) {
            // Speed drops by one every second bounce. Starting from 4, it reaches 1 and settles on
            // the sixth bounce after release.
            this.bounceCount++;
            if (this.bounceCount > 1) {
                this.speed--;
                this.bounceCount = 0;
            }
        }

        // settle and show the rolled face
        if (this.speed <= 1) {
            this.state = 2; // settled
            this.moving = false;
            // value is 1..6, which maps to face images 0..5.
            this.faceIndex = (byte)(this.value - 1);
        }
    }

    /**
     * Places the die at (x, y) with a random face and sets up the circular
     * bottle bounds centered in the given base rectangle.
     */
    public final void setup(int x, int y, int baseX, int baseY, int width, int height) {
        this.x = x;
        this.y = y;
        // Random resting face in 0..5, matching the six loaded face frames.
        this.faceIndex = (byte)GameUtils.randomRange(0, 5);
        this.released = false;
        this.state = 0; // rest
        this.moving = false;

        // Radius is half the larger side plus 1. For example, 60x40 gives 31, so radiusSquared is
        // 961.
        int size = Math.max(width, height) / 2;
        size++;
        this.radiusSquared = size * size;
        // The centre is the middle of the base rectangle.
        this.centerX = baseX + (width >> 1);
        this.centerY = baseY + (height >> 1);
    }

    /**
     * Tests if a point is within the circular bottle bounds.
     */
    public final boolean contains(int px, int py) {
        int dx = Math.abs(this.centerX - px);
        int dy = Math.abs(this.centerY - py);
        // Strict comparison, so a point exactly on the rim counts as outside and triggers a
        // bounce.
        return dx * dx + dy * dy < this.radiusSquared;
    }

    /**
     * Starts rolling: pick random direction, speed 4, enter rolling mode.
     */
    public final void roll() {
        this.angle = GameUtils.randomRange(0, 360);
        this.state = 1; // rolling
        // Start speed 4 sets how many bounces are needed before the die settles; see slowDown().
        this.speed = 4;
        // The die does not slow until the key release sets released.
        this.released = false;
        this.bounceCount = 0;
        this.moving = true;
    }
}
