/*
 * Plays a money reward over a car: seven coin items fall from the top of the screen to just above
 * the car with staggered start delays, the car bobs and sparks burst around it. Phase 0 runs the
 * fall, the bob and the sparks. Phase 1 waits one second after the last item lands and starts the
 * ProgressBar counter, and phase 2 steps the counter until it is ready. Phase 3 waits half a
 * second, pops the screen and runs the callback.
 */
package app.screen2;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.DialogCallback;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CoinScene extends Screen {

	private static final int ITEM_COUNT = 7;

	private PlayerCharacter owner;

	private boolean rising;

	private int bobOffset;

	/**
	 * The car's world posY at construction; it is restored when the last item lands, so the bob
	 * leaves no offset.
	 */
	private int baseY;

	/**
	 * centerX and centerY are the car's screen position (world position minus the view origin),
	 * fixed at construction.
	 */
	private int centerX;
	private int centerY;

	private int frameCounter;
	private int sparkDirection;
	private long startTime;

	private DialogCallback onFinish;

	private int amount;

	private ParticleSystem particles;
	private AnimatedImage moneyAnim;
	private Image[] moneyImages;
	private FloatingItem[] items;

	private boolean landed;
	private byte bobCount;

	private ProgressBar moneyNumber;

	private byte phase;

	public CoinScene(int amount, PlayerCharacter car, DialogCallback callback) {
		this.sparkDirection = 1;
		this.amount = amount;
		this.owner = car;
		this.onFinish = callback;
		this.centerX = car.posX - car.world.viewX;
		this.centerY = car.posY - car.world.viewY;
		this.baseY = car.posY;
		this.particles = new ParticleSystem();
		this.moneyImages = AnimatedImage.loadFrames("/res/other/money", 3);
		// One AnimatedImage is shared by all seven items, so each falling item advances the same
		// frame sequence once per tick.
		this.moneyAnim = new AnimatedImage(this.moneyImages);
		this.moneyAnim.frameDelay = 50;
		this.items = new FloatingItem[ITEM_COUNT];

		// Delays accumulate: each is drawn from a range running from 5 to 13 ticks past the
		// previous delay, so the items begin falling one after another.
		int delay = 0;
		for (int i = 0; i < this.items.length; i++) {
			delay = GameUtils.randomRange(delay + 5, delay + 13);
			this.items[i] = new FloatingItem(this.centerX, this.centerY - 5, this.moneyAnim, delay);
		}

		AnimatedImage numberImages = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
		Image plusImage = AnimatedImage.loadImage("/res/other/jia");

		// Sets animState only when the car is stopped and its confinedDays is not positive.
		if (!car.driving && car.confinedDays <= 0) {
			car.animState = 1;
		}
		this.moneyNumber = new ProgressBar(numberImages, plusImage);
	}

	@Override
	public void render(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		for (int i = 0; i < this.items.length; i++) {
			FloatingItem item = this.items[i];
			if (!item.done) {
				item.anim.paint(g, item.x, item.y, 33);
			}
		}
		this.particles.render(g);
		this.moneyNumber.render(g);
	}

	@Override
	public void update() {
		switch (this.phase) {
			case 0:
				for (int i = 0; i < this.items.length; i++) {
					FloatingItem item = this.items[i];
					if (!item.done) {
						if (item.waited < item.delay) {
							item.waited++;
						} else {
							item.anim.update();
							// Items start at y 0 and drop 10 pixels per tick; an item is done once
							// y passes targetY, five pixels above the car's centre.
							item.y += 10;
							if (item.y > item.targetY) {
								item.done = true;
							}
						}
					}
					if (this.items[i].done) {
						this.landed = true;
					}
				}
				if (this.items[0].done) {
					this.landed = true;
				}
				// Bobbing starts once the second item lands; bobCount grows at each return to
				// rest, and after the third the car holds animState 1.
				if (this.items[1].done && !this.owner.driving && this.owner.confinedDays <= 0) {
					// Trace: bobOffset climbs 2 per tick from 0 to 12, turns because 12 exceeds
					// 10, and falls back to 0, moving the car with it. Each return to 0 increments
					// bobCount, so the car makes two bobs before bobCount reaches 3.
					if (this.bobOffset <= 0) {
						this.bobCount++;
					}
					if (this.bobCount > 2) {
						if (!this.owner.driving && this.owner.confinedDays == 0) {
							this.owner.animState = 1;
						}
					} else {
						if (this.bobOffset <= 0) {
							if (!this.owner.driving && this.owner.confinedDays == 0) {
								this.owner.animState = 2;
							}
							this.rising = true;
						} else if (this.bobOffset > 10) {
							this.rising = false;
						}
						if (this.rising) {
							this.bobOffset += 2;
							this.owner.posY -= 2;
						} else {
							if (this.bobOffset == 4 && !this.owner.driving && this.owner.confinedDays == 0) {
								this.owner.animState = 1;
							}
							this.bobOffset -= 2;
							this.owner.posY += 2;
						}
					}
				}
				if (this.landed) {
					this.frameCounter++;
					// A spark spawns every second tick, and sparkDirection toggles so sparks drift left
					// and right in turn.
					if (this.frameCounter > 1) {
						this.frameCounter = 0;
						if (this.sparkDirection == 1) {
							this.sparkDirection = 2;
						} else {
							this.sparkDirection = 1;
						}
						// Sparks appear in a band 50 pixels wide around the car, from 30 above to
						// 5 below its centre, and start moving upward at 5 to 10 pixels per frame.
						int px = GameUtils.randomRange(this.centerX - 25, this.centerX + 25);
						int py = GameUtils.randomRange(this.centerY - 30, this.centerY + 5);
						int vy = -GameUtils.randomRange(5, 10);
						Particle p = new Particle(px, py, this.sparkDirection, vy);
						if (this.particles.particleList == null) {
							this.particles.particleList = new Vector();
						}
						this.particles.particleList.addElement(p);
					}
				}
				// The last item landing ends phase 0 even mid-bob, because posY is reset to baseY
				// here.
				if (this.items[this.items.length - 1].done) {
					this.startTime = System.currentTimeMillis();
					if (!this.owner.driving && this.owner.confinedDays == 0) {
						this.owner.animState = 1;
					}
					this.owner.posY = this.baseY;
					this.phase = 1;
				}
				break;
			case 1:
				if (System.currentTimeMillis() - this.startTime > 1000L) {
					if (!this.owner.driving && this.owner.confinedDays == 0) {
						this.owner.animState = 0;
					}
					// The counter starts 1 s after the last item lands and shows the amount.
					this.moneyNumber.start(this.centerX - 16, this.centerY - 40, 2, 40, 13, 5, this.amount);
					this.phase = 2;
				}
				break;
			case 2:
				this.moneyNumber.step();
				if (this.moneyNumber.ready) {
					this.startTime = System.currentTimeMillis();
					this.phase = 3;
				}
				break;
			case 3:
				if (System.currentTimeMillis() - this.startTime > 500L) {
					MainApp.pushScreen(null);
					this.onFinish.run();
				}
				break;
		}
	}
}
