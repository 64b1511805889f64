package app.table;

/**
 * CityGrid holds the fixed 20 x 20 grid of cell codes of the city map (mapNumber 1).
 * Its codes index the entries of FirstTransitionTable, which also holds the map's road steps.
 */
public final class CityGrid implements ByteTableSource {

  /**
   * Every cell holds a code from 0 to 32. The first index picks the row, so grid[r][c] is row r,
   * column c. Codes 1 to 3 are lots, 11, 12 and 21 to 26 facilities, 13 to 18 straight road and 27
   * to 32 the corner and crossing steps; the rest are scenery. Read row by row, the road cells
   * give the steps in the order of the table's links and pairs.
   */
  private byte[][] grid =
      new byte[][]{
          {19, 10, 0, 19, 10, 0, 6, 4, 9, 7, 5, 10, 8, 6, 4, 19, 10, 0, 19, 10},
          {0, 19, 10, 0, 19, 4, 9, 22, 3, 2, 8, 12, 2, 1, 7, 5, 19, 10, 0, 19},
          {10, 0, 6, 4, 9, 7, 27, 16, 17, 18, 30, 17, 18, 16, 28, 8, 0, 19, 10, 0},
          {19, 4, 9, 21, 3, 2, 13, 12, 4, 9, 14, 25, 10, 11, 15, 4, 9, 7, 19, 10},
          {9, 7, 32, 17, 18, 16, 30, 9, 7, 5, 15, 3, 6, 1, 13, 24, 1, 10, 8, 19},
          {5, 26, 14, 6, 4, 9, 7, 5, 10, 8, 13, 1, 9, 7, 29, 18, 16, 31, 4, 9},
          {8, 3, 15, 9, 10, 0, 19, 8, 6, 23, 14, 2, 5, 10, 8, 6, 4, 15, 1, 5},
          {4, 1, 13, 5, 10, 8, 6, 4, 30, 17, 28, 10, 8, 19, 10, 0, 7, 13, 2, 8},
          {7, 2, 14, 22, 2, 4, 12, 2, 14, 21, 8, 6, 10, 0, 19, 10, 10, 14, 3, 4},
          {10, 8, 27, 16, 17, 32, 16, 17, 30, 6, 4, 0, 19, 10, 0, 19, 6, 15, 1, 7},
          {6, 1, 13, 7, 5, 13, 2, 21, 13, 9, 7, 5, 10, 8, 6, 4, 9, 13, 2, 10},
          {9, 2, 14, 10, 8, 14, 3, 2, 14, 25, 2, 8, 3, 2, 1, 3, 2, 14, 3, 6},
          {5, 3, 15, 6, 4, 15, 1, 5, 27, 16, 17, 30, 16, 17, 18, 16, 17, 28, 4, 9},
          {8, 1, 13, 11, 1, 13, 2, 8, 6, 4, 1, 13, 5, 10, 8, 6, 4, 13, 26, 5},
          {4, 9, 32, 18, 16, 30, 6, 4, 19, 7, 2, 14, 8, 0, 4, 9, 25, 14, 3, 8},
          {7, 24, 15, 8, 6, 4, 9, 7, 0, 10, 3, 15, 4, 9, 7, 29, 17, 31, 6, 4},
          {10, 1, 13, 4, 9, 7, 2, 10, 8, 6, 1, 13, 2, 5, 10, 14, 26, 4, 9, 19},
          {6, 4, 30, 18, 16, 17, 18, 16, 17, 18, 16, 28, 18, 16, 17, 27, 9, 7, 10, 0},
          {19, 7, 5, 1, 3, 2, 4, 3, 2, 1, 10, 8, 11, 3, 2, 7, 5, 0, 19, 10},
          {0, 19, 8, 6, 4, 9, 7, 5, 10, 8, 6, 4, 9, 7, 5, 10, 19, 10, 0, 19}
      };

  /**
   * Both indexes run from 0 to 19; anything outside throws ArrayIndexOutOfBoundsException. Every
   * caller gets the same array, so a write through it changes the map for every later reader. For
   * example, getByteTable()[2][6] is 27, a corner step in row 2.
   */
  @Override
  public final byte[][] getByteTable() {
    // The field itself is returned, not a copy.
    return grid;
  }

}
