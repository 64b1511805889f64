package app.event;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.DeliverTask;
import app.outcome.SpeechLines;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import engineModule.Screen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 载具（警车或火车）把玩家送到他的位置放下，再开出屏幕；随后关闭本画面，按 mode 继续：
 * 0 出狱，玩家接着进行本回合；1 坐火车到站，本回合结束
 */
public final class SettleAnimation extends Screen
{
	private PlayerCharacter player;
	private Image vehicle;
	private RaceWorld game;
	private byte mode;
	// 载具的地图坐标
	private int x;
	private int y;
	// 0 开来，1 停车放人，2 开走
	private byte phase;
	private long stopTime;

	public SettleAnimation(PlayerCharacter player, Image vehicle, RaceWorld game, byte mode)
	{
		this.player = player;
		this.vehicle = vehicle;
		this.game = game;
		this.mode = mode;
		// 玩家在车上，到站前不显示
		player.visible = false;
		this.y = player.posY;
		this.x = game.viewX - (vehicle.getWidth() >> 1);
		if (this.x > player.posX) {
			this.x = player.posX - GameCanvas.screenWidth;
		}
	}

	public final void update()
	{
		switch (phase) {
			case 0:
				if (x + 12 < player.posX) {
					x += 12;
				} else {
					x = player.posX;
					player.visible = true;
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
				if (x - game.viewX > GameCanvas.screenWidth + (vehicle.getWidth() >> 1)) {
					MainApp.pushScreen(null);
					if (mode == 0) {
						new DeliverTask().start(player, SpeechLines.newDayLine(), game);
					} else {
						game.advanceTurn();
					}
				} else {
					x += 12;
				}
				break;
		}
	}

	public final void render(Graphics g)
	{
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.drawImage(vehicle, x - game.viewX, y - game.viewY, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
