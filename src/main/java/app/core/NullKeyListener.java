/*
 * Implements KeyHandler by ignoring every press and every release.
 */
package app.core;

public final class NullKeyListener
implements KeyHandler {
    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }
}
