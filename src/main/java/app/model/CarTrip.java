/*
 * A car stop that works like the bus stop but has no fixed direction. onLeave picks a random route
 * entry other than the stop the player came from, and onUpdate turns the player's pose toward the
 * next stop. update runs on each tick while the stop is in game.effects. On arrival it passes the
 * player on while stepsLeft lasts, ends the turn when there is no action, runs the action, or lets
 * the guard take over. reset and advance are the camera-and-action pair that update calls in that
 * order.
 */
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
 * A car stop. It moves the player to a randomly chosen other stop in its route and handles the
 * square's action or guard on arrival.
 */
public final class CarTrip extends Locator implements
        Tickable, Player2 {
    private RaceWorld game;
    private byte column;
    /**
     * Position of this stop in game.roadSteps, used as the player's currentNode and previousNode.
     */
    private byte nodeIndex;
    private int standX;
    private int standY;
    private Vector drawables;
    /**
     * Set by onLeave and cleared when the player is handed to the next stop.
     */
    private PlayerCharacter player;
    private Character action;
    /**
     * Indices into game.roadSteps of the stops the car can go to next.
     */
    private byte[] route;
    private byte row;
    private SceneObject guard;

    public CarTrip(Sprite2 sprite, int x, int y, RaceWorld game, Vector drawables, LevelBuilder path, byte column, byte row) {
        super(sprite, x, y);
        this.game = game;
        this.drawables = drawables;
        // The player's stand point is offset from the sprite corner by 56, 53. The bus uses 46 for
        // both.
        this.standX = x + 56;
        this.standY = y + 53;
        this.column = column;
        this.row = row;
    }

    public final void onEnter(PlayerCharacter playerCharacter) {
        // Being in game.effects keeps update running on each tick until this stop removes itself.
        this.game.effects.addElement(this);
        onLeave(playerCharacter);
    }

    public final void onLeave(PlayerCharacter playerCharacter) {
        this.player = playerCharacter;
        this.drawables.addElement(playerCharacter);
        playerCharacter.column = this.column;
        playerCharacter.row = this.row;
        playerCharacter.currentNode = this.nodeIndex;
        // pick a random route entry other than the current one
        playerCharacter.routeIndex = GameUtils.randomRange(0, this.route.length - 1);
        while (this.route[playerCharacter.routeIndex] == playerCharacter.previousNode) {
            playerCharacter.routeIndex = GameUtils.randomRange(0, this.route.length - 1);
        }
        playerCharacter.nextNode = this.route[playerCharacter.routeIndex];
    }

    public final void setScene(SceneObject guard) {
        this.guard = guard;
        this.drawables.addElement(guard);
    }

    public final byte getCol() {
        return this.column;
    }

    public final byte getStepIndex() {
        return this.nodeIndex;
    }

    public final int getStandX() {
        return this.standX;
    }

    public final int getStandY() {
        return this.standY;
    }

    public final Character getLanding() {
        return this.action;
    }

    public final SceneObject getScene() {
        return this.guard;
    }

    public final byte getRow() {
        return this.row;
    }

    public final byte getRoadKind() {
        // Car stops report road kind 0. A bus stop reports the busKind it was built with.
        return 0;
    }

    public final byte[] getLinks() {
        return this.route;
    }

    /**
     * Pulls the view back onto the player by copying position and facing into GameUtils, then
     * redraws.
     */
    public final void reset() {
        this.game.effects.removeElement(this);
        this.game.hint.hide();
        GameUtils.cameraX = this.player.posX;
        GameUtils.cameraY = this.player.posY;
        GameUtils.cameraCol = this.player.column;
        GameUtils.cameraRow = this.player.row;
        this.game.updateView();
    }

    public final void advance() {
        // Requires an action set through setLanding.
        this.action.land(this.player, this.game);
    }

    public final void onUpdate(PlayerCharacter playerCharacter) {
        this.drawables.removeElement(playerCharacter);
        // previousNode must be set before the next stop's onLeave runs, because that stop's random
        // choice avoids it.
        playerCharacter.previousNode = this.nodeIndex;
        Player2 player2 = (Player2) this.game.roadSteps.elementAt(playerCharacter.nextNode);
        // The pose comes from the quadrant of the next stop's stand point as seen from this one.
        // It decides which way the player faces while travelling.
        playerCharacter.pose = GameUtils.getQuadrant(this.standX, this.standY, player2.getStandX(), player2.getStandY());
    }

    public final void finish() {
        this.drawables.removeElement(this.guard);
        this.guard = null;
    }

    public final void update() {
        // The rest runs only on the tick when moveTo reports that the player has reached the stand
        // point.
        if (this.player != null && this.player.moveTo(this.standX, this.standY)) {
            if (this.action != null) {
                this.game.statusBar.showPlace(this.action.getKind());
                this.player.squareKind = this.action.getKind();
                this.player.squareName = this.game.statusBar.name;
            }
            // A blocking guard bypasses this block and receives the player through onStep at the
            // end of update.
            if (this.guard == null || !this.guard.isBlocking()) {
                // stepsLeft counts stops still to pass. Each pass uses one and hands the player
                // to the next stop's onEnter. Clearing player keeps this stop from moving the
                // player again.
                if (this.player.stepsLeft > 0) {
                    Player2 target = (Player2) this.game.roadSteps.elementAt(this.player.nextNode);
                    this.player.pose = GameUtils.getQuadrant(this.standX, this.standY, target.getStandX(), target.getStandY());
                    PlayerCharacter playerCharacter = this.player;
                    playerCharacter.stepsLeft--;
                    onUpdate(playerCharacter);
                    ((Player2) this.game.roadSteps.elementAt(playerCharacter.nextNode)).onEnter(playerCharacter);
                    this.player = null;
                    this.game.effects.removeElement(this);
                } else if (this.action == null) {
                    System.out.println("ff  " + this.column + "  " + this.row);
                    // With no action and no steps left, the turn simply passes to the next player.
                    this.game.advanceTurn();
                    this.game.hint.hide();
                    this.game.effects.removeElement(this);
                } else if (this.guard == null || this.guard.isBlocking()) {
                    reset();
                    advance();
                } else {
                    // A non-blocking guard present on the final stop gets to act on the player
                    // instead of the landing action.
                    this.guard.onStep(this.player, this.game, this);
                    return;
                }
                return;
            }
            this.guard.onStep(this.player, this.game, this);
        }
    }

    public final void setStepIndex(byte nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public final void setLanding(Character activity) {
        this.action = activity;
        // Gives the action a reference back to this stop.
        activity.attach(this);
    }

    public final void setLinks(byte[] route) {
        this.route = route;
    }
}
