// Stand-in for a class of the obfuscated certificate SDK (a.a.*) behind com.velrilio.capitalcertlib's
// CapitalCert, which no registry serves; written from CapitalCert's calls only: Base64 both ways.
package a.a.a;

import android.util.Base64;

/** Base64 text of bytes, and the bytes of Base64 text. */
public final class a_2 {
    private a_2() {
    }

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
