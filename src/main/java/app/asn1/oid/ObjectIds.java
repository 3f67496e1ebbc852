package app.asn1.oid;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds {@link ObjectId}s from the dotted form or from DER content octets (X.690 8.19: the first
 * two arcs share one subidentifier, 40 * first + second, and each subidentifier is written in
 * base 128 with the top bit set on all but its last octet), and names the X.500 attribute types.
 */
public final class ObjectIds {

    /** Keywords of the attribute types that names print by keyword. */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("2.5.4.3", "CN");
        NAMES.put("2.5.4.4", "SURNAME");
        NAMES.put("2.5.4.5", "SERIALNUMBER");
        NAMES.put("2.5.4.6", "C");
        NAMES.put("2.5.4.7", "L");
        NAMES.put("2.5.4.8", "ST");
        NAMES.put("2.5.4.9", "STREET");
        NAMES.put("2.5.4.10", "O");
        NAMES.put("2.5.4.11", "OU");
        NAMES.put("2.5.4.12", "T");
        NAMES.put("2.5.4.42", "GIVENNAME");
        NAMES.put("2.5.4.43", "INITIALS");
        NAMES.put("2.5.4.44", "GENERATION");
        NAMES.put("2.5.4.46", "DNQUALIFIER");
        NAMES.put("2.5.4.65", "PSEUDONYM");
        NAMES.put("0.9.2342.19200300.100.1.25", "DC");
        NAMES.put("0.9.2342.19200300.100.1.1", "UID");
        // The app writes the e-mail attribute of its distinguished names as "E".
        NAMES.put("1.2.840.113549.1.9.1", "E");
    }

    private ObjectIds() {
    }

    /**
     * Parses the dotted form.
     *
     * @param dotted e.g. "1.2.840.113549"
     * @return the id
     * @throws IllegalArgumentException if the text is not a valid dotted OID
     */
    public static ObjectId parse(String dotted) {
        String[] parts = dotted.trim().split("\\.", -1);
        if (parts.length < 2) {
            throw new IllegalArgumentException("Invalid OID: " + dotted);
        }
        BigInteger[] arcs = new BigInteger[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].isEmpty() || !parts[i].chars().allMatch(Character::isDigit)) {
                throw new IllegalArgumentException("Invalid OID: " + dotted);
            }
            arcs[i] = new BigInteger(parts[i]);
        }
        int first = arcs[0].intValue();
        if (arcs[0].compareTo(BigInteger.valueOf(2)) > 0
                || (first < 2 && arcs[1].compareTo(BigInteger.valueOf(39)) > 0)) {
            throw new IllegalArgumentException("Invalid OID: " + dotted);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeSubidentifier(out, BigInteger.valueOf(40L * first).add(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            writeSubidentifier(out, arcs[i]);
        }
        return create(out.toByteArray());
    }

    /**
     * Parses DER content octets.
     *
     * @param encoded the content octets of an OBJECT IDENTIFIER
     * @return the id
     * @throws IllegalArgumentException if the octets are not a valid encoding
     */
    public static ObjectId parse(byte[] encoded) {
        return create(encoded.clone());
    }

    private static ObjectId create(byte[] encoded) {
        if (encoded.length == 0 || (encoded[encoded.length - 1] & 0x80) != 0) {
            throw new IllegalArgumentException("Invalid OID encoding");
        }
        StringBuilder dotted = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean firstSubidentifier = true;
        boolean start = true;

        for (byte b : encoded) {
            // A subidentifier may not start with the padding octet 0x80 (X.690 8.19.2).
            if (start && (b & 0xff) == 0x80) {
                throw new IllegalArgumentException("Invalid OID encoding");
            }
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            start = (b & 0x80) == 0;
            if (start) {
                if (firstSubidentifier) {
                    int first = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    dotted.append(first).append('.').append(value.subtract(BigInteger.valueOf(40L * first)));
                    firstSubidentifier = false;
                } else {
                    dotted.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        String text = dotted.toString();
        String name = NAMES.get(text);
        return new ObjectId(text, name != null ? name : text, encoded);
    }

    private static void writeSubidentifier(ByteArrayOutputStream out, BigInteger value) {
        int groups = Math.max(1, (value.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int b = value.shiftRight(7 * i).intValue() & 0x7f;
            out.write(i > 0 ? b | 0x80 : b);
        }
    }
}
