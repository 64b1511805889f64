/*
 * Integer-only angle helpers in whole degrees. angleBetween returns the direction from one point
 * to another in 0 to 359, with 0 along positive x, 90 along positive y, and 0 for identical
 * points. It reduces each case to a ratio of the smaller to the larger coordinate difference and
 * looks that ratio up in angleBounds. sinScaled and cosScaled fold the angle into 0 to 90 and read
 * sineTable, which has one entry per degree from 0 to 90.
 */
package audio;

public final class AngleMath {
    private static final short[] sineTable = new short[] {
            0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299,
            316, 333, 350, 367, 384, 400, 417, 433, 449, 465, 481, 496, 512, 527, 543, 558,
            573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
            784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928,
            936, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011,
            1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};

    private static final short[] angleBounds = new short[] {
            17, 35, 53, 71, 89, 107, 125, 143, 162, 180, 199, 217, 236, 255, 274, 293, 313,
            332, 352, 372, 393, 413, 434, 455, 477, 499, 521, 544, 567, 591, 615, 639, 664,
            690, 717, 743, 771, 800, 829, 859, 890, 922, 954, 988, 1024};

    /**
     * Example: from (0,0) to (100,50) falls in the dx > dy branch. ratioIndex(50, 100) gives
     * 50*1024/100 = 512, and the first bound not below 512 is at index 26, so the result is 26.
     */
    public static final int angleBetween(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        if (dx >= 0 && dy > 0) {
            if (dx < dy) {
                return 90 - ratioIndex(dx, dy);
            } else if (dx > dy) {
                return ratioIndex(dy, dx);
            } else if (dx == dy) {
                return 45;
            } else {
                return 90;
            }
        } else if (dx < 0 && dy >= 0) {
            if (Math.abs(dx) < dy) {
                return 90 + ratioIndex(dx, dy);
            } else if (Math.abs(dx) > dy) {
                return 180 - ratioIndex(dy, dx);
            } else if (Math.abs(dx) == dy) {
                return 135;
            } else {
                return 180;
            }
        } else if (dx <= 0 && dy < 0) {
            if (Math.abs(dx) < Math.abs(dy)) {
                return 270 - ratioIndex(dx, dy);
            } else if (Math.abs(dx) > Math.abs(dy)) {
                return 180 + ratioIndex(dy, dx);
            } else if (Math.abs(dx) == Math.abs(dy)) {
                return 225;
            } else {
                return 270;
            }
        } else if (dx > 0 && dy < 0) {
            if (dx < Math.abs(dy)) {
                return 270 + ratioIndex(dx, dy);
            } else if (dx > Math.abs(dy)) {
                return (360 - ratioIndex(dy, dx)) % 360;
            } else {
                return 315;
            }
        }
        return 0;
    }

    /**
     * Callers always pass a smaller magnitude as num and a non-zero den, so ratio stays below 1024
     * and some bound always matches. The returned index is then between 0 and 44. The shift
     * overflows int once |num| reaches 2^21.
     */
    private static final int ratioIndex(int num, int den) {
        int ratio = (Math.abs(num) << 10) / Math.abs(den);
        for (int i = 0; i < angleBounds.length; i++) {
            if (ratio <= angleBounds[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Folds any int angle into 0 to 359 and mirrors it into the table's range. For example, -30
     * becomes 330, which is above 270 and so returns -sineTable[30].
     */
    private static final int sine(int angle) {
        angle %= 360;
        if (angle < 0)
            angle += 360;
        if (angle <= 90)
            return sineTable[ angle];
        if (angle <= 180)
            return sineTable[180 - angle];
        if (angle <= 270) {
            return -sineTable[angle - 180];
        } else
            return -sineTable[360 - angle];
    }

    /**
     * Shifting the angle by 90 turns sine into cosine. The product is taken before the right shift
     * by 10, and a negative product rounds down, so small negative results give -1 rather than 0.
     */
    public static final int cosScaled(int angle, int range) {
        return range * sine(angle + 90) >> 10;
    }

    public static final int sinScaled(int angle, int range) {
        return range * sine(angle) >> 10;
    }
}
