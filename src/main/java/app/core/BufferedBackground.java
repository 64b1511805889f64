package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.resource.AnimatedImage;

// Source image copied into a double-width off-screen buffer
public final class BufferedBackground 
{
    // Source image
    Image source;
    
    // Graphics of the buffer
    Graphics graphics;
    
    // Dimensions
    int width;
    int height;
    
    // Ripple state, advanced by MainMenuScreen.render
    int phase = 0;
    int tickCount;
    int waveFrame;
    
    // Off-screen buffer, twice the source width
    Image buffer;
    
    int rowShift;
    
    public BufferedBackground() 
    {
        source = AnimatedImage.loadImage("/res/begin/bo2");
        width = source.getWidth();
        height = source.getHeight();
        
        // The buffer is twice the source width and only its left half is filled here, leaving room
        // for a second copy beside it.
        buffer = Image.createImage(2 * width, height);
        graphics = buffer.getGraphics();
        // Anchor 0 places the source at the top-left corner of the buffer.
        graphics.drawImage(source, 0, 0, 0);
    }
}
