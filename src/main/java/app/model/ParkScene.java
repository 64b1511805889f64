/*
 * Board square that, when a player lands on it, keeps that player and world and passes them to
 * EffectLauncher together with a value from GameUtils.randomRange(1, 12) and two loaded park
 * images. It reports level 7 and kind 25, and its layout-row and occupant hooks do nothing.
 */
package app.model;

import app.core.GameUtils;
import app.resource.AnimatedImage;
import app.screen2.EffectLauncher;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Player2;
import gameobj.Timed;

public final class ParkScene
		implements
			Timed,
			Character {
	private PlayerCharacter player;

	private RaceWorld world;

	private LevelBuilder mapInfo;

	public ParkScene(LevelBuilder info) {
		mapInfo = info;
	}

	/**
	 * Stores the player and world first, because enterPark reads both fields.
	 */
	@Override
	public final void land(PlayerCharacter player, RaceWorld world) {
		this.player = player;
		this.world = world;
		enterPark();
	}

	public final LevelBuilder getCell() {
		return mapInfo;
	}

	@Override
	public final int getLevel() {
		return 7;
	}

	@Override
	public final byte getKind() {
		return 25;
	}

	@Override
	public final void setLayoutRow(int[] stats) {
	}

	@Override
	public final void attach(Player2 occupant) {
	}

	public final void enterPark() {

		EffectLauncher.launch(GameUtils.randomRange(1, 12), player, world,
				AnimatedImage.loadImage("/res/street/park"), AnimatedImage.loadImage("/res/module/wordpark"));
	}
}
