package gameobj;

import app.model.PlayerCharacter;

import app.state.LevelBuilder;

import app.state.RaceWorld;

/**
 * The landing action of a path step: land runs it for the player who lands there, getCell gives
 * the map cell it sits in, and attach binds it to its Player2 step.
 */
public interface Character {
    public void land(PlayerCharacter player, RaceWorld world);
    public LevelBuilder getCell();
    public byte getKind();
    public void setLayoutRow(int[] row);
    public void attach(Player2 player);
}
