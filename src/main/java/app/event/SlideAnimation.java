/*
 * A Screen whose update runs a three-phase state machine. The vehicle moves 12 map units per frame
 * toward the rider's x and calls arrive() when it reaches him. It waits more than 500 ms, then
 * moves on 12 per frame until it has left the right screen edge. At that point it closes itself
 * and calls leave(). The base hooks hide the rider and call onDone.refresh(); SettleAnimation
 * replaces both.
 */
package app.event;

import app.core.MainApp;
import app.model.PlayerCharacter;
import engineModule.GameCanvas;
import engineModule.Screen;
import gameobj.Refreshable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 载具（警车或火车）从左边开到玩家身边，接走玩家后开出屏幕；
 * 随后关闭本画面并调用 onDone.refresh()。玩家一直隐藏，直到 SettleAnimation 把他送回来
 */
public class SlideAnimation extends Screen
{
	protected PlayerCharacter rider;
	private Image vehicle;
	private Refreshable onDone;
	// 载具的地图坐标
	private int x;
	private int y;
	// 0 开来，1 停车接人，2 开走
	private byte phase;
	private long stopTime;

	public SlideAnimation(PlayerCharacter rider, Image vehicle, Refreshable onDone)
	{
		this.rider = rider;
		this.vehicle = vehicle;
		this.onDone = onDone;
		this.y = rider.posY;
		// 从屏幕左边外开进来
		this.x = rider.world.viewX - (vehicle.getWidth() >> 1);
		// If the rider stands left of the view's left edge, that start would already be past him,
		// so the vehicle starts a full screen width to his left.
		if (this.x > rider.posX) {
			this.x = rider.posX - GameCanvas.screenWidth;
		}
	}

	public final void update()
	{
		switch (phase) {
			case 0:
				if (x + 12 < rider.posX) {
					x += 12;
				} else {
					// The last step snaps to posX instead of overshooting: 10 units away, x is set
					// to posX directly.
					x = rider.posX;
					arrive();
					stopTime = System.currentTimeMillis();
					phase = 1;
				}
				break;
			case 1:
				if (System.currentTimeMillis() - stopTime > 500L) {
					phase = 2;
				}
				break;
			case 2:
				// x is a map coordinate; minus viewX it becomes a screen x. The vehicle counts as
				// gone once its centre is half its width past the right edge.
				if (x - rider.world.viewX > GameCanvas.screenWidth + (vehicle.getWidth() >> 1)) {
					// 先关闭本画面，回调会接着压入下一个画面
					MainApp.pushScreen(null);
					leave();
				} else {
					x += 12;
				}
				break;
		}
	}

	/** 载具停在玩家身边：接走玩家 */
	protected void arrive()
	{
		rider.visible = false;
	}

	/** 载具开出屏幕之后 */
	protected void leave()
	{
		onDone.refresh();
	}

	public final void render(Graphics g)
	{
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Drawn with its bottom centre at the rider's position. y was taken when the animation was
		// built, so it does not follow later changes of posY.
		g.drawImage(vehicle, x - rider.world.viewX, y - rider.world.viewY, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
