/*
 * Chance cell of the board. Landing stores the character and the game and calls
 * dispatchRandomEvent(). That method draws a number with GameUtils.randomRange(1, 16), loads the
 * street and caption images, and pushes the matching event screen. Each case from 1 to 16 maps to
 * a different event class. SellAllEvent is the only one built with the landing character; the
 * others get just the two images and the game.
 */
package app.model;

import app.core.GameUtils;
import app.core.MainApp;
import app.event.AgingHouseEvent;
import app.event.AlienAttackEvent;
import app.event.BearMarketEvent;
import app.event.BullMarketEvent;
import app.event.BuddhaBlessingEvent;
import app.event.DesignAwardEvent;
import app.event.EquipmentFaultEvent;
import app.event.ForcedAcquisitionEvent;
import app.event.HauntedHouseEvent;
import app.event.HouseBoomEvent;
import app.event.LandBubbleBurstEvent;
import app.event.LandDevelopEvent;
import app.event.LandShortageEvent;
import app.event.NewListingEvent;
import app.event.PollutionEvent;
import app.event.SellAllEvent;
import app.resource.AnimatedImage;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Player2;

import javax.microedition.lcdui.Image;

// 机会
public final class StreetEventSelector implements Character {
    private RaceWorld game;
    private PlayerCharacter player;
    private LevelBuilder owner;

    public StreetEventSelector(LevelBuilder owner) {
        this.owner = owner;
    }
    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        dispatchRandomEvent();
    }

    public final LevelBuilder getCell() {
        return owner;
    }

    /**
     * Fixed kind 24; setLayoutRow() and attach() ignore their arguments, so nothing here comes
     * from layout data.
     */
    public final byte getKind() {
        return 24;
    }

    public final void setLayoutRow(int ai[]) {
    }

    public final void attach(Player2 p) {
    }

    public final void dispatchRandomEvent() {
        // The range matches the case labels 1..16 below, so adding or removing an event means
        // changing both the range and the switch.
        int event = GameUtils.randomRange(1, 16);
        // Both images are loaded before the switch and given to whichever event is chosen. Each
        // landing loads them again through AnimatedImage.loadImage().
        Image streetImage = AnimatedImage.loadImage("/res/street/jihui");
        Image wordImage = AnimatedImage.loadImage("/res/module/wordjihui");
        switch (event) {
            // Reached only if randomRange returns a value outside 1..16; then no screen is pushed
            // and this method does not pass the turn either.
            default:
                break;

            case 1:
                // The only event constructed with the landing character as well as the images and
                // the game.
                MainApp.pushScreen(new SellAllEvent(player, streetImage, wordImage, game));
                break;

            case 2:
                MainApp.pushScreen(new BullMarketEvent(streetImage, wordImage, game));
                break;

            case 3:
                MainApp.pushScreen(new BearMarketEvent(streetImage, wordImage, game));
                break;

            case 4:
                MainApp.pushScreen(new EquipmentFaultEvent(streetImage, wordImage, game));
                break;

            case 5:
                MainApp.pushScreen(new NewListingEvent(streetImage, wordImage, game));
                break;

            case 6:
                MainApp.pushScreen(new LandDevelopEvent(streetImage, wordImage, game));
                break;

            case 7:
                MainApp.pushScreen(new PollutionEvent(streetImage, wordImage, game));
                break;

            case 8:
                MainApp.pushScreen(new LandShortageEvent(streetImage, wordImage, game));
                break;

            case 9:
                MainApp.pushScreen(new LandBubbleBurstEvent(streetImage, wordImage, game));
                break;

            case 10:
                MainApp.pushScreen(new ForcedAcquisitionEvent(streetImage, wordImage, game));
                break;

            case 11:
                MainApp.pushScreen(new HouseBoomEvent(streetImage, wordImage, game));
                break;

            case 12:
                MainApp.pushScreen(new AgingHouseEvent(streetImage, wordImage, game));
                break;

            case 13:
                MainApp.pushScreen(new HauntedHouseEvent(streetImage, wordImage, game));
                break;

            case 14:
                MainApp.pushScreen(new DesignAwardEvent(streetImage, wordImage, game));
                break;

            case 15:
                MainApp.pushScreen(new AlienAttackEvent(streetImage, wordImage, game));
                break;

            case 16:
                MainApp.pushScreen(new BuddhaBlessingEvent(streetImage, wordImage, game));
                break;
        }
    }
}
