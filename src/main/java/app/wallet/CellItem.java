package app.wallet;

/**
 * Implemented by items that are laid on a road step (see SceneObject).
 */
public interface CellItem {
    void apply(gameobj.Player2 step);
}
