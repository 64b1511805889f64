/*
 * Missile drop screen: the constructor places the missile image above the victim and adds it to
 * the world's sprites, and each update lowers it by 10 px until it reaches the victim's posY. It
 * then leaves the sprite list and pushes null followed by a TrapEffectScene. That scene plays the
 * blast and later calls onResult here, which either confines the victim with a TalkTask exchange
 * or, when cancelled, shows a shield banner.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ChainedMessageStep;
import app.outcome.TalkTask;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import engineModule.Screen;
import gameobj.Drawable;

// 飞弹飞行过程——实现了视觉接口、回调接口
public final class MissileFlight extends Screen implements Drawable,
		ResultCallback {
	private int x;
	private int y;
	private int speed;
	private Image image;
	private RaceWorld world;
	private PlayerCharacter victim; // 攻击目标
	private PlayerCharacter attacker; // 攻击者

	public MissileFlight(PlayerCharacter victim, PlayerCharacter attacker,
			RaceWorld world) {
		this.speed = 10;
		this.victim = victim;
		this.attacker = attacker;
		this.world = world;
		victim.setDepthBelow();
		this.image = AnimatedImage.loadImage("/res/prop/feidan1");
		this.x = victim.posX;
		// Starts half a screen plus 30 px above the victim; with screenHeight 320 and posY 200, y
		// begins at 10 and reaches 200 after 19 updates, so the 20th update hands off.
		this.y = victim.posY - (GameCanvas.screenHeight >> 1) - 30;
		world.sprites.addElement(this);
	}

	// 实现了结果回调接口ResultCallback，用于处理爆炸的回调逻辑
	public final void onResult(PlayerCharacter victim, PlayerCharacter attacker,
			RaceWorld world, boolean cancelled) {
		// 如果未取消爆炸
		if (!cancelled) {
			// The hit character is frozen with confinedDays 3 and confinement 2, matching the trap
			// outcome in TrapEffectScene.
			victim.confinedDays = 3;
			victim.confinement = 2;
			new TalkTask().start(victim, attacker, "是谁这么缺德啊！", "我什么都不知道！", world);
		} else {
			MainApp.pushScreen(new BannerScreen("触发了护盾",
					new ChainedMessageStep(victim, attacker, "没事，我有护盾！",
							"可惜，算你命大！")));
		}
	}

	public final int getLeft() {
		return this.x - 8;
	}

	public final int getRight() {
		return this.x + 8;
	}

	public final int getDepth() {
		return this.y + 60;
	}

	public final int getTop() {
		return this.y - 46;
	}

	public final int getBottom() {
		return this.y;
	}

	public final void paint(Graphics g, int pivotX, int pivotY) {
		g.drawImage(this.image, this.x - pivotX, this.y - pivotY, 33);
	}

	public final void update() {
		if (this.y < this.victim.posY) {
			this.y += this.speed;
		} else {
			world.sprites.removeElement(this);
			MainApp.pushScreen(null);
			MainApp.pushScreen(new TrapEffectScene(this.victim, this.attacker,
					world, this));
		}
	}
}
