/*
 * Bank cell of the board. When a character lands, it stores the character and the game and calls
 * proceed(), which opens the bank screen for seat 0 and otherwise passes the turn. It has no
 * layout data or attachment.
 */
package app.model;

import app.core.MainApp;
import app.event.BankScreen;
import app.state.LevelBuilder;
import app.state.RaceWorld;
import gameobj.Character;
import gameobj.Player2;
import gameobj.Timed;

//-----------------------------------------------------------------
//银行处
//-----------------------------------------------------------------
public final class EventTrigger implements Timed, Character {
    private RaceWorld game;
    private LevelBuilder owner;
    private PlayerCharacter player;

    public EventTrigger(LevelBuilder owner) {
        this.owner = owner;
    }

    public final void land(PlayerCharacter player, RaceWorld game) {
        this.player = player;
        this.game = game;
        proceed();
    }

    public final LevelBuilder getCell() {
        return owner;
    }

    /**
     * getLevel() and getKind() return fixed values, 6 and 27, because setLayoutRow() ignores the
     * record it is given.
     */
    public final int getLevel() {
        return 6;
    }

    public final byte getKind() {
        return 27;
    }

    public final void setLayoutRow(int[] p) {
    }

    public final void attach(Player2 p) {
    }

    public final void proceed() {
        // Only the character in seat 0 is shown the bank screen; any other character skips it
        // and the turn passes on at once.
        if (player.seat == 0) {
            MainApp.pushScreen(new BankScreen(player, game));
        } else {
            game.advanceTurn();
        }
    }
}
