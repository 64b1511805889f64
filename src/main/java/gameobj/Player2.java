package gameobj;

import app.model.PlayerCharacter;

import app.wallet.SceneObject;

/**
 * Player-side controller: owns the current wallet scene and deck, and receives enter, leave and
 * update callbacks for a character.
 */
public interface Player2 {
    public SceneObject getScene();
    public void setScene(SceneObject scene);
    public void reset();
    public void onEnter(PlayerCharacter player);
    public void onLeave(PlayerCharacter player);
    public void onUpdate(PlayerCharacter player);
    public void advance();
    public void finish();

    public Character getDeck();
    public void setDeck(Character deck);

    public byte getTurn();


    public byte getAction();
    public void setAction(byte action);

    public byte getPhase();

    public byte getDirection();

    public int getMaxHealth();

    public int getHealth();

    /**
     * Raw byte list kept per player; setBytes replaces the whole list.
     */
    public byte[] getBytes();
    public void setBytes(byte[] list);


}
