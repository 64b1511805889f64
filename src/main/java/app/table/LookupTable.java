package app.table;

/**
 * A LookupTable gives access to a set of entries, a pairs table and a links table.
 */
public interface LookupTable {

  /**
   * @param code index of the table entry to return.
   * @return byte values of the table entry at the passed code.
   */
  public byte[][] getEntry(byte code);

  /**
   * @return the pairs table.
   */
  public byte[][] getPairs();

  /**
   * @return the links table.
   */
  public byte[][] getLinks();

}
