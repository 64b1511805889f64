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
    public boolean finished;
    /** Set by hide(): the walk is over and "00" is shown. */
    public boolean started;
    public int phase;
    public AnimatedImage stepSprite;
    /** Tens digit of the roll. */
    public int delay;
    /** Units digit of the roll. */
    public int frames;
    public int startX;
    /** Current y of the tens digit. */
    public int x;
    /** Current y of the units digit. */
    public int y;
    public int targetY;
    public RaceWorld world;
    public int elapsed;
    private int speed = 15;

    public SlideInAnimation(RaceWorld world) {
        this.world = world;
        this.stepSprite = new AnimatedImage(AnimatedImage.loadImage("/res/number2"), 10, 1);
        this.startX = GameCanvas.screenWidth >> 1;
        this.targetY = GameCanvas.screenHeight >> 2;
        this.x = -20;
        this.y = -20;
    }

    public final void update() {
        switch (phase) {
            case 0:
                if (x + speed < targetY) {
                    x += speed;
                } else {
                    x = targetY;
                    phase = 1;
                }
                return;
            case 1:
                if (y + speed < targetY) {
                    y += speed;
                    return;
                }
                y = targetY;
                phase = 2;
                world.effects.removeElement(this);
                // Both digits are down: the player leaves the step he stands on for the next one.
                PlayerCharacter p = world.cars[GameUtils.saveSlot];
                ((Player2) world.vehicleInfos.elementAt(p.currentNode)).onUpdate(p);
                ((Player2) world.vehicleInfos.elementAt(p.nextNode)).onEnter(p);
                return;
            default:
                return;
        }
    }

    public final void hide() {
        started = true;
        elapsed = 0;
        world.effects.removeElement(this);
    }
}
