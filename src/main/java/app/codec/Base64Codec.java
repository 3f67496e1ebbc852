package app.codec;

import java.util.Objects;

/**
 * Base64 encoder and decoder.
 */

public final class Base64Codec {
    /**
     * Separator written after each 64-character line by chunked encoding; its length is part of
     * the output size.
     */
    public static byte[] lineSeparator = "\r\n".getBytes();

    /**
     * Holds 255 entries, so only byte values 0 to 254 can be looked up.
     */
    public static byte[] decodeTable = new byte[0xff];

    public static byte[] encodeTable = new byte[0x40];

    static {
        // Every entry starts at -1 (the cast keeps the low byte 0xff); decode treats -1 as "not a
        // Base64 character".
        for (int i = 0; i < 255; i++) {
            decodeTable[i] = (byte) 0xffff;
        }
        // 'Z' (90) down to 'A' map to 0..25.
        for(int i=90;i>='A';i--){
            decodeTable[i]=(byte)(i-'A');
        }
        // 'z' (122) down to 'a' map to 26..51.
        for(int i=122;i>='a';i--){
            decodeTable[i]=(byte)(26+(i-'a'));
        }
        // '9' (57) down to '0' map to 52..61.
        for(int i=57;i>='0';i--){
            decodeTable[i]=(byte)(52+(i-'0'));
        }
        decodeTable['+']=62;
        decodeTable['/']=63;
        for(int i=0;i<=25;i++)
            encodeTable[i]=(byte)('A'+i);

        // i runs from 0 while k walks the table slots, so slot 26 gets 'a' and slot 51 gets 'z'.
        int i=0;
        for(int k=26;k<=51;k++,i++)
            encodeTable[k]=(byte)('a'+i);

        i=0;
        for(int k=52;k<=61;k++,i++)
            encodeTable[k]=(byte)('0'+i);
        encodeTable[62]='+';
        encodeTable[63]='/';
    }

    /**
     * Decodes an encoded Base64 string. Characters outside the Base64 alphabet are skipped.
     * Returns a zero length array if the string holds no Base64 characters or only padding.
     *
     * @param toDecode the Base64-encoded string
     * @return array of decoded bytes
     */
    public static byte[] decode(String toDecode) {
        Objects.requireNonNull(toDecode);
        // Scratch buffer as large as the input; filtering can only make the content shorter.
        byte[] outBuff = new byte[toDecode.getBytes().length];
        byte[] inBuff = toDecode.getBytes();
        int pos;
        int start;
        for (pos = 0, start = 0; pos < inBuff.length; ++pos) {
            // Keeps '=' (61) and alphabet characters. Negative bytes (non-ASCII) fail the 0 <=
            // test before the table lookup, so they never index it.
            if (inBuff[pos] == 61 || 0 <= inBuff[pos] && decodeTable[inBuff[pos]] != -1) {
                outBuff[start++] = inBuff[pos];
            }
        }
        byte[] input = new byte[start];
        System.arraycopy(outBuff, 0, input, 0, start);

        if (input.length == 0) {
            return new byte[0];
        } else {
            // Number of whole 4-character groups; any characters beyond the last full group are
            // not decoded.
            int eIx = input.length / 4;
            pos = eIx * 4;
            if (pos == 0) {
                return new byte[0];
            }

            byte[] data;
            // trailing padding is not counted in the output size
            while (true) {
                // Each trailing '=' lowers the output size by one. Example: "QQ==" gives pos 2 and
                // eIx 1, so data has 2 - 1 = 1 byte.
                if (input[pos - 1] != 61) {
                    data = new byte[pos - eIx];
                    break;
                }

                --pos;
                if (pos == 0) {
                    // Input made only of '=' decodes to an empty array.
                    return new byte[0];
                }
            }

            int ip = 0;

            for (int op = 0; ip < eIx; ++ip) {
                int i0 = input[ip * 4];
                int i1 = input[ip * 4 + 1];
                int i2 = input[ip * 4 + 2];
                int i3 = input[ip * 4 + 3];
                i0 = decodeTable[i0];
                i1 = decodeTable[i1];
                // A group ending in "==" gives one byte, one ending in "=" gives two, and any
                // other group gives three.
                if (i2 != 61 && i3 != 61) {
                    i2 = decodeTable[i2];
                    i3 = decodeTable[i3];
                    // The six-bit values are packed into three bytes: 6 + 2 bits, 4 + 4 bits, then
                    // 2 + 6 bits.
                    data[op] = (byte) (i0 << 2 | i1 >> 4);
                    data[op + 1] = (byte) ((i1 & 15) << 4 | i2 >> 2 & 15);
                    data[op + 2] = (byte) (i2 << 6 | i3);
                } else if (i2 == 61) {
                    data[op] = (byte) (i0 << 2 | i1 >> 4);
                } else if (i3 == 61) {
                    i2 = decodeTable[i2];
                    data[op] = (byte) (i0 << 2 | i1 >> 4);
                    data[op + 1] = (byte) ((i1 & 15) << 4 | i2 >> 2 & 15);
                }
                op += 3;
            }

            return data;
        }
    }

    /**
     * Encodes a byte array to Base64 with a line separator (CR + LF) after every 64 characters.
     *
     * @param toEncode the original data to be base64 encoded
     * @return String containing the chunked encoded data
     */
    public static String encodeChunked(byte[] toEncode) {
        Objects.requireNonNull(toEncode);
        return new String(encodeBytes(toEncode, true));
    }

    /**
     * Encodes a byte array to Base64 without line breaks.
     *
     * @param toEncode the original data to be base64 encoded
     * @return String containing the encoded data
     */
    public static String encode(byte[] toEncode) {
        Objects.requireNonNull(toEncode);
        return new String(encodeBytes(toEncode, false));
    }

    /**
     * Encodes a byte array to Base64 with the possibility of breaking into lines.
     *
     * @param toEncode         the original data to be base64 encoded
     * @param isChunkedEncoded if the data should be chunked
     * @return byte array containing the encoded data
     */
    public static byte[] encodeBytes(byte[] toEncode, boolean isChunkedEncoded) {
        int len = 0;
        int ip = 0;

        int finalNrOfChars = 0;
        int op = 0;
        int sIx = 0;
        int chunks = 1;
        int sep = 64;

        // Remainder 0, 8 or 16 bits tells whether the last group holds 0, 1 or 2 leftover input
        // bytes.
        int mod = toEncode.length * 8 % 24;
        int scrLen = toEncode.length * 8 / 24;

        if (mod != 0) {
            // A partial group still takes 4 characters because of padding. Example: 4 input bytes
            // give 1 full group plus 1 padded group, 8 characters.
            len = (scrLen + 1) * 4;
        } else {
            len = scrLen * 4;
        }

        if (isChunkedEncoded) {
            // One separator for each started 64-character line. Example: 100 characters need 2
            // lines and 2 separators.
            chunks = lineSeparator.length == 0 ? 0 : (int) Math.ceil((float) len / 64);
            len += lineSeparator.length * chunks;
        }

        byte[] ret = new byte[len];

        while (ip < scrLen) {
            int i0 = toEncode[ip * 3];
            int i1 = toEncode[ip * 3 + 1];
            int i2 = toEncode[ip * 3 + 2];

            int u2 = i1 & 15;
            int u1 = i0 & 3;

            int a0 = i0 >> 2;
            // Java's >> keeps the sign, so for a negative byte the high bits are flipped back to
            // zero. This gives the unsigned top 6 bits in 0..63.
            a0 = (byte) ((i0 & -128) != 0 ? (a0 ^ 192) : a0);
            int b0 = i1 >> 4;
            // Same sign correction, leaving the unsigned top 4 bits of i1.
            b0 = (byte) ((i1 & -128) != 0 ? (b0 ^ 240) : b0);
            int c0 = i2 >> 6;
            // Same sign correction, leaving the unsigned top 2 bits of i2.
            c0 = (byte) ((i2 & -128) != 0 ? (c0 ^ 252) : c0);

            ret[op] = encodeTable[a0];
            ret[op + 1] = encodeTable[b0 | u1 << 4];
            ret[op + 2] = encodeTable[c0 | u2 << 2];
            ret[op + 3] = encodeTable[i2 & 63];
            op += 4;

            // sep is the output offset where the next separator goes. With a 2-byte separator, the
            // second one goes at 128 + 2 = 130.
            if (isChunkedEncoded && op == sep) {
                System.arraycopy(lineSeparator, 0, ret, op, lineSeparator.length);
                ++finalNrOfChars;
                op += lineSeparator.length;
                sep = 64 * (1 + finalNrOfChars);
                sep += lineSeparator.length * finalNrOfChars;
            }

            ++ip;
        }

        sIx = ip * 3;
        // One leftover byte gives 2 characters and "==".
        if (mod == 8) {
            int i0 = toEncode[sIx];
            int u1 = i0 & 3;
            int a0 = i0 >> 2;
            a0 = (byte) ((i0 & -128) != 0 ? (a0 ^ 192) : a0);
            ret[op] = encodeTable[a0];
            ret[op + 1] = encodeTable[u1 << 4];
            ret[op + 2] = 61;
            op += 3;
            ret[op] = 61;
        } else if (mod == 16) {
            int i0 = toEncode[sIx];
            int i1 = toEncode[sIx + 1];
            int u2 = i1 & 15;
            int u1 = i0 & 3;
            int a0 = i0 >> 2;
            a0 = (byte) ((i0 & -128) != 0 ? (a0 ^ 192) : a0);
            int b0 = i1 >> 4;
            b0 = (byte) ((i1 & -128) != 0 ? (b0 ^ 240) : b0);
            ret[op] = encodeTable[a0];
            ret[op + 1] = encodeTable[b0 | u1 << 4];
            ret[op + 2] = encodeTable[u2 << 2];
            op += 3;
            ret[op] = 61;
        }

        // Adds line separator at the end of data if is breakLines is true
        if (isChunkedEncoded) {
            // If the last line was partial, no separator was written inside the loop, so one is
            // written at the very end of the buffer.
            if (finalNrOfChars < chunks) {
                System.arraycopy(lineSeparator, 0, ret, len - lineSeparator.length, lineSeparator.length);
            }
        }

        return ret;
    }
}
