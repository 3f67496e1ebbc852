package com.talrevex.orderplace.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.project.util.resolution.SetResolution;
import com.talrevex.orderplace.domain.ItemRequestMargin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The order API's helpers: the request checksum (values added in the server's order, then
 * {@link #doEncrypt}), the body cipher keyed by a txid, token or the app key, the member token
 * with its lifetime, and date formats.
 */
public class AppUtil {

    /** How long a login token is used before the member must log in again. */
    static final long TOKEN_LIFETIME_MS = 30 * 60 * 1000L;

    private static final String KEY_TOKEN = "member_token";
    private static final String KEY_TOKEN_TIME = "member_token_time";

    private final List<String> values = new ArrayList<>();

    /** Adds a value to the checksum input and hands it back, so a field can be set in one line. */
    public String addListValue(String value) {
        values.add(value == null ? "" : value);
        return value;
    }

    /** The checksum of the values added so far, in their order, followed by the txid: MD5 in hex. */
    public String doEncrypt(String txid) {
        StringBuilder input = new StringBuilder();
        for (String value : values) {
            input.append(value);
        }
        input.append(txid);
        byte[] digest = digest("MD5", input.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Encrypts a body with AES/CBC under the given key text; URL-safe Base64 so it can be posted as a form value. */
    public static String Encrypt(String data, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    /** Reverses {@link #Encrypt}; throws when the text was not encrypted under this key. */
    public static String Decrypt(String data, String key) throws Exception {
        byte[] in = Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
    }

    /** AES-128 key and IV are the two halves of the SHA-256 of the key text. */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = digest("SHA-256", key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
        return cipher;
    }

    private static byte[] digest(String algorithm, byte[] input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token and renews its lifetime; "" when nobody is logged in or the token has run out. */
    public static String getMemberToken(Context context) {
        return getMemberToken(context, true);
    }

    /**
     * The member token, or "" when none is stored or it is older than {@link #TOKEN_LIFETIME_MS}
     * (the token is then dropped). renew starts its lifetime again, as a use of the session does;
     * a mere look at the login state passes false.
     */
    public static String getMemberToken(Context context, boolean renew) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, "");
        if ("".equals(token)) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(KEY_TOKEN_TIME, 0L) > TOKEN_LIFETIME_MS) {
            prefs.edit().remove(KEY_TOKEN).remove(KEY_TOKEN_TIME).apply();
            return "";
        }
        if (renew) {
            prefs.edit().putLong(KEY_TOKEN_TIME, now).apply();
        }
        return token;
    }

    /** The stored token whatever its age ("" when none), for the calls of the login flow itself. */
    public static String justGetMemberToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /** Starts the lifetime of the token that the login has just stored. */
    public static void setTokenTime(Context context) {
        prefs(context).edit().putLong(KEY_TOKEN_TIME, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
    }

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /** The parsed date, or now when the text does not match the format. */
    public static Date stringToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /** The margin and short-sale line shown under an order: the margin and short ratios and quotas. */
    public static String getRemarks(ItemRequestMargin margin) {
        ItemRequestMargin.Item data = margin.data;
        if (data == null) {
            return "";
        }
        return "資成數 " + orDash(data.資成數) + "  券成數 " + orDash(data.券成數)
                + "  資配額 " + orDash(data.資配額) + "  券配額 " + orDash(data.券配額);
    }

    private static String orDash(String value) {
        return value == null || value.isEmpty() ? "--" : value;
    }
}
