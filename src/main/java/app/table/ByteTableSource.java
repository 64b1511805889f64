package app.table;

/**
 * A ByteTableSource gives access to a grid of byte codes.
 */
public interface ByteTableSource {

  /**
   * @return the grid; the first index picks the row.
   */
  public byte[][] getByteTable();

}
