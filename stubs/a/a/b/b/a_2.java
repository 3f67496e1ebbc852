// Stand-in for the key vault of the obfuscated certificate SDK (a.a.*) behind CapitalCert, which no registry
// serves; written from CapitalCert's calls only. It keeps the user's RSA key as an encrypted PEM file
// (OpenSSL's traditional format: DES-EDE3-CBC under a key drawn from the password) and reads certificates.
// It also makes the certificate request (PKCS#10) that CapitalCert sends the broker's certificate authority, which
// signs it into the user's certificate; the authority is the broker's (its stand-in is stubs/backend/BrokerRoutes).
package a.a.b.b;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts and reads back the user's private key, and reads serial numbers of certificates. */
public class a_2 {
    private static final String PEM_BEGIN = "-----BEGIN RSA PRIVATE KEY-----";
    private static final String PEM_END = "-----END RSA PRIVATE KEY-----";
    private static final String TRIPLE_DES = "DES-EDE3-CBC";
    /** The object identifiers of commonName and sha256WithRSAEncryption (the only signature CapitalCert asks for). */
    private static final byte[] COMMON_NAME = {0x55, 0x04, 0x03};
    private static final byte[] SHA256_RSA = {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x0B};

    /** The signature algorithm of a number the SDK's callers pass: 4 is SHA-256 with RSA. */
    public static String a(int algorithm) {
        switch (algorithm) {
            case 1: return "MD5withRSA";
            case 2: return "SHA1withRSA";
            case 3: return "SHA224withRSA";
            case 4: return "SHA256withRSA";
            case 5: return "SHA384withRSA";
            case 6: return "SHA512withRSA";
            default: throw new IllegalArgumentException("Unknown signature algorithm " + algorithm);
        }
    }

    /** The PEM text of the DER key {@code der}, encrypted with {@code cipher} under {@code password}. */
    public static String a(String cipher, byte[] der, byte[] salt, byte[] password) throws GeneralSecurityException {
        if (!TRIPLE_DES.equals(cipher)) {
            throw new NoSuchAlgorithmException("Unsupported PEM cipher " + cipher);
        }
        byte[] encrypted = tripleDes(Cipher.ENCRYPT_MODE, der, salt, password);
        StringBuilder iv = new StringBuilder();
        for (byte b : salt) {
            iv.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        StringBuilder pem = new StringBuilder(PEM_BEGIN).append("\nProc-Type: 4,ENCRYPTED\nDEK-Info: ")
                .append(TRIPLE_DES).append(',').append(iv).append("\n\n");
        // PEM bodies are Base64 in lines of 64 characters.
        String body = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        for (int start = 0; start < body.length(); start += 64) {
            pem.append(body, start, Math.min(body.length(), start + 64)).append('\n');
        }
        return pem.append(PEM_END).append('\n').toString();
    }

    /** Reads the key back from its encrypted PEM text; null when the text or password does not fit. */
    public a.a.b.h.a_2 a(String pem, String password) {
        try {
            String[] lines = pem.split("\n");
            byte[] iv = null;
            StringBuilder body = new StringBuilder();
            boolean inside = false;
            for (String raw : lines) {
                String line = raw.trim();
                if (line.equals(PEM_BEGIN)) {
                    inside = true;
                } else if (line.equals(PEM_END)) {
                    break;
                } else if (inside && line.startsWith("DEK-Info:")) {
                    String[] info = line.substring("DEK-Info:".length()).trim().split(",");
                    if (!TRIPLE_DES.equals(info[0].trim())) {
                        return null;
                    }
                    iv = hex(info[1].trim());
                } else if (inside && !line.isEmpty() && !line.contains(":")) {
                    body.append(line);
                }
            }
            if (iv == null) {
                return null;
            }
            byte[] der = tripleDes(Cipher.DECRYPT_MODE, Base64.decode(body.toString(), Base64.DEFAULT), iv,
                    password.getBytes(StandardCharsets.UTF_8));
            return a.a.b.h.a_2.parse(der);
        } catch (Exception e) {
            return null;
        }
    }

    /** The platform key of the numbers read back; null when they make no RSA key. */
    public PrivateKey a(a.a.b.h.a_2 key) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(key.modulus,
                    key.publicExponent, key.privateExponent, key.primeP, key.primeQ, key.primeExponentP,
                    key.primeExponentQ, key.crtCoefficient));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The serial number, in upper-case hex, of the certificate in Base64 {@code certData}; "" if unreadable. */
    public String a(String certData) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(certData, Base64.DEFAULT)));
            return certificate.getSerialNumber().toString(16).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The certificate request for {@code dn} ("CN=..."): a PKCS#10 request of the stored key's public half, signed
     * with that key by {@code algorithm}, as Base64 DER (format 0), which the broker's certificate authority signs
     * into the user's certificate; "" when the key can't be read.
     */
    public String a(String pem, String password, String dn, int algorithm, int format) {
        try {
            if (algorithm != 4) {
                throw new NoSuchAlgorithmException("Only SHA-256 with RSA requests are made");
            }
            a.a.b.h.a_2 key = a(pem, password);
            byte[] publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(key.modulus, key.publicExponent)).getEncoded();
            String cn = dn.startsWith("CN=") ? dn.substring(3) : dn;
            byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, COMMON_NAME), der(0x0C, cn.getBytes(StandardCharsets.UTF_8)))));
            // CertificationRequestInfo: version 0, subject, the public key, no attributes.
            byte[] info = der(0x30, der(0x02, new byte[]{0}), name, publicKey, der(0xA0));
            Signature signer = Signature.getInstance(a(algorithm));
            signer.initSign(a(key));
            signer.update(info);
            byte[] signature = signer.sign();
            byte[] bits = new byte[signature.length + 1];
            System.arraycopy(signature, 0, bits, 1, signature.length);
            byte[] request = der(0x30, info, der(0x30, der(0x06, SHA256_RSA), new byte[]{0x05, 0x00}), der(0x03, bits));
            return Base64.encodeToString(request, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** A DER value: the tag, its length and the parts joined. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.size();
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
                out.write(length >> shift);
            }
        }
        out.write(content.toByteArray(), 0, length);
        return out.toByteArray();
    }

    /** DES-EDE3-CBC with the key OpenSSL draws from the password and the first 8 bytes of the IV. */
    private static byte[] tripleDes(int mode, byte[] input, byte[] iv, byte[] password) throws GeneralSecurityException {
        byte[] key = new byte[24];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] block = new byte[0];
        int filled = 0;
        while (filled < key.length) {
            md5.update(block);
            md5.update(password);
            md5.update(iv, 0, 8);
            block = md5.digest();
            int take = Math.min(block.length, key.length - filled);
            System.arraycopy(block, 0, key, filled, take);
            filled += take;
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv, 0, 8));
        return cipher.doFinal(input);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
