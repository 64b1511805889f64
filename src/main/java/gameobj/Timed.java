package gameobj;

/**
 * Reports a kind code and a level for the first entry of a street; RaceWorld names the street's
 * stock by the kind and seeds its price from the level (level times 100, plus 1 to 99).
 */
public interface Timed {
    public byte getKind();

    public int getLevel();
}
