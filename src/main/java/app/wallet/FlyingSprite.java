/*
 * Floating animated sprite that rises 2 px on each draw call while active; movement and frame
 * updates are driven by draw itself, so there is no separate update step.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resource.AnimatedImage;

// 飞字类，结合了动画效果和位置信息，用于显示向上飘动的动画图像
public final class FlyingSprite {
	public int x; // 表示飞字的x坐标
	public int y; // 表示飞字的y坐标
	private AnimatedImage animation; // 封装了AnimatedImage对象，表示飞字的动画效果
	private int speed; // 表示飞字每次上移的距离
	public boolean ready; // 表示飞字是否已准备就绪，即是否可以从新的位置重新开始
	public boolean active; // 表示飞字是否处于活动状态，通过active标识，可以判断该飞字是否应该绘制
	public boolean bounce; // 表示飞字动画播放完后是否重新开始（循环）

	public FlyingSprite(Image[] frames) {
		this.speed = 2;
		this.ready = true;

		// 创建一个 AnimatedImage 对象，并使用传入的 frames 参数初始化它
		this.animation = new AnimatedImage(frames);
		// 设置animation的动画更新时间间隔，来控制飞行字的动画速度
		animation.frameDelay = 110;
	}

	// 用于绘制飞字图像
	public final void draw(Graphics g, int pivotX, int pivotY) {
		if (active) { // 当飞字处于活动状态时
			this.animation.paint(g, x, y, 3); // 绘制该飞字动画
	
			this.animation.update(); // 更新该飞字动画
			// When the frames finish, a bouncing sprite restarts at (pivotX, pivotY) and clears
			// ready; otherwise it goes inactive. The rise below still runs, so a restart at pivotY
			// = 100 ends the call at y = 98.
			if (this.animation.consumeFinished()) { // 若动画播放完成
				// 标识ready设置为true，表示可以再次使用
				this.ready = true;
				// 若当前处于循环模式，则从传入的位置重新开始
				if (bounce && this.ready) {
					this.ready = false;
					this.x = pivotX;
					this.y = pivotY;
				} else {
					this.active = false;
				}
			}

			this.y -= speed; // 每次绘制后，更新该飞字y轴位置
		}
	}
}
