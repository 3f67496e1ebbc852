package app.asn1;

/**
 * ASN.1 BOOLEAN; DER writes TRUE as 0xFF and FALSE as 0x00.
 */
public final class Asn1Boolean extends Asn1Object {

    /** Constant Tag for BOOLEAN. */
    public static final Asn1Tag BOOLEAN_TAG = new Asn1Tag(0, false, 1);

    /**
     * Creates a BOOLEAN.
     *
     * @param value the value
     */
    public Asn1Boolean(boolean value) {
        super(BOOLEAN_TAG, new byte[]{(byte) (value ? 0xff : 0x00)});
    }

    /**
     * Creates a BOOLEAN from its content octet; any non-zero octet is TRUE (BER).
     *
     * @param bytes the content, one octet
     * @return the value
     * @throws IllegalArgumentException if the content is not one octet
     */
    public static Asn1Boolean fromBytes(byte[] bytes) {
        if (bytes.length != 1) {
            throw new IllegalArgumentException("BOOLEAN content must be one octet");
        }
        return new Asn1Boolean(bytes[0] != 0);
    }

    /**
     * Returns the value.
     *
     * @return true for TRUE
     */
    public boolean getValue() {
        return content[0] != 0;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
