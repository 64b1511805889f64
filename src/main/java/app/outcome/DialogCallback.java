package app.outcome;

/**
 * Called once when a dialog, banner or effect that was handed this callback has finished.
 */
public interface DialogCallback {
    /**
     * Nothing is passed or returned, so any result must reach the callback through its own state.
     */
    public void run();
}
