// Stand-in for the key vault of the obfuscated certificate SDK (a.a.*) behind CapitalCert, which no registry
// serves; written from CapitalCert's calls only. It keeps the user's RSA key as an encrypted PEM file
// (OpenSSL's traditional format: DES-EDE3-CBC under a key drawn from the password) and reads certificates.
// The certificate authority's part is not rebuilt: no certificate request is made here, so the broker's
// server grants this device no certificate.
package a.a.b.b;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts and reads back the user's private key, and reads serial numbers of certificates. */
public class a_2 {
    private static final String PEM_BEGIN = "-----BEGIN RSA PRIVATE KEY-----";
    private static final String PEM_END = "-----END RSA PRIVATE KEY-----";
    private static final String TRIPLE_DES = "DES-EDE3-CBC";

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
     * The certificate request for {@code dn}, signed with the stored key. Making one is the certificate
     * authority's protocol, which is not rebuilt: the answer is empty, and the authority refuses it.
     */
    public String a(String pem, String password, String dn, int algorithm, int format) {
        return "";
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
