/*
 * Lets the player choose one of several characters as the target of an item effect, moving an
 * arrow between them and then handing the chosen one to a PlayerItem. The constructor aims at the
 * first target. update() fixes the arrow's screen position once the selected target's
 * moveTowardTarget() returns true. render() draws the arrow and face only after that, and
 * onKeyPressed() steps through the array or confirms.
 */
package app.wallet;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 箭头目标选择器：在场景中显示一个箭头和脸图，
 * 玩家可通过左右键切换目标，确认键确认并应用道具效果。
 */
public final class ArrowPicker extends Screen {

    /** 当前选中目标在列表中的索引。 */
    private byte selIndex;

    /** 可选目标数组。 */
    private PlayerCharacter[] targets;

    /** 选中后的道具效果回调。 */
    private PlayerItem onPick;

    /** 指示箭头位置是否已经准备好显示（目标位置计算完成为 1）。 */
    private byte arrowVisible;

    /** 箭头在屏幕上的 X 坐标。 */
    private int arrowX;

    /** 箭头在屏幕上的 Y 坐标。 */
    private int arrowY;

    /** 箭头标记图片（/res/other/arrowban）。 */
    private Image arrowImage;

    /**
     * 构造函数。
     * 初始选中第一个目标。
     *
     * @param targets 可选目标数组
     * @param onPick  选中后触发的道具效果回调
     */
    public ArrowPicker(PlayerCharacter[] targets, PlayerItem onPick) {
        this.targets = targets;
        this.onPick = onPick;
        arrowImage = AnimatedImage.loadImage("/res/other/arrowban");
        // targets must hold at least one entry. Screen position is world position minus the view
        // offset, but arrowVisible starts at 0, so nothing is drawn until update() accepts the
        // target.
        arrowX = targets[0].posX - targets[0].world.viewX;
        arrowY = targets[0].posY - targets[0].world.viewY;
        targets[0].setDepthBelow();
    }

    /**
     * 处理键盘按下事件：左右键切换目标，确认键确认选择并应用道具效果。
     *
     * @param keyCode 按下的键码
     */
    public void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 8:
            case 262144:
                if (selIndex > 0) {
                    targets[selIndex].resetDepth();
                    selIndex--;
                    targets[selIndex].setDepthBelow();
                    // Hiding the arrow makes update() wait for the new target. At either end of
                    // the array the key falls through to break and nothing changes.
                    arrowVisible = 0;
                    return;
                }
                break;
            case 32:
            case 524288:
                if (selIndex < targets.length - 1) {
                    targets[selIndex].resetDepth();
                    selIndex++;
                    targets[selIndex].setDepthBelow();
                    arrowVisible = 0;
                    return;
                }
                break;
            case 16:
            case 4096:
            case 32768:
                // Exit order is pushScreen(null), then the target's depth reset, then onPick
                // receives it.
                MainApp.pushScreen(null);
                targets[selIndex].resetDepth();
                onPick.apply(targets[selIndex]);
                break;
        }
    }

    /**
     * 渲染箭头和目标脸图（仅当 arrowVisible == 1 时）。
     *
     * @param g 绘图用的 Graphics
     */
    public void render(Graphics g) {
        if (arrowVisible == 1) {
            // Anchor 33 is HCENTER|BOTTOM, so the arrow's bottom centre sits 58 px above the
            // target and the face sits 61 px above it and 21 px to the left.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // 绘制箭头
            g.drawImage(arrowImage, arrowX, arrowY - 58, 33);
            // 绘制目标脸图
            g.drawImage(targets[selIndex].faceImage, arrowX - 21, arrowY - 61, 33);
        }
    }

    /**
     * 每帧调用：当前选中目标就绪后计算箭头位置并标记为可见。
     */
    public void update() {
        // && short-circuits, so moveTowardTarget() is only polled while the arrow is hidden. After
        // that the position stays frozen until the selection changes.
        if (arrowVisible == 0 && targets[selIndex].moveTowardTarget()) {
            arrowX = targets[selIndex].posX - targets[selIndex].world.viewX;
            arrowY = targets[selIndex].posY - targets[selIndex].world.viewY;
            arrowVisible = 1;
        }
    }

}
