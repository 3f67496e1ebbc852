package app.asn1;

/**
 * ASN.1 ENUMERATED (tag 10), encoded like an INTEGER.
 */
public final class Asn1Enumerated extends Asn1Integer {

    /** Constant Tag for ENUMERATED. */
    public static final Asn1Tag ENUMERATED_TAG = new Asn1Tag(0, false, 10);

    /**
     * Creates an ENUMERATED from its content octets.
     *
     * @param content the two's complement octets
     */
    public Asn1Enumerated(byte[] content) {
        super(ENUMERATED_TAG, content);
    }
}
