/*
 * Carries UBT session and event notifications between processes of the same app through a
 * package-scoped broadcast. broadcastEventToMainProcess encodes the event kind as a boolean extra,
 * plus an optional parcelled UBT_Event. onReceive decodes the broadcast and replays the call on
 * the UBT_Instance singleton with attr 0. The receiving process must have called
 * UBT_Instance.createInstance, because onReceive uses the singleton directly.
 */
package com.jalderio.android.ubt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalderio.android.utils.jaldeRioUtils;

public class UBTEventBroadcastReciever extends BroadcastReceiver {
    private static final String LOG_TAG = jaldeRioUtils.getLogTag(UBTEventBroadcastReciever.class.getSimpleName());
    /**
     * Copied once when the class loads, so later UbtLogger.enableDebugLog calls do not change it.
     */
    private static final boolean DEBUG_ENABLED = UbtLogger.enabled;

    public enum EventType
    {
        StartSession,
        EndSession,
        BeginEvent,
        EndEvent
    }

    // - UBT Broadcast Intent Filter:
    public static final String ACTION_UBT_EVENT = "com.jalderio.livehouse.ubt.EVENT_BROADCAST";

    // - UBT Broadcast Intent Extras:
    public static final String UBT_SESSION_BEGIN = "UBT_SESSION_BEGIN";
    public static final String UBT_SESSION_END = "UBT_SESSION_END";
    public static final String UBT_EVENT_BEGIN = "UBT_EVENT_BEGIN";
    public static final String UBT_EVENT_END = "UBT_EVENT_END";
    public static final String UBT_EVENT_OBJ = "UBT_EVENT_OBJ";

    /**
     * Begin a UBT session / Finish a UBT session / Begin an UBT event / Finish an UBT event
     * @param ubtEventType
     * @param ubtEventObj UBT event object
     */
    public static void broadcastEventToMainProcess(Context context, EventType ubtEventType, UBT_Event ubtEventObj)
    {
        if(null == context) return;

        Intent intent = new Intent(ACTION_UBT_EVENT);
        // Exactly one flag key is chosen per call, so a receiver sees at most one of the four
        // booleans set.
        String extrasKey = null;
        switch (ubtEventType)
        {
            case StartSession:
                extrasKey = UBT_SESSION_BEGIN;
                break;

            case EndSession:
                extrasKey = UBT_SESSION_END;
                break;

            case BeginEvent:
                extrasKey = UBT_EVENT_BEGIN;
                break;

            case EndEvent:
                extrasKey = UBT_EVENT_END;
                break;

            default:
                Log.wtf(LOG_TAG, "unknonw ubt event type:" + ubtEventType);
                return;
        }

        // Session broadcasts pass no object; for event begin and end, the UBT_Event travels as a
        // Parcelable.
        if (null != ubtEventObj) intent.putExtra(UBT_EVENT_OBJ, ubtEventObj);
        intent.putExtra(extrasKey, true);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (ACTION_UBT_EVENT.equals(action))
        {
            if (DEBUG_ENABLED) Log.v(LOG_TAG, "onReceive(), Extra :" + ((intent.getExtras() != null) ? intent.getExtras() : "empty"));

            // Null for session broadcasts, which carry no event object.
            UBT_Event ubtEvent =(UBT_Event)intent.getParcelableExtra(UBT_EVENT_OBJ);

            // The flags are checked in this order, and an event begin or end without its object is
            // dropped. The sender's attr is not transmitted, so every replayed call uses 0.
            if (intent.getBooleanExtra(UBT_EVENT_BEGIN, false)) {
                if (null != ubtEvent) {
                    UBT_Instance.getInstance().eventBegin(ubtEvent, 0);
                }
            } else if (intent.getBooleanExtra(UBT_EVENT_END, false)) {
                if (null != ubtEvent) {
                    UBT_Instance.getInstance().eventEnd(ubtEvent, 0);
                }
            } else if (intent.getBooleanExtra(UBT_SESSION_BEGIN, false)) {
                UBT_Instance.getInstance().sessionBegin(context, 0);
            } else if (intent.getBooleanExtra(UBT_SESSION_END, false)) {
                UBT_Instance.getInstance().sessionEnd(context, 0);
            }
        }
    }
}
