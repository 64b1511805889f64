/*
 * A train-station square of kind 21 that sends the player to another station chosen at random.
 * Each station takes a distinct stationId from the shared counter GameUtils.nextStationId when it
 * is built. land calls rideTrain. Seat 0 opens TrainTicketPanel. A computer player with more than
 * 500 pays 500 and sees the SlideAnimation. Otherwise the turn ends. refresh does the move: it
 * copies the destination station's stop position onto the player and then pushes the arrival
 * screen.
 */
package app.model;

import app.event.SlideAnimation;
import app.event.ConfirmDealTask;
import app.event.TrainTicketPanel;
import app.outcome.ImageGiftTask;
import app.core.MainApp;
import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import app.state.LevelBuilder;
import gameobj.Timed;
import gameobj.Character;
import gameobj.Refreshable;
import gameobj.Player2;
import gameobj.Sprite2;

public final class TrainTrip extends Locator implements
        Timed, Character, Refreshable {
    private RaceWorld game;
    private LevelBuilder owner;
    /**
     * The stop this station is attached to. refresh reads the destination station's node, so every
     * station needs attach called before a ride.
     */
    private Player2 node;
    private byte stationId;
    private PlayerCharacter player;

    public TrainTrip(Sprite2 sprite, int x, int y, RaceWorld game, LevelBuilder path) {
        super(sprite, x, y);
        this.game = game;
        // The counter is static, so ids are unique across all stations built in one run. They are
        // not reset here.
        this.stationId = GameUtils.nextStationId;
        GameUtils.nextStationId++;
        this.owner = path;
    }

    public final void refresh() {
        int index;
        TrainTrip destination;
        // pick a random station other than this one
        do {
            // Draws again until the station differs from this one. game.stations therefore needs
            // at least two stations, or the loop never ends.
            index = GameUtils.randomRange(0, this.game.stations.size() - 1);
        } while ((destination = (TrainTrip) this.game.stations.elementAt(index)).stationId == this.stationId);
        // The player takes the destination stop's node index, stand point, column and row.
        this.player.arrivalNode = destination.node.getStepIndex();
        this.player.posX = destination.node.getStandX();
        this.player.posY = destination.node.getStandY();
        this.player.column = destination.node.getCol();
        this.player.row = destination.node.getRow();
        ImageGiftTask imageGiftTask = new ImageGiftTask();
        imageGiftTask.player = this.player;
        imageGiftTask.image = AnimatedImage.loadImage("/res/other/train");
        imageGiftTask.game = this.game;
        // The image task gets the player and game, and ConfirmDealTask is pushed to show the
        // arrival.
        MainApp.pushScreen(new ConfirmDealTask(this.player, imageGiftTask));
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        rideTrain();
    }

    public final LevelBuilder getCell() {
        return this.owner;
    }

    public final int getLevel() {
        return 6;
    }

    public final byte getKind() {
        return 21;
    }

    public final void setLayoutRow(int[] iArr) {
    }

    public final void attach(Player2 player2) {
        this.node = player2;
    }

    public final void rideTrain() {
        if (this.player.seat == 0) {
            MainApp.pushScreen(new TrainTicketPanel(this.player, this.game, this));
        } else if (this.player.money > 500) {
            this.player.money -= 500;
            // The station passes itself to the animation as its Refreshable.
            MainApp.pushScreen(new SlideAnimation(this.player, AnimatedImage.loadImage("/res/other/train"), this));
        } else {
            this.game.advanceTurn();
        }
    }
}
