package io.privobex.android.sdk.streaming.base.rtmp;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Byte conversion helpers for RTMP data.
 */
public final class RtmpBytes {

    /**
     * Reads a double.
     *
     * @param in buffered source
     * @return a double value
     * @throws IOException if reading from the source fails
     */
    public static double readDouble(BufferedSource in) throws IOException {
        // A Buffer source is read in place. Any other source first copies exactly 8 bytes into a
        // temporary Buffer, and readFully throws EOFException if fewer are available.
        final Buffer temp = (in instanceof Buffer) ? (Buffer) in : new Buffer();
        if (!(in instanceof Buffer)) {
            in.readFully(temp, 8);
        }

        // okio reads the 8 bytes as a big-endian long, which are then taken as IEEE 754 bits.
        return Double.longBitsToDouble(temp.readLong());
    }

    /**
     * Converts an int into a 3-byte array.
     *
     * @param value to be converted
     * @return a 3-byte array
     */
    public static byte[] int24ToBytes(int value) {
        byte[] bytes = new byte[3];
        // Writes the low 24 bits big-endian and drops any higher bits. Example: 0x123456 becomes
        // {0x12, 0x34, 0x56}.
        bytes[0] = (byte) (value >>> 16);
        bytes[1] = (byte) (value >>> 8);
        bytes[2] = (byte) value;
        return bytes;
    }

    /**
     * Takes value of an 3-byte unsigned integer from buffered source.
     *
     * @param in buffered source
     * @return an int value
     * @throws IOException if reading from the source fails
     */
    public static int readUInt24(BufferedSource in) throws IOException {
        final Buffer temp = (in instanceof Buffer) ? (Buffer) in : new Buffer();
        if (!(in instanceof Buffer)) {
            in.readFully(temp, 3);
        }
        byte[] bytes = temp.readByteArray(3);

        // Masking with 0xff stops sign extension, so the result is always 0 to 16,777,215.
        return ((bytes[0] & 0xff) << 16) | ((bytes[1] & 0xff) << 8) | (bytes[2] & 0xff);
    }

    /**
     * Converts an int16 into a byte[]
     *
     * @param value to be converted
     * @return an array of 2 bytes
     */
    public static byte[] int16ToBytes(int value) {
        byte[] bytes = new byte[2];
        // Writes the low 16 bits big-endian and drops any higher bits.
        bytes[0] = (byte) (value >>> 8);
        bytes[1] = (byte) value;
        return bytes;
    }

    /**
     * Takes value of an 2-byte unsigned integer from buffered source.
     *
     * @param in buffered source
     * @return an int value
     * @throws IOException if reading from the source fails
     */
    public static int readUInt16(BufferedSource in) throws IOException {
        final Buffer temp = (in instanceof Buffer) ? (Buffer) in : new Buffer();
        if (!(in instanceof Buffer)) {
            in.readFully(temp, 2);
        }

        byte[] bytes = temp.readByteArray(2);

        // The result is always 0 to 65,535. Example: bytes 0xFF, 0xFE give 65,534.
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
