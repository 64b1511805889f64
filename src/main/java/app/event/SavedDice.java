/*
 * Static helpers over MIDP record stores. Byte arrays are the base form. The byte, long and String
 * calls wrap it, the latter two through DataOutputStream and DataInputStream, so a long takes
 * eight bytes and a String is length-prefixed modified UTF-8. Each call opens the store, does one
 * operation and closes it in a finally, so no handle lives between calls. Readers open without
 * creating the store; only writeBytes creates it.
 */
package app.event;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

/**
 * The record store (RMS) access of the game. Each value sits in one record of a named store;
 * the record id is 1-based. A read gives the default when the store or the record is missing or
 * cannot be read; a write sets the record, adding empty records up to its id where they are missing.
 */
public class SavedDice {

    public static boolean hasRecords(String store) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(store, false);
            // A store that exists but holds no records also counts as empty.
            return rs.getNumRecords() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            close(rs);
        }
    }

    public static byte[] readBytes(String store, byte[] dflt, int id) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(store, false);
            byte[] data = rs.getRecord(id);
            // getRecord returns null for a record with no data, such as the padding records
            // writeBytes adds, so those read as dflt.
            return data == null ? dflt : data;
        } catch (Exception e) {
            return dflt;
        } finally {
            close(rs);
        }
    }

    public static void writeBytes(String store, byte[] data, int id) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(store, true);
            // getNextRecordID is the id the next add will get. Adding empty records until it
            // passes id makes that id exist. For example, a new store (next id 1) written at id 3
            // gets records 1, 2 and 3 before setRecord.
            while (rs.getNextRecordID() <= id) {
                rs.addRecord(null, 0, 0);
            }
            rs.setRecord(id, data, 0, data.length);
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal.
            System.out.println("rms write failed: " + store);
        } finally {
            close(rs);
        }
    }

    public static byte readByte(String store, byte dflt, int id) {
        byte[] data = readBytes(store, null, id);
        // An empty or missing record falls back to dflt; otherwise only the first byte counts.
        return data == null || data.length < 1 ? dflt : data[0];
    }

    public static void writeByte(String store, byte value, int id) {
        writeBytes(store, new byte[]{value}, id);
    }

    public static long readLong(String store, long dflt, int id) {
        try {
            // A missing record makes readBytes return null, so building the ByteArrayInputStream
            // throws, and the catch returns dflt. A record shorter than eight bytes fails with EOF
            // the same way.
            return input(store, id).readLong();
        } catch (Exception e) {
            return dflt;
        }
    }

    public static void writeLong(String store, long value, int id) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new DataOutputStream(bos).writeLong(value);
            writeBytes(store, bos.toByteArray(), id);
        } catch (Exception e) {
            System.out.println("rms write failed: " + store);
        }
    }

    public static String readString(String store, String dflt, int id) {
        try {
            return input(store, id).readUTF();
        } catch (Exception e) {
            return dflt;
        }
    }

    public static void writeString(String store, String value, int id) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new DataOutputStream(bos).writeUTF(value);
            writeBytes(store, bos.toByteArray(), id);
        } catch (Exception e) {
            System.out.println("rms write failed: " + store);
        }
    }

    private static DataInputStream input(String store, int id) {
        return new DataInputStream(new ByteArrayInputStream(readBytes(store, null, id)));
    }

    private static void close(RecordStore rs) {
        try {
            if (rs != null) {
                // Errors on close are swallowed, so they cannot replace the result or exception of
                // the operation.
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
