/*
 * Draws a six-frame explosion animation centred on a fixed point for the Drawable sprite list, and
 * reports a box 50 px wide and 60 px tall whose bottom edge sits at y. TrapEffectScene creates it,
 * advances its animation directly through the public field, and removes it from the sprite list
 * once the animation reports finished.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;

import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import gameobj.Drawable;

// 爆炸闪光效果类——实现了Drawable接口，用于表示游戏中的爆炸闪光效果
public final class BlastEffect implements Drawable {
	private int x;
	private int y;
	public AnimatedImage animation;

	public BlastEffect(int x, int y) {
		this.x = x; // 爆炸闪光效果的X坐标值
		this.y = y; // 爆炸闪光效果的Y坐标值
		// 通过AnimatedImage类加载爆炸闪光效果的动画帧序列
		this.animation = new AnimatedImage(
				AnimatedImage.loadImage("/res/other/blast"), 6, 1);
		// 设置帧间延迟时间——每一帧之间游戏的时间间隔
		this.animation.frameDelay = 150;
	}

	// 左边界X坐标
	public final int getLeft() {
		return this.x - 25;
	}

	// 右边界X坐标
	public final int getRight() {
		return this.x + 25;
	}

	// 下边界Y坐标
	public final int getDepth() {
		return this.y;
	}

	// 上边界Y坐标
	public final int getTop() {
		return this.y - 60;
	}

	// 参考Y坐标
	public final int getBottom() {
		return this.y;
	}

	// 用于绘制爆炸闪光效果
	public final void paint(Graphics g, int pivotX, int pivotY) {
		// 绘制爆炸闪光效果的动画帧
		this.animation.paint(g, this.x - pivotX, this.y - pivotY, 33);
		// 将剪裁区恢复为整个画布
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
