package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.resource.AnimatedImage;
import app.screen2.StoryScreen;

/**
 * Victory screen, shown when the human is the last player left. Its continue action depends on the
 * GameUtils.freeMode flag and, when that is false, on GameUtils.mapNumber.
 */
public final class VictoryScreen extends SplashScreen {
	public VictoryScreen() {
		super(AnimatedImage.loadFrames("/res/sheng", 2));
	}

	/**
	 * Moving straight to phase 4 starts the title blink and allows key input in the base class.
	 */
	public final void onEntranceDone() {
		phase = 4;
	}

	public final void onSelect() {
		if (GameUtils.freeMode) {
			MainApp.resetTo(new MainMenuScreen());
			// Runs after resetTo, once the old screens have been replaced on the stack.
			System.gc();
		} else {
			// Values 2 and 3 step mapNumber down by one before starting the race; any other
			// value leaves the key press without effect.
			switch (GameUtils.mapNumber) {
			case 1:
				// A null screen is pushed before the story screen.
				MainApp.pushScreen(null);
				MainApp.pushScreen(new StoryScreen());
				break;
			case 2:
				GameUtils.mapNumber = 1;
				// Set before the new RaceScreen is created, so the race sees the flag when it
				// starts.
				GameUtils.newGame = true;
				MainApp.resetTo(new RaceScreen());
				System.gc();
				break;
			// This is the last case, so leaving the switch needs no break.
			case 3:
				GameUtils.mapNumber = 2;
				GameUtils.newGame = true;
				MainApp.resetTo(new RaceScreen());
				System.gc();
			}
		}

	}
}
