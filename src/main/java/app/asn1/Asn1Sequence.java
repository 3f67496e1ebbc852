package app.asn1;

import java.io.IOException;

/**
 * Abstract ASN.1 SEQUENCE whose content is written by subclasses.
 */


public abstract class Asn1Sequence extends Asn1Object {
    /**
     * Constant Tag for all new Sequence Objects.
     */
    public static final Asn1Tag SEQUENCE_TAG = new Asn1Tag(0, true, 16);

    /**
     * Content bytes are cached on the first writeTo and reused on every later write; later changes
     * to the content are not picked up.
     */
    public byte[] encoded;
    public int contentEnd;

    /**
     * Creates a new Object with an empty content and the specified tag. Please note that the tag must denote a
     * constructed Sequence type.
     *
     * @param tag the tag to use
     */
    public Asn1Sequence(Asn1Tag tag) {
        super(tag);
    }

    /**
     * Creates a new Sequence with the default tag.
     */
    public Asn1Sequence() {
        super(SEQUENCE_TAG);
    }

    /**
     * Creates a new Object by reading the length and content from the specified InputStream. Throws an parse exception
     * if the tag read from the stream does not match the specified tag.
     *
     * @param input the stream to read data from
     * @param tag   the tag to match
     * @throws Asn1Exception if the Object could not be read
     * @throws IOException       if an read error occurs
     */
    public Asn1Sequence(Asn1InputStream input, Asn1Tag tag) throws Asn1Exception, IOException {
        // Checks the whole tag, both tag value and number, against the expected tag before reading
        // the length.
        this.tag = input.readTag();

        if (!this.tag.equals(tag)) {
            throw new Asn1Exception("Unexpected tag", input.position());
        } else {
            this.length = input.readLength();

            // Zero length means no elements are parsed.
            if (length == 0) {
                content = new byte[0];
            } else {
                // Set before parseElements so that isComplete can see where the definite-length
                // content ends.
                contentEnd = input.position() + length;
                parseElements(input);

                // A negative length means indefinite form, which must end with two zero bytes
                // (end-of-contents).
                if (length < 0) {
                    if (input.readByte() != 0 || input.readByte() != 0) {
                        throw new Asn1Exception("EOC not found", input.position());
                    } //< if
                } else if (input.position() != contentEnd) {
                    if (input.position() < contentEnd) {
                        throw new Asn1Exception("Content too short", input.position());
                    } else {
                        throw new Asn1Exception("Content too long", input.position());
                    }
                } //< elseifelse
            } //< else
        } //< else
    }

    /**
     * Always returns the constant Tag {@link #SEQUENCE_TAG}.
     *
     * @return the tag
     */
    @Override
    public Asn1Tag getTag() {
        // Returns the constant even when a different tag was read or passed in; writeTo uses the
        // tag field.
        return SEQUENCE_TAG;
    }

    /**
     * Returns true if the current input stream position has reached the end of this Sequence.
     *
     * @param input the stream to check for
     * @return true if the end of contents was reached
     * @throws IOException if an read error occurs
     */
    public final boolean isComplete(Asn1InputStream input) throws IOException {
        // Indefinite form ends when a tag value of 0 comes next. Definite form ends once the
        // stream offset reaches contentEnd.
        return length < 0 ? input.peekTag().tagValue == 0 : contentEnd <= input.offset;
    }

    /**
     * Called by {@link #writeTo(Asn1OutputStream)} when the content should be encoded in the specified output stream.
     * The output stream is backed by a new empty buffer whose bytes become the content of this Sequence.
     *
     * @param output the output stream to write elements to
     * @throws IOException if an error occurs
     */
    public abstract void encodeContent(Asn1OutputStream output) throws IOException;

    /**
     * Encodes the child elements added by {@link #encodeContent(Asn1OutputStream)}
     * into the specified output stream. If the length of this Sequence is negative then the end of
     * contents will be appended.
     * @param output the output stream to write bytes
     * @throws IOException if an error occurs
     */
    @Override
    public final void writeTo(Asn1OutputStream output) throws IOException {
        output.writeTag(tag);

        byte[] enc = encoded;
        if (enc == null) {
            Asn1ByteBuffer buffer = new Asn1ByteBuffer();
            Asn1OutputStream childOut = new Asn1OutputStream(buffer);

            encodeContent(childOut);

            enc = buffer.toByteArray();
            encoded = enc;
        }

        if (length < 0) {
            // Indefinite form: the negative length is passed on, the content follows, then two
            // end-of-contents markers.
            output.writeLength(length);
            output.writeBytes(enc);
            output.writeEndOfContents();
            output.writeEndOfContents();
        } else {
            output.writeLength(enc.length);
            // Written to the underlying stream directly, after the definite length.
            output.stream.write(enc);
        }
    }
}
