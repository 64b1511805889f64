package app.state;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import gameobj.Player2;
import gameobj.Tickable;

/**
 * The dice result over the board. The tens digit drops in (phase 0), then the units digit (phase
 * 1); once both have landed the walk of the player whose turn it is starts, and phase 2 counts
 * down the steps left. hide() shows the final "00", which RaceWorld.paint clears after a few
 * frames.
 */
public final class SlideInAnimation implements Tickable {
    /** Set while the hint is drawn. */
    public boolean shown;
    /** Set by hide(): the walk is over and "00" is shown. */
    public boolean walkOver;
    public int phase;
    public AnimatedImage digits;
    /** Tens digit of the roll. */
    public int tens;
    /** Units digit of the roll. */
    public int units;
    public int centerX;
    /** Current y of the tens digit. */
    public int tensY;
    /** Current y of the units digit. */
    public int unitsY;
    public int targetY;
    public RaceWorld world;
    public int zeroFrames;
    /**
     * Each digit falls 15 px per frame from y -20.
     */
    private int speed = 15;

    public SlideInAnimation(RaceWorld world) {
        this.world = world;
        this.digits = new AnimatedImage(AnimatedImage.loadImage("/res/number2"), 10, 1);
        this.centerX = GameCanvas.screenWidth >> 1;
        // targetY is a quarter of the screen height. At a height of 320 that is 80, so a digit
        // lands on its seventh frame.
        this.targetY = GameCanvas.screenHeight >> 2;
        this.tensY = -20;
        this.unitsY = -20;
    }

    public final void update() {
        switch (phase) {
            case 0:
                // The last step snaps onto targetY, so a digit never passes it.
                if (tensY + speed < targetY) {
                    tensY += speed;
                } else {
                    tensY = targetY;
                    phase = 1;
                }
                return;
            case 1:
                if (unitsY + speed < targetY) {
                    unitsY += speed;
                    return;
                }
                unitsY = targetY;
                phase = 2;
                // The hint removes itself from the effects first, and only then moves the player.
                // Phase 2 is never updated.
                world.effects.removeElement(this);
                // Both digits are down: the player leaves the step he stands on for the next one.
                PlayerCharacter p = world.players[GameUtils.currentSeat];
                ((Player2) world.roadSteps.elementAt(p.currentNode)).onUpdate(p);
                ((Player2) world.roadSteps.elementAt(p.nextNode)).onEnter(p);
                return;
            default:
                return;
        }
    }

    public final void hide() {
        walkOver = true;
        // The frame count restarts, so the "00" is shown for its full time even when hide is
        // called twice.
        zeroFrames = 0;
        world.effects.removeElement(this);
    }
}
