package app.asn1;

import app.errors.WrappedException;

/**
 * Unchecked exception for the content of a time value that is not in its canonical form; it is
 * raised lazily when the time is decoded, so it cannot be a checked exception.
 */
public class Asn1TimeFormatException extends WrappedException {

    /**
     * Creates a new exception.
     *
     * @param content the time text that could not be read
     */
    public Asn1TimeFormatException(String content) {
        super("Invalid time format: " + content);
    }
}
