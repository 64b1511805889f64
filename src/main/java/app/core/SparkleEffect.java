package app.core;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

/**
 * A sparkle that pops up at one of six fixed screen points, chosen at random each time.
 */
public final class SparkleEffect {
    int spot;
    int lastSpot;
    long lastTime;
    long interval;
    boolean playing;
    int[][] positions;
    AnimatedImage animator;

    public SparkleEffect(Image[] frames) {
        // There are six spots, so spot indexes rows 0..5 of this table.
        this.positions = new int[][]{{40, 164}, {52, 174}, {67, 161}, {81, 172}, {94, 157}, {126, 165}};
        this.animator = new AnimatedImage(frames);
        this.animator.frameDelay = 100;
    }
}
