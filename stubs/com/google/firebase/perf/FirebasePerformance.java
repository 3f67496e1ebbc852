// Stand-in for FirebasePerformance of firebase-perf, which no registry serves; written from the project's
// callers only (StockBargainingChipActivity, CustomGroupPagerFragment, IndexFragment): traces that time a
// screen and log what they measured, with no reporting service behind them.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Hands out named traces. */
public class FirebasePerformance {
    private static FirebasePerformance instance;

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
