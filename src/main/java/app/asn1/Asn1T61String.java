package app.asn1;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 T61String (TeletexString) (tag 20), read as ISO_8859_1, which matches T.61 for the
 * printable Latin letters that certificates use.
 */
public final class Asn1T61String extends Asn1AbstractString {

    /** Constant Tag for T61String (TeletexString). */
    public static final Asn1Tag TAG = new Asn1Tag(0, false, 20);

    /**
     * Creates the string from its content octets.
     *
     * @param rawBytes the content octets
     */
    public Asn1T61String(byte[] rawBytes) {
        super(TAG, rawBytes, StandardCharsets.ISO_8859_1);
    }
}
