package app.asn1;

/**
 * ASN.1 OCTET STRING (tag 4).
 */
public final class Asn1OctetString extends Asn1Object {

    /** Constant Tag for OCTET STRING. */
    public static final Asn1Tag OCTET_STRING_TAG = new Asn1Tag(0, false, 4);

    /**
     * Creates an OCTET STRING.
     *
     * @param content the octets
     */
    public Asn1OctetString(byte[] content) {
        super(OCTET_STRING_TAG, content);
    }
}
