// Stand-in for a class of the obfuscated certificate SDK (a.a.*) behind CapitalCert, which no registry
// serves; written from CapitalCert's calls only: an RSA private key in its PKCS#1 DER form.
package a.a.b.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import app.asn1.Asn1Object;
import app.asn1.Asn1Sequence;

/**
 * The eight numbers of an RSA private key as the ASN.1 value RSAPrivateKey of PKCS#1:
 * SEQUENCE { version 0, n, e, d, p, q, dP, dQ, qInv }, every field an INTEGER.
 */
public class a_2 extends Asn1Object {
    public final BigInteger modulus;
    public final BigInteger publicExponent;
    public final BigInteger privateExponent;
    public final BigInteger primeP;
    public final BigInteger primeQ;
    public final BigInteger primeExponentP;
    public final BigInteger primeExponentQ;
    public final BigInteger crtCoefficient;

    public a_2(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger primeP,
               BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient) {
        super(Asn1Sequence.SEQUENCE_TAG, integers(BigInteger.ZERO, modulus, publicExponent, privateExponent,
                primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient));
        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.privateExponent = privateExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }

    /** The content octets of the SEQUENCE: each value as a DER INTEGER. */
    private static byte[] integers(BigInteger... values) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (BigInteger value : values) {
            byte[] bytes = value.toByteArray();
            writeHeader(content, 0x02, bytes.length);
            content.write(bytes, 0, bytes.length);
        }
        return content.toByteArray();
    }

    /** Reads back the DER encoding of {@link #getEncoded()}. */
    public static a_2 parse(byte[] der) throws IOException {
        int[] position = {0};
        if (readTag(der, position) != 0x30) {
            throw new IOException("An RSA private key starts with a SEQUENCE");
        }
        int end = readLength(der, position) + position[0];
        BigInteger[] values = new BigInteger[9];
        for (int i = 0; i < values.length; i++) {
            if (readTag(der, position) != 0x02) {
                throw new IOException("Field " + i + " of the RSA private key is not an INTEGER");
            }
            int length = readLength(der, position);
            if (position[0] + length > end) {
                throw new IOException("The RSA private key is cut short");
            }
            byte[] bytes = new byte[length];
            System.arraycopy(der, position[0], bytes, 0, length);
            position[0] += length;
            values[i] = new BigInteger(bytes);
        }
        return new a_2(values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8]);
    }

    private static void writeHeader(ByteArrayOutputStream out, int tag, int length) {
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xffffff ? 4 : length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
                out.write((length >> shift) & 0xff);
            }
        }
    }

    private static int readTag(byte[] der, int[] position) throws IOException {
        if (position[0] >= der.length) {
            throw new IOException("The RSA private key is cut short");
        }
        return der[position[0]++] & 0xff;
    }

    private static int readLength(byte[] der, int[] position) throws IOException {
        int first = readTag(der, position);
        if (first < 0x80) {
            return first;
        }
        int bytes = first & 0x7f;
        if (bytes == 0 || bytes > 4) {
            throw new IOException("Unsupported DER length");
        }
        int length = 0;
        for (int i = 0; i < bytes; i++) {
            length = (length << 8) | readTag(der, position);
        }
        return length;
    }
}
