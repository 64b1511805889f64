/*
 * Blast-and-freeze sequence driven by update as a small state machine. Both constructors add a
 * BlastEffect to the world's sprites and then check the target's items. If a type-7 item is found,
 * it is removed and the scene takes the short shield path (states 3 and 4). Otherwise the target
 * is put in animation state 4, loses driving and its first type-14 car item, and goes through the
 * blast, a blinking marker and a wait (states 0 to 2). mode 0 reports back through the
 * ResultCallback, while mode 1 applies the confinement itself and runs a TimedTask with the
 * treasureBox sprite.
 */
package app.wallet;

import java.util.Vector;

import app.core.MainApp;
import app.model.ImageSprite;
import app.model.PlayerCharacter;
import app.outcome.TimedTask;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import engineModule.Screen;

// 爆炸效果过场，继承Screen，播放爆炸和闪烁标记后处理结果
public final class TrapEffectScene extends Screen {
	// 表示攻击者
	private PlayerCharacter attacker;
	// 表示目标
	private PlayerCharacter target;
	private ResultCallback callback;
	/**
	 * Values: 0 blast, 1 blinking marker, 2 final 1.5 s wait, 3 blast without the marker, 4 final
	 * 1.5 s wait on the shield path.
	 */
	private byte state;
	private byte mode;
	private ImageSprite treasureBox;
	// 封装了RaceWorld对象，包含游戏中的各种元素和状态。通过封装RaceWorld对象，可以访问游戏的状态信息，例如玩家状态、道具状态等，以便更新效果的状态和进行与游戏状态相关的操作。
	private RaceWorld world;
	private BlastEffect blast;
	private long startTime;
	private BlinkMarker marker;

	public TrapEffectScene(ImageSprite treasureBox, PlayerCharacter target,
			RaceWorld world) {
		this.treasureBox = treasureBox;
		this.target = target;
		this.world = world;
		this.blast = new BlastEffect(target.posX, target.posY + 2);
		world.sprites.addElement(this.blast);
		if (!removeBlockerCard(target.items)) {
			// The marker sits 7 px left of and 40 px above the target's feet, so its 17 by 10 bar
			// spans posX - 7 to posX + 10.
			this.marker = new BlinkMarker(target.posX - 7, target.posY - 40);
			target.animState = 4;
			this.state = 0;
			target.driving = false;
			for (int i = 0; i < target.items.size(); i++) {
				Item c;
				if ((c = (Item) target.items.elementAt(i)).getType() == 14) {
					c.unload();
					target.items.removeElementAt(i);
					break;
				}
			}
		} else {
			this.state = 3;
		}
		this.mode = 1;
	}

	public TrapEffectScene(PlayerCharacter target, PlayerCharacter attacker,
			RaceWorld world, ResultCallback callback) {
		this.target = target;
		this.attacker = attacker;
		this.world = world;
		this.callback = callback;
		this.blast = new BlastEffect(target.posX, target.posY + 2);
		world.sprites.addElement(this.blast);
		if (!removeBlockerCard(target.items)) {
			this.marker = new BlinkMarker(target.posX - 7, target.posY - 40);
			target.animState = 4;
			this.state = 0;
			target.driving = false;
			for (int i = 0; i < target.items.size(); i++) {
				Item c;
				if ((c = (Item) target.items.elementAt(i)).getType() == 14) {
					c.unload();
					target.items.removeElementAt(i);
					break;
				}
			}
		} else {
			this.state = 3;
		}
		this.mode = 0;
	}

	/**
	 * Removes only the first type-7 item and reports whether one was found; a second copy stays
	 * for a later hit.
	 */
	private static boolean removeBlockerCard(Vector actions) {
		for (int i = 0; i < actions.size(); i++) {
			Item c;
			if ((c = (Item) actions.elementAt(i)).getType() == 7) {
				actions.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	public final void update() {
		switch (this.state) {
		case 0: // 爆炸闪光过场动画
			this.blast.animation.update();
			if (this.blast.animation.consumeFinished()) {
				world.sprites.removeElement(this.blast);
				this.blast = null;
				// The marker's timer and counters are reset right before it joins the sprite list,
				// so its blinking starts from the moment the blast ends.
				this.marker.lastTick = System.currentTimeMillis();
				this.marker.phase = 0;
				this.marker.blinkCount = 0;
				this.marker.finished = false;
				world.sprites.addElement(this.marker);
				this.state = 1;
			}
			return;
		case 1: // 闪烁动画
			BlinkMarker obj = this.marker;
			// Phase 0 toggles on every 100 ms for four toggles, phase 1 holds for 1.5 s, and phase
			// 2 toggles four more times and sets finished. blinkCount is zeroed between the two
			// blink runs, and each run ends with on back to false.
			switch (this.marker.phase) {
			case 0: // 进入闪烁的100ms
				if (System.currentTimeMillis() - obj.lastTick > 100L) {
					obj.on = !obj.on;
					obj.lastTick = System.currentTimeMillis();
					obj.blinkCount = (byte) (obj.blinkCount + 1);
					if (obj.blinkCount == 4) {
						obj.blinkCount = 0;
						obj.phase = 1;
					}
				}
				break;
			case 1: // 闪烁中
				if (System.currentTimeMillis() - obj.lastTick > 1500L) {
					obj.lastTick = System.currentTimeMillis();
					obj.phase = 2;
				}
				break;
			case 2: // 闪烁的100ms
				if (System.currentTimeMillis() - obj.lastTick > 100L) {
					obj.on = !obj.on;
					obj.lastTick = System.currentTimeMillis();
					obj.blinkCount = (byte) (obj.blinkCount + 1);
					if (obj.blinkCount == 4) {
						obj.phase = 3;
						obj.finished = true;
					}
				}
			}
			if (this.marker.finished) {
				this.startTime = System.currentTimeMillis();
				world.sprites.removeElement(this.marker);
				this.marker = null;
				this.state = 2;
			}
			return;
		case 2:
			if (System.currentTimeMillis() - this.startTime > 1500L) {
				// Both endings push null before handing over, as MissileFlight.update does before
				// pushing this scene.
				MainApp.pushScreen(null);
				if (this.mode == 0) {
					// The hit player goes first and the one who set off the hit second, as
					// ResultCallback.onResult takes them.
					this.callback.onResult(this.target, this.attacker, world,
							false);
				} else if (this.mode == 1) {
					this.target.confinedDays = 3;
					this.target.confinement = 2;
					new TimedTask(this.treasureBox, this.target, world, "我怎么这么倒霉啊！")
							.run();
				}
			}
			return;

		case 3: // 爆炸闪光过场
			this.blast.animation.update();
			if (this.blast.animation.consumeFinished()) {
				world.sprites.removeElement(this.blast);
				this.blast = null;
				this.startTime = System.currentTimeMillis();
				this.state = 4;
			}
			return;
		case 4: // 爆炸闪光等待
			if (System.currentTimeMillis() - this.startTime > 1500L) {
				MainApp.pushScreen(null);
				if (this.mode == 0) {
					this.callback.onResult(this.target, this.attacker, world,
							true);
				} else if (this.mode == 1) {
					MainApp.pushScreen(new BannerScreen("触发了护盾",
							new TimedTask(this.treasureBox, this.target, world,
									"幸好我有护盾！")));
				}
			}
			return;
		}
	}
}
