package app.asn1;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER: content octets are the two's complement value, big-endian, in the fewest octets.
 */
public class Asn1Integer extends Asn1Object {

    /** Constant Tag for INTEGER. */
    public static final Asn1Tag INTEGER_TAG = new Asn1Tag(0, false, 2);

    /**
     * Creates an INTEGER from its content octets.
     *
     * @param content the two's complement octets
     */
    public Asn1Integer(byte[] content) {
        this(INTEGER_TAG, content);
    }

    /**
     * Creates an integer-like value under another tag (ENUMERATED).
     *
     * @param tag     the tag
     * @param content the two's complement octets
     */
    protected Asn1Integer(Asn1Tag tag, byte[] content) {
        super(tag, content);
        if (content.length == 0) {
            throw new IllegalArgumentException("INTEGER content must not be empty");
        }
    }

    /**
     * Returns the value.
     *
     * @return the value
     */
    public BigInteger getValue() {
        return new BigInteger(content);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
