// Stand-in for a class of the obfuscated certificate SDK (a.a.*) behind CapitalCert, which no registry
// serves; written from CapitalCert's one call, which names its key files with the result: hex digits.
package a.a.a;

/** Lower-case hex digits of bytes. */
public final class b {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private b() {
    }

    public static char[] a(byte[] data) {
        char[] hex = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            hex[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            hex[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return hex;
    }
}
