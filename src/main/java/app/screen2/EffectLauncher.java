/*
 * Maps an event number from 1 to 12 to one event screen and hands it to MainApp.pushScreen. Each
 * screen gets the same scene and word images and the race world. Most also get the player object.
 * The launch returns as soon as that one screen is pushed, and no other state is touched.
 */
package app.screen2;

import javax.microedition.lcdui.Image;

import app.core.MainApp;

import app.event.ArrestEvent;
import app.event.BirthdayBonusScreen;
import app.event.EnvironmentCompensationScreen;
import app.event.ExplosionEvent;
import app.event.FrameEvent;
import app.event.HousingTaxScreen;
import app.event.LandTaxScreen;
import app.event.LostItemsEvent;
import app.event.LuckyDayEvent;
import app.event.PrisonReleaseScreen;
import app.event.RoadMoneyEvent;
import app.event.WalletLossScreen;

import app.model.PlayerCharacter;

import app.state.RaceWorld;

public final class EffectLauncher {
    public static void launch(int type, PlayerCharacter player, RaceWorld world,
            Image sceneImage, Image wordImage) {
        // FateEffect calls this with GameUtils.randomRange(1, 12), so the number it passes picks
        // one of these cases.
        switch(type) {
            case 1:
                MainApp.pushScreen(new ExplosionEvent(player, sceneImage, wordImage, world));
                return;
            case 2:
                MainApp.pushScreen(new RoadMoneyEvent(player, sceneImage, wordImage, world));
                return;
            case 3:
                MainApp.pushScreen(new WalletLossScreen(player, sceneImage, wordImage, world));
                return;
            case 4:
                // The birthday and environment-compensation screens receive only the player's
                // seat, not the whole player.
                MainApp.pushScreen(new BirthdayBonusScreen(player.seat, sceneImage, wordImage, world));
                return;
            case 5:
                MainApp.pushScreen(new EnvironmentCompensationScreen(player.seat, sceneImage, wordImage, world));
                return;
            case 6:
                MainApp.pushScreen(new LandTaxScreen(player, sceneImage, wordImage, world));
                return;
            case 7:
                MainApp.pushScreen(new HousingTaxScreen(player, sceneImage, wordImage, world));
                return;
            case 8:
                // The prison-release screen takes no player argument at all, only the images and
                // the world.
                MainApp.pushScreen(new PrisonReleaseScreen(sceneImage, wordImage, world));
                return;
            case 9:
                MainApp.pushScreen(new ArrestEvent(player, sceneImage, wordImage, world));
                return;
            case 10:
                MainApp.pushScreen(new FrameEvent(player, sceneImage, wordImage, world));
                return;
            case 11:
                MainApp.pushScreen(new LostItemsEvent(player, sceneImage, wordImage, world));
                return;
            case 12:
                MainApp.pushScreen(new LuckyDayEvent(player, sceneImage, wordImage, world));
                return;
            // Any number outside 1 to 12 falls through to here and returns without pushing a
            // screen.
            default:
        }
    }
}
