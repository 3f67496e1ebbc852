package app.asn1;

import app.errors.AsnFormatException;

/**
 * Checked exception for ASN.1 data that does not follow the expected encoding, with the stream
 * offset where the fault was found.
 */
public class Asn1Exception extends AsnFormatException {

    /**
     * Creates a new exception.
     *
     * @param message  what was wrong
     * @param position the stream offset where it was found
     */
    public Asn1Exception(String message, int position) {
        super(message + " at offset " + position);
    }
}
