/*
 * Car item that toggles between two dice and one. Each use flips the owner's driving flag and
 * switches the dashboard dice between two dice and one. The item stays in the owner's items, so
 * the same card turns driving off again. Seat 0 gets an in-place ConditionalTask line, with a
 * coin-flip choice of exit message, while other seats push a BannerScreen wrapping the next step.
 * TrapEffectScene looks items up by type 14 to remove this car from a hit player.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ConditionalTask;
import app.outcome.RandomWalkStep;
import app.outcome.TimedMessageStep;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;

public final class CarItem implements Item {
	private Image image;
	private Image overlay;
	/**
	 * Mirrors owner.driving only in the seat-0 branch of use; draw adds the overlay image 10 px
	 * lower while it is set.
	 */
	private boolean driving;
	private String name;

	public CarItem() {
		this.name = "汽车";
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
		return 2500;
	}

	// 获得道具类型常量
	public final byte getType() {
		return 14;
	}

	// 加载道具图像
	public final void loadImage() {
		this.image = AnimatedImage.loadImage("/res/prop/car");
		this.overlay = AnimatedImage.loadImage("/res/prop/shiyong");
	}

	// 道具使用逻辑
	public final void use(PlayerCharacter owner, RaceWorld world) {
		// 判断当前角色是否为玩家操控
		if (owner.seat == 0) {
			// driving toggles on each use; the item stays in the wallet so it can be used again
			// to get out.
			if (!(owner.driving)) { // 若角色不在行驶状态
				// 切换角色为行驶状态
				owner.driving = true;
				this.driving = true;
				world.dashboard.dice.useTwoDice();
				new ConditionalTask().start(owner, "以车代步！", true);
			} else { // 若角色已在行驶状态
				// 切换角色为非行驶状态
				owner.driving = false;
				this.driving = false;
				world.dashboard.dice.useOneDie();
				// A result of randomRange(0, 100) at 50 or above picks the first exit line, and
				// anything lower picks the second.
				if (GameUtils.randomRange(0, 100) >= 50) {
					new ConditionalTask().start(owner, "下车散步！", true);
				} else {
					new ConditionalTask().start(owner, "下车走走也不错！", true);
				}
			}
		} else {
			if (!(owner.driving)) {
				owner.driving = true;
				world.dashboard.dice.useTwoDice();
				MainApp.pushScreen(new BannerScreen("使用道具汽车",
						new TimedMessageStep(owner, "以车代步！", true)));
			} else {
				owner.driving = false;
				world.dashboard.dice.useOneDie();
				MainApp.pushScreen(new BannerScreen("收回道具汽车",
						new RandomWalkStep(owner, world)));
			}
		}
	}

	// 绘制道具图像
	public final void draw(Graphics g, int x, int y, int anchor) {
		if (this.image != null) {
			g.drawImage(this.image, x, y, 33);
			if (this.driving) {
				g.drawImage(this.overlay, x, y + 10, 33);
			}
		}
	}

	// 释放图像资源
	public final void unload() {
		this.image = null;
		this.overlay = null;
	}
}
