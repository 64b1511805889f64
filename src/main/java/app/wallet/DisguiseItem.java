package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ConditionalTask;
import app.outcome.SpeechLines;
import app.outcome.TimedMessageStep;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;

// 伪装道具类，实现了Item接口，将道具的名称、图像、类型等属性进行封装，方便在游戏中进行道具的管理和操作
public final class DisguiseItem implements Item {
	private Image image;
	private String name;

	public DisguiseItem() {
		this.name = "伪装";
	}

	// 获得道具图像
	public final Image getImage() {
		return this.image;
	}

	// 获得道具名称
	public final String getName() {
		return this.name;
	}

	// 获得道具价格
	public final int getPrice() {
		return 1000;
	}

	// 获得道具类型常量
	public final byte getType() {
		return 11;
	}

	// 加载道具图像
	public final void loadImage() {
		this.image = AnimatedImage.loadImage("/res/prop/weizhuang");
	}

	// 道具使用逻辑
	public final void use(PlayerCharacter owner, RaceWorld world) {
		// 伪装 3 回合（actionIndex 是剩余的伪装回合数）
		owner.disguiseTurns = 3;
		this.image = null;
		// 从角色的道具列表中删除伪装道具
		owner.items.removeElement(this);
		// 检查当前角色是否为玩家操控
		if (owner.seat == 0) {
			// 创建一个新的 ConditionalTask 对象并启动它
			// The player path runs the line in place; the AI path instead wraps a line
			// in a BannerScreen.
			new ConditionalTask().start(owner, SpeechLines.artistLine(), false);
		} else {
			MainApp.pushScreen(new BannerScreen("使用道具伪装",
					new TimedMessageStep(owner, SpeechLines.artistLine(), false)));
		}
	}

	// 绘制道具图像到指定位置
	public final void draw(Graphics g, int x, int y, int anchor) {
		if (this.image != null) {
			g.drawImage(this.image, x, y, 33);
		}
	}

	// 释放图像资源
	public final void unload() {
		this.image = null;
	}
}
