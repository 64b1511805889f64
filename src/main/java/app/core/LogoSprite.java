/*
 * Holds logo state for one column: a spin animator runs until duration passes after startTime,
 * then a still frame bounces by yOffset through phases 0 to 4.
 */
package app.core;

import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

public final class LogoSprite 
{

    int column;
    
    public AnimatedImage animator;
    
    public long startTime;
    public long duration;
    
    public byte phase;
    
    int yOffset;
    
    Image frame;
    
    public LogoSprite(int column, Image[] frames, Image frame, long duration) 
    {
        this.column = column;
        this.animator = new AnimatedImage(frames);
        this.frame = frame;
        this.duration = duration;
    }
}
