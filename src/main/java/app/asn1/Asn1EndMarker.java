package app.asn1;

import java.io.IOException;

/**
 * The end-of-contents octets (tag 0, length 0) that close a value of indefinite length.
 */
public final class Asn1EndMarker extends Asn1Object {

    /** The universal tag 0 of end-of-contents. */
    public static final Asn1Tag EOC_TAG = new Asn1Tag(0, false, 0);

    /**
     * Reads the end-of-contents octets.
     *
     * @param in the stream to read from
     * @throws Asn1Exception if the next tag is not end-of-contents
     * @throws IOException   if the data ends early
     */
    public Asn1EndMarker(Asn1InputStream in) throws Asn1Exception, IOException {
        super(in, EOC_TAG);
    }
}
