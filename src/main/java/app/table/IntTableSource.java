package app.table;

/**
 * An IntTableSource gives access to a table of int rows.
 */
public interface IntTableSource {

  /**
   * @return the table, one row per entry.
   */
  public int[][] getIntTable();

}
