package app.asn1;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Abstract ASN.1 time value.
 */

public abstract class Asn1Time extends Asn1Object {

    /**
     * creates a new ASN.1 Time object.
     *
     * @param tag   the tag
     * @param value the content
     */
    public Asn1Time(Asn1Tag tag, byte[] value) {
        super(tag, value);
    }

    /**
     * Creates a new object by reading it's data from the specified inputstream.
     *
     * @param in      the stream to read data from
     * @param tagGiven the tag to match.
     * @throws Asn1Exception if the content does not match to the expected canonical format.
     * @throws IOException   if the content could not be read.
     */
    public Asn1Time(Asn1InputStream in, Asn1Tag tagGiven) throws Asn1Exception, IOException {
        super(in, tagGiven);
    }

    /**
     * the time value.
     *
     * @return the Date
     */
    public abstract Date toDate();

    /**
     * Checks two Objects for equality.
     *
     * @param obj the object to compare
     * @return true if the object is equal to this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } //< if

        if (obj == null) {
            return false;
        } //< if

        // Only objects of this object's class or a subclass compare equal; a UTCTime and a
        // GeneralizedTime with the same instant differ.
        if (!getClass().isInstance(obj)) {
            return false;
        } //< if

        Asn1Time other = (Asn1Time) obj;

        // Compares the decoded instants, so two encodings of the same moment are equal.
        return toDate().equals(other.toDate());
    }

    /**
     * Returns the String representation for this ASN.1 Object.
     *
     * @return our String representation
     */
    @Override
    public String toString() {
        // Date.toString uses the JVM's default time zone, not GMT.
        return toDate().toString();
    }

    /**
     * The GMT time zone used to interpret ASN.1 times.
     */
    public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
}
