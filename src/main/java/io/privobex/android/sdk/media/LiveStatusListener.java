/*
 * Socket.io listener that turns pushed "live_events" and "live_stat" messages, plus fetched CMS
 * summaries, into LiveData for broadcast status, start time, concurrent viewers and hit count.
 * Incoming JSON is parsed with Moshi into small payload classes. Every update goes through
 * postIfChanged, which compares against the last value posted rather than the LiveData's current
 * value, because posting is asynchronous. Status is a small integer code: the event handler
 * derives it from the payload's DVR flag, event state and broadcasting state, and CCU updates
 * depend on it. resetLiveData returns status to 0 and clears all statistics to null.
 */
package io.privobex.android.sdk.media;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.socket.emitter.Emitter;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles LIVE feature and listens to the pushed information via socket.io
 */
public class LiveStatusListener implements Emitter.Listener {
    /**
     * Starts at 0 and only ever receives int codes; the live_events handler unboxes it in
     * comparisons.
     */
    private final MutableLiveData<Integer> statusData = new MutableLiveData<>(0);
    private final MutableLiveData<Long> broadcastStartTimeData = new MutableLiveData<>();
    private final MutableLiveData<Integer> ccuData = new MutableLiveData<>();
    private final MutableLiveData<Integer> hitCountData = new MutableLiveData<>();
    /**
     * Keyed by LiveData identity; holds the latest value handed to postValue for each field,
     * including null.
     */
    private final Map<MutableLiveData<?>, Object> lastPostedValues = new HashMap<>();

    LiveStatusListener() {
        resetLiveData();
    }

    private static class LiveEventPayload {
        boolean isLiveDVREnabled;
        String broadcastingState;
        String eventState;
        Long broadcastStartTime;
    }

    private static class LiveStatPayload {
        String type;
        int value;
    }

    // Returns the value for the key only if it is a Double, otherwise null.
    private Double getDoubleValue(Map<String, Object> map, String key) {
        if (map == null) {
            return null;
        }
        if (!map.containsKey(key)) {
            return null;
        }
        if (!(map.get(key) instanceof Double)) {
            return null;
        }
        return (Double) map.get(key);
    }

    // Posts the value only if it differs from the current one.
    private synchronized <T> void postIfChanged(MutableLiveData<T> mutableLiveData, T value) {
        // Uses the last value this method posted when one exists, otherwise the LiveData's value.
        // Example: posting 5 twice in quick succession, the second call finds 5 in the map and
        // returns even if the first post has not landed yet.
        Object originalValue = lastPostedValues.containsKey(mutableLiveData)
                ? lastPostedValues.get(mutableLiveData) : mutableLiveData.getValue();
        // The identity check covers null against null; the equals check below covers equal boxed
        // values.
        if (originalValue == value) {
            return;
        }
        if (originalValue != null && originalValue.equals(value)) {
            return;
        }
        // postValue is asynchronous, so the posted value is kept for the next comparison.
        lastPostedValues.put(mutableLiveData, value);
        mutableLiveData.postValue(value);
    }

    // Change CCU value if there is a new one.
    private void updateCcu(Integer ccu, int broadcastStatus) {
        // Example: a received CCU of 0 becomes 1, and 37 stays 37.
        if (ccu != null) {
            // A received CCU is never reported below 1; only an ended broadcast reports 0.
            ccu = Integer.valueOf(Math.max(ccu, 1));
        }
        // Status 4 overrides any count with 0, including a null one.
        if (broadcastStatus == 4) {
            ccu = 0;
        }
        postIfChanged(ccuData, ccu);
    }

    /**
     * Called from the constructor as well. The null posts clear the statistics, and status 0 is
     * one of the codes that blocks the DVR case in live_events.
     */
    void resetLiveData() {
        postIfChanged(statusData, 0);
        postIfChanged(broadcastStartTimeData, null);
        postIfChanged(ccuData, null);
        postIfChanged(hitCountData, null);
    }

    void applySummary(CmsServiceEndPoint.LiveVideo liveVideo) {
        // Only status 4 from a summary is applied to statusData; other summary states leave the
        // pushed status as it is.
        int broadcastStatus = Utils.getBroadcastState(liveVideo.status);

        if (broadcastStatus == 4) {
            postIfChanged(statusData, broadcastStatus);
        }

        {
            Double ccu = getDoubleValue(liveVideo.ccu_statistic_summary, "ccu");
            // The summary CCU goes through the same clamping as pushed values, after truncation:
            // 12.9 becomes 12.
            updateCcu(ccu != null ? ccu.intValue() : null, broadcastStatus);
        }

        {
            Double hitCount = getDoubleValue(liveVideo.statistic_summary, "hit_count_sum");
            postIfChanged(hitCountData, hitCount != null ? hitCount.intValue() : null);
        }
    }

    LiveData<Integer> getStatus() {
        return statusData;
    }

    LiveData<Long> getBroadcastStartTime() {
        return broadcastStartTimeData;
    }

    @Override
    public void call(Object... args) {
        // Expects the event name at index 0 and a JSONObject at index 2; other shapes are dropped.
        if (!(args[0] instanceof String && args.length >= 3)) {
            // Invalid arguments.
            return;
        }
        if (args[2] == null) {
            return;
        }
        String event = (String) args[0];
        String json = ((JSONObject) args[2]).toString();
        switch (event) {
        case "live_events": {
            LiveEventPayload payload;
            // A new Moshi instance and adapter are built for each message.
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<LiveEventPayload> jsonAdapter = moshi.adapter(LiveEventPayload.class);

            try {
                // Malformed JSON or a null result ends handling without touching any LiveData.
                payload = jsonAdapter.fromJson(json);
                if (payload == null) {
                    return;
                }
            } catch (IOException e) {
                return;
            }

            // The cases are checked in this order. A DVR-enabled payload with no broadcasting
            // state moves status to 5, unless it is 0, 2 or 4. Otherwise an "ended" event state
            // wins. Otherwise the broadcasting state maps waitingForStream to 3 and live to 1. A
            // payload with none of these sets 2, unless status is already 4. Unknown state strings
            // change nothing.
            if (TextUtils.isEmpty(payload.broadcastingState) && payload.isLiveDVREnabled
                    && statusData.getValue() != 0
                    && statusData.getValue() != 2
                    && statusData.getValue() != 4) {
                postIfChanged(statusData, 5);
            } else if (!TextUtils.isEmpty(payload.eventState)) {
                // A non-empty eventState other than "ended" still stops the chain, so the
                // broadcasting state in the same payload is ignored.
                switch (payload.eventState) {
                case "ended":
                    postIfChanged(statusData, 4);
                    postIfChanged(ccuData, 0);
                    break;
                }
            } else if (!TextUtils.isEmpty(payload.broadcastingState)) {
                switch (payload.broadcastingState) {
                case "waitingForStream":
                    postIfChanged(statusData, 3);
                    break;
                case "live":
                    postIfChanged(statusData, 1);
                    break;
                }
            } else if (statusData.getValue() != 4) {
                postIfChanged(statusData, 2);
            }

            // The start time is updated by every parsed live_events payload, so a payload without
            // it clears the value.
            if (payload.broadcastStartTime == null) {
                postIfChanged(broadcastStartTimeData, null);
            } else {
                postIfChanged(broadcastStartTimeData, payload.broadcastStartTime);
            }
            break;
        }
        case "live_stat": {
            LiveStatPayload payload;
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<LiveStatPayload> jsonAdapter = moshi.adapter(LiveStatPayload.class);

            try {
                payload = jsonAdapter.fromJson(json);
                if (payload == null) {
                    return;
                }
            } catch (IOException e) {
                return;
            }

            switch (payload.type) {
            case "ccu":
                // Uses the current status, so a count that arrives after status 4 still reads 0.
                updateCcu(payload.value, statusData.getValue());
                break;
            case "hit_count":
                // Hit counts are posted as received, without clamping.
                postIfChanged(hitCountData, payload.value);
                break;
            default:
                break;
            }
            break;
        }
        default:
            break;
        }
    }

    LiveData<Integer> getCcu() {
        return ccuData;
    }

    LiveData<Integer> getHitCount() {
        return hitCountData;
    }
}
