package app.asn1;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 UTF8String (tag 12), read as UTF_8.
 */
public final class Asn1Utf8String extends Asn1AbstractString {

    /** Constant Tag for UTF8String. */
    public static final Asn1Tag TAG = new Asn1Tag(0, false, 12);

    /**
     * Creates the string from its content octets.
     *
     * @param rawBytes the content octets
     */
    public Asn1Utf8String(byte[] rawBytes) {
        super(TAG, rawBytes, StandardCharsets.UTF_8);
    }
}
