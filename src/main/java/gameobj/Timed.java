package gameobj;

/**
 * Reports a kind code and a level for an object whose effect is measured in turns or time.
 */
public interface Timed {
    public byte getKind();

    public int getLevel();
}
