package app.asn1;

import java.nio.charset.Charset;

/**
 * Base of the ASN.1 character string types; each type fixes its tag and the character set that
 * turns its content octets into text.
 */
public abstract class Asn1AbstractString extends Asn1Object {

    /** The content octets as encoded. */
    public final byte[] rawBytes;

    /** The character set of this string type. */
    private final Charset charset;

    /**
     * Creates a string from its content octets.
     *
     * @param tag      the tag of the string type
     * @param rawBytes the content octets
     * @param charset  the character set of the type
     */
    protected Asn1AbstractString(Asn1Tag tag, byte[] rawBytes, Charset charset) {
        super(tag, rawBytes);
        this.rawBytes = rawBytes;
        this.charset = charset;
    }

    /**
     * Creates a string from text.
     *
     * @param tag     the tag of the string type
     * @param value   the text
     * @param charset the character set of the type
     */
    protected Asn1AbstractString(Asn1Tag tag, String value, Charset charset) {
        this(tag, value.getBytes(charset), charset);
    }

    /**
     * Returns the text.
     *
     * @return the decoded content
     */
    public String getString() {
        return new String(rawBytes, charset);
    }

    @Override
    public String toString() {
        return getString();
    }
}
