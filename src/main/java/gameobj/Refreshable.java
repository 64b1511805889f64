/*
 * Declares one no-argument refresh method for implementing classes to provide.
 */
package gameobj;

public interface Refreshable {
    public void refresh();
}
