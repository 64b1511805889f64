package app.core;

/**
 * Receives key masks (as GameCanvas.toKeyMask makes them) on press and on release as separate
 * events.
 */
public interface KeyHandler {
    public void onKeyPressed(int keyCode);

    public void onKeyReleased(int keyCode);
}
