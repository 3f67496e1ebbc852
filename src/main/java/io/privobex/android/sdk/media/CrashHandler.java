/*
 * Uncaught-exception handler that notifies a listener of a crash, then passes the exception to the
 * default handler captured at construction.
 */
package io.privobex.android.sdk.media;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashListener exitCallback;
    private Thread.UncaughtExceptionHandler defaultHandler;
  
    CrashHandler(CrashListener exitCallback) {
        this.exitCallback = exitCallback;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
  
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // The listener runs first because the default handler may end the process.
        exitCallback.onCrash();
        defaultHandler.uncaughtException(thread, ex);
    }

    interface CrashListener {
        void onCrash();
    }
}
