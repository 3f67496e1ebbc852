package app.asn1;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads BER/DER encoded data (X.690): identifier octets, length octets and content octets, while
 * keeping the offset of the next byte so that objects can check where their content ends.
 */
public final class Asn1InputStream {

    /** The whole encoding being read. */
    public final byte[] data;

    /** Offset of the next byte to read. */
    public int offset;

    /** The tag most recently read by {@link #readTag()}. */
    private Asn1Tag lastTag;

    /**
     * Creates a stream over an encoded byte array.
     *
     * @param data the encoding
     */
    public Asn1InputStream(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the offset of the next byte to read.
     *
     * @return the offset
     */
    public int position() {
        return offset;
    }

    /**
     * Reads one byte.
     *
     * @return the byte as 0..255
     * @throws IOException if the end of the data has been reached
     */
    public int readByte() throws IOException {
        if (offset >= data.length) {
            throw new EOFException("End of ASN.1 data at offset " + offset);
        }
        return data[offset++] & 0xff;
    }

    /**
     * Reads the given number of bytes.
     *
     * @param count how many bytes
     * @return the bytes
     * @throws IOException if fewer bytes remain
     */
    public byte[] readBytes(int count) throws IOException {
        if (count < 0 || count > data.length - offset) {
            throw new EOFException("Content of " + count + " bytes runs past the end at offset " + offset);
        }
        byte[] result = new byte[count];
        System.arraycopy(data, offset, result, 0, count);
        offset += count;
        return result;
    }

    /**
     * Reads the identifier octets of the next object: class, constructed bit and tag number, the
     * number in base-128 continuation octets when the low five bits are all set.
     *
     * @return the tag
     * @throws IOException if the data ends inside the identifier
     */
    public Asn1Tag readTag() throws IOException {
        int first = readByte();
        int number = first & 0x1f;

        if (number == 0x1f) {
            number = 0;
            int b;
            do {
                b = readByte();
                number = (number << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
        }

        lastTag = new Asn1Tag(first, number);
        return lastTag;
    }

    /**
     * Returns the next tag without consuming it.
     *
     * @return the tag
     * @throws IOException if the data ends inside the identifier
     */
    public Asn1Tag peekTag() throws IOException {
        int start = offset;
        Asn1Tag previous = lastTag;
        try {
            return readTag();
        } finally {
            offset = start;
            lastTag = previous;
        }
    }

    /**
     * Returns the tag of the value being read, that is the tag most recently read.
     *
     * @return the tag, or null if none was read yet
     */
    public Asn1Tag readValueTag() {
        return lastTag;
    }

    /**
     * Reads the length octets: the short form (one byte below 0x80), the long form (0x80 | n then n
     * big-endian bytes) or the indefinite form (0x80 alone), which gives -1.
     *
     * @return the content length, or -1 for the indefinite form
     * @throws Asn1Exception if the length is reserved, too large or longer than the remaining data
     * @throws IOException   if the data ends inside the length
     */
    public int readLength() throws Asn1Exception, IOException {
        int first = readByte();

        if (first < 0x80) {
            return first;
        }
        if (first == 0x80) {
            return -1;
        }

        int count = first & 0x7f;
        if (count > 4 || first == 0xff) {
            throw new Asn1Exception("Unsupported length encoding", offset);
        }

        long length = 0;
        for (int i = 0; i < count; i++) {
            length = (length << 8) | readByte();
        }
        if (length > data.length - offset) {
            throw new Asn1Exception("Length " + length + " exceeds the remaining data", offset);
        }
        return (int) length;
    }
}
