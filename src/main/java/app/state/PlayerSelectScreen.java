/*
 * Shows four character slots in a row, lets the left and right keys move a highlight between them,
 * and on confirm assigns seat roles and hands off to a race-start action. onLeftReleased fills
 * GameUtils.seatRoles, sets the badges and sets transitioning with keys locked. update then waits
 * for its second tick before pushing RaceStartAction. paintOverlay and paintButtons read the same
 * slot, cursor and visibility fields that the key handlers change.
 */
package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.event.ButtonPanel;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//选择角色
public final class PlayerSelectScreen extends ButtonPanel {
	private int transitionTicks;
	private CarImageSet[] slots;
	private Image cursorImage;
	private Image titleImage;
	private boolean transitioning;
	private boolean cursorVisible = true;
	//是否绘制按钮
	private boolean buttonsVisible = true;
	/**
	 * Index of the highlighted slot, kept in 0..3 by the left and right key handlers; on confirm
	 * it also becomes seat 0's role.
	 */
	private byte selectedSlot;
	private StartScreen parentScreen;
	/**
	 * Public flag; while it is set, every update call pushes a null screen.
	 */
	public boolean leaveRequested;

	public PlayerSelectScreen(final StartScreen parentScreen, final Image cursorImage) {
		super(AnimatedImage.loadImage("/res/module/queding"), AnimatedImage.loadImage("/res/module/fanhui"));
		this.frameY = 84;
		this.buttonY = 220;
		this.cursorImage = cursorImage;
		this.parentScreen = parentScreen;
		final Image[] bgImages = AnimatedImage.loadFrames("/res/denglu/buttona", 2);
		final Image[] headImages = AnimatedImage.loadFrames("/res/player/head", 4);
		final Image wanjiaImage = AnimatedImage.loadImage("/res/denglu/wanjia");
		final Image diannaoImage = AnimatedImage.loadImage("/res/denglu/diannao");

		slots = new CarImageSet[4];
		for (int i = 0; i < slots.length; i++) {
			// Slots sit 44 px apart on one row, with centers at x 54, 98, 142 and 186 and y 142,
			// and each gets its own head image.
			slots[i] = new CarImageSet(bgImages, headImages[i], wanjiaImage, diannaoImage, 54 + i * 44, 142);
		}
		// Frame 1 of the two background frames marks the highlight; selectedSlot starts at 0, so
		// the leftmost slot begins highlighted.
		slots[selectedSlot].frameIndex = 1;
		titleImage = AnimatedImage.loadImage("/res/denglu/xuanren");
	}

	public final void resetLeft() {}
	public final void resetRight() {}
	//确认选择，并随机排列其余角色
	public final void onLeftReleased() {
		if (GameUtils.keysLocked)
			return;
		final Vector selected = new Vector();
		//生成随机数
		int seat = 0;
		GameUtils.seatRoles = null;
		// Seat 0 always takes the player's chosen slot. The Vector holds the used indices as
		// strings so addUniqueIndex can compare them.
		GameUtils.seatRoles = new byte[GameUtils.playerCount];
		GameUtils.seatRoles[seat] = selectedSlot;
		selected.addElement(String.valueOf(GameUtils.seatRoles[seat]));
		seat = 1;
		while (seat < GameUtils.playerCount) {
			int candidate;
			// Draws again while addUniqueIndex reports a duplicate, so each seat from 1 on gets an
			// index not yet listed; for example, with selectedSlot 2 a draw of 2 for seat 1 is
			// rejected and redrawn.
			do candidate = GameUtils.randomRange(0, GameUtils.playerCount - 1); while (addUniqueIndex(selected, candidate));
			GameUtils.seatRoles[seat] = (byte) candidate;
			++seat;
		}
		//随机生成玩家类型和电脑类型
		slots[selectedSlot].badge = 1;
		// Badge 1 draws the player badge under the chosen slot and badge 2 draws the computer
		// badge under each other slot named in seatRoles.
		for (int i = 1; i < GameUtils.seatRoles.length; i++) {
			slots[GameUtils.seatRoles[i]].badge = 2;
		}
		cursorVisible = false;
		buttonsVisible = false;
		transitioning = true;
		// Keys stay locked from here on; update clears transitioning but not this lock when it
		// pushes the race-start action.
		GameUtils.keysLocked = true;
	}

	//选择框左移
	public final void onLeftKey() {
		if (GameUtils.keysLocked)
			return;
		if (selectedSlot > 0) {
			slots[this.selectedSlot].frameIndex = 0;
			--this.selectedSlot;
			slots[selectedSlot].frameIndex = 1;
		}
	}

	//返回上一界面
	public final void onRightReleased() {
		if (GameUtils.keysLocked)
			return;
		parentScreen.showFinger = true;
		MainApp.pushScreen(null);
	}

	//选择框右移
	public final void onRightKey() {
		if (GameUtils.keysLocked)
			return;
		if (selectedSlot < 3) {
			slots[selectedSlot].frameIndex = 0;
			++this.selectedSlot;
			//把当前选择框置为1
			slots[selectedSlot].frameIndex = 1;
		}
	}

	//检测随机数是否已在列表中，不在则添加
	private static boolean addUniqueIndex(final Vector indices, final int index) {
		// Returns true when index is already listed, which makes the caller draw again; otherwise
		// it appends the index and returns false.
		for (int i = 0; i < indices.size(); i++) {
			final String text = (String) indices.elementAt(i);
			if (Integer.parseInt(text) == index)
				return true;
		}
		indices.addElement(String.valueOf(index));
		return false;
	}

	//绘制图片
	public final void paintOverlay(final Graphics g) {
		//绘制角色框
		for (int i = 0; i < slots.length; i++) {
			final CarImageSet slot = slots[i];
			// Anchor 3 centers each image on the slot point, and the badge is drawn 33 px below
			// that center.
			g.drawImage(slot.frames[slot.frameIndex], slot.x, slot.y, 3);
			g.drawImage(slot.head, slot.x, slot.y, 3);
			if (slot.badge == 1) {
				g.drawImage(slot.playerBadge, slot.x, slot.y + 33, 3);
			} else if (slot.badge == 2) {
				g.drawImage(slot.computerBadge, slot.x, slot.y + 33, 3);
			}
		}
		//绘制文字
		g.drawImage(titleImage, 34, 95, 20);
		// The cursor uses the same 44 px step as the slots but is anchored top-left, so slot 1
		// puts it at x 104, y 152.
		if (cursorVisible) g.drawImage(cursorImage, 60 + this.selectedSlot * 44, 152, 20);
	}

	//绘制按钮
	public final void paintButtons(final Graphics g) {
		//绘制背景
		g.drawImage(frame, GameCanvas.screenWidth >> 1, frameY, 17);
		//绘制两个按钮
		if (buttonsVisible) {
			// Both buttons sit 35 px either side of the screen's horizontal center at buttonY,
			// with each icon centered over its state image.
			g.drawImage(buttons[leftState], (GameCanvas.screenWidth >> 1) - 35, buttonY, 3);
			g.drawImage(leftIcon, (GameCanvas.screenWidth >> 1) - 35, buttonY, 3);
			g.drawImage(buttons[rightState], (GameCanvas.screenWidth >> 1) + 35, buttonY, 3);
			g.drawImage(rightIcon, (GameCanvas.screenWidth >> 1) + 35, buttonY, 3);
		}
	}

	//每帧更新
	public final void update() {
		if (this.transitioning) {
			++this.transitionTicks;
			// This passes on the second update after confirmation, so there is one update with the
			// badges already set before the hand-off.
			if (this.transitionTicks > 1) {
				this.transitioning = false;
				this.transitionTicks = 0;
				parentScreen.drifting = false;
				parentScreen.boardShown = false;
				parentScreen.hideButtons = true;
				GameUtils.keysLocked = true;
				MainApp.pushScreen(new RaceStartAction(parentScreen, this));
			}
		}
		if (this.leaveRequested) {
			MainApp.pushScreen(null);
			System.out.println("44444");
		}
	}
}
