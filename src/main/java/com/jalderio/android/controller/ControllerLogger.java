/*
 * Holds the debug flag that controller classes read.
 */
package com.jalderio.android.controller;

public class ControllerLogger {

    static boolean debugEnabled = false;

    public static void enableDebugLog(boolean enableDebugLog){
        debugEnabled = enableDebugLog;
    }
}
