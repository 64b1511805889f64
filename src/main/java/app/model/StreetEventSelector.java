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
import app.screen2.EffectLauncher;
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

    public StreetEventSelector(LevelBuilder g) {
        owner = g;
    }
    public final void init(PlayerCharacter p, RaceWorld h) {
        player = p;
        game = h;
        dispatchRandomEvent();
    }

    public final LevelBuilder getPath() {
        return owner;
    }

    public final byte getKind() {
        return 24;
    }

    public final void setStats(int ai[]) {
    }

    public final void attach(Player2 p) {
    }

    /**
     * Picks one of 16 events at random. Each case shows one screen and returns, and values outside
     * 1..16 fall through to default with no event. Both banner images are loaded before the
     * switch. Only SellAllEvent is given the player; every other event acts on the world.
     */
    public final void dispatchRandomEvent() {
        new EffectLauncher();
        int i = GameUtils.randomRange(1, 16);
        PlayerCharacter p = player;
        RaceWorld h = game;
        Image image = AnimatedImage.loadImage("/res/street/jihui");
        Image image2 = AnimatedImage.loadImage("/res/module/wordjihui");
        Image image1 = image;
        Image image3 = image2;
        RaceWorld h1 = h;
        PlayerCharacter p1 = p;
        int i1 = i;
        switch (i1) {
            default:
                break;

            case 1: // '\001'
                MainApp.pushScreen(new SellAllEvent(p1, image1, image3, h1));
                break;

            case 2: // '\002'
                MainApp.pushScreen(new BullMarketEvent(image1, image3, h1));
                break;

            case 3: // '\003'
                MainApp.pushScreen(new BearMarketEvent(image1, image3, h1));
                break;

            case 4: // '\004'
                MainApp.pushScreen(new EquipmentFaultEvent(image1, image3, h1));
                break;

            case 5: // '\005'
                MainApp.pushScreen(new NewListingEvent(image1, image3, h1));
                break;

            case 6: // '\006'
                MainApp.pushScreen(new LandDevelopEvent(image1, image3, h1));
                break;

            case 7: // '\007'
                MainApp.pushScreen(new PollutionEvent(image1, image3, h1));
                break;

            case 8: // '\b'
                MainApp.pushScreen(new LandShortageEvent(image1, image3, h1));
                break;

            case 9: // '\t'
                MainApp.pushScreen(new LandBubbleBurstEvent(image1, image3, h1));
                break;

            case 10: // '\n'
                MainApp.pushScreen(new ForcedAcquisitionEvent(image1, image3, h1));
                break;

            case 11: // '\013'
                MainApp.pushScreen(new HouseBoomEvent(image1, image3, h1));
                break;

            case 12: // '\f'
                MainApp.pushScreen(new AgingHouseEvent(image1, image3, h1));
                break;

            case 13: // '\r'
                MainApp.pushScreen(new HauntedHouseEvent(image1, image3, h1));
                break;

            case 14: // '\016'
                MainApp.pushScreen(new DesignAwardEvent(image1, image3, h1));
                break;

            case 15: // '\017'
                MainApp.pushScreen(new AlienAttackEvent(image1, image3, h1));
                break;

            case 16: // '\020'
                MainApp.pushScreen(new BuddhaBlessingEvent(image1, image3, h1));
                break;
        }
    }
}
