/*
 * Screen manager that starts on a LogoScene, builds the BitmapFont from two resource files and
 * sets the 14 × 18 px character cell that ScrollText layout uses. onHide stops music and creates
 * and shows a PauseScene only while pauseScreen is null.
 */
package app.core;

import app.text.BitmapFont;
import audio.MusicPlayer;
import engineModule.GameCanvas;
import engineModule.Screen;
import engineModule.ScreenManager;

public final class MainApp
extends ScreenManager {
    public Screen pauseScreen;

    public MainApp() {
        super(new LogoScene());
        new BitmapFont("/res/resword/moneybags.word", "/res/resword/word2.word");
        GameCanvas.charWidth = 14;
        GameCanvas.fontHeight = 18;
    }

    public final void onHide() {
        MusicPlayer.stop();
        if (this.pauseScreen == null) {
            this.pauseScreen = new PauseScene(this);
            this.goBack(this.pauseScreen);
        }
    }
}
