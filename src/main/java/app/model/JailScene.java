package app.model;

import app.core.MainApp;
import app.event.PoliceDetentionScreen;
import app.outcome.PlainMessageStep;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Player2;
import gameobj.Refreshable;
import gameobj.Sprite2;
import gameobj.Timed;

/**
 * Scene object that puts a player in detention: land shows the police detention screen, and
 * refresh later releases the player next to the prison, the first obstacle on the board.
 */
public final class JailScene extends Locator implements Timed, Character, Refreshable {
	private PlayerCharacter player;
	private LevelBuilder mapInfo;
	private RaceWorld game;

	public JailScene(Sprite2 sprite, int x, int y, RaceWorld game, LevelBuilder map) {
		super(sprite, x, y);
		this.game = game;
		mapInfo = map;
	}

	public final void refresh() {
		player.confinedDays = 2;
		player.confinement = 1;
		// Assumes element 0 of the board's prisons is a RobAction; any other type there
		// throws ClassCastException.
		RobAction prison = (RobAction) game.prisons.elementAt(0);
		player.arrivalNode = prison.node.getStepIndex();
		// Release point is offset from the prison node's position, 65 to the right and 70 up.
		player.posX = prison.node.getStandX() + 65;
		player.posY = prison.node.getStandY() - 70;
		player.column = prison.column;
		player.row = prison.row;
		// Must run after the position, arrivalNode, column and row are set, because the message step starts
		// with this player.
		new PlainMessageStep().start(player, "放我出去！", game);
	}

	public final void land(PlayerCharacter character, RaceWorld game) {
		player = character;
		scheduleEnter();
	}

	public final int getLevel() {
		return 6;
	}

	public final byte getKind() {
		return 19;
	}

	public final void setLayoutRow(int[] v) {
	}

	public final LevelBuilder getCell() {
		return mapInfo;
	}

	public final void attach(Player2 h) {
	}

	public final void scheduleEnter() {
		MainApp.pushScreen(new PoliceDetentionScreen(player, this));
	}
}
