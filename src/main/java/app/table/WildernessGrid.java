package app.table;

/**
 * WildernessGrid holds the fixed 20 x 20 grid of cell codes of the wilderness map (mapNumber 2).
 * Its codes index the entries of SecondTransitionTable, which also holds the map's road steps.
 */
public final class WildernessGrid implements ByteTableSource {

  /**
   * Every cell holds a code from 0 to 32. The first index picks the row, so grid[r][c] is row r,
   * column c. Codes 1 to 3 are lots, 11, 12 and 21 to 26 facilities, 13 to 18 straight road and 27
   * to 32 the corner and crossing steps; the rest are scenery. Read row by row, the road cells
   * give the steps in the order of the table's links and pairs.
   */
  private byte[][] grid =
      new byte[][]{
          {19, 10, 7, 5, 10, 8, 6, 4, 0, 19, 10, 10, 8, 6, 4, 9, 7, 5, 19, 10},
          {0, 5, 10, 2, 1, 3, 2, 7, 5, 0, 8, 6, 2, 1, 3, 2, 1, 8, 6, 19},
          {10, 8, 27, 18, 16, 17, 18, 30, 8, 6, 4, 28, 18, 16, 17, 18, 16, 32, 9, 7},
          {6, 3, 15, 7, 5, 10, 8, 14, 21, 9, 3, 15, 10, 8, 6, 4, 9, 15, 12, 10},
          {9, 1, 13, 10, 19, 6, 2, 15, 7, 5, 1, 13, 6, 4, 9, 30, 18, 29, 8, 6},
          {5, 2, 14, 6, 0, 9, 3, 13, 10, 8, 2, 14, 3, 7, 25, 15, 21, 6, 4, 0},
          {8, 3, 15, 9, 10, 5, 10, 31, 18, 16, 17, 30, 16, 17, 18, 28, 4, 9, 19, 10},
          {4, 1, 13, 5, 10, 8, 21, 15, 3, 2, 1, 13, 11, 1, 3, 9, 7, 5, 0, 19},
          {7, 2, 14, 3, 2, 1, 3, 13, 1, 10, 2, 14, 3, 2, 1, 3, 2, 8, 6, 0},
          {10, 8, 27, 16, 17, 18, 16, 32, 8, 6, 4, 30, 16, 17, 18, 16, 17, 27, 9, 10},
          {0, 4, 9, 7, 5, 10, 26, 15, 3, 23, 1, 13, 11, 8, 6, 4, 1, 13, 5, 19},
          {10, 0, 19, 10, 8, 6, 4, 30, 17, 18, 16, 28, 6, 4, 19, 7, 2, 14, 8, 0},
          {19, 10, 0, 6, 4, 25, 24, 14, 10, 8, 6, 15, 1, 7, 0, 10, 3, 15, 4, 10},
          {0, 19, 4, 9, 32, 16, 17, 30, 6, 4, 9, 13, 2, 10, 8, 6, 1, 13, 7, 19},
          {10, 9, 7, 21, 13, 22, 3, 4, 9, 7, 25, 14, 3, 6, 4, 29, 16, 31, 10, 0},
          {7, 5, 30, 16, 28, 4, 9, 7, 5, 27, 17, 32, 16, 30, 26, 13, 12, 8, 6, 10},
          {10, 11, 13, 2, 1, 3, 2, 1, 3, 14, 24, 9, 26, 15, 22, 14, 1, 4, 0, 19},
          {6, 4, 27, 18, 16, 17, 18, 16, 17, 30, 7, 5, 10, 28, 17, 32, 9, 7, 10, 0},
          {19, 7, 5, 10, 8, 6, 4, 9, 7, 5, 10, 0, 6, 4, 12, 7, 5, 0, 19, 10},
          {0, 19, 10, 0, 19, 10, 0, 19, 10, 0, 19, 10, 0, 7, 5, 10, 19, 10, 0, 19}
      };

  /**
   * Both indexes run from 0 to 19; anything outside throws ArrayIndexOutOfBoundsException. Every
   * caller gets the same array, so a write through it changes the map for every later reader. For
   * example, getByteTable()[2][2] is 27, the corner step that starts the road in row 2.
   */
  @Override
  public final byte[][] getByteTable() {
    // The field itself is returned, not a copy.
    return grid;
  }

}
