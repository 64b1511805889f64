/*
 * Pause overlay: render paints a black screen with a frame and two outlined text lines. A key
 * press restarts the saved track when music is on, drops the app's pause reference and returns
 * through MainApp.goBack.
 */
package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;
import audio.MusicPlayer;
import engineModule.GameCanvas;
import engineModule.Screen;

// Pause screen shown as an overlay; any key resumes
public final class PauseScene extends Screen 
{

    private MainApp app;
    
    private Image frameImage;
    private String pauseTitle = "游戏暂停";
    private String pauseHint = "按任意键继续";
    
    public PauseScene(MainApp app) 
    {
        this.app = app;
        this.frameImage = AnimatedImage.loadImage("/res/module/frame");
    }
    
    public final void onKeyPressed(int keyCode) 
    {
        // Only these single-bit codes resume; 16384 is not listed, so it and any other code fall
        // to default and are ignored.
        switch (keyCode) 
        {
        case 1: 
        case 2: 
        case 4: 
        case 8: 
        case 16: 
        case 32: 
        case 64: 
        case 128: 
        case 256: 
        case 512: 
        case 1024: 
        case 2048: 
        case 4096: 
        case 8192: 
        case 32768: 
        case 65536: 
        case 131072: 
        case 262144: 
        case 524288: 
            if (GameUtils.musicOn) 
            {
                MusicPlayer.play(GameUtils.musicPath, -1);
            }
            // The reference is cleared before goBack, so MainApp no longer holds this overlay once
            // it is left.
            app.pauseScreen = null;
            MainApp.goBack(null);
            break;
        default:
            break;
        }
    }
    
    public void render(Graphics g) 
    {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(frameImage, GameCanvas.screenWidth >> 1, 87, 17);
        GameUtils.drawOutlinedText(g, pauseTitle, GameCanvas.screenWidth >> 1, 131, 17, 1602345, 11403197);
        GameUtils.drawOutlinedText(g, pauseHint, GameCanvas.screenWidth >> 1, 160, 17, 10576934, 16693764);
    }
}
