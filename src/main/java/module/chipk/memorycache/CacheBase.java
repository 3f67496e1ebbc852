/*
 * Shared state for the memory caches: server address, lock object, expiry stamp and lifetime in
 * seconds.
 */
package module.chipk.memorycache;

import java.util.Date;

public class CacheBase {
    public static final int DEFATULT_TIMEOUT_SECOND = 5 * 60;

    // java locks the object synchronized keyword locks on.
    protected final Object mLockKey;

    protected String mServerUrl;
    protected Date mTimeStamp;

    protected int mTimeoutSec;

    public CacheBase(String strServerUrl, int timeoutSecond) {
        mServerUrl = strServerUrl;
        mTimeoutSec = timeoutSecond;
        mLockKey = new Object();
        // The stamp starts at construction time, so isTimeStampExpire reports expiry as soon as
        // the clock passes it.
        mTimeStamp = new Date();
    }

    protected boolean isTimeStampExpire() {
        return mTimeStamp == null || mTimeStamp.before(new Date());
    }
}
