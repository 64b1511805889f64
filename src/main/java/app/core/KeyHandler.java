package app.core;

/**
 * Receives raw key codes on press and on release as separate events.
 */
public interface KeyHandler {
    public void onKeyPressed(int keyCode);

    public void onKeyReleased(int keyCode);
}
