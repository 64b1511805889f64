package app.model;

import java.util.Vector;

import app.wallet.SceneObject;
import app.core.GameUtils;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Tickable;
import gameobj.Player2;
import gameobj.Character;
import gameobj.Sprite2;

/**
 * A bus stop that always runs between the two ends of its route. It otherwise follows the same
 * arrival rules as a car stop.
 */
public final class BusTrip extends Locator implements
        Tickable, Player2 {
    private RaceWorld game;
    private byte speed;
    private byte level;
    private LevelBuilder owner;
    private int startX;
    private int startY;
    private Vector passengers;
    private byte color;
    private PlayerCharacter driver;
    private Character action;
    private byte[] route;
    private byte lane;
    private SceneObject guard;

    public BusTrip(Sprite2 sprite2, int i, int i2, RaceWorld raceWorld, Vector vector, LevelBuilder playPath, byte b, byte b2, byte b3) {
        super(sprite2, i, i2);
        this.game = raceWorld;
        this.passengers = vector;
        this.owner = playPath;
        this.startX = i + 46;
        this.startY = i2 + 46;
        this.speed = b;
        this.color = b2;
        this.lane = b3;
    }

    public final void onEnter(PlayerCharacter playerCharacter) {
        this.game.effects.addElement(this);
        onLeave(playerCharacter);
    }

    public final void onLeave(PlayerCharacter playerCharacter) {
        this.driver = playerCharacter;
        this.passengers.addElement(playerCharacter);
        playerCharacter.direction = this.speed;
        playerCharacter.heading = this.color;
        playerCharacter.mode = this.level;
        // go to whichever of the two route ends the player is not at
        playerCharacter.speed = playerCharacter.layer == this.route[0] ? this.route[1] : this.route[0];
    }

    public final void setScene(SceneObject guard) {
        this.guard = guard;
        this.passengers.addElement(guard);
    }

    public final byte getCol() {
        return this.speed;
    }

    public final byte getStepIndex() {
        return this.level;
    }

    public final int getStandX() {
        return this.startX;
    }

    public final int getStandY() {
        return this.startY;
    }

    public final Character getLanding() {
        return this.action;
    }

    public final SceneObject getScene() {
        return this.guard;
    }

    public final byte getRow() {
        return this.color;
    }

    public final byte getRoadKind() {
        return this.lane;
    }

    public final byte[] getLinks() {
        return this.route;
    }

    public final void reset() {
        this.game.effects.removeElement(this);
        this.game.hint.hide();
        GameUtils.cameraX = this.driver.posX;
        GameUtils.cameraY = this.driver.posY;
        GameUtils.cameraCol = this.driver.direction;
        GameUtils.cameraRow = this.driver.heading;
        this.game.updateView();
    }

    public final void advance() {
        this.action.land(this.driver, this.game);
    }

    /**
     * Unlike a car stop, this does not turn the player toward the next stop.
     */
    public final void onUpdate(PlayerCharacter playerCharacter) {
        playerCharacter.layer = this.level;
        this.passengers.removeElement(playerCharacter);
    }

    public final void finish() {
        this.passengers.removeElement(this.guard);
        this.guard = null;
    }

    public final void update() {
        if (this.driver != null && this.driver.moveTo(this.startX, this.startY)) {
            if (this.action != null) {
                this.game.statusBar.showPlace(this.action.getKind());
                this.driver.maxLevel = this.action.getKind();
                this.driver.title = this.game.statusBar.name;
            } else {
                System.out.println(new StringBuffer().append("aa  ").append(this.level).toString());
                System.out.println(new StringBuffer().append(this.owner.col).append("  ").append(this.owner.row).toString());
            }
            if (this.guard == null || !this.guard.isBlocking()) {
                // Passes through stops while freezeTime lasts, moving the driver on to the next
                // stop and clearing this one.
                if (this.driver.freezeTime > 0) {
                    PlayerCharacter playerCharacter = this.driver;
                    PlayerCharacter playerCharacter2 = playerCharacter;
                    playerCharacter2.freezeTime--;
                    onUpdate(playerCharacter);
                    ((Player2) this.game.roadSteps.elementAt(playerCharacter.speed)).onEnter(playerCharacter);
                    this.driver = null;
                    this.game.effects.removeElement(this);
                } else if (this.action == null) {
                    this.game.advanceTurn();
                    this.game.hint.hide();
                    this.game.effects.removeElement(this);
                } else if (this.guard == null || this.guard.isBlocking()) {
                    reset();
                    advance();
                } else {
                    this.guard.onStep(this.driver, this.game, this);
                    return;
                }
                return;
            }
            this.guard.onStep(this.driver, this.game, this);
        }
    }

    public final void setStepIndex(byte b) {
        this.level = b;
    }

    public final void setLanding(Character activity) {
        this.action = activity;
        activity.attach(this);
    }

    public final void setLinks(byte[] bArr) {
        this.route = bArr;
    }
}
