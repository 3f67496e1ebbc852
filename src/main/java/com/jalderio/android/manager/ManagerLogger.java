package com.jalderio.android.manager;

public class ManagerLogger {
    /**
     * Global flag shared by all managers; it is not volatile, so a change made on another thread
     * may not be seen at once.
     */
    public static boolean DEBUG;

    /**
     * Enables debug log or not.
     * @param isEnabled true to enable, false to disable
     */
    public static void enableDebugLog(boolean isEnabled) {
        DEBUG = isEnabled;
    }
}
