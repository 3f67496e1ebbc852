package app.asn1;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every ASN.1 value: its tag, its length and its content octets. Primitive values keep
 * their content as read; containers keep their parsed elements and encode them when written.
 */
public abstract class Asn1Object {

    /** The tag of this object. */
    public Asn1Tag tag;

    /** The content length as read, or -1 for the indefinite form. */
    public int length;

    /** The content octets of a primitive value. */
    public byte[] content;

    /** The outer tag when this object is wrapped in an explicit tag. */
    public Asn1Tag explicitTag;

    /** The content length of the explicit wrapper. */
    public int explicitLength;

    /** The elements of a constructed value. */
    public List elements;

    /** Cached hash code; 0 while not yet computed. */
    public int cachedHash;

    /**
     * Creates an object whose fields a subclass fills in.
     */
    protected Asn1Object() {
    }

    /**
     * Creates an object with the given tag and no content yet.
     *
     * @param tag the tag
     */
    protected Asn1Object(Asn1Tag tag) {
        this.tag = tag;
    }

    /**
     * Creates a primitive object from its content octets.
     *
     * @param tag     the tag
     * @param content the content octets
     */
    protected Asn1Object(Asn1Tag tag, byte[] content) {
        this.tag = tag;
        this.content = content;
        this.length = content.length;
    }

    /**
     * Reads an object from the stream: its tag, which must equal the given one, its length and its
     * content.
     *
     * @param in       the stream to read from
     * @param tagGiven the tag to match
     * @throws Asn1Exception if the tag differs or the content is malformed
     * @throws IOException   if the data ends early
     */
    protected Asn1Object(Asn1InputStream in, Asn1Tag tagGiven) throws Asn1Exception, IOException {
        this.tag = in.readTag();

        if (!this.tag.equals(tagGiven)) {
            throw new Asn1Exception("Unexpected tag " + tag, in.position());
        }

        this.length = in.readLength();
        parseElements(in);
    }

    /**
     * Returns the tag of this object.
     *
     * @return the tag
     */
    public Asn1Tag getTag() {
        return tag;
    }

    /**
     * Reads the content after the tag and length; by default through {@link #decode}.
     *
     * @param in the stream to read from
     * @throws Asn1Exception if the content is malformed
     * @throws IOException   if the data ends early
     */
    public void parseElements(Asn1InputStream in) throws Asn1Exception, IOException {
        decode(in);
    }

    /**
     * Reads the content octets of a primitive value; a primitive must have a definite length.
     *
     * @param in the stream to read from
     * @throws Asn1Exception if the length is indefinite
     * @throws IOException   if the data ends early
     */
    public void decode(Asn1InputStream in) throws Asn1Exception, IOException {
        if (length < 0) {
            throw new Asn1Exception("Primitive value with indefinite length", in.position());
        }
        content = in.readBytes(length);
    }

    /**
     * Writes tag, length and content octets.
     *
     * @param out the stream to write to
     * @throws IOException if writing fails
     */
    public void writeTo(Asn1OutputStream out) throws IOException {
        out.writeTag(tag);
        out.writeLength(content.length);
        out.writeBytes(content);
    }

    /**
     * Returns the DER encoding of this object.
     *
     * @return the encoded bytes
     */
    public final byte[] getEncoded() {
        Asn1ByteBuffer buffer = new Asn1ByteBuffer();
        try {
            writeTo(new Asn1OutputStream(buffer));
        } catch (IOException e) {
            // A byte buffer does not fail to write.
            throw new IllegalStateException(e);
        }
        return buffer.toByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Asn1Object other = (Asn1Object) obj;
        return tag.equals(other.tag) && Arrays.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return tag.hashCode() * 31 + Arrays.hashCode(content);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(tag.toString()).append(' ');
        if (content != null) {
            for (byte b : content) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return sb.toString();
    }
}
