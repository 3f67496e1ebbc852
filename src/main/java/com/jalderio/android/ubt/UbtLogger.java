/*
 * Debug-log switch for UBT classes; set it before they load, because they copy it into constants.
 */
package com.jalderio.android.ubt;

public class UbtLogger {
    static boolean enabled;
    
    public static void enableDebugLog(boolean enable) {
        enabled = enable;
    }
}
