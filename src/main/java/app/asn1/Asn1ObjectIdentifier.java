package app.asn1;

import app.asn1.oid.ObjectId;
import app.asn1.oid.ObjectIds;

import java.io.IOException;

/**
 * ASN.1 OBJECT IDENTIFIER (tag 6), holding its {@link ObjectId}.
 */
public final class Asn1ObjectIdentifier extends Asn1Object {

    /** Constant Tag for OBJECT IDENTIFIER. */
    public static final Asn1Tag OID_TAG = new Asn1Tag(0, false, 6);

    private ObjectId oid;

    private Asn1ObjectIdentifier(ObjectId oid) {
        super(OID_TAG, oid.getEncoded());
        this.oid = oid;
    }

    /**
     * Reads an OBJECT IDENTIFIER from the stream.
     *
     * @param in the stream to read from
     * @throws Asn1Exception if the tag or the content is not a valid OBJECT IDENTIFIER
     * @throws IOException   if the data ends early
     */
    public Asn1ObjectIdentifier(Asn1InputStream in) throws Asn1Exception, IOException {
        super(in, OID_TAG);
        try {
            oid = ObjectIds.parse(content);
        } catch (IllegalArgumentException e) {
            throw new Asn1Exception(e.getMessage(), in.position());
        }
    }

    /**
     * Wraps an id.
     *
     * @param oid the id
     * @return the OBJECT IDENTIFIER value
     */
    public static Asn1ObjectIdentifier of(ObjectId oid) {
        return new Asn1ObjectIdentifier(oid);
    }

    /**
     * Returns the id.
     *
     * @return the id
     */
    public ObjectId getOid() {
        return oid;
    }

    @Override
    public String toString() {
        return oid.dotted;
    }
}
