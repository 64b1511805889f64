/*
 * Items aimed at a chosen player call apply with that target.
 */
package app.wallet;

public interface PlayerItem {
    void apply(app.model.PlayerCharacter target);
}
