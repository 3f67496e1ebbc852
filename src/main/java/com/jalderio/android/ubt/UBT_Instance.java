/*
 * Process-wide singleton that owns the registered UBT observers and records whether the current
 * process is the one that delivers to them. createInstance must run before any dispatch, because
 * the UBT_Observable routing methods read getInstance(). The observers list must be non-null,
 * since initialize iterates it.
 */
package com.jalderio.android.ubt;

import android.content.Context;
import android.util.Log;

import com.jalderio.android.utils.jaldeRioUtils;

import java.util.ArrayList;

public class UBT_Instance extends UBT_Observable
{
    private static final String LOG_TAG = jaldeRioUtils.getLogTag(UBT_Instance.class.getSimpleName());
    private static final boolean DEBUG_ENABLED = UbtLogger.enabled;

    public static final String MAIN_PROCESS = "com.jalderio.livehouse";

    private static UBT_Instance instance = null;

    private boolean trackedProcess;

    private UBT_Instance(Context context, String processName, ArrayList<UBT_Observer> observers)
    {
        super(context);

        initialize(context, processName, observers);
    }

    private void initialize(Context context, String processName, ArrayList<UBT_Observer> observers)
    {
        // An exact match against MAIN_PROCESS; a process with any other name forwards session and
        // event calls by broadcast instead.
        trackedProcess = processName.equals(MAIN_PROCESS);
        if (DEBUG_ENABLED)
        {
            Log.v(LOG_TAG, "ubt mIsTrackedProcess:" + trackedProcess);
        }

        for (UBT_Observer anObserver : observers)
        {
            registerObserver(anObserver);
        }
    }

    public static void createInstance(final Context context
                                    , final String processName
                                    , final ArrayList<UBT_Observer> observers)
    {
        // Only the first call takes effect; later calls are ignored, even with a different process
        // name or different observers.
        if (null == instance)
        {
            instance = new UBT_Instance(context, processName, observers);

            // Sets the cutoff used by UserBehaviorUtil.determineMemberByTime.
            UserBehaviorUtil.init();
        }
    }

    public static UBT_Instance getInstance()
    {
        // Null until createInstance has run.
        return instance;
    }

    public boolean isTrackedProcess()
    {
        return trackedProcess;
    }
}
