/*
 * Steal card: use finds opponents standing next to the owner and sorts them by posX. Seat 0 then
 * picks one through an ArrowPicker, while other seats apply the card at once to a random one.
 * apply moves one random item from the victim's items into the owner's, or, when the victim has
 * none, only plays the disappointed exchange. The card is spent only once a target exists; with no
 * neighbour it is kept, other seats continue with runAiTurn and seat 0 sees a dialog.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ChainedMessageStep;
import app.outcome.NoopTask;
import app.outcome.TalkTask;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;

//
// 道具类——白手同时实现了人物选择接口PlayerItem和道具接口Item
//
public final class StealCardItem implements PlayerItem, Item {
	private Image image;
	private String name;
	/**
	 * Set by use and read by apply, so apply must not run on this instance before use has.
	 */
	private RaceWorld world;
	private PlayerCharacter player;

	public StealCardItem() {
		this.name = "白手";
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
		return 12;
	}

	// 加载道具图像
	public final void loadImage() {
		this.image = AnimatedImage.loadImage("/res/prop/baishou");
	}

	// 道具使用逻辑
	public final void use(PlayerCharacter owner, RaceWorld world) {
		this.world = world;
		this.player = owner;
		int n = 0;
		// 遍历所有角色，筛选出其他可选的角色，并利用
		// circlesCollide方法判断两方是否相邻再进行筛选
		for (int i = 0; i < world.players.length; i++) {
			// A candidate is any car whose seat differs from the owner's, whose confinement is not
			// 1, which is not bankrupt, and whose 30x50 box beside its feet overlaps the
			// owner's.
			if (world.players[i].seat != owner.seat && world.players[i].confinement != 1
					&& !world.players[i].bankrupt && GameUtils.circlesCollide(
					owner.posX - 15, owner.posY - 50, owner.posX + 15,
					owner.posY, world.players[i].posX - 15,
					world.players[i].posY - 50, world.players[i].posX + 15,
					world.players[i].posY)) {
				n++;
			}
		}
		if (n != 0) {
			// The item is spent and its image cleared only once a target exists.
			this.image = null;
			// 从角色自身的道具集合中移除道具
			owner.items.removeElement(this);

			// The filter in the loop below must match the counting loop exactly, because targets
			// is sized n and a mismatch would leave null slots or overflow the array.
			PlayerCharacter[] targets = new PlayerCharacter[n];
			int k = 0;
			// 遍历所有角色，筛选出其他可选的角色，并利用
			// circlesCollide方法判断两方是否相邻再进行筛选
			for (int i = 0; i < world.players.length; i++) {
				if (world.players[i].seat != owner.seat
						&& world.players[i].confinement != 1
						&& !world.players[i].bankrupt
						&& GameUtils.circlesCollide(owner.posX - 15,
								owner.posY - 50, owner.posX + 15, owner.posY,
								world.players[i].posX - 15,
								world.players[i].posY - 50,
								world.players[i].posX + 15, world.players[i].posY)) {
					targets[k] = world.players[i];
					k++;
				}
			}
			// 对选中角色进行排序，按照x坐标从小到大排列
			int j;
			// Same ordering by increasing posX as MissileItem, so the picker receives targets
			// sorted by x.
			for (int i = 0; i < targets.length; i++) {
				for (j = targets.length - 1; j > i; j--) {
					if (targets[i].posX > targets[j].posX) {
						PlayerCharacter tmp = targets[i];
						targets[i] = targets[j];
						targets[j] = tmp;
					}
				}
			}
			// 判断当前使用道具的角色是否为玩家操控的角色
			if (owner.seat == 0) {
				// 若是，则跳转到箭头选择界面，让玩家选择要使用道具的对象
				MainApp.pushScreen(new ArrowPicker(targets, this));
				return;
			}
			// 若不是（即AI玩家），则从选中角色中随机选择一个作为目标对象
			j = 0;
			if (targets.length > 1) {
				j = GameUtils.randomRange(0, targets.length - 1);
			}
			// 对随机选中的目标对象应用道具效果
			apply(targets[j]);
		} else {
			// 若筛选结果为空（即周围没有对手），则根据当前角色类型进行处理
			if (owner.seat != 0) {
				// 若是AI玩家，则执行AI回合逻辑
				owner.runAiTurn();
			} else {
				// 若是玩家，则弹出提示信息：“周围没有人呢！”
				owner.showDialog(new NoopTask(), "周围没有人呢！");
			}
		}
	}

	public final void apply(PlayerCharacter victim) {
		// 判断目标对象是否有道具
		if (victim.items.isEmpty()) {
			// 若目标没有道具，则根据当前角色类型进行不同处理
			if (player.seat != 0) {
				// 若是AI玩家，跳转到BannerScreen界面，显示信息：“让你失望了！”
				MainApp
						.pushScreen(new BannerScreen(
								"使用道具白手",
								new ChainedMessageStep(
										victim,
										player,
										"让你失望了！", "哼！穷鬼！没什么油水！")));
			} else {
				new TalkTask().start(victim, player, "让你失望了！", "哼！穷鬼！没什么油水！", world);
			}
		} else {
			// 若目标有道具，随机选择一个道具进行获取
			int index = GameUtils.randomRange(0, victim.items.size() - 1);
			Item item = (Item) victim.items.elementAt(index);
			// 将获取到的道具添加到当前角色的道具集合中
			player.items.addElement(item);
			// 将获取到的道具从目标角色的道具集合中移除
			victim.items.removeElement(item);
			// 根据当前角色类型进行不同的信息提示处理
			if (player.seat == 0) {
				new TalkTask().start(victim, player, "该死的小偷！", "顺手牵羊！", world);
			} else {
				// 若是AI玩家，跳转到BannerScreen界面，显示信息：“该死的小偷！”，“顺手牵羊！”
				MainApp
						.pushScreen(new BannerScreen(
								"使用道具白手",
								new ChainedMessageStep(
										victim,
										player,
										"该死的小偷！", "顺手牵羊！")));
			}
		}
	}

	// 绘制道具图像
	public final void draw(Graphics g, int x, int y, int anchor) {
		if (this.image != null) {
			g.drawImage(this.image, x, y, 33);
		}
	}

	public final void unload() {
		this.image = null;
	}
}
