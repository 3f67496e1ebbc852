package app.asn1;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 BMPString (tag 30), read as UTF_16BE.
 */
public final class Asn1BmpString extends Asn1AbstractString {

    /** Constant Tag for BMPString. */
    public static final Asn1Tag TAG = new Asn1Tag(0, false, 30);

    /**
     * Creates the string from its content octets.
     *
     * @param rawBytes the content octets
     */
    public Asn1BmpString(byte[] rawBytes) {
        super(TAG, rawBytes, StandardCharsets.UTF_16BE);
    }

    /**
     * Creates the string from text.
     *
     * @param value the text
     */
    public Asn1BmpString(String value) {
        super(TAG, value, StandardCharsets.UTF_16BE);
    }
}
