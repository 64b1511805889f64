/*
 * Drives the system icon tab: when focused it hides the finger, moves it to the icon's centre and
 * shows a caption beside it. Two key pairs hand focus to the item or map tab, while a select key
 * only marks the button pressed, and the menu screen opens on that key's release. The pressed flag
 * couples both handlers: while it is set, onKeyPress ignores every key, and onKeyRelease acts only
 * then.
 */
package app.data;

import app.core.MainApp;
import app.help.MenuScreen;
import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

public final class SystemButton implements Tab {
	public Image icon;
	public boolean active;
	public int x, y, centerX, centerY;
	public Image iconFrames[];
	public AnimatedImage animation;
	public int pressOffset;
	private boolean pressed;

	private MainPanel owner;

	public SystemButton(int posX, int posY, Image icon, MainPanel owner) {
		// posX and posY are not read; the icon sits at this fixed spot and its centre follows from
		// the icon size, e.g. a 40x30 icon gives (129, 300).
		x = 109;
		y = 285;
		this.icon = icon;
		this.owner = owner;
		centerX = x + (icon.getWidth() >> 1);
		centerY = y + (icon.getHeight() >> 1);
		iconFrames = AnimatedImage.loadFrames("/res/panel/xitong", 3);
		animation = new AnimatedImage(iconFrames);
		animation.frameDelay = 200;
	}

	public void show() {
		active = true;
		owner.finger.visible = false;
		owner.finger.moveTo(centerX, centerY);
		owner.messageOverlay.show(centerX + 35, centerY - 30, "系统");
	}

	public void onKeyPress(int keyCode) {
		if (pressed)
			return;
		switch (keyCode) {
		case 8:
		case 262144:
			owner.messageOverlay.hide();
			owner.current = owner.itemPage;
			owner.current.show();
			active = false;
			return;
		case 32:
		case 524288:
			owner.messageOverlay.hide();
			owner.current = owner.mapPage;
			owner.current.show();
			active = false;
			return;
		// selecting opens the menu once the key is released
		case 16:
		case 4096:
		case 32768:
			pressOffset = 1;
			pressed = true;
			owner.messageOverlay.hide();
		default:
			break;
		}
	}

	public void onKeyRelease(int keyCode) {
		if (!pressed) {
			return;
		}
		switch (keyCode) {
		case 16:
		case 4096:
		case 32768:
			pressed = false;
			pressOffset = 0;
			openMenu();
			break;
		}
	}

	public void update() {
		animation.update();
	}

	public void openMenu() {
		MainApp.pushScreen(new MenuScreen(owner.host, (byte) 0, owner.messageOverlay));
	}
}
