package app.asn1.oid;

import java.util.Arrays;

/**
 * An OBJECT IDENTIFIER value: its dotted form, its keyword (the dotted form when it has none) and
 * its DER content octets. Two ids are equal when their dotted forms are.
 */
public final class ObjectId {

    /** The dotted form, e.g. "2.5.4.3". */
    public final String dotted;

    /** The keyword, e.g. "CN", or the dotted form for an id without one. */
    public final String name;

    /** The DER content octets. */
    public final byte[] encoded;

    ObjectId(String dotted, String name, byte[] encoded) {
        this.dotted = dotted;
        this.name = name;
        this.encoded = encoded;
    }

    /**
     * Returns a copy of the DER content octets.
     *
     * @return the content octets
     */
    public byte[] getEncoded() {
        return Arrays.copyOf(encoded, encoded.length);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ObjectId && ((ObjectId) obj).dotted.equals(dotted);
    }

    @Override
    public int hashCode() {
        return dotted.hashCode();
    }

    @Override
    public String toString() {
        return dotted;
    }
}
