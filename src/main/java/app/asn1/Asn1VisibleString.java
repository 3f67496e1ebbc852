package app.asn1;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 VisibleString (tag 26), read as US_ASCII.
 */
public final class Asn1VisibleString extends Asn1AbstractString {

    /** Constant Tag for VisibleString. */
    public static final Asn1Tag TAG = new Asn1Tag(0, false, 26);

    /**
     * Creates the string from its content octets.
     *
     * @param rawBytes the content octets
     */
    public Asn1VisibleString(byte[] rawBytes) {
        super(TAG, rawBytes, StandardCharsets.US_ASCII);
    }
}
