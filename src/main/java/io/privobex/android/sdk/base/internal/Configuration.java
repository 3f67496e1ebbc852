/*
 * Holds request constants and a fixed logging switch.
 */
package io.privobex.android.sdk.base.internal;

import android.os.Build;

import java.util.Locale;

public class Configuration {

    /**
     * Built once at class load; Locale.ENGLISH keeps the API level in ASCII digits whatever the
     * device locale.
     */
    public static final String USER_AGENT =
            String.format(Locale.ENGLISH,
                    "PrivoBex Android SDK(v%s) in Android %s API %d, %s",
                    "0.14.4",
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT,
                    Build.MODEL);

    public static final String X_APP_TOKEN = "X-App-Token";
    public static final boolean ENABLE_LOG = false;
}
