package gameobj;

import app.model.PlayerCharacter;

import app.wallet.SceneObject;

/**
 * One step of the board's walking path: holds the object placed on it and its landing action,
 * and receives enter, leave and update callbacks for a character.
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

    public Character getLanding();
    public void setLanding(Character landing);

    public byte getRow();


    public byte getCol();
    public void setStepIndex(byte index);

    public byte getRoadKind();

    public byte getStepIndex();

    public int getStandY();

    public int getStandX();

    /**
     * Indices of the linked steps; setLinks replaces the whole list.
     */
    public byte[] getLinks();
    public void setLinks(byte[] list);


}
