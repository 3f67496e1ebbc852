/*
 * Picks a host by a type fixed at construction. Subclasses supply the production and alpha hosts,
 * and getHost dispatches on getHostType to one of them.
 */
package com.jalderio.android.httptask.host;

import android.util.Log;

import androidx.annotation.IntDef;

import com.jalderio.android.httptask.HostProvider;
import com.jalderio.android.utils.jaldeRioUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class HostProviderBase implements HostProvider {
    public static final String TAG = jaldeRioUtils.getLogTag(HostProviderBase.class.getName());

    public static final int HOST_TYPE_PRODUCTION = 0;
    public static final int HOST_TYPE_ALPHA = 1;

    private int hostType;

    @IntDef({HOST_TYPE_PRODUCTION, HOST_TYPE_ALPHA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostType {}

    protected abstract String getProductionHost();
    protected abstract String getAlphaHost();

    /**
     * The int is not checked here, so a value outside the two constants is stored as given. It
     * only surfaces when getHost falls into the default branch.
     */
    public HostProviderBase(final @HostType int hostType) {
        this.hostType = hostType;
    }

    @Override
    public String getHost() {
        switch (getHostType()) {
            case HOST_TYPE_PRODUCTION:
                return getProductionHost();
            case HOST_TYPE_ALPHA:
                return getAlphaHost();
            // Unknown types are logged through Log.wtf and yield a null host, which callers must
            // be ready to handle.
            default:
                Log.wtf(TAG, "unknown host type:" + getHostType());
                return null;
        }
    }

    public @HostType int getHostType() {
        return hostType;
    }
}
