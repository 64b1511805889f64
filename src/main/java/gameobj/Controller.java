package gameobj;

/**
 * Per-seat turn controller: tick starts the seat's turn, advance goes on with it once the
 * player is in view and any banner is closed.
 */
public interface Controller {
    public void tick();
    /**
     * Assumes tick has already started this seat's turn.
     */
    public void advance();
}
