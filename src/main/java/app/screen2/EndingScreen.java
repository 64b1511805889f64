package app.screen2;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.event.PopupBase;
import app.resource.AnimatedImage;

import javax.microedition.lcdui.Graphics;

/**
 * A final popup built on PopupBase with three loaded images: paintContent draws two outlined lines
 * centred at x 148, and confirming calls MainApp.resetTo with a new main menu and then requests
 * garbage collection.
 */
public final class EndingScreen extends PopupBase {
	private String congratsText;
	private String hintText;

	public EndingScreen() {
		super(AnimatedImage.loadImage("/res/module/icopark"), AnimatedImage.loadImage("/res/module/wordpark"),
				AnimatedImage.loadImage("/res/module/queding"));
		this.congratsText = "恭喜通过教学关卡";
		this.hintText = "按中键返回主菜单";
	}

	@Override
	public void onConfirm() {
		MainApp.resetTo(new MainMenuScreen());
		System.gc();
	}

	@Override
	public void paintContent(Graphics g) {
		GameUtils.drawOutlinedText(g, this.congratsText, 148, 131, 17, 0x187329, 0xADFFBD);
		GameUtils.drawOutlinedText(g, this.hintText, 148, 160, 17, 0xA16426, 0xFEBA04);
	}
}
