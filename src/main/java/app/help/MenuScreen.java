/*
 * In-game menu with five entries cycled left and right. The selected entry's image sits in the
 * middle, flanked by side images of its neighbours, with its caption below. ButtonPanel calls the
 * key hooks overridden here: the direction keys change selectedIndex with wrap-around, and the OK
 * release opens the screen for that entry. The settings and record screens receive the index and
 * rebuild this menu with it, so the same entry stays selected when they return.
 */
package app.help;

import app.core.ExitConfirmScreen;
import app.core.MainApp;
import app.core.ReturnMenuScreen;
import app.data.MessageOverlay;
import app.event.ButtonPanel;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 菜单界面
 */
public final class MenuScreen extends ButtonPanel {

    private Image arrowImage;
    /**
     * Two background strips, drawn 43 pixels apart starting at y 125.
     */
    private Image[] bgImages;
    private RaceWorld world;
    /**
     * Selected entry, kept in 0 to 4 by the key hooks; it indexes items and picks the action in
     * onLeftReleased.
     */
    private byte selectedIndex;
    private MessageOverlay messageOverlay;
    private ImageSet[] items;

    /**
     * 构造器，对菜单界面的创建显示以及回调处理
     * @param world RaceWorld
     * @param selectedIndex byte
     * @param messageOverlay MessageOverlay
     */
    public MenuScreen(RaceWorld world, byte selectedIndex, MessageOverlay messageOverlay) {
        super(AnimatedImage.loadImage("/res/module/queding"), AnimatedImage
                .loadImage("/res/module/fanhui"));
        this.messageOverlay = messageOverlay;
        this.world = world;
        this.selectedIndex = selectedIndex;
        arrowImage = AnimatedImage.loadImage("/res/xitong/arrow");
        bgImages = AnimatedImage.loadFrames("/res/xitong/di", 2);
        //获取图片
        Image[] centreImages = AnimatedImage.loadFrames("/res/xitong/a", 5);
        Image[] sideImages = AnimatedImage.loadFrames("/res/xitong/b", 5);
        Image[] bottomImages = AnimatedImage.loadFrames("/res/xitong/c", 5);
        //每一项的左右两侧显示相邻项的图片
        items = new ImageSet[5];
        // Item i's left and right images are side frames i-1 and i+1 modulo 5, so item 0 shows
        // frame 4 on its left and item 4 shows frame 0 on its right.
        items[0] = new ImageSet(centreImages[0], sideImages[4], sideImages[1], bottomImages[0]);
        items[1] = new ImageSet(centreImages[1], sideImages[0], sideImages[2], bottomImages[1]);
        items[2] = new ImageSet(centreImages[2], sideImages[1], sideImages[3], bottomImages[2]);
        items[3] = new ImageSet(centreImages[3], sideImages[2], sideImages[4], bottomImages[3]);
        items[4] = new ImageSet(centreImages[4], sideImages[3], sideImages[0], bottomImages[4]);
    }

    public final void resetLeft()
    {
        leftState = 0;
    }
    /**
     * 重写按键点击事件
     */
    public final void onLeftReleased()
    {
        switch(selectedIndex)
        {
        default:
            break;

        // Entries 0 to 3 push null before pushing their new screen.
        case 0:
            MainApp.pushScreen(null);
            MainApp.pushScreen(new SettingsScreen(selectedIndex, world, messageOverlay));

            break;

        case 1:
            MainApp.pushScreen(null);
            MainApp.pushScreen(new HelpScreen(selectedIndex, world, messageOverlay));
               break;

        case 2:
            MainApp.pushScreen(null);
            MainApp.pushScreen(new RecordScreen(world, selectedIndex, messageOverlay));

            break;

        case 3:
            MainApp.pushScreen(null);
            MainApp.pushScreen(new ReturnMenuScreen());
            break;

        // Exit alone skips the null push before showing its confirmation screen.
        case 4:
            MainApp.pushScreen(new ExitConfirmScreen());
            break;
        }
    }

    /**
     * 重写按键点击事件
     */
    public final void onLeftKey()
    {
        // From 0 the index wraps to 4, so the five entries loop.
        if(selectedIndex > 0)
            selectedIndex --;
        else
        {
            //左右可以无限循环
            selectedIndex = 4;
        }
    }

    /**
     * 重写按键点击事件
     */
    public final void onRightReleased()
    {
        MainApp.pushScreen(null);
        // Closes the menu and resumes through the message overlay.
        messageOverlay.restart();
    }

    /**
     * 重写按键点击事件
     */
    public final void onRightKey()
    {
        if(selectedIndex < 4)
            selectedIndex ++;
        else
        {
            // From 4 the index wraps back to 0.
            selectedIndex = 0;
        }
    }

    /**
     * 绘图操作
     * @param g Graphics
     */
    public final void paintOverlay(Graphics g)
    {
        // The arrows sit 72 pixels either side of centre; the right one goes through
        // AnimatedImage.paintSprite rather than drawImage.
        g.drawImage(arrowImage, (engineModule.GameCanvas.screenWidth >> 1) - 72, 125, 3);

        AnimatedImage.paintSprite(g, arrowImage, (engineModule.GameCanvas.screenWidth >> 1) + 72, 125, 3);
        for(int i = 0; i < bgImages.length; i++)
        {
            g.drawImage(bgImages[i], engineModule.GameCanvas.screenWidth >> 1, 125+i*43, 17);
        }

        ImageSet item = items[selectedIndex];
        // Side images sit 38 pixels either side of the centre image. The caption sits 43 pixels
        // below at y 168, the same y as the second background strip.
        g.drawImage(item.imageCenter, item.centerX, item.centerY, 3);
        g.drawImage(item.imageLeft, item.centerX - 38, item.centerY, 3);
        g.drawImage(item.imageRight, item.centerX + 38, item.centerY, 3);
        g.drawImage(item.imageBottom, item.centerX, item.centerY+43, 3);
    }
}
