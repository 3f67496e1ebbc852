package app.errors;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Base class for checked ASN.1 exceptions.
 */
public class AsnException extends Exception {

    /**
     * Creates a new Exception.
     *
     * @param message the message of the new Exception
     */
    public AsnException(String message) {
        super(message);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Prints the stack trace on <code>System.err</code>.</p>
     */
    @Override
    public void printStackTrace() {
        // Same output as Throwable's own default, which also prints to System.err.
        super.printStackTrace(System.err);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printStackTrace(PrintStream output) {
        // Delegates unchanged to Throwable.
        super.printStackTrace(output);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printStackTrace(PrintWriter output) {
        // Delegates unchanged to Throwable.
        super.printStackTrace(output);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Delegates unchanged to Throwable.
        return super.toString();
    }
}
