package app.errors;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Runtime exception that wraps another exception and keeps its stack trace text.
 */
public class WrappedException extends RuntimeException {
    /**
     * Set only by the wrapping constructor, and null when the message constructor is used.
     * toString switches on this field.
     */
    public Exception cause;
    public String rootCauseText;

    /**
     * Creates a new wrapped exception.
     * The message of this new exception is set by the message of the cause.
     *
     * @param cause the cause Exception
     */
    public WrappedException(Exception cause) {
        // A null cause causes a NullPointerException here, before any field is set.
        super(cause.getMessage());

        this.cause = cause;
        // The cause's stack trace is rendered once, at construction, and kept as text.
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final PrintWriter printer = new PrintWriter(output);
        this.cause.printStackTrace(printer);
        // Flush before reading; the PrintWriter holds the text in its buffer until then.
        printer.flush();
        rootCauseText = output.toString();
    }

    /**
     * Creates a new wrapped exception.
     *
     * @param message the message of the new exception
     */
    public WrappedException(String message) {
        super(message);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Prints the stack trace on <code>System.err</code>.</p>
     */
    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Prints the stack trace in a format like {@link Throwable#printStackTrace(java.io.PrintStream)} . This method appends the
     * original Exception's stacktrace, if set.</p>
     */
    @Override
    public void printStackTrace(PrintStream output) {
        super.printStackTrace(output);

        // Extra text is added only when a cause was wrapped.
        if (rootCauseText != null) {
            output.println();
            output.print("Root cause: ");
            output.println(rootCauseText);
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>Prints the stack trace in a format like {@link Throwable#printStackTrace(java.io.PrintWriter)} . This method appends
     * the original Exception's stacktrace, if set.</p>
     */
    @Override
    public void printStackTrace(PrintWriter output) {
        super.printStackTrace(output);

        if (rootCauseText != null) {
            output.println();
            output.print("Root cause: ");
            output.println(rootCauseText);
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>If a root cause is set, its class name is returned, followed by the message if there is one.</p>
     */
    @Override
    public String toString() {
        if (cause == null) {
            return super.toString();
        } else {
            String name = cause.getClass().getName();
            // The message is this exception's own message, which the wrapping constructor copies
            // from the cause.
            String message = super.getLocalizedMessage();

            return message != null ? new StringBuilder(name).append(": ").append(message).toString() : name;
        }
    }
}
