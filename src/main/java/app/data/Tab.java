package app.data;

/**
 * Tab -- interface for the panel's tabs.
 * Methods: show, onKeyPress, onKeyRelease, update.
 */
public interface Tab {
    /**
     * Called whenever the tab becomes current. It moves the finger pointer and may show a label.
     */
    void show();
    /**
     * Tabs change MainPanel.current themselves when the keys move between tabs.
     */
    void onKeyPress(int keyCode);
    void onKeyRelease(int keyCode);
    void update();
}
