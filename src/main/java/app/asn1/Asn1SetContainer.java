package app.asn1;

import java.io.IOException;

/**
 * Abstract ASN.1 SET (OF) whose elements subclasses parse, written under the constructed
 * universal tag 17.
 */
public abstract class Asn1SetContainer extends Asn1ListContainer {

    /** Constant Tag for all new Set Objects. */
    public static final Asn1Tag SET_TAG = new Asn1Tag(0, true, 17);

    /**
     * Creates an empty set with the given tag.
     *
     * @param tag the tag
     */
    public Asn1SetContainer(Asn1Tag tag) {
        super(tag);
    }

    /**
     * Reads a set from the stream.
     *
     * @param in  the stream to read from
     * @param tag the tag to match
     * @throws Asn1Exception if the data does not match
     * @throws IOException   if the data ends early
     */
    public Asn1SetContainer(Asn1InputStream in, Asn1Tag tag) throws Asn1Exception, IOException {
        super(in, tag);
    }

    @Override
    public Asn1Tag getTag() {
        return SET_TAG;
    }
}
