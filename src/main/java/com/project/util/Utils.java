package com.project.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * Device helpers of the order screens: dp to pixels, the device id sent with each order request
 * and the device's IP address.
 */
public class Utils {

    private static final String PREFERENCE_NAME = "com.project.util.device";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    /**
     * dp to whole pixels for the context's screen density.
     */
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The id this device signs its order requests with: made once and kept until
     * {@link #getClearUUID(Context)} drops it (when the certificate is renewed).
     */
    public static synchronized String getMacUUID(Context context) {
        SharedPreferences preferences = preferences(context);
        String uuid = preferences.getString(KEY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Forgets the device id, so the next {@link #getMacUUID(Context)} makes a new one.
     */
    public static synchronized void getClearUUID(Context context) {
        preferences(context).edit().remove(KEY_DEVICE_UUID).apply();
    }

    /**
     * The first IPv4 address of a network interface that is up and not loopback, or "" when
     * there is none.
     */
    public String getIPAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // No interfaces to read: report no address.
        }
        return "";
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
