package app.asn1;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 IA5String (tag 22), read as US_ASCII.
 */
public final class Asn1Ia5String extends Asn1AbstractString {

    /** Constant Tag for IA5String. */
    public static final Asn1Tag TAG = new Asn1Tag(0, false, 22);

    /**
     * Creates the string from its content octets.
     *
     * @param rawBytes the content octets
     */
    public Asn1Ia5String(byte[] rawBytes) {
        super(TAG, rawBytes, StandardCharsets.US_ASCII);
    }
}
