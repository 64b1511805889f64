package app.wallet;

/**
 * Implemented by items that act on a board vehicle.
 */
public interface CellItem {
    void apply(gameobj.Player2 p);
}
