package app.x500.name;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.asn1.Asn1Exception;
import app.asn1.Asn1InputStream;
import app.asn1.Asn1ObjectIdentifier;
import app.asn1.Asn1UtcTime;
import app.asn1.oid.ObjectIds;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * DER decoding and encoding of X.500 names and of the ASN.1 values they are made of.
 */
public class RDNSequenceTest {

    /** C=TW, O=Org (PrintableString) and CN=Test (UTF8String), in that order. */
    private static final byte[] NAME = bytes(
            "30 2a"
                    + " 31 0b 30 09 06 03 55 04 06 13 02 54 57"
                    + " 31 0c 30 0a 06 03 55 04 0a 13 03 4f 72 67"
                    + " 31 0d 30 0b 06 03 55 04 03 0c 04 54 65 73 74");

    @Test
    public void decodesKnownDerNameAndOid() throws Exception {
        RDNSequence name = new RDNSequence(new Asn1InputStream(NAME));
        assertEquals("CN=Test,O=Org,C=TW", name.toString());
        assertEquals("C=TW,O=Org,CN=Test", name.format(0));

        // rsaEncryption, with a subidentifier of three base-128 octets.
        byte[] oid = bytes("06 09 2a 86 48 86 f7 0d 01 01 01");
        assertEquals("1.2.840.113549.1.1.1", new Asn1ObjectIdentifier(new Asn1InputStream(oid)).getOid().dotted);
        assertArrayEquals(oid, Asn1ObjectIdentifier.of(ObjectIds.parse("1.2.840.113549.1.1.1")).getEncoded());

        // UTCTime with an offset: 12:30+0800 is 04:30 GMT.
        Asn1UtcTime time = new Asn1UtcTime(new Asn1InputStream(bytes("17 0f 32 34 30 31 30 31 31 32 33 30 2b 30 38 30 30")));
        assertEquals(new Date(1704083400000L), time.toDate());
    }

    @Test
    public void encodesParsedNameAndReadsItBack() throws Exception {
        RDNSequence printable = new RDNSequence("CN=Test,O=Org,C=TW");
        byte[] expected = NAME.clone();
        expected[expected.length - 6] = 0x13; // CN as PrintableString, the type text is given
        assertArrayEquals(expected, printable.getEncoded());

        // A value over 127 octets takes the long length form at every level, and a name that is not
        // printable ASCII becomes a BMPString.
        char[] longText = new char[300];
        Arrays.fill(longText, 'x');
        RDNSequence name = new RDNSequence("CN=" + new String(longText) + ",O=\u7bc4\u4f8b,C=TW");
        byte[] der = name.getEncoded();
        assertEquals((byte) 0x82, der[1]);

        RDNSequence back = new RDNSequence(new Asn1InputStream(der));
        assertEquals(name.toString(), back.toString());
        assertEquals(name, back);
        assertArrayEquals(der, back.getEncoded());
    }

    @Test
    public void rejectsMalformedDer() throws Exception {
        // SET length one octet short of its element.
        expectAsn1Error(bytes("30 0c 31 0a 30 09 06 03 55 04 06 13 02 54 57"));
        // A SEQUENCE where a SET is expected.
        expectAsn1Error(bytes("30 0d 30 0b 30 09 06 03 55 04 06 13 02 54 57"));
        // An INTEGER value is not a directory string.
        expectAsn1Error(bytes("30 0c 31 0a 30 08 06 03 55 04 06 02 01 05"));
        try {
            new RDNSequence(new Asn1InputStream(Arrays.copyOf(NAME, NAME.length - 3)));
            fail("truncated name was read");
        } catch (Asn1Exception | IOException expected) {
            // the length octets promise more than the data holds
        }
    }

    private static void expectAsn1Error(byte[] der) throws IOException {
        try {
            new RDNSequence(new Asn1InputStream(der));
            fail("malformed name was read");
        } catch (Asn1Exception expected) {
            assertTrue(expected.getMessage().contains("offset"));
        }
    }

    private static byte[] bytes(String hex) {
        String[] parts = hex.trim().split("\\s+");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }
}
