package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resource.AnimatedImage;
import app.state.RaceWorld;
import gameobj.Player2;
import app.model.PlayerCharacter;

// 停滞道具
public final class StopItem implements Item {
	private Image image;
	private String name;

	public StopItem() {
		this.name = "停滞";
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
		return 13;
	}

	// 加载道具图像
	public final void loadImage() {
		this.image = AnimatedImage.loadImage("/res/prop/tingzhi");
	}

	// 道具使用逻辑
	public final void use(PlayerCharacter owner, RaceWorld world) {
		// 从角色的道具列表中删除停滞道具
		this.image = null;
		// The item is removed before the landing action is used, so it is consumed even when getLanding returns
		// null and nothing happens.
		owner.items.removeElement(this);
		// 检查当前角色是否为玩家操控
		if (owner.seat == 0) {
			// 获取当前角色对应的玩家信息
			Player2 node;
			// owner.currentNode indexes roadSteps here; the element must be a Player2.
			node = ((Player2) world.roadSteps.elementAt(owner.currentNode));
			if (null != node.getLanding()) {
				// 使用玩家卡牌
				node.getLanding().land(owner, world);
			}
		} else {
			// 运行自动走动逻辑
			owner.runAiTurn();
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
