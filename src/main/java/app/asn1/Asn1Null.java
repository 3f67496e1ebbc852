package app.asn1;

/**
 * The ASN.1 NULL value (tag 5, no content); one shared instance.
 */
public final class Asn1Null extends Asn1Object {

    /** Constant Tag for NULL. */
    public static final Asn1Tag NULL_TAG = new Asn1Tag(0, false, 5);

    /** The one NULL value. */
    public static final Asn1Null INSTANCE = new Asn1Null();

    private Asn1Null() {
        super(NULL_TAG, new byte[0]);
    }

    @Override
    public String toString() {
        return "NULL";
    }
}
