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
        playerCharacter.column = this.speed;
        playerCharacter.row = this.color;
        playerCharacter.currentNode = this.level;
        // go to whichever of the two route ends the player is not at
        playerCharacter.nextNode = playerCharacter.previousNode == this.route[0] ? this.route[1] : this.route[0];
    }

    public final void setScene(SceneObject guard) {
        this.guard = guard;
        this.passengers.addElement(guard);
    }

    public final byte getAction() {
        return this.speed;
    }

    public final byte getDirection() {
        return this.level;
    }

    public final int getHealth() {
        return this.startX;
    }

    public final int getMaxHealth() {
        return this.startY;
    }

    public final Character getDeck() {
        return this.action;
    }

    public final SceneObject getScene() {
        return this.guard;
    }

    public final byte getTurn() {
        return this.color;
    }

    public final byte getPhase() {
        return this.lane;
    }

    public final byte[] getBytes() {
        return this.route;
    }

    public final void reset() {
        this.game.effects.removeElement(this);
        this.game.hint.hide();
        GameUtils.levelIndex = this.driver.posX;
        GameUtils.stageIndex = this.driver.posY;
        GameUtils.difficulty = this.driver.column;
        GameUtils.lastInput = this.driver.row;
        this.game.updateView();
    }

    public final void advance() {
        this.action.init(this.driver, this.game);
    }

    /**
     * Unlike a car stop, this does not turn the player toward the next stop.
     */
    public final void onUpdate(PlayerCharacter playerCharacter) {
        playerCharacter.previousNode = this.level;
        this.passengers.removeElement(playerCharacter);
    }

    public final void finish() {
        this.passengers.removeElement(this.guard);
        this.guard = null;
    }

    public final void update() {
        if (this.driver != null && this.driver.moveTo(this.startX, this.startY)) {
            if (this.action != null) {
                this.game.statusBar.setTerrain(this.action.getKind());
                this.driver.squareKind = this.action.getKind();
                this.driver.squareName = this.game.statusBar.name;
            } else {
                System.out.println(new StringBuffer().append("aa  ").append(this.level).toString());
                System.out.println(new StringBuffer().append(this.owner.mode).append("  ").append(this.owner.level).toString());
            }
            if (this.guard == null || !this.guard.isBlocking()) {
                // Passes through stops while stepsLeft lasts, moving the driver on to the next
                // stop and clearing this one.
                if (this.driver.stepsLeft > 0) {
                    PlayerCharacter playerCharacter = this.driver;
                    PlayerCharacter playerCharacter2 = playerCharacter;
                    playerCharacter2.stepsLeft--;
                    onUpdate(playerCharacter);
                    ((Player2) this.game.vehicleInfos.elementAt(playerCharacter.nextNode)).onEnter(playerCharacter);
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

    public final void setAction(byte b) {
        this.level = b;
    }

    public final void setDeck(Character activity) {
        this.action = activity;
        activity.attach(this);
    }

    public final void setBytes(byte[] bArr) {
        this.route = bArr;
    }
}
