/*
 * Checks SavedDice, which keeps bytes, longs, strings and byte arrays as numbered records in named
 * stores. Each read takes a default, which comes back when the store or that record has nothing to
 * read.
 */
package app.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Emulator;

public class SavedDiceTest {

    @BeforeClass
    public static void device() {
        // The emulated device is started once for the whole class, and the stores it holds are
        // shared by every test.
        Emulator.start();
    }

    @Test
    public void missingStoreOrRecordGivesTheDefault() {
        assertFalse(SavedDice.hasRecords("none"));
        assertEquals(7, SavedDice.readByte("none", (byte) 7, 1));
        assertEquals("d", SavedDice.readString("none", "d", 3));
        // Store "one" holds only record 1, so record 2 and record 4 both give back the defaults
        // passed in.
        SavedDice.writeByte("one", (byte) 1, 1);
        assertEquals(-5L, SavedDice.readLong("one", -5L, 2));
        assertNull(SavedDice.readBytes("one", null, 4));
    }

    @Test
    public void aRecordWrittenPastTheEndIsReadBack() {
        SavedDice.writeString("slot", "12/01", 3);
        assertTrue(SavedDice.hasRecords("slot"));
        assertEquals("12/01", SavedDice.readString("slot", "", 3));
        // Record 1 has not been written yet, so the null default is returned.
        assertNull(SavedDice.readBytes("slot", null, 1));
        SavedDice.writeBytes("slot", new byte[]{1, 2, 3}, 1);
        // Writing record 3 again replaces its earlier value, and record 1 keeps its own.
        SavedDice.writeString("slot", "13/01", 3);
        assertArrayEquals(new byte[]{1, 2, 3}, SavedDice.readBytes("slot", null, 1));
        assertEquals("13/01", SavedDice.readString("slot", "", 3));
    }

    @Test
    public void eachTypeRoundTrips() {
        SavedDice.writeByte("types", (byte) 50, 1);
        SavedDice.writeLong("types", 1234567890123L, 2);
        SavedDice.writeString("types", "中文 text", 3);
        SavedDice.writeBytes("types", new byte[]{9, 8}, 4);
        assertEquals(50, SavedDice.readByte("types", (byte) 0, 1));
        assertEquals(1234567890123L, SavedDice.readLong("types", 0, 2));
        assertEquals("中文 text", SavedDice.readString("types", "", 3));
        assertArrayEquals(new byte[]{9, 8}, SavedDice.readBytes("types", null, 4));
    }
}
