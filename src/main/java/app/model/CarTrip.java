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
 * A car stop. It moves the driver to a randomly chosen other stop in its route and handles the
 * square's action or guard on arrival.
 */
public final class CarTrip extends Locator implements
        Tickable, Player2 {
    private RaceWorld game;
    private byte speed;
    private byte level;
    private int startX;
    private int startY;
    private Vector passengers;
    private PlayerCharacter driver;
    private Character action;
    private byte[] route;
    private byte color;
    private SceneObject guard;

    public CarTrip(Sprite2 sprite2, int i, int i2, RaceWorld raceWorld, Vector vector, LevelBuilder playPath, byte b, byte b2) {
        super(sprite2, i, i2);
        this.game = raceWorld;
        this.passengers = vector;
        // The driver's stand point is offset from the sprite corner by 56, 53. The bus uses 46 for
        // both.
        this.startX = i + 56;
        this.startY = i2 + 53;
        this.speed = b;
        this.color = b2;
    }

    /**
     * Registers as an effect so update drives the car, then boards the player as onLeave does.
     */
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
        // pick a random route entry other than the current one
        playerCharacter.routeIndex = GameUtils.randomRange(0, this.route.length - 1);
        while (this.route[playerCharacter.routeIndex] == playerCharacter.previousNode) {
            playerCharacter.routeIndex = GameUtils.randomRange(0, this.route.length - 1);
        }
        playerCharacter.nextNode = this.route[playerCharacter.routeIndex];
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
        return (byte) 0;
    }

    public final byte[] getBytes() {
        return this.route;
    }

    /**
     * Pulls the view back onto the driver by copying position and facing into GameUtils, then
     * redraws.
     */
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
     * The pose faces the next stop, worked out from this stop's stand point to the target's stand
     * point.
     */
    public final void onUpdate(PlayerCharacter playerCharacter) {
        this.passengers.removeElement(playerCharacter);
        playerCharacter.previousNode = this.level;
        Player2 player2 = (Player2) this.game.vehicleInfos.elementAt(playerCharacter.nextNode);
        PlayerCharacter playerCharacter2 = playerCharacter;
        playerCharacter2.pose = GameUtils.getQuadrant(this.startX, this.startY, player2.getHealth(), player2.getMaxHealth());
    }

    public final void finish() {
        this.passengers.removeElement(this.guard);
        this.guard = null;
    }

    public final void update() {
        // moveTo returns true only on arrival, so everything below runs once the car is in place.
        if (this.driver != null && this.driver.moveTo(this.startX, this.startY)) {
            if (this.action != null) {
                this.game.statusBar.setTerrain(this.action.getKind());
                this.driver.squareKind = this.action.getKind();
                this.driver.squareName = this.game.statusBar.name;
            }
            // A ready guard takes over the arrival, so nothing below runs and the guard's apply is
            // called instead.
            if (this.guard == null || !this.guard.isBlocking()) {
                // stepsLeft counts stops still to pass. Each pass uses one and hands the driver
                // to the next stop's onEnter. Clearing driver keeps this stop from moving the
                // player again.
                if (this.driver.stepsLeft > 0) {
                    Player2 target = (Player2) this.game.vehicleInfos.elementAt(this.driver.nextNode);
                    this.driver.pose = GameUtils.getQuadrant(this.startX, this.startY, target.getHealth(), target.getMaxHealth());
                    PlayerCharacter playerCharacter = this.driver;
                    PlayerCharacter playerCharacter2 = playerCharacter;
                    playerCharacter2.stepsLeft--;
                    onUpdate(playerCharacter);
                    ((Player2) this.game.vehicleInfos.elementAt(playerCharacter.nextNode)).onEnter(playerCharacter);
                    this.driver = null;
                    this.game.effects.removeElement(this);
                } else if (this.action == null) {
                    System.out.println(new StringBuffer().append("ff  ").append(this.speed).append("  ").append(this.color).toString());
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
