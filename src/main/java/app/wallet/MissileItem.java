/*
 * Missile item: use collects every other player not at confinement 1 and not bankrupt, and sorts
 * them by posX. Seat 0 picks one through an ArrowPicker, while other seats get a random target
 * launched through a BannerScreen with a SmokeTask. apply turns a chosen target into a
 * MissileFlight with the stored owner as attacker. The card is removed and its image cleared only
 * when at least one target exists.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.NoopTask;
import app.outcome.SmokeTask;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;

// 飞弹实现了道具接口和玩家选择接口
public final class MissileItem implements PlayerItem, Item {
	private Image image;
	/**
	 * world and owner are kept from use so that apply, called later with just the victim, knows
	 * the attacker and the world.
	 */
	private RaceWorld world;
	private String name;
	private PlayerCharacter owner;

	public MissileItem() {
		this.name = "飞弹";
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
		return 1500;
	}

	// 获得道具类型常量
	public final byte getType() {
		return 3;
	}

	// 加载道具图像
	public final void loadImage() {
		this.image = AnimatedImage.loadImage("/res/prop/feidan0");
	}

	// 道具使用逻辑
	public final void use(PlayerCharacter owner, RaceWorld world) {
		this.world = world;
		this.owner = owner;
		// 统计可选目标的数量
		int n = 0;
		// Unlike StealCardItem there is no distance check: any opponent that is not excluded by
		// confinement 1 or bankrupt can be targeted.
		for (int i = 0; i < world.players.length; i++) {
			if (world.players[i].seat != owner.seat
					&& world.players[i].confinement != 1
					&& !world.players[i].bankrupt) {
				n++;
			}
		}
		if (n != 0) {
			this.image = null;
			// 从角色的道具列表中删除对应道具对象
			owner.items.removeElement(this);
			// This second pass must use the same filter as the counting loop, since targets has
			// exactly n slots.
			int j = 0;
			PlayerCharacter[] targets = new PlayerCharacter[n];
			for (int i = 0; i < world.players.length; i++) {
				if (world.players[i].seat != owner.seat
						&& world.players[i].confinement != 1
						&& !world.players[i].bankrupt) {
					targets[j] = world.players[i];
					j++;
				}
			}
			// Sorts by increasing posX: each slot i pulls in the smallest remaining x from the
			// end, so posX values 50, 10, 30 become 10, 30, 50.
			for (int i = 0; i < targets.length; i++) {
				for (j = targets.length - 1; j > i; j--) {
					if (targets[i].posX > targets[j].posX) {
						PlayerCharacter tmp = targets[i];
						targets[i] = targets[j];
						targets[j] = tmp;
					}
				}
			}
			// 判断当前角色是否为玩家操控
			if (owner.seat == 0) {
				// 如果是玩家角色，将显示一个屏幕，允许玩家选择要攻击的目标
				MainApp.pushScreen(new ArrowPicker(targets, this));
			} else {
				j = 0;
				if (targets.length > 1) {
					// 如果有多个目标，随机选择一个目标
					j = GameUtils.randomRange(0, targets.length - 1);
				}
				// 弹出飞弹飞行过场
				MainApp.pushScreen(new BannerScreen("使用道具飞弹",
						new SmokeTask(owner, targets[j], world)));
			}
		} else {
			// 如果没有可选的目标，根据当前角色类型进行处理
			if (owner.seat != 0) {
				// When nobody qualifies the card is kept; other seats go on with runAiTurn and
				// seat 0 gets a dialog.
				owner.runAiTurn();
			} else {
				owner.showDialog(new NoopTask(), "路上没有人呢！");
			}
		}
	}

	// 绘制道具图像到屏幕
	public final void draw(Graphics g, int x, int y, int anchor) {
		if (this.image != null) {
			g.drawImage(this.image, x, y, 33);
		}
	}

	public final void unload() {
		this.image = null;
	}

	public final void apply(PlayerCharacter victim) {
		// The chosen player is hit; the stored user is the attacker.
		MainApp.pushScreen(new MissileFlight(victim, this.owner, world));
	}
}
