/*
 * Shows a sign image followed by a number and lifts both upward. start places them and arms the
 * bar. Each step call raises them 2 px until they have risen 40 px, then turns active off and
 * ready on, and render then stops drawing them.
 */
package app.screen2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;

import app.resource.AnimatedImage;

public final class ProgressBar {
    private AnimatedImage numbers;
    private Image signImage;
    private int x;
    private int y;
    private int step;
    private int value;
    private int digitSpacing;
    private int remaining;
    private int yOffset;
    /**
     * ready is read by the owner to know the rise has ended. start clears it.
     */
    boolean ready;
    private boolean active;

    public ProgressBar(AnimatedImage numbers, Image signImage) {
        this.numbers = numbers;
        this.signImage = signImage;
    }

    public final void start(int x, int y, int stepSize, int distance,
                            int spacing, int offset, int value) {
        this.x = x;
        this.y = y;
        this.step = 2;
        this.remaining = 40;
        this.digitSpacing = 13;
        this.yOffset = 5;
        this.value = value;
        this.active = true;
        this.ready = false;
    }

    public final void render(Graphics g) {
        if (this.active) {
            g.drawImage(this.signImage, this.x, this.y + this.yOffset, 20);
            // The digits start 13 px right of the sign. The sign itself is drawn yOffset px lower
            // than the digits.
            GameUtils.drawNumberByAlignment(g, this.numbers, this.value, this.x + 13, this.y, this.digitSpacing, 20, 1);
        }

    }

    public final void step() {
        if (this.active) {
            // With a step of 2 and a remaining distance of 40, twenty calls move the bar. The
            // twenty-first call ends it.
            if (this.remaining > 0) {
                this.remaining -= this.step;
                this.y -= this.step;
            } else {
                this.active = false;
                this.ready = true;
            }
        }

    }
}
