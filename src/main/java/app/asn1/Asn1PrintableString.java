package app.asn1;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 PrintableString (tag 19), read as US_ASCII.
 */
public final class Asn1PrintableString extends Asn1AbstractString {

    /** Constant Tag for PrintableString. */
    public static final Asn1Tag TAG = new Asn1Tag(0, false, 19);

    /**
     * Creates the string from its content octets.
     *
     * @param rawBytes the content octets
     */
    public Asn1PrintableString(byte[] rawBytes) {
        super(TAG, rawBytes, StandardCharsets.US_ASCII);
    }

    /**
     * Creates the string from text.
     *
     * @param value the text
     */
    public Asn1PrintableString(String value) {
        super(TAG, value, StandardCharsets.US_ASCII);
    }
}
