/*
 * A bus stop on the road graph that carries a player from stop to stop. A player arrives through
 * onEnter, which puts the stop into game.effects so that update runs on each tick, and onLeave,
 * which points the player at the far end of the two-entry route. Once the player reaches the stand
 * point, update does one of four things: passes the player on to the next stop's onEnter while
 * stepsLeft lasts, ends the turn when there is no landing action, runs the action through reset
 * and advance, or hands control to the guard's onStep.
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

public final class BusTrip extends Locator implements
        Tickable, Player2 {
    private RaceWorld game;
    private byte column;
    /**
     * Index of this stop in game.roadSteps, set through setStepIndex. It is copied into the
     * player's currentNode and previousNode.
     */
    private byte nodeIndex;
    private LevelBuilder owner;
    private int standX;
    private int standY;
    private Vector drawables;
    private byte row;
    /**
     * The player this stop is moving. It is non-null only from onLeave until the player is handed
     * on.
     */
    private PlayerCharacter player;
    private Character action;
    /**
     * Node indices of the two neighbouring stops. onLeave reads entries 0 and 1, so the array
     * needs at least two.
     */
    private byte[] route;
    private byte busKind;
    private SceneObject guard;

    public BusTrip(Sprite2 sprite, int x, int y, RaceWorld game, Vector drawables, LevelBuilder path, byte column, byte row, byte busKind) {
        super(sprite, x, y);
        this.game = game;
        this.drawables = drawables;
        this.owner = path;
        // The player stands 46 pixels right of and below the sprite anchor.
        this.standX = x + 46;
        this.standY = y + 46;
        this.column = column;
        this.row = row;
        this.busKind = busKind;
    }

    public final void onEnter(PlayerCharacter playerCharacter) {
        // Joining game.effects is what makes update run on each tick. update and reset remove the
        // stop again.
        this.game.effects.addElement(this);
        onLeave(playerCharacter);
    }

    public final void onLeave(PlayerCharacter playerCharacter) {
        this.player = playerCharacter;
        this.drawables.addElement(playerCharacter);
        playerCharacter.column = this.column;
        playerCharacter.row = this.row;
        playerCharacter.currentNode = this.nodeIndex;
        // go to whichever of the two route ends the player is not at
        playerCharacter.nextNode = playerCharacter.previousNode == this.route[0] ? this.route[1] : this.route[0];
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
        return this.busKind;
    }

    public final byte[] getLinks() {
        return this.route;
    }

    public final void reset() {
        // Leaving game.effects ends this stop's ticking. Copying the player's position and cell
        // into GameUtils moves the camera onto the player before the view is redrawn.
        this.game.effects.removeElement(this);
        this.game.hint.hide();
        GameUtils.cameraX = this.player.posX;
        GameUtils.cameraY = this.player.posY;
        GameUtils.cameraCol = this.player.column;
        GameUtils.cameraRow = this.player.row;
        this.game.updateView();
    }

    public final void advance() {
        // Needs setLanding to have been called first, since the action is what handles the
        // landing.
        this.action.land(this.player, this.game);
    }

    public final void onUpdate(PlayerCharacter playerCharacter) {
        // Recording this stop as previousNode lets the next stop's onLeave avoid sending the
        // player straight back here.
        playerCharacter.previousNode = this.nodeIndex;
        this.drawables.removeElement(playerCharacter);
    }

    public final void finish() {
        this.drawables.removeElement(this.guard);
        this.guard = null;
    }

    public final void update() {
        // Nothing else happens until moveTo reports true. Until then each tick only steps the
        // player toward the stand point.
        if (this.player != null && this.player.moveTo(this.standX, this.standY)) {
            if (this.action != null) {
                this.game.statusBar.showPlace(this.action.getKind());
                this.player.squareKind = this.action.getKind();
                this.player.squareName = this.game.statusBar.name;
            } else {
                System.out.println("aa  " + this.nodeIndex);
                System.out.println(this.owner.col + "  " + this.owner.row);
            }
            // A blocking guard skips this whole block and gets the player at the onStep call
            // below.
            if (this.guard == null || !this.guard.isBlocking()) {
                // Passes through stops while stepsLeft lasts, moving the player on to the next
                // stop and clearing this one.
                if (this.player.stepsLeft > 0) {
                    PlayerCharacter playerCharacter = this.player;
                    playerCharacter.stepsLeft--;
                    onUpdate(playerCharacter);
                    ((Player2) this.game.roadSteps.elementAt(playerCharacter.nextNode)).onEnter(playerCharacter);
                    // Clearing player and leaving effects stops this stop from acting again after
                    // the next stop has taken the player.
                    this.player = null;
                    this.game.effects.removeElement(this);
                } else if (this.action == null) {
                    this.game.advanceTurn();
                    this.game.hint.hide();
                    this.game.effects.removeElement(this);
                } else if (this.guard == null || this.guard.isBlocking()) {
                    reset();
                    advance();
                } else {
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
        // Links the action back to this stop so the action can refer to its node.
        activity.attach(this);
    }

    public final void setLinks(byte[] route) {
        this.route = route;
    }
}
