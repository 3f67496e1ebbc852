package app.asn1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Abstract ASN.1 container whose content is a list of elements parsed by subclasses.
 */
public abstract class Asn1ListContainer extends Asn1Object {

    /** Constant Tag for all new Sequence Objects. */
    public static final Asn1Tag SEQUENCE_TAG = new Asn1Tag(0, true, 16);

    /**
     * Set during definite-length parsing to the stream offset where the content ends.
     */
    public int contentEnd;

    /**
     * Caches the encoded content for writeTo; it is never cleared when elements change.
     */
    public byte[] encoded;

    /**
     * Creates a new Object with an empty content and the specified tag. Please note that the tag must denote a
     * constructed Sequence type.
     *
     * @param tagGiven the tag to use
     */
    public Asn1ListContainer(Asn1Tag tagGiven) {
        super(tagGiven);
    }

    /**
     *  Creates a new object from an array of Elements.
     *
     * @param tagGiven  the tag to use
     * @param inputList the list of elements to initialize the container
     */
    public Asn1ListContainer(Asn1Tag tagGiven, Asn1Object[] inputList) {
        super(tagGiven);

        if (inputList != null) {
            // Arrays.asList is fixed-size and writes through to the caller's array.
            elements = Arrays.asList(inputList);
        } //< if
    }

    /**
     * Creates a new Sequence with the default tag.
     */
    public Asn1ListContainer() {
        super(SEQUENCE_TAG);
    }

    /**
     * Creates a new Object by reading the length and content from the specified InputStream. Throws an parse exception
     * if the tag read from the stream does not match the specified tag.
     *
     * @param in       the stream to read data from
     * @param tagGiven the tag to match
     * @throws Asn1Exception if the Object could not be read
     * @throws IOException   if an read error occurs
     */
    public Asn1ListContainer(Asn1InputStream in, Asn1Tag tagGiven) throws Asn1Exception, IOException {
        this.tag = in.readTag();

        if (!this.tag.equals(tagGiven)) {
            throw new Asn1Exception("Unexpected tag", in.position());
        }

        this.length = in.readLength();

        // With a zero length nothing is parsed and elements stays unset, so size() returns 0.
        if (length == 0) {
            content = new byte[0];
        } else {
            parseElements(in);
        }
    }

    /**
     * Creates a new Sequence with the specified explicitly tag and the inner tag.
     *
     * @param expltag the explicitly tag
     * @param in      the stream to read data from.
     * @param tag     the tag to use
     * @throws Asn1Exception if the stream data does not match the specified tags
     * @throws IOException   if an read error occurs
     */
    public Asn1ListContainer(Asn1Tag expltag, Asn1InputStream in, Asn1Tag tag) throws Asn1Exception, IOException {
        // Parse explicitly
        this.explicitTag = in.readTag();

        if (!explicitTag.equals(expltag)) {
            throw new Asn1Exception("Unexpected tag", in.position());
        }

        this.explicitLength = in.readLength();

        // An explicit wrapper must hold the inner tag, so an empty wrapper is an error.
        if (explicitLength == 0) {
            throw new Asn1Exception("Invalid explicit tagged object length", in.position());
        }

        // Only meaningful for definite form; indefinite form is checked through end-of-contents
        // instead.
        int endpos = in.position() + explicitLength;

        this.tag = in.readTag();

        if (!this.tag.equals(tag)) {
            throw new Asn1Exception("Unexpected tag", in.position());
        }

        this.length = in.readLength();

        if (length == 0) {
            content = new byte[0];
        } else {
            parseElements(in);
        }

        // Check length of explicit object
        if (explicitLength < 0) {
            // Indefinite explicit wrapper: its own two-byte end-of-contents must follow the inner
            // content.
            if (in.readByte() != 0 || in.readByte() != 0) {
                throw new Asn1Exception("EOC not found", in.position());
            }
        } else if (in.position() != endpos) {
            if (in.position() < endpos) {
                throw new Asn1Exception("Tagged content too short", in.position());
            } else {
                throw new Asn1Exception("Tagged content too long", in.position());
            }
        }
    }

    /**
     * Always returns the constant Tag {@link #SEQUENCE_TAG}.
     *
     * @return the tag
     */
    @Override
    public Asn1Tag getTag() {
        return SEQUENCE_TAG;
    }

    /**
     * Called after reading the length field and reads the elements of this container, each one by
     * {@link #parseElement}.
     *
     * @param in the stream to read additional bytes from
     * @throws Asn1Exception if the elements do not match the required objects.
     * @throws IOException if a read exception occurs.
     */
    @Override
    public final void parseElements(Asn1InputStream in) throws Asn1Exception, IOException {
        ArrayList list = new ArrayList();

        if (length < 0) {
            // Indefinite form: elements are read until a tag value of 0 comes next.
            while (in.peekTag().tagValue != 0) {
                Asn1Object obj = parseElement(in);

                list.add(obj);
            }

            // the end-of-contents marker is consumed; Asn1EndMarker checks its tag, and its length
            // must be 0
            Asn1Object obj = new Asn1EndMarker(in);

            if (obj.length != 0) {
                throw new Asn1Exception("EOC not found", in.position());
            }
        } else {
            // Must be set before parsing so subclasses can read it while elements are parsed.
            contentEnd = in.offset + length;

            // The do-while always parses at least one element; this branch is reached only with a
            // positive length.
            do {
                Asn1Object obj = parseElement(in);

                list.add(obj);
            } while (in.offset < contentEnd);

            // An element running past the declared length shows up as an offset beyond contentEnd.
            if (in.offset != contentEnd) {
                if (in.offset < contentEnd) {
                    throw new Asn1Exception("Tagged content too short", in.offset);
                } else {
                    throw new Asn1Exception("Tagged content too long", in.offset);
                }
            }
        }

        // Elements are assigned only after every element parsed without error.
        elements = list;
    }

    /**
     * Called by {@link #parseElements} to retrieve the element at the current input stream. At least one element must
     * be available in the stream, but the length of the stream must not be validated.
     *
     * @param input the stream to read bytes from.
     * @return the Object found in the stream
     * @throws Asn1Exception if the stream content does not match a known Object
     * @throws IOException   if an error occurs during read the elements
     */
    public abstract Asn1Object parseElement(Asn1InputStream input) throws Asn1Exception, IOException;

    /**
     * Encodes the child elements into the specified output stream.
     *
     * @param out the output stream to write elements
     * @throws IOException if an error occurs during the write operations.
     */
    public final void encodeElements(Asn1OutputStream out) throws IOException {
        if (elements == null) {
            return;
        }

        int num = elements.size();

        for (int i = 0; i < num; i++) {
            // The cast fails if a non-Asn1Object element was added.
            Asn1Object obj = (Asn1Object) elements.get(i);

            obj.writeTo(out);
        }
    }

    /**
     * Encodes the child elements written by {@link #encodeElements(Asn1OutputStream)} into the specified output
     * stream. If the length of this Sequence is negative then the end of contents will be appended.
     *
     * @param out the output stream to write bytes
     * @throws IOException if an error occurs
     */
    @Override
    public final void writeTo(Asn1OutputStream out) throws IOException {
        out.writeTag(tag);

        byte[] enc = encoded;

        if (enc == null) {
            Asn1ByteBuffer buffer = new Asn1ByteBuffer();
            Asn1OutputStream child = new Asn1OutputStream(buffer);

            encodeElements(child);

            enc = buffer.toByteArray();
            encoded = enc;
        }

        // Indefinite form writes two end-of-contents markers after the content; see
        // Asn1Sequence.writeTo.
        if (length < 0) {
            out.writeLength(length);
            out.writeBytes(enc);
            out.writeEndOfContents();
            out.writeEndOfContents();
        } else {
            out.writeLength(enc.length);
            out.stream.write(enc);
        }
    }

    /**
     * Encodes this container under the given tag, caching the content bytes and updating the length.
     *
     * @param out      the output stream to write bytes
     * @param expl_tag the tag to write
     * @throws IOException if an error occurs
     */
    public final void encodeWithTag(Asn1OutputStream out, Asn1Tag expl_tag) throws IOException {
        out.writeTag(expl_tag);

        // Uses the content field as its cache, separate from the one used by writeTo.
        if (content == null) {
            Asn1ByteBuffer buffer = new Asn1ByteBuffer();
            Asn1OutputStream child = new Asn1OutputStream(buffer);

            encodeElements(child);

            content = buffer.toByteArray();
        }

        if (length < 0) {
            out.writeLength(length);
            out.writeBytes(content);
            out.writeEndOfContents();
            out.writeEndOfContents();
        } else {
            // In definite form, length is overwritten with the actual content size.
            length = content.length;
            out.writeLength(length);
            out.writeBytes(content);
        }
    }

    /**
     * Returns the number of elements in this list container.
     *
     * @return the number of elements
     */
    public final int size() {
        return elements == null ? 0 : elements.size();
    }

    /**
     * Checks two Objects for equality.
     *
     * @param obj the object to compare
     * @return true if the object is equal to this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } //< if

        if (obj == null) {
            return false;
        } //< if

        if (!getClass().equals(obj.getClass())) {
            return false;
        } //< if

        Asn1ListContainer other = (Asn1ListContainer) obj;

        int num1 = size();
        int num2 = other.size();

        if (num1 != num2) {
            return false;
        } //< if

        // Two empty containers are equal even when one has a null element list.
        if (num1 == 0) {
            return true;
        } //< if

        return elements.equals(other.elements);
    }

    /**
     * Returns a hash code for this object.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        // A hash that sums to 0 is never cached and is recomputed on each call.
        if (cachedHash != 0) {
            return cachedHash;
        } //< if

        int num = size();
        int value = 0;

        for (int i = 0; i < num; i++) {
            // A sum, so the result does not depend on element order, while equals does compare
            // order.
            value += elements.get(i).hashCode();
        } //< for

        // Stays cached after elements change, while equals uses the current elements.
        cachedHash = value;

        return value;
    }

    /**
     * Returns the String representation for this ListContainer.
     *
     * @return our String representation
     */
    @Override
    public String toString() {
        if (elements == null || elements.size() == 0) {
            // Returns null, not an empty string, for an empty container.
            return null;
        } //< if

        String result = elements.get(0).toString();

        for (int i = 1; i < elements.size(); i++) {
            result += ", " + elements.get(i).toString();
        } //< for

        return result;
    }
}
