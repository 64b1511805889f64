/*
 * Runs the boot sequence as a stage counter that update and key presses advance, while render
 * draws whatever the current stage shows. Title and logo hold for two seconds or until a confirm
 * key, then a sound prompt waits for a choice that sets the GameUtils music flags. After a
 * one-second hold the three logo images slide down out of a clipped area, each column's LogoSprite
 * spins for its own duration and then bounces, and after a short pause the scene gives way to the
 * main menu.
 */
package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;
import audio.MusicPlayer;
import engineModule.GameCanvas;
import engineModule.Screen;

// Boot sequence: title, sound prompt and logo animation
public final class LogoScene extends Screen 
{

    private Image background;
    private Image logoImage;
    private Image title = AnimatedImage.loadImage("/res/title"); // 游戏标题
    private Image soundAskImage;
    
    /**
     * Current stage, 0 to 5; startTime marks when the current timed wait began.
     */
    private byte stage;
    private long startTime;
    
    
    private Image[] logoImages;
    /**
     * logoOffset is the downward shift of the logo images in stage 3; logoStep grows by one each
     * tick, so the drop speeds up.
     */
    private int logoOffset;
    private int logoStep;
    
    private Image[] spinFrames;
    private LogoSprite[] sprites;
    
    public LogoScene() 
    {
        background = AnimatedImage.loadImage("/res/logo/bg1");
        logoImage = AnimatedImage.loadImage("/res/logo/logo0");
        soundAskImage = AnimatedImage.loadImage("/res/logo/soundAsk");
        logoImages = AnimatedImage.loadFrames("/res/logo/logo", 5);
        spinFrames = AnimatedImage.loadFrames("/res/logo/zhuan", 4);
        
        sprites = new LogoSprite[3];
        // Spin durations are 1500, 1000 and 2000 ms; update waits on sprites[2] before leaving
        // stage 4.
        sprites[0] = new LogoSprite(0, spinFrames, logoImages[3], 1500L);
        // Different starting frames keep the three spins out of step.
        sprites[0].animator.frame = 1;
        sprites[1] = new LogoSprite(1, spinFrames, logoImages[0], 1000L);
        sprites[1].animator.frame = 2;
        sprites[2] = new LogoSprite(2, spinFrames, logoImages[4], 2000L);
        sprites[2].animator.frame = 3;
        
        startTime = System.currentTimeMillis();
        
        // The instance is discarded; only the effects of its constructor are used.
        new GameUtils();
    }
    
    public final void onKeyPressed(int keyCode) 
    {
        switch (keyCode) 
        {
        // These three codes skip the title wait in stage 0 or choose sound on in stage 1; in other
        // stages they do nothing.
        case 16:
        case 4096:
        case 32768:
            switch (stage) 
            {
            case 0:
                // startTime is left as it is; stage 1 has no timer and waits only for a key.
                stage = 1;
                return;
            case 1:
                // Sound enabled
                MusicPlayer.setVolume(50);
                GameUtils.musicOn = true;
                MusicPlayer.play("/res/music/soundlogo.mid", 1);
                GameUtils.musicVolume = 50;
                // Restarting the clock gives stage 2 its full one-second hold.
                startTime = System.currentTimeMillis();
                stage = 2;
                return;
            }
            return;
        // This code acts only at the sound prompt, turning music off without playing anything.
        case 8192:
            switch (stage) 
            {
            case 1:
                // Sound disabled
                GameUtils.musicVolume = 0;
                GameUtils.musicOn = false;
                startTime = System.currentTimeMillis();
                stage = 2;
                return;
            }
        }
    }
    
    public void render(Graphics g) 
    {
        switch (stage) 
        {
        case 0:
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(title, GameCanvas.screenWidth >> 1, 15, 17);
            g.drawImage(logoImage, GameCanvas.screenWidth >> 1, 150, 17);
            return;
            
        case 1:
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(title, GameCanvas.screenWidth >> 1, 15, 17);
            g.drawImage(logoImage, GameCanvas.screenWidth >> 1, 150, 17);
            // Anchor 36 is bottom-left, so the prompt sits on the lower edge of the screen.
            g.drawImage(soundAskImage, 0, GameCanvas.screenHeight, 36);
            return;
            
        case 2:
        case 3:
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(background, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
            
            // Clipping to the top 190 rows makes the logos vanish as they slide down past that
            // line.
            g.setClip(0, 0, GameCanvas.screenWidth, 190);
            for (byte i = 0; i < 3; i++) 
            {
                // Columns sit 52 pixels apart at x 67, 119 and 171, and anchor 3 centers each
                // image.
                g.drawImage(logoImages[i], 67 + i * 52, (GameCanvas.screenHeight >> 1) + logoOffset, 3);
            }
            return;
            
        case 4:
        case 5:
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(background, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
            
            for (byte i = 0; i < sprites.length; i++) 
            {
                LogoSprite spr = sprites[i];
                // Phase 0 draws the spin animation at rest; later phases draw the still frame
                // shifted by yOffset under the same clip.
                switch (spr.phase) 
                {
                case 0:
                    spr.animator.paint(g, 67 + spr.column * 52, GameCanvas.screenHeight >> 1, 3);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    g.setClip(0, 0, GameCanvas.screenWidth, 190);
                    g.drawImage(spr.frame, 67 + spr.column * 52, (GameCanvas.screenHeight >> 1) + spr.yOffset, 3);
                    break;
                }
            }
            return;
        }
    }
    
    public void update() 
    {
        switch (stage) 
        {
        case 0:
            if (System.currentTimeMillis() - startTime > 2000L) 
            {
                stage = 1;
                startTime = System.currentTimeMillis();
            }
            return;
            
        case 2:
            if (System.currentTimeMillis() - startTime > 1000L) 
            {
                stage = 3;
            }
            return;
            
        case 3:
            // logoStep starts at 0, so offsets run 0, 1, 3, 6 and reach 91 after fourteen ticks;
            // the next tick starts every sprite's spin timer at once.
            if (logoOffset < 90) 
            {
                logoOffset += logoStep;
                logoStep++;
            }
            else 
            {
                for (byte i = 0; i < sprites.length; i++) 
                {
                    sprites[i].startTime = System.currentTimeMillis();
                }
                stage = 4;
            }
            return;
            
        case 4:
            for (byte i = 0; i < sprites.length; i++) 
            {
                LogoSprite spr = sprites[i];
                // Spin, then bounce down, up and back to rest
                switch (spr.phase) 
                {
                case 0:
                    spr.animator.update();
                    if (System.currentTimeMillis() - spr.startTime > spr.duration) 
                    {
                        spr.phase = 1;
                    }
                    break;
                case 1:
                    // yOffset climbs by 2 from 0 to 16 (14 is still under 15), falls to -10, then
                    // rises back and is clamped to 0 in phase 4.
                    if (spr.yOffset < 15) 
                    {
                        spr.yOffset += 2;
                    } 
                    else 
                    {
                        spr.phase = 2;
                    }
                    break;
                case 2:
                    if (spr.yOffset > -10) 
                    {
                        spr.yOffset -= 2;
                    } 
                    else 
                    {
                        spr.phase = 3;
                    }
                    break;
                case 3:
                    if (spr.yOffset < 0) 
                    {
                        spr.yOffset += 2;
                    } 
                    else 
                    {
                        spr.yOffset = 0;
                        spr.phase = 4;
                    }
                    break;
                }
                // The bounces all have the same length, so sprites[2], with its 2000 ms spin,
                // finishes last and its phase marks the end of the sequence.
                if (sprites[2].phase == 4) {
                    startTime = System.currentTimeMillis();
                    stage = 5;
                }
            }
            return;
            
        case 5:
            // After a 300 ms pause the music stops, a new MainMenuScreen replaces this scene, and
            // System.gc asks for the boot images to be reclaimed.
            if (System.currentTimeMillis() - startTime > 300L) {
                MusicPlayer.stop();
                MainApp.resetTo(new MainMenuScreen());
                System.gc();
            }
        }
    }
}
