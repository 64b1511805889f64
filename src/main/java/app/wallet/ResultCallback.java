/*
 * Hands a hit's outcome back; blocked is true when the target lost a type-7 item to the hit.
 */
package app.wallet;

import app.model.PlayerCharacter;
import app.state.RaceWorld;

public interface ResultCallback {
	// 回调方法
	void onResult(PlayerCharacter victim, PlayerCharacter attacker, RaceWorld world, boolean blocked);
}
