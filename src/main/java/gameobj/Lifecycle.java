/*
 * Declares callbacks for a player character entering and leaving an object.
 */
package gameobj;

import app.model.PlayerCharacter;

public interface Lifecycle {
    public void onEnter(PlayerCharacter player);
    public void onLeave(PlayerCharacter player);
}
