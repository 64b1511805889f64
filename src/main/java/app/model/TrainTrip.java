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

import javax.microedition.lcdui.Image;

/**
 * A station. Riding it sends the player to a random other station.
 */
public final class TrainTrip extends Locator implements
        Timed, Character, Refreshable {
    private RaceWorld game;
    private LevelBuilder owner;
    private Player2 listener;
    private byte turn;
    private PlayerCharacter player;

    public TrainTrip(Sprite2 sprite2, int i, int i2, RaceWorld raceWorld, LevelBuilder playPath) {
        super(sprite2, i, i2);
        this.game = raceWorld;
        // Each station takes the next value of a shared counter as its id, so the ids stay
        // distinct.
        this.turn = GameUtils.playerWeapon;
        GameUtils.playerWeapon = (byte) (GameUtils.playerWeapon + 1);
        this.owner = playPath;
    }

    public final void refresh() {
        int randomRange;
        TrainTrip destination;
        // pick a random station other than this one
        do {
            // There must be at least two stations, or this loop never ends.
            randomRange = GameUtils.randomRange(0, this.game.signals.size() - 1);
        } while ((destination = (TrainTrip) this.game.signals.elementAt(randomRange)).turn == this.turn);
        // The player takes the destination stop's node index, stand point, column and row.
        this.player.arrivalNode = destination.listener.getDirection();
        this.player.posX = destination.listener.getHealth();
        this.player.posY = destination.listener.getMaxHealth();
        this.player.column = destination.listener.getAction();
        this.player.row = destination.listener.getTurn();
        ImageGiftTask imageTask = new ImageGiftTask();
        PlayerCharacter playerCharacter = this.player;
        Image loadImage = AnimatedImage.loadImage("/res/other/train");
        RaceWorld raceWorld = this.game;
        Image image = loadImage;
        PlayerCharacter playerCharacter2 = playerCharacter;
        ImageGiftTask imageGiftTask = imageTask;
        imageGiftTask.player = playerCharacter;
        imageGiftTask.image = image;
        imageGiftTask.game = raceWorld;
        MainApp.pushScreen(new ConfirmDealTask(playerCharacter2, imageGiftTask));
    }

    public final void init(PlayerCharacter playerCharacter, RaceWorld raceWorld) {
        this.player = playerCharacter;
        this.game = raceWorld;
        rideTrain();
    }

    public final LevelBuilder getPath() {
        return this.owner;
    }

    public final int getLevel() {
        return 6;
    }

    public final byte getKind() {
        return (byte) 21;
    }

    public final void setStats(int[] iArr) {
    }

    public final void attach(Player2 player2) {
        this.listener = player2;
    }

    public final void rideTrain() {
        if (this.player.seat == (byte) 0) {
            MainApp.pushScreen(new TrainTicketPanel(this.player, this.game, this));
        } else if (this.player.money > 500) {
            PlayerCharacter playerCharacter = this.player;
            playerCharacter.money -= 500;
            MainApp.pushScreen(new SlideAnimation(this.player, AnimatedImage.loadImage("/res/other/train"), this));
        } else {
            this.game.advanceTurn();
        }
    }
}
