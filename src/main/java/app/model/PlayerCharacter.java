/*
 * Holds one player's game state: cash, loan flags, stock holdings per lane, items, board node and
 * screen position. runAiTurn plays a computer turn and either pushes a BannerScreen whose
 * TravelStep carries the turn on, or calls finishAction, which hands this player to the dashboard
 * dice and starts a roll. moveTo is called repeatedly to step the figure toward a point, with the
 * camera locked to the figure, while moveTowardTarget pans the camera back onto it. paint draws
 * the figure according to animState and pose, and paintWithCar layers car parts around the body
 * when driving. The animation arrays exist only after loadAppearance has run.
 */
package app.model;

import app.core.GameUtils;
import app.core.MainApp;
import app.outcome.DialogCallback;
import app.outcome.TravelStep;
import app.resource.AnimatedImage;
import app.screen2.BannerScreen;
import app.screen2.NarrowSprite;
import app.state.RaceWorld;
import app.wallet.FlyingSprite;
import app.wallet.Item;
import app.wallet.Landmine;
import app.wallet.MissileItem;
import app.wallet.Roadblock;
import audio.AngleMath;
import engineModule.GameCanvas;
import gameobj.Drawable;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerCharacter implements Drawable {
	public byte column;
	public byte squareKind = 25;
	public byte seat;
	public byte row;

	/**
	 * Starting cash; AI purchases always leave more than 1000 of it unspent.
	 */
	public int money = 50000;

	public int transferAmount;
	public byte currentNode;

	/**
	 * moveTo leaves the walking state on arrival only once this has reached zero or below.
	 */
	public int stepsLeft;

	/**
	 * showDialog adds the face portrait only when this is 1, and JailScene.refresh sets it to 1.
	 */
	public byte confinement;

	public byte roleId;

	public RaceWorld world;

	public boolean visible;
	public boolean hasLoan;
	public boolean driving;
	public boolean loanRepaid;
	public boolean bankrupt;

	public byte previousNode;

	public byte arrivalNode;

	public byte confinedDays;

	/**
	 * Selects the paint branch from 0 to 6; moveTo sets it back to 5, the standing front
	 * animation, at the final stop.
	 */
	public byte animState = 5;
	/**
	 * Indexes walkAnims and frontAnims and picks the direction in moveTo: 0 moves right and up, 1
	 * right and down, 2 left and down, 3 left and up.
	 */
	public int pose;
	public byte loanTurns = 1;
	public int posX;
	public int posY;
	public int repaidAmount;
	public int loan;
	public int lotCount;

	/**
	 * Toggled between 0 and 1 during driving moves and added to the car parts' y so they bob.
	 */
	private int bobOffset;

	/**
	 * Horizontal draw adjustment per pose: -7, -9, 0 and -7 for poses 0 to 3.
	 */
	public int drawOffsetX;

	/**
	 * Draw-order value; kept equal to posY, or posY + 1 after setDepthBelow.
	 */
	public int depth;

	public int anchorX;

	public int offset;

	/**
	 * Walk cycle over three frames, reusing frame 0 between frames 1 and 2.
	 */
	private byte[] frameSequence = {0, 1, 0, 2};

	private AnimatedImage[] walkAnims;

	private AnimatedImage[] frontAnims;

	private AnimatedImage sitAnim;

	private Image[] carImages;
	private Image[] extraImages;
	private Image ornamentImage;
	public Image faceImage;

	/**
	 * Five points measured from the top-left of the shadow image; in animState 6 a line runs from
	 * each to a point 24 above the player's feet.
	 */
	private int[][] lineAnchors = {{1, 24}, {14, 29}, {19, 20}, {38, 19}, {48, 23}};

	public Image shadow;

	public byte disguiseTurns;

	public Vector items;

	public int[] holdings;

	public String name;

	public byte nextNode = 9;
	public String squareName;
	public int deposit;
	public int routeIndex;

	/**
	 * Pixels moved per axis on each moveTo call.
	 */
	private int moveSpeed = 4;
	public FlyingSprite smoke;

	public int builtLotCount;

	private NarrowSprite turnArrow;

	/**
	 * Index into carImages that cycles from 4 to 7 while driving; indices 0 to 3 are drawn as
	 * separate parts in paintWithCar.
	 */
	private int carFrame = 4;
	/**
	 * Counts driving moveTo calls: car frames advance once it is above 1, and at 3 the bob toggles
	 * and it resets to 0, so both change every third call.
	 */
	private int stepTimer;
	/**
	 * Lane bought during the current AI turn; 100 means none, and finishAction resets it.
	 */
	private int boughtLane = 100;

	/**
	 * The stock count sets the length of holdings, which must match the number of lanes in
	 * world.stocks. Appearance images load only while GameUtils.newGame is set; if they are not
	 * loaded, paint and moveTo find walkAnims and frontAnims still null.
	 */
	public PlayerCharacter(byte avatar, RaceWorld world, byte seat, int stockCount, Image[] carImages, Image[] smokeImages,
			NarrowSprite turnArrow) {
		// Fixed to 2 before the switch below, so a new player always starts facing pose 2 with
		// drawOffsetX 0.
		pose = 2;
		if (GameUtils.newGame) {
			loadAppearance(avatar);
		}
		this.seat = seat;
		this.world = world;
		this.carImages = carImages;
		roleId = avatar;
		this.turnArrow = turnArrow;
		smoke = new FlyingSprite(smokeImages);

		// Length must equal world.stocks lanes, since runAiTurn uses holdings.length to choose
		// lane indices.
		holdings = new int[stockCount];
		for (int i = 0; i < holdings.length; i++) {
			holdings[i] = 0;
		}
		items = new Vector();

		// Every player starts with one missile, one landmine and one roadblock.
		items.addElement(new MissileItem());

		items.addElement(new Landmine());

		items.addElement(new Roadblock());

		switch (pose) {
			case 0 :
				drawOffsetX = -7;
				break;
			case 1 :
				drawOffsetX = -9;
				break;
			case 2 :
				drawOffsetX = 0;
				break;
			case 3 :
				drawOffsetX = -7;
				break;
		}
	}

	// Computer turn: use an item, buy some stock or sell stock, otherwise end the turn
	public final void runAiTurn() {
		// First roll below 20 uses an item; otherwise a second roll below 30 tries a purchase;
		// otherwise the selling branch runs.
		int roll = GameUtils.randomRange(0, 100);

		if (roll < 20) {

			if (items.size() > 0) {
				Item item = (Item) items.elementAt(GameUtils.randomRange(0, items.size() - 1));

				// The turn continues inside the item's code, so finishAction is not called here.
				item.use(this, world);
			} else {

				finishAction();
				return;
			}
		} else if ((roll = GameUtils.randomRange(0, 100)) < 30) {

			// Trading is allowed only while GameUtils.weekday is below 5 and the world
			// cooldown is zero.
			if (GameUtils.weekday < 5 && world.cooldown == 0) {

				int stockType = GameUtils.randomRange(0, holdings.length - 1);

				// Buys between 8 and 15 shares, and only if the lane has strictly more shares left
				// than that.
				int count = GameUtils.randomRange(8, 15);
				if (world.stocks[stockType].sharesLeft > count) {

					// Price is per 100 shares: price 250 with count 10 gives 2500 / 100 = 25.
					int price = (world.stocks[stockType].price * count) / 100;

					// The purchase goes through only if at least 1000 in cash is left over
					// afterwards; otherwise the turn goes on without a banner.
					if (money - 1000 > price) {

						money -= price;

						world.stocks[stockType].sharesLeft -= count;

						holdings[stockType] += count;

						boughtLane = stockType;

						MainApp.pushScreen(new BannerScreen("购买了"
								+ world.stocks[stockType].name + "的股票", new TravelStep(this, world),
								AnimatedImage.loadImage("/res/frameword4")));
						// Returning skips finishAction; the BannerScreen's TravelStep continues
						// the turn and boughtLane keeps the lane just bought.
						return;
					}
				}
				finishAction();
				return;
			} else {

				finishAction();
				return;
			}
		} else {

			if (GameUtils.weekday < 5 && world.cooldown == 0) {

				roll = GameUtils.randomRange(0, 100);

				if (roll < 60) {

					// Lane indices with a nonzero holding, stored as strings and parsed back
					// below.
					Vector stocks = new Vector();
					for (int i = 0; i < holdings.length; i++) {
						if (holdings[i] > 0) {
							stocks.addElement(String.valueOf(i));
						}
					}
					if (stocks.size() > 0) {
						String type;

						roll = GameUtils.randomRange(0, 100);

						// Third roll below 50 sells every lane held; otherwise one random held
						// lane is sold.
						if (roll < 50) {

							// boughtLane is always 100 unless a purchase in this turn changed
							// it. With fewer than 100 lanes, the sell-all branch runs only while
							// nothing was bought this turn.
							if (boughtLane < holdings.length) {
								finishAction();
								return;
							}

							for (int i = 0; i < stocks.size(); i++) {

								type = (String) stocks.elementAt(i);

								int stockId = Integer.parseInt(type);

								// Proceeds use the same per-100 scaling as buying: price 250 with
								// 40 shares adds 10000 / 100 = 100.
								money += world.stocks[stockId].price * holdings[stockId] / 100;

								holdings[stockId] = 0;
							}

							MainApp.pushScreen(new BannerScreen("抛售了手中所有的股票", new TravelStep(this,
									world), AnimatedImage.loadImage("/res/frameword4")));
						} else {

							type = (String) stocks.elementAt(GameUtils.randomRange(0, stocks.size() - 1));

							int stockId = Integer.parseInt(type);

							// The lane bought earlier in this turn is never sold; picking it ends
							// the turn instead.
							if (boughtLane != stockId) {

								money += world.stocks[stockId].price * holdings[stockId] / 100;

								holdings[stockId] = 0;

								MainApp.pushScreen(new BannerScreen("抛售了"
										+ world.stocks[stockId].name + "的股票",
										new TravelStep(this, world), AnimatedImage
												.loadImage("/res/frameword4")));
							} else {

								finishAction();
								return;
							}
						}
					} else {

						finishAction();
						return;
					}
				} else {

					finishAction();
					return;
				}
			} else {

				finishAction();
				return;
			}
		}
	}

	/**
	 * Resets the bought-lane marker, points the dashboard at its dice and this player, uses one
	 * die on foot or two while driving, adds the dashboard to the host's effects and starts the
	 * roll.
	 */
	public final void finishAction() {
		boughtLane = 100;
		world.dashboard.current = world.dashboard.dice;
		world.dashboard.player = this;
		if (!driving) {
			world.dashboard.dice.useOneDie();
		} else {
			world.dashboard.dice.useTwoDice();
		}
		world.dashboard.host.effects.addElement(world.dashboard);
		world.dashboard.current = world.dashboard.dice;

		world.dashboard.dice.rollAll();
		world.dashboard.dice.start();
	}

	public final void showDialog(DialogCallback callback, String content) {
		// Raises depth one above posY before the bubble opens.
		setDepthBelow();
		// Only characters with confinement 1 show their face portrait in the bubble.
		if (confinement != 1) {
			MainApp.pushScreen(new SpeechBubble(callback, this, content));
		} else {
			MainApp.pushScreen(new SpeechBubble(callback, this, content, faceImage));
		}
	}

	/**
	 * Always shows the face portrait, whatever the confinement value.
	 */
	public final void showDialogWithFace(DialogCallback callback, String content) {
		setDepthBelow();
		MainApp.pushScreen(new SpeechBubble(callback, this, content, faceImage));
	}

	/**
	 * Moves the camera (GameUtils.cameraX and cameraY) toward this player. Returns true once
	 * the camera sits exactly on the player.
	 */
	public final boolean moveTowardTarget() {

		if (GameUtils.cameraX == posX && GameUtils.cameraY == posY) {
			world.updateView();
			return true;
		}
		// The angle runs from the player toward the camera, so subtracting its scaled cosine and
		// sine moves the camera toward the player.
		int angle = AngleMath.angleBetween(posX, posY, GameUtils.cameraX, GameUtils.cameraY);

		// Step is the Manhattan distance divided by 20, clamped to 10..64: dx 300 and dy 100 give
		// 400 / 20 = 20, while dx 100 and dy 40 give 7, raised to 10.
		int step = (Math.abs(posX - GameUtils.cameraX) + Math.abs(posY - GameUtils.cameraY)) / 20;
		world.updateView();
		if (step < 10) {
			step = 10;
		} else if (step > 64) {
			step = 64;
		}

		// Each axis snaps to the player once within one step, so the camera cannot pass it.
		if (Math.abs(posX - GameUtils.cameraX) > step) {
			GameUtils.cameraX -= AngleMath.cosScaled(angle, step);
		} else {
			GameUtils.cameraX = posX;
		}
		if (Math.abs(posY - GameUtils.cameraY) > step) {
			GameUtils.cameraY -= AngleMath.sinScaled(angle, step);
		} else {
			GameUtils.cameraY = posY;
		}
		world.adjustCameraCell();

		if (GameUtils.cameraX == posX && GameUtils.cameraY == posY) {
			// On arrival, the camera takes over this player's column and row.
			GameUtils.cameraCol = column;
			GameUtils.cameraRow = row;
			world.updateView();
			return true;
		}
		return false;
	}

	/**
	 * The bounds form a box 32 wide and 104 tall, centred horizontally on posX, with its bottom at
	 * posY.
	 */
	public final int getRight() {
		return posX + 32 / 2;
	}

	public final int getDepth() {
		return depth;
	}

	public final int getTop() {
		return posY - 104 / 2;
	}

	public final int getLeft() {
		return posX - 32 / 2;
	}

	public final int getBottom() {
		return posY;
	}

	/**
	 * Role 0 to 3 chooses the image prefixes, face, extra frames and display name; each role loads
	 * 3 walk frames and 2 sit and extra frames.
	 */
	public final void loadAppearance(byte role) {
		Image[] walk = null;
		Image[] backWalk = null;
		Image[] sitImgs = null;
		Image[] sideImgs = new Image[3];

		Image[] backImgs = new Image[3];
		int len = 2;
		walkAnims = new AnimatedImage[4];

		frontAnims = new AnimatedImage[4];
		switch (role) {
			case 0 :
				walk = AnimatedImage.loadFrames("/res/player/a", 3);
				backWalk = AnimatedImage.loadFrames("/res/player/b", 3);
				sitImgs = AnimatedImage.loadFrames("/res/player/n", 2);
				sideImgs[0] = AnimatedImage.loadImage("/res/player/a0");
				sideImgs[1] = AnimatedImage.loadImage("/res/player/a3");
				sideImgs[2] = AnimatedImage.loadImage("/res/player/a4");
				backImgs[0] = AnimatedImage.loadImage("/res/player/b0");
				backImgs[1] = AnimatedImage.loadImage("/res/player/b3");
				backImgs[2] = AnimatedImage.loadImage("/res/player/b4");
				faceImage = AnimatedImage.loadImage("/res/player/faces0");
				extraImages = AnimatedImage.loadFrames("/res/player/i", len);
				name = "莉娜";
				break;
			case 1 :
				walk = AnimatedImage.loadFrames("/res/player/c", 3);
				backWalk = AnimatedImage.loadFrames("/res/player/d", 3);
				sitImgs = AnimatedImage.loadFrames("/res/player/o", len);
				sideImgs[0] = AnimatedImage.loadImage("/res/player/c0");
				sideImgs[1] = AnimatedImage.loadImage("/res/player/c3");
				sideImgs[2] = AnimatedImage.loadImage("/res/player/c4");
				backImgs[0] = AnimatedImage.loadImage("/res/player/d0");
				backImgs[1] = AnimatedImage.loadImage("/res/player/d3");
				backImgs[2] = AnimatedImage.loadImage("/res/player/d4");
				faceImage = AnimatedImage.loadImage("/res/player/faces1");
				extraImages = AnimatedImage.loadFrames("/res/player/j", len);
				name = "贝拉";
				break;
			case 2 :
				walk = AnimatedImage.loadFrames("/res/player/e", 3);
				backWalk = AnimatedImage.loadFrames("/res/player/f", 3);
				sitImgs = AnimatedImage.loadFrames("/res/player/p", len);
				sideImgs[0] = AnimatedImage.loadImage("/res/player/e0");
				sideImgs[1] = AnimatedImage.loadImage("/res/player/e3");
				sideImgs[2] = AnimatedImage.loadImage("/res/player/e4");
				backImgs[0] = AnimatedImage.loadImage("/res/player/f0");
				backImgs[1] = AnimatedImage.loadImage("/res/player/f3");
				backImgs[2] = AnimatedImage.loadImage("/res/player/f4");
				faceImage = AnimatedImage.loadImage("/res/player/faces2");
				extraImages = AnimatedImage.loadFrames("/res/player/k", len);
				name = "依莎";
				break;
			case 3 :
				walk = AnimatedImage.loadFrames("/res/player/g", 3);
				backWalk = AnimatedImage.loadFrames("/res/player/h", 3);
				sitImgs = AnimatedImage.loadFrames("/res/player/q", len);
				sideImgs[0] = AnimatedImage.loadImage("/res/player/g0");
				sideImgs[1] = AnimatedImage.loadImage("/res/player/g3");
				sideImgs[2] = AnimatedImage.loadImage("/res/player/g4");
				backImgs[0] = AnimatedImage.loadImage("/res/player/h0");
				backImgs[1] = AnimatedImage.loadImage("/res/player/h3");
				backImgs[2] = AnimatedImage.loadImage("/res/player/h4");
				faceImage = AnimatedImage.loadImage("/res/player/faces3");
				extraImages = AnimatedImage.loadFrames("/res/player/l", len);
				name = "艾莲";
				break;
			default :
				break;
		}
		// Poses 0 and 3 use the back frames and poses 1 and 2 the front frames; poses 0 and 1 are
		// flipped because they move right.
		walkAnims[0] = new AnimatedImage(backWalk, frameSequence);
		walkAnims[0].flipped = true;
		walkAnims[0].frameDelay = 150;
		walkAnims[1] = new AnimatedImage(walk, frameSequence);
		walkAnims[1].flipped = true;
		walkAnims[1].frameDelay = 150;
		walkAnims[2] = new AnimatedImage(walk, frameSequence);
		walkAnims[2].frameDelay = 150;
		walkAnims[3] = new AnimatedImage(backWalk, frameSequence);
		walkAnims[3].frameDelay = 150;
		// Standing animations follow the same pose mapping and flipping as the walk animations.
		frontAnims[0] = new AnimatedImage(backImgs);
		frontAnims[0].flipped = true;
		frontAnims[0].frameDelay = 150;
		frontAnims[1] = new AnimatedImage(sideImgs);
		frontAnims[1].flipped = true;
		frontAnims[1].frameDelay = 150;
		frontAnims[2] = new AnimatedImage(sideImgs);
		frontAnims[2].frameDelay = 150;
		frontAnims[3] = new AnimatedImage(backImgs);
		frontAnims[3].frameDelay = 150;
		// The same ornament image is loaded for every role.
		ornamentImage = AnimatedImage.loadImage("/res/player/m0");
		sitAnim = new AnimatedImage(sitImgs);
		sitAnim.frameDelay = 150;
	}

	public final void paint(Graphics g, int vx, int vy) {
		// An invisible player draws nothing, not even the turn arrow.
		if (visible) {
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

			switch (animState) {
				case 0 :
					if (!driving) {
						walkAnims[pose].paint(g, posX - vx + drawOffsetX, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					} else {
						paintWithCar(g, vx, vy, walkAnims[pose]);
					}
					break;
				case 1 :
					g.drawImage(extraImages[0], posX - vx, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 2 :
					g.drawImage(extraImages[1], posX - vx, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 3 :
					sitAnim.paint(g, posX - vx, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					// Only the sit animation and the standing animation advance here; walk
					// animations advance in moveTo.
					sitAnim.update();
					break;
				case 4 :
					g.drawImage(ornamentImage, posX - vx, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 5 :
					if (!driving) {
						frontAnims[pose].paint(g, posX - vx + drawOffsetX, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					} else {
						paintWithCar(g, vx, vy, frontAnims[pose]);
					}
					frontAnims[pose].update();
					break;
				case 6 :
					// animState 6 draws the shadow image 100 above posY, draws black lines from
					// its anchor points to the player, then draws the second extra image over
					// them.
					g.drawImage(shadow, anchorX - offset - vx, posY - 100 - vy, Graphics.TOP | Graphics.LEFT);

					g.setColor(0);
					for (byte i = 0; i < lineAnchors.length; i++) {
						g.drawLine(anchorX - offset + lineAnchors[i][0] - vx, posY - 100 + lineAnchors[i][1] - vy, posX
								- vx, posY - 24 - vy);
					}

					g.drawImage(extraImages[1], posX - vx, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);
					break;
			}

			// Turn arrow: either at its own position or above the first player
			NarrowSprite arrow = turnArrow;
			// In state 0 the arrow uses its own x and currentY, shifted by the first player's
			// drawOffsetX; in state 1 it sits 50 above the first player's feet.
			if (arrow.visible) {
				arrow.sprite.update();
				if (arrow.state == 0) {
					arrow.sprite.paint(g, arrow.x - arrow.owner.viewX + arrow.owner.players[0].drawOffsetX,
							arrow.currentY - arrow.owner.viewY, Graphics.BOTTOM | Graphics.HCENTER);
				} else if (arrow.state == 1) {
					arrow.sprite.paint(g, arrow.owner.players[0].posX - arrow.owner.viewX
							+ arrow.owner.players[0].drawOffsetX, arrow.owner.players[0].posY - 50
							- arrow.owner.viewY, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}
	}

	/**
	 * Running poses are drawn back to front: rear parts, then the body, then front parts. The smoke
	 * is drawn first or last depending on the pose so that it overlaps correctly.
	 */
	private void paintWithCar(Graphics g, int vx, int vy, AnimatedImage backBody) {
		// Each pose draws the wheel frame and a part image behind the body, then the body, then
		// the front wheel and part; smoke comes last for poses 0 and 3 and first for poses 1 and
		// 2.
		switch (pose) {
			case 0 :
				g.drawImage(carImages[carFrame], posX - vx + drawOffsetX + 22, posY - vy - 17, Graphics.BOTTOM | Graphics.LEFT);
				AnimatedImage.paintSprite(g, carImages[2], posX - vx + drawOffsetX - 11, posY - vy - 15 + bobOffset,
						36);

				backBody.paint(g, posX - vx + drawOffsetX, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);

				g.drawImage(carImages[carFrame], posX - vx + drawOffsetX - 1, posY - vy + 8, Graphics.BOTTOM | Graphics.LEFT);
				AnimatedImage.paintSprite(g, carImages[3], posX - vx + drawOffsetX - 27, posY - vy + 7 + bobOffset, Graphics.BOTTOM | Graphics.LEFT);

				smoke.draw(g, posX - vx + drawOffsetX - 16, posY - vy - 5);
				break;
			case 1 :
				smoke.draw(g, posX - vx + drawOffsetX - 21, posY - vy - 43);

				AnimatedImage.paintSprite(g, carImages[carFrame], posX - vx + drawOffsetX - 31, posY - vy - 13, Graphics.BOTTOM | Graphics.LEFT);
				AnimatedImage.paintSprite(g, carImages[1], posX - vx + drawOffsetX - 31, posY - vy - 12 + bobOffset,
						36);

				backBody.paint(g, posX - vx + drawOffsetX, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);

				AnimatedImage.paintSprite(g, carImages[carFrame], posX - vx + drawOffsetX - 3, posY - vy + 15, Graphics.BOTTOM | Graphics.LEFT);
				AnimatedImage.paintSprite(g, carImages[0], posX - vx + drawOffsetX - 18, posY - vy + 12 + bobOffset, Graphics.BOTTOM | Graphics.LEFT);
				break;
			case 2 :
				smoke.draw(g, posX - vx + drawOffsetX + 21, posY - vy - 43);

				g.drawImage(carImages[carFrame], posX - vx + drawOffsetX + 18, posY - vy - 13, Graphics.BOTTOM | Graphics.LEFT);
				g.drawImage(carImages[1], posX - vx + drawOffsetX - 20, posY - vy - 12 + bobOffset, Graphics.BOTTOM | Graphics.LEFT);

				backBody.paint(g, posX - vx + drawOffsetX, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);

				g.drawImage(carImages[carFrame], posX - vx + drawOffsetX - 10, posY - vy + 15, Graphics.BOTTOM | Graphics.LEFT);
				g.drawImage(carImages[0], posX - vx + drawOffsetX - 39, posY - vy + 12 + bobOffset, Graphics.BOTTOM | Graphics.LEFT);
				break;
			case 3 :
				AnimatedImage.paintSprite(g, carImages[carFrame], posX - vx + drawOffsetX - 35, posY - vy - 17, Graphics.BOTTOM | Graphics.LEFT);
				g.drawImage(carImages[2], posX - vx + drawOffsetX - 34, posY - vy - 15 + bobOffset, Graphics.BOTTOM | Graphics.LEFT);

				backBody.paint(g, posX - vx + drawOffsetX, posY - vy, Graphics.BOTTOM | Graphics.HCENTER);

				AnimatedImage.paintSprite(g, carImages[carFrame], posX - vx + drawOffsetX - 11, posY - vy + 8, Graphics.BOTTOM | Graphics.LEFT);
				g.drawImage(carImages[3], posX - vx + drawOffsetX - 24, posY - vy + 7 + bobOffset, Graphics.BOTTOM | Graphics.LEFT);

				smoke.draw(g, posX - vx + drawOffsetX + 16, posY - vy - 5);
				break;
		}
	}

	/**
	 * Called once per frame; it locks the camera onto the player, advances the walk animation and
	 * moves up to moveSpeed per axis in the pose's direction. It returns true on reaching the
	 * destination; a destination behind the pose's direction is reached by snapping in one call.
	 */
	public final boolean moveTo(int destX, int destY) {

		GameUtils.cameraX = posX;
		GameUtils.cameraY = posY;
		GameUtils.cameraCol = column;
		GameUtils.cameraRow = row;
		world.updateView();

		walkAnims[pose].update();

		switch (pose) {
			case 0 :
				drawOffsetX = -7;
				// While running, carFrame cycles through 4 to 7; poses 0 and 3 count down and
				// poses 1 and 2 count up.
				if (driving && stepTimer > 1) {
					carFrame--;
					if (carFrame < 4) {
						carFrame = 7;
					}
				}

				// From posX 100 toward 110: 100 < 106 gives 104, 104 < 106 gives 108, then 108 is
				// not below 106, so it snaps to 110.
				if (posX < destX - moveSpeed) {
					posX += moveSpeed;
				} else {
					posX = destX;
				}

				if (posY > destY + moveSpeed) {
					posY -= moveSpeed;
				} else {
					posY = destY;
				}

				if (posX >= destX && posY <= destY) {
					// While steps remain, the walking state is kept so the next segment continues
					// smoothly; at the final stop the frame resets, the figure stands and smoke
					// bouncing stops.
					if (stepsLeft <= 0) {
						posX = destX;
						posY = destY;

						walkAnims[pose].frame = 0;

						animState = 5;
						if (driving) {
							smoke.bounce = false;
						}
					}

					// Depth follows posY so draw order matches vertical position.
					depth = posY;
					return true;
				}

				depth = posY;
				break;
			case 1 :
				drawOffsetX = -9;
				if (driving && stepTimer > 1) {
					carFrame++;
					if (carFrame > 7) {
						carFrame = 4;
					}
				}

				if (posX < destX - moveSpeed) {
					posX += moveSpeed;
				} else {
					posX = destX;
				}

				if (posY < destY - moveSpeed) {
					posY += moveSpeed;
				} else {
					posY = destY;
				}

				if (posX >= destX && posY >= destY) {
					if (stepsLeft <= 0) {
						posX = destX;
						posY = destY;

						walkAnims[pose].frame = 0;

						animState = 5;
						if (driving) {
							smoke.bounce = false;
						}
					}

					depth = posY;
					return true;
				}

				depth = posY;
				break;
			case 2 :
				drawOffsetX = 0;
				if (driving && stepTimer > 1) {
					carFrame++;
					if (carFrame > 7) {
						carFrame = 4;
					}
				}

				if (posX > destX + moveSpeed) {
					posX -= moveSpeed;
				} else {
					posX = destX;
				}

				if (posY < destY - moveSpeed) {
					posY += moveSpeed;
				} else {
					posY = destY;
				}

				if (posX <= destX && posY >= destY) {
					if (stepsLeft <= 0) {
						posX = destX;
						posY = destY;

						walkAnims[pose].frame = 0;

						animState = 5;
						if (driving) {
							smoke.bounce = false;
						}
					}

					depth = posY;
					return true;
				}

				depth = posY;
				break;
			case 3 :
				drawOffsetX = -7;
				if (driving && stepTimer > 1) {
					carFrame--;
					if (carFrame < 4) {
						carFrame = 7;
					}
				}

				if (posX > destX + moveSpeed) {
					posX -= moveSpeed;
				} else {
					posX = destX;
				}

				if (posY > destY + moveSpeed) {
					posY -= moveSpeed;
				} else {
					posY = destY;
				}

				if (posX <= destX && posY <= destY) {
					if (stepsLeft <= 0) {
						posX = destX;
						posY = destY;

						walkAnims[pose].frame = 0;

						animState = 5;
						if (driving) {
							smoke.bounce = false;
						}
					}

					depth = posY;
					return true;
				}

				depth = posY;
				break;
		}
		// Timer and bob advance only on calls that have not yet arrived, since arrival returns
		// earlier.
		if (driving) {
			stepTimer++;
			if (stepTimer > 2) {
				if (bobOffset == 0) {
					bobOffset = 1;
				} else {
					bobOffset = 0;
				}
				stepTimer = 0;
			}
		}
		return false;
	}

	/**
	 * Puts this player one depth step past its own posY; resetDepth undoes it.
	 */
	public final void setDepthBelow() {
		depth = posY + 1;
	}

	public final void resetDepth() {
		depth = posY;
	}
}
