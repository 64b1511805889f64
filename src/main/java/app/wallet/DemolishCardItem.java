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
		Player2 ctr;
		// Throws if the deck at owner.currentNode is null; keyEntity is the plot under consideration.
		LevelBuilder onj = ((ctr = (Player2) world.vehicleInfos
				.elementAt(owner.currentNode)).getDeck()).getPath();
		// 确定地皮对象是否为空
		if (onj.keyEntity != null) {
			// ownerSeat values below 4 mean the plot has an owner; the message on the other branch
			// says otherwise it is unowned.
			if (onj.keyEntity.ownerSeat < 4) {
				if (onj.keyEntity.level > 0) {
					// The image is cleared before the AI ownership check, so an AI that skips use
					// keeps the item without its image.
					this.image = null;
					// The player may knock a level off any owned plot, even their own. The AI only
					// does so on plots owned by someone other than itself and otherwise takes its
					// normal turn.
					if (owner.seat == 0) {
						owner.items.removeElement(this);
						onj.keyEntity.level--;
						ConditionalTask v = new ConditionalTask();
						String str = "返老还童！";
						PlayerCharacter target = owner;
						String title = str;
						v.start(target, title , false );
					} else {
						if (owner.seat != onj.keyEntity.ownerSeat) {
							owner.items.removeElement(this);
							onj.keyEntity.level--;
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
					ConditionalTask v = new ConditionalTask();
					String str = "已经是平地了呢！";
					PlayerCharacter target = owner;
					String title = str;	
					v.start(target, title, false );
				}
			} else {
				if (owner.seat == 0) {
					ConditionalTask v = new ConditionalTask();
					String str = "地块还没有主人呢！";
					PlayerCharacter target = owner;
					String title = str;
					v.start(target, title , false );
				} else {
					owner.runAiTurn();
				}
			}
		} else {
			if (owner.seat == 0) {
				ConditionalTask v = new ConditionalTask();
				String str = "不是可以使用的地方呢！";
				PlayerCharacter target = owner;
				String title = str;
				v.start(target, title , false );
			} else {
				owner.runAiTurn();
			}
		}
	}

	// 绘制道具图像
	public final void draw(Graphics g, int x, int y, int width) {
		if (this.image != null) {
			g.drawImage(this.image, x, y, 33);
		}
	}

	// 释放图像资源
	public final void unload() {
		this.image = null;
	}
}
