/*
 * Builds the start-screen ring and glow layers: three ring and three glow sprites, each given a
 * base size from repeated 150 percent scaling of 18. That size is shrunk by a ratio that depends
 * on how far the angle is from 135, then turned into an offset from (centerX, centerY) by
 * AngleMath. The object is handed to every sprite, and its public fields hold the angle limits and
 * current angle.
 */
package app.core;

import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;
import audio.AngleMath;

// Ring and glow sprite layers placed around a center point
public final class BeginEffects 
{
    // Ring sprites (huan frames)
    SecondItemSprite[] rings;
    // Glow sprites (guang frames)
    ItemSprite[] glows;
    
    /**
     * Center of the orbit; every layer position is this point plus an offset derived from the
     * angle.
     */
    public int centerX = 179;
    public int centerY = 63;
    
    // The angle swings between minAngle and maxAngle (MainMenuScreen.update)
    public int minAngle = 90;
    
    // Effect state
    int angleStep = 1;
    public boolean increasing;
    int tickCount;
    
    /**
     * Starting size before any scale step; only rings[2] uses it unscaled.
     */
    private int baseScale;
    public int scale;
    public int angle;
    public int maxAngle;
    public int ratio;
    
    public BeginEffects() 
    {
        baseScale = 18;
        scale = 150;
        maxAngle = 170;
        angle = 170;
        // Size ratio in percent, largest (150) at angle 135 and one point lower per degree away;
        // at the start angle 170 it is 150 - 35 = 115.
        ratio = 150 - Math.abs(135 - angle);
        
        Image[] huanImages = AnimatedImage.loadFrames("/res/begin/huan", 3);
        Image[] guangImages = AnimatedImage.loadFrames("/res/begin/guang", 3);
        
        rings = new SecondItemSprite[3];
        glows = new ItemSprite[3];
        
        rings[0] = new SecondItemSprite(huanImages[0], this, 1);
        rings[1] = new SecondItemSprite(huanImages[1], this, 2);
        rings[2] = new SecondItemSprite(huanImages[2], this, 3);
        
        glows[0] = new ItemSprite(guangImages[0], this, 1);
        glows[1] = new ItemSprite(guangImages[1], this, 2);
        glows[2] = new ItemSprite(guangImages[2], this, 3);

        // Each layer's base size is scaled by another scale percent, then placed on the orbit at the current angle
        rings[0].baseScale = baseScale * scale / 100 * scale / 100 * scale / 100 * scale / 100;
        // The base of rings[0] is 18 scaled four times, truncating after each division: 27, 40,
        // 60, 90; width and height are then 90 * 115 / 100 = 103.
        rings[0].width = rings[0].baseScale * ratio / 100;
        rings[0].height = rings[0].baseScale * ratio / 100;
        // AngleMath gets the angle together with the layer's own width or height, so each layer's
        // offset follows its size.
        rings[0].x = centerX + AngleMath.cosScaled(angle, rings[0].width);
        rings[0].y = centerY + AngleMath.sinScaled(angle, rings[0].height);
        
        rings[1].baseScale = baseScale * scale / 100 * scale / 100;
        // Two steps give a base of 40 and a width of 46; rings[2] below keeps 18 and gets a width
        // of 20.
        rings[1].width = rings[1].baseScale * ratio / 100;
        rings[1].height = rings[1].baseScale * ratio / 100;
        rings[1].x = centerX + AngleMath.cosScaled(angle, rings[1].width);
        rings[1].y = centerY + AngleMath.sinScaled(angle, rings[1].height);
        
        rings[2].baseScale = baseScale;
        rings[2].width = rings[2].baseScale * ratio / 100;
        rings[2].height = rings[2].baseScale * ratio / 100;
        rings[2].x = centerX + AngleMath.cosScaled(angle, rings[2].width);
        rings[2].y = centerY + AngleMath.sinScaled(angle, rings[2].height);
        
        glows[0].baseScale = baseScale * scale / 100 * scale / 100 * scale / 100 * scale / 100 * scale / 100;
        // Each glow takes one more scale step than the matching ring: glows[0] takes five steps to
        // 135 (width 155), glows[1] three to 60 (width 69), glows[2] one to 27 (width 31).
        glows[0].width = glows[0].baseScale * ratio / 100;
        glows[0].height = glows[0].baseScale * ratio / 100;
        glows[0].x = centerX + AngleMath.cosScaled(angle, glows[0].width);
        glows[0].y = centerY + AngleMath.sinScaled(angle, glows[0].height);
        
        glows[1].baseScale = baseScale * scale / 100 * scale / 100 * scale / 100;
        glows[1].width = glows[1].baseScale * ratio / 100;
        glows[1].height = glows[1].baseScale * ratio / 100;
        glows[1].x = centerX + AngleMath.cosScaled(angle, glows[1].width);
        glows[1].y = centerY + AngleMath.sinScaled(angle, glows[1].height);
        
        glows[2].baseScale = baseScale * scale / 100;
        glows[2].width = glows[2].baseScale * ratio / 100;
        glows[2].height = glows[2].baseScale * ratio / 100;
        glows[2].x = centerX + AngleMath.cosScaled(angle, glows[2].width);
        glows[2].y = centerY + AngleMath.sinScaled(angle, glows[2].height);
    }
}
