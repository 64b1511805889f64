package app.data;

import app.core.KeyHandler;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import gameobj.Tickable;

import javax.microedition.lcdui.Image;

/**
 * Race control panel: tab buttons, dice bottle and their overlays.
 */
public final class MainPanel implements KeyHandler, Tickable {

    /** Currently active tab. */
    public Tab current;
    public DiceBottle dice;
    public StatusPage statusPage;
    public StockPage stockPage;
    public ItemPage itemPage;
    public SystemButton systemButton;
    public MapPage mapPage;
    public BarPanel barPanel;
    public FingerPointer finger;
    public MessageOverlay messageOverlay;

    public Image frameImage;
    private Image gridImage;
    public Image arrowImage;

    public RaceWorld host;

    public PlayerCharacter player;

    /**
     * Creates the main panel.
     */
    public MainPanel(RaceWorld w) {
        this.host = w;
        this.frameImage = AnimatedImage.loadImage("/res/panel/frame");
        this.gridImage = AnimatedImage.loadImage("/res/panel/grid");
        this.arrowImage = AnimatedImage.loadImage("/res/panel/arrow1");
        this.statusPage = new StatusPage(10, 285, this.gridImage, this);
        this.stockPage = new StockPage(43, 285, this.gridImage, this);
        this.itemPage = new ItemPage(76, 285, this.gridImage, this);
        this.systemButton = new SystemButton(109, 285, this.gridImage, this);
        this.mapPage = new MapPage(142, 285, this.gridImage, this);
        this.dice = new DiceBottle(182, 266, this);
        this.barPanel = new BarPanel(this);
        this.finger = new FingerPointer();
        this.messageOverlay = new MessageOverlay();
    }

    /** Delegate key press to current tab. */
    public final void onKeyPressed(int key) {
        // current must be set before any key reaches the panel; enter() sets it.
        this.current.onKeyPress(key);
    }

    /** Delegate key release to current tab. */
    public final void onKeyReleased(int key) {
        this.current.onKeyRelease(key);
    }

    /**
     * Opens the panel for the given player's turn, starting on the dice bottle.
     */
    public final void enter(PlayerCharacter p) {
        this.player = p;
        // The view is placed relative to the first car: 136 px above it, heading to 50 px above
        // it.
        this.host.turnArrow.x = this.host.turnArrow.owner.players[0].posX;
        this.host.turnArrow.currentY = this.host.turnArrow.owner.players[0].posY - 136;
        this.host.turnArrow.targetY = this.host.turnArrow.owner.players[0].posY - 50;
        this.host.turnArrow.visible = true;
        this.host.turnArrow.state = 0;
        this.host.turnArrow.owner.effects.addElement(this.host.turnArrow);
        // A player who is not running rolls one die; a running player rolls two.
        if (!p.driving) {
            // one die
            this.dice.useOneDie();
        } else {
            // two dice
            this.dice.useTwoDice();
        }
        // The panel takes over keyReceiver until DiceBottle hands it back.
        this.host.keyReceiver = this;
        p.setDepthBelow();
        // Registering the panel in effects drives update() each tick; DiceBottle removes it when
        // the roll ends.
        this.host.effects.addElement(this);
        // Each turn starts on the dice tab.
        this.current = this.dice;
        this.current.show();
    }

    @Override
    public final void update() {
        this.current.update();
        // Once the message interval has elapsed, the pending label is shown.
        if (this.messageOverlay.pending && System.currentTimeMillis() - this.messageOverlay.startTime > this.messageOverlay.interval) {
            this.messageOverlay.pending = false;
            this.messageOverlay.shown = true;
        }
    }
}
