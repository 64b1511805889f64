/*
 * Draws three save slots side by side with an OK and a back button, plus a finger marking the
 * selected slot. Key events become calls on hooks that subclasses fill in. The constructor reads
 * each slot's title and detail once, and marks a slot filled only when SavedDice reports records
 * under "a" plus the slot number. The public arrays let subclasses change what is shown after
 * saving. A confirm or cancel press calls onConfirmPressed or onCancelPressed, and the release
 * calls onConfirm or onCancel.
 */
package app.help;

import app.core.GameUtils;
import app.event.SavedDice;
import app.resource.AnimatedImage;
import app.text.BitmapFont;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 基础菜单类
 */
public class BaseMenuScreen extends Screen {

    private Image frameImage;
    public byte leftButtonFrame;
    public byte rightButtonFrame;
    /**
     * One flag per slot; render draws the title and detail only where it is true, and emptyText
     * otherwise.
     */
    public boolean itemFilled[] = {
        false, false, false
    };
    public String itemTitles[];
    public String itemDetails[];
    private Image[] buttonImages;
    private String emptyText;
    /**
     * Selected slot, kept within 0 to 2; it indexes the three slot arrays and sets the finger's x.
     */
    public int cursor;
    private Image fingerImage;
    private Image itemImage;
    private Image okImage;
    private Image backImage;
    private int frameY = 87;
    private int buttonY = 225;

    public BaseMenuScreen()
    {
        emptyText = "无记录";
        frameImage = AnimatedImage.loadImage("/res/module/frame");
        buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);
        okImage = AnimatedImage.loadImage("/res/module/queding");
        backImage = AnimatedImage.loadImage("/res/module/fanhui");
        itemImage = AnimatedImage.loadImage("/res/xitong/a2");
        fingerImage = AnimatedImage.loadImage("/res/panel/finger");
        itemTitles = new String[3];
        itemDetails = new String[3];
        for(int i = 0; i < itemFilled.length; i++) {
            if(SavedDice.hasRecords("a"+i)) {
                itemTitles[i] = GameUtils.loadPrimaryText(i);
                itemDetails[i] = GameUtils.loadSecondaryText(i);
                itemFilled[i] = true;
            } else {
                itemFilled[i] = false;
            }
        }
    }

    /**
     * Hook run when a confirm key is released; it is empty here, so a plain BaseMenuScreen does
     * nothing on confirm.
     */
    public void onConfirm()
    {
    }

    public void onCancel()
    {
    }

    public final void onKeyPressed(int keyCode)
    {
        switch(keyCode)
        {
        default:
            break;
        
        case 8:
        case 262144:
        	// At slot 0 the key falls through to break with no change; the cursor does not wrap.
        	if (cursor > 0) {
        		cursor--;
        		return;
        	} 
        break;
        case 32:
        case 524288:
        	// At slot 2 the key likewise has no effect, which keeps cursor from indexing past the
        	// three slots.
        	if (cursor < 2) {
        		cursor++;
        		return;
        	} 
            break;
        
            
        // Press only updates button state through onConfirmPressed; the action runs on release in
        // onConfirm.
        case 16:
        case 4096:
        case 32768: 
                onConfirmPressed();
                    return;

        // Only this one code cancels, while three codes confirm.
        case 8192:
            onCancelPressed();
            break;
        }
    }

    public final void onKeyReleased(int keyCode)
    {
        switch(keyCode)
        {
        default:
            break;

        case 16:
        case 4096:
        case 32768:
            onConfirm();
            return;

        case 8192:
            onCancel();
            break;
        }
    }

    public final void render(Graphics g)
    {
        g.drawImage(frameImage, engineModule.GameCanvas.screenWidth >> 1, frameY, 17);
        // Button frames pick the button image, so they must stay 0 or 1.
        g.drawImage(buttonImages[leftButtonFrame], (engineModule.GameCanvas.screenWidth >> 1) - 35, buttonY, 3);
        g.drawImage(okImage, (engineModule.GameCanvas.screenWidth >> 1) - 35, buttonY, 3);
        g.drawImage(buttonImages[rightButtonFrame], (engineModule.GameCanvas.screenWidth >> 1) + 35, buttonY, 3);
        g.drawImage(backImage, (engineModule.GameCanvas.screenWidth >> 1) + 35, buttonY, 3);
        g.setColor(0);
        // Each slot sits 56 pixels right of the last: the item images are centred at x 65, 121 and
        // 177, and the text at 62, 118 and 174.
        for(int i = 0; i < 3; i++)
        {
            g.drawImage(itemImage, 65+i*56, 105, 17);
            if(itemFilled[i])
            {
                BitmapFont.drawString(g, itemTitles[i], 62+i*56, 150, 17);
                BitmapFont.drawString(g, itemDetails[i], 62+i*56, 170, 17);
            } else
            {
            	// The empty label sits at y 160, midway between where a title (150) and detail
            	// (170) would go.
            	BitmapFont.drawString(g, emptyText, 62+i*56, 160, 17);
            }
        }

        // Anchor 20 is TOP|LEFT, so the finger's left edge falls on the item image's centre x, for
        // example 121 for slot 1.
        g.drawImage(fingerImage, 65+cursor*56, 125, 20);
    }

    public void onConfirmPressed()
    {
    }

    public void onCancelPressed()
    {
    }
}
