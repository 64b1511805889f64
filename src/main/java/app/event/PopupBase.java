/*
 * Serves as the base for event popups that have a single confirm button. Key codes 16, 4096 and
 * 32768 are tracked through press and release, with keyHeld pairing each press with its release.
 * On release, pushScreen(null) is called and then the subclass's onConfirm runs. render always
 * draws paintBackground first and paintContent second, and subclasses override one or both.
 */
package app.event;

import app.core.MainApp;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PopupBase
        extends Screen {

    public Image frame = AnimatedImage.loadImage("/res/module/frame");

    /**
     * Two frames. Index 0 is drawn normally, and index 1 is drawn while the confirm key is held,
     * selected by pressed.
     */
    public Image[] buttons;

    public Image leftIcon;

    /**
     * 0 or 1, used as the index into buttons. It is package-private, so subclasses in app.event
     * read it in their own paintBackground.
     */
    byte pressed;

    public Image titleImage;

    public Image bottomImage;

    /**
     * True between a handled press and its release. It blocks repeated presses and ignores
     * releases without a matching press.
     */
    private boolean keyHeld;

    /**
     * PopupBase
     *
     * @param icon   图标
     * @param title  标题图
     * @param bottom 底部按钮
     */
    public PopupBase(Image icon, Image title, Image bottom) {
        this.bottomImage = bottom;
        this.buttons = AnimatedImage.loadFrames("/res/module/button", 2);
        this.leftIcon = icon;
        this.titleImage = title;
    }

    /**
     * 确认处理（子类覆盖）
     */
    public void onConfirm() {}


    /**
     * 按键处理
     *
     * @param key 键码
     */
    public final void onKeyPressed(int key) {
        if (this.keyHeld) {
            return;
        }
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                this.keyHeld = true;
                this.pressed = 1;
                break;
        }
    }

    /**
     * 按键释放处理
     */
    public final void onKeyReleased(int key) {
        if (!this.keyHeld)
            return;
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                this.keyHeld = false;
                this.pressed = 0;
                // pushScreen(null) comes before onConfirm, so any screen that onConfirm pushes is
                // pushed after that call.
                MainApp.pushScreen(null);
                onConfirm();
                break;
        }
    }

    /**
     * 主渲染：先画背景再画内容
     */
    public final void render(Graphics g) {
        paintBackground(g);

        paintContent(g);
    }


    /**
     * 内容绘制（子类覆盖）
     */
    public void paintContent(Graphics g) {}


    /**
     * 背景绘制
     */
    public void paintBackground(Graphics g) {
        // Anchor 17 is horizontal center and top, and anchor 3 centers on the point. The bottom
        // image is drawn over the button frame at the same spot.
        g.drawImage(this.frame, GameCanvas.screenWidth >> 1, 87, 17);
        g.drawImage(this.leftIcon, 58, 140, 3);
        g.drawImage(this.titleImage, 148, 105, 17);
        g.drawImage(this.buttons[this.pressed], GameCanvas.screenWidth >> 1, 225, 3);
        g.drawImage(this.bottomImage, GameCanvas.screenWidth >> 1, 225, 3);
    }
}
