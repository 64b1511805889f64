/*
 * Declares one no-argument update method for implementing classes to provide.
 */
package gameobj;

public interface Tickable {
    public void update();
}
