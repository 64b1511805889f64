package app.data;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * Two-image indicator that pulses between minY and maxY.
 */
public final class Indicator {

    public int x;
    public int offset;
    int step = 1;
    int count;
    public Image upperImage;

    public Image lowerImage;
    public boolean finished;
    public int minY;
    public int maxY;
    public boolean flashing;
    long startTime;
    /**
     * Milliseconds, compared against startTime, which flash() sets from currentTimeMillis.
     */
    long interval = 500;

    /**
     * Creates an indicator at the given position.
     */
    public Indicator(int x, int y) {
        this.x = x;
        // The pulse spans 20 px above and below the given y.
        this.minY = y - 20;
        this.maxY = y + 20;
        this.upperImage = AnimatedImage.loadImage("/res/va1");
        this.lowerImage = AnimatedImage.loadImage("/res/va2");
    }

    /** Immediately stops the effect. */
    public final void hide() {
        // Both flags are cleared, so a hidden indicator is neither flashing nor finished.
        this.flashing = false;
        this.finished = false;
    }

    /** Starts the pulse animation. */
    public final void flash() {
        this.flashing = true;
        this.finished = false;
        // Each flash restarts from offset 0 and the current time.
        this.offset = 0;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Runs each frame while the indicator shows: every interval the two images move one step
     * apart, and after three steps they turn and close up again.
     */
    public final void updateAnimation() {
        if (this.flashing && System.currentTimeMillis() - this.startTime > this.interval) {
            this.startTime = System.currentTimeMillis();
            this.offset += this.step;
            this.count++;
            if (this.count >= 3) {
                this.count = 0;
                this.step = -this.step;
            }
        }
    }
}
