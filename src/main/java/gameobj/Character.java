package gameobj;

import app.model.PlayerCharacter;

import app.state.LevelBuilder;

import app.state.RaceWorld;

/**
 * A character is initialised with its player and world, then bound to a Player2 through attach.
 */
public interface Character {
    public void init(PlayerCharacter player, RaceWorld world);
    public LevelBuilder getPath();
    public byte getKind();
    public void setStats(int[] stats);
    public void attach(Player2 player);
}
