/*
 * Turns debug logging on or off for five package-level logger classes at once, passing the same
 * flag to each one's enableDebugLog.
 */
package com.jalderio.android.config;

import com.jalderio.android.controller.ControllerLogger;
import com.jalderio.android.httptask.HttpTaskLogger;
import com.jalderio.android.manager.ManagerLogger;
import com.jalderio.android.ubt.UbtLogger;
import com.jalderio.android.utils.UtilsLogger;

public class jaldeRioCommonLogger {

    public static void enableDebugLog(boolean enableDebugLog){
        HttpTaskLogger.enableDebugLog(enableDebugLog);
        ControllerLogger.enableDebugLog(enableDebugLog);
        UtilsLogger.enableDebugLog(enableDebugLog);
        UbtLogger.enableDebugLog(enableDebugLog);
        ManagerLogger.enableDebugLog(enableDebugLog);
    }
}
