package app.asn1;

import java.io.ByteArrayOutputStream;

/**
 * Growing byte buffer that a child {@link Asn1OutputStream} encodes into, so the content length is
 * known before the length octets of the enclosing object are written.
 */
public final class Asn1ByteBuffer extends ByteArrayOutputStream {
}
