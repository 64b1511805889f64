package app.wallet;

/**
 * Something lying on a road step (a mine or a roadblock). A blocking one stops every player who
 * passes; otherwise it acts only on a player who ends the move on its step. onStep is what it
 * does to that player.
 */
public abstract class SceneObject {
    public abstract boolean isBlocking();

    /**
     * Called with the player being acted on and the road step the object lies on.
     */
    public abstract void onStep(app.model.PlayerCharacter player, app.state.RaceWorld world, gameobj.Player2 step);
}
