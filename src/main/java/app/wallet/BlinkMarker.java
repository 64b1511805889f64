package app.wallet;

import javax.microedition.lcdui.Graphics;

import engineModule.GameCanvas;
import gameobj.Drawable;

// 实现Drawable接口，用于表示一个闪烁标记，该标记在屏幕上闪烁一段时间，然后消失。
public final class BlinkMarker implements Drawable {
	private int x; // 封装闪烁标记x坐标
	private int y; // 封装闪烁标记y坐标
	/**
	 * Set true only by TrapEffectScene after the second blink burst; it then removes the marker.
	 */
	public boolean finished; // 表示当前标记的闪烁是否已经结束
	byte phase; // 表示当前标记的闪烁阶段
	boolean on; // 表示当前标记是否处于显示状态
	byte blinkCount; // 表示当前标记已经闪烁的次数
	long lastTick; // 表示上次闪烁的时间

	// 创建一个新的闪烁标记
	public BlinkMarker(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// 左边界x坐标
	public final int getLeft() {
		return this.x;
	}

	// 右边界x坐标
	public final int getRight() {
		// The marker box is 17 wide and 42 tall from (x, y); getBottom (y + 10) matches the drawn
		// bar height.
		return this.x + 17;
	}

	// 下边界y坐标
	public final int getDepth() {
		return this.y + 42;
	}

	// 上边界y坐标
	public final int getTop() {
		return this.y;
	}

	// 参考y坐标
	public final int getBottom() {
		return this.y + 10;
	}

	// 用于绘制闪烁标记
	public final void paint(Graphics g, int pivotX, int pivotY) {
		if (this.on) { // 如果该标识为true
			// 设置剪切区域为整个画布
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			// 设置颜色为黑色
			g.setColor(0);
			// 填充矩形，表示绘制标记
			g.fillRect(this.x - pivotX, this.y - pivotY, 17, 10);
		}
	}
}
