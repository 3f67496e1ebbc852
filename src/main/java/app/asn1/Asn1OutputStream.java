package app.asn1;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER encoded data (X.690): identifier octets, minimal length octets and content octets.
 */
public final class Asn1OutputStream {

    /** The stream the encoding goes to. */
    public final OutputStream stream;

    /**
     * Creates a writer over the given stream.
     *
     * @param stream where the bytes go
     */
    public Asn1OutputStream(OutputStream stream) {
        this.stream = stream;
    }

    /**
     * Writes the identifier octets of a tag; numbers of 31 and above follow the first byte in
     * base-128, high digits first, with the top bit set on all but the last.
     *
     * @param tag the tag
     * @throws IOException if writing fails
     */
    public void writeTag(Asn1Tag tag) throws IOException {
        stream.write(tag.tagValue);

        if (tag.tagNumber >= 0x1f) {
            int number = tag.tagNumber;
            int digits = 1;
            while ((number >>> (7 * digits)) != 0) {
                digits++;
            }
            for (int i = digits - 1; i >= 0; i--) {
                int b = (number >>> (7 * i)) & 0x7f;
                stream.write(i > 0 ? b | 0x80 : b);
            }
        }
    }

    /**
     * Writes length octets in the shortest form; a negative length writes the indefinite form.
     *
     * @param length the content length, or a negative value for the indefinite form
     * @throws IOException if writing fails
     */
    public void writeLength(int length) throws IOException {
        if (length < 0) {
            stream.write(0x80);
        } else if (length < 0x80) {
            stream.write(length);
        } else {
            int count = 1;
            while ((length >>> (8 * count)) != 0) {
                count++;
            }
            stream.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) {
                stream.write((length >>> (8 * i)) & 0xff);
            }
        }
    }

    /**
     * Writes content octets as they are.
     *
     * @param bytes the bytes
     * @throws IOException if writing fails
     */
    public void writeBytes(byte[] bytes) throws IOException {
        stream.write(bytes);
    }

    /**
     * Writes one zero octet; two of them make the end-of-contents that closes an indefinite length.
     *
     * @throws IOException if writing fails
     */
    public void writeEndOfContents() throws IOException {
        stream.write(0);
    }

    /**
     * Writes the identifier octets of a tag.
     *
     * @param tag the tag
     * @throws IOException if writing fails
     */
    public void write(Asn1Tag tag) throws IOException {
        writeTag(tag);
    }

    /**
     * Writes the length octets of a content length.
     *
     * @param length the length
     * @throws IOException if writing fails
     */
    public void write(int length) throws IOException {
        writeLength(length);
    }

    /**
     * Writes content octets.
     *
     * @param bytes the bytes
     * @throws IOException if writing fails
     */
    public void write(byte[] bytes) throws IOException {
        writeBytes(bytes);
    }
}
