package app.errors;

/**
 * ASN.1 format exception.
 */

public class AsnFormatException extends AsnException {

    /**
     * Creates a new Exception.
     *
     * @param message the message of the new Exception
     */
    public AsnFormatException(String message) {
        // Passes the message to AsnException unchanged.
        super(message);
    }
}
