// Stand-in for Trace of firebase-perf, which no registry serves (see FirebasePerformance here).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/** Times the span between start() and stop() and logs it under the trace's name. */
public class Trace {
    private static final String TAG = "FirebasePerf";

    private final String name;
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startedAt >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already started");
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startedAt < 0) {
            Log.w(TAG, "Trace '" + name + "' has not been started");
            return;
        }
        Log.d(TAG, "Trace '" + name + "': " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        startedAt = -1;
    }
}
