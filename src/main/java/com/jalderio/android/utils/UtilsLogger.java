package com.jalderio.android.utils;

public class UtilsLogger
{
    /**
     * determine if enable debug log that implemented by {@link android.util.Log}
     */
    static boolean debugLogEnabled = false;

    public static void enableDebugLog(boolean enable)
    {
        // Setting this at runtime does not reach jaldeRioJSONUtil or jaldeRioNumberConversion, which
        // copy the flag once when their class is initialised. Call it before either class is first
        // used.
        UtilsLogger.debugLogEnabled = enable;
    }

}
