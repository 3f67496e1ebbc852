package app.asn1;

/**
 * ASN.1 BIT STRING (tag 3): the first content octet counts the unused bits of the last octet.
 */
public final class Asn1BitString extends Asn1Object {

    /** Constant Tag for BIT STRING. */
    public static final Asn1Tag BIT_STRING_TAG = new Asn1Tag(0, false, 3);

    /**
     * Creates a BIT STRING from its content octets, the unused-bits octet first.
     *
     * @param content the content octets
     */
    public Asn1BitString(byte[] content) {
        super(BIT_STRING_TAG, content);
        if (content.length == 0 || content[0] < 0 || content[0] > 7
                || (content.length == 1 && content[0] != 0)) {
            throw new IllegalArgumentException("Invalid BIT STRING content");
        }
    }

    /**
     * Returns the bit octets, without the unused-bits octet.
     *
     * @return the bits
     */
    public byte[] getBytes() {
        byte[] bits = new byte[content.length - 1];
        System.arraycopy(content, 1, bits, 0, bits.length);
        return bits;
    }

}
