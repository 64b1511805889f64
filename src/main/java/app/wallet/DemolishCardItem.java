/*
 * Demolition card that lowers by one the building level of the plot under the owner's current road
 * node. use reads the node's landing cell and checks in turn that it has a lot, that the lot's
 * ownerSeat is below 4 and that its level is above 0. On success the card leaves the owner's items
 * and a message runs. Seat 0 may demolish any owned plot, including its own, and gets a message
 * for each failed check; other seats call runAiTurn on a failed check or on a plot they own
 * themselves.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ConditionalTask;
import app.outcome.TimedMessageStep;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Player2;

// 拆房卡——实现道具接口Item
public final class DemolishCardItem implements Item {
	private Image image;
	private String name;

	public DemolishCardItem() {
		this.name = "拆房卡";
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
		return 6;
	}

	// 加载道具图像
	public final void loadImage() {
		this.image = AnimatedImage.loadImage("/res/prop/chaifang");
	}

	// 道具使用逻辑
	public final void use(PlayerCharacter owner, RaceWorld world) {
		// Throws if the landing action at owner.currentNode is null; lot is the plot under consideration.
		LevelBuilder cell = ((Player2) world.roadSteps
				.elementAt(owner.currentNode)).getLanding().getCell();
		// 确定地皮对象是否为空
		if (cell.lot != null) {
			// ownerSeat values below 4 mean the plot has an owner; the message on the other branch
			// says otherwise it is unowned.
			if (cell.lot.ownerSeat < 4) {
				// For example, level 2 becomes 1; at level 0 the card is kept and seat 0 is told
				// the plot is already flat.
				if (cell.lot.level > 0) {
					this.image = null;
					if (owner.seat == 0) {
						owner.items.removeElement(this);
						cell.lot.level--;
						new ConditionalTask().start(owner, "返老还童！", false);
					} else {
						if (owner.seat != cell.lot.ownerSeat) {
							owner.items.removeElement(this);
							cell.lot.level--;
							MainApp.pushScreen(new BannerScreen("使用了道具拆房卡",
									new TimedMessageStep(owner, "返老还童！",
											false)));
						} else {
							owner.runAiTurn();
						}
					}
				} else {
					if (owner.seat != 0) {
						owner.runAiTurn();
						return;
					}
					new ConditionalTask().start(owner, "已经是平地了呢！", false);
				}
			} else {
				if (owner.seat == 0) {
					new ConditionalTask().start(owner, "地块还没有主人呢！", false);
				} else {
					owner.runAiTurn();
				}
			}
		} else {
			if (owner.seat == 0) {
				new ConditionalTask().start(owner, "不是可以使用的地方呢！", false);
			} else {
				owner.runAiTurn();
			}
		}
	}

	// 绘制道具图像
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
