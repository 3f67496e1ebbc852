/*
 * Reports playback analytics to a collector as GET requests whose query carries ids, an event name
 * and a range in seconds. loadMedia reads the item's URL to build a RevealerEndPoint at that URL's
 * origin and fill the ids, then sends "init". startSession sends "start" once per reset, and
 * endTracking sends "end". Between resumeTracking and pauseTracking, mReportTask runs every 30
 * seconds on mHandler and sends "view" ranges starting at mLastReportedPosition, which
 * setPosition, pauseTracking and endTracking also move after flushing. Every request is
 * fire-and-forget through one callback that ignores the outcome.
 */
package io.privobex.android.sdk.media;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentTrayCookieJar;
import com.google.android.exoplayer2.ExoPlayer;
import com.jalderio.android.httptask.jaldeRioHttpUtils;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.media.api.RevealerEndPoint;
import io.privobex.android.sdk.media.browse.MediaItemHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

class PlaybackStatsReporter {

    private final static String TAG = "g";

    /**
     * Formats to at most eight fractional digits with US symbols, so the decimal separator is
     * always '.' and Double.valueOf can read it back; 25.0330123456 becomes 25.03301235.
     */
    private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.########", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Created with no Looper argument, so mReportTask runs on the looper of the thread that
     * constructs this reporter.
     */
    private Handler mHandler = new Handler();

    private RevealerEndPoint mRevealerEndPoint;

    private String mSessionId;
    private String mAccountId;
    private String mMediaId;
    private String mPlaylistId;
    private String mUid;
    private String mMode;
    private String mTitle;
    private String mCategory;
    private String mTag;
    private Long mBroadcastStartTime;
    private String mCampaign;
    private Integer mBar;
    private String mEdge;

    private boolean mStarted = false;
    private boolean mIsAutoPlay = false;

    private ExoPlayer mPlayer;
    private boolean mIsTracking = false;
    /**
     * Start, in seconds, of the next view range; null lets resumeTracking take it from the current
     * position.
     */
    private Integer mLastReportedPosition;

    private Location mLocation;

    /**
     * Responses and failures are both dropped, so a lost request is never retried or logged.
     */
    private final Callback<ResponseBody> mCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    };

    /**
     * Builds on a copy of the shared OkHttp client, adding a PersistentTrayCookieJar on
     * Credential's context so collector requests carry its cookies; Retrofit resolves v1/t/1.gif
     * against gatewayUrl.
     */
    private Retrofit buildRetrofit(String gatewayUrl) {
        OkHttpClient.Builder httpClientBuilder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
        httpClientBuilder.cookieJar(new PersistentTrayCookieJar(Credential.getContext()));

        return new Retrofit.Builder()
                .baseUrl(gatewayUrl)
                .callFactory(httpClientBuilder.build())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
    }

    private void sendEvent(String event, Integer start, Integer end) {
        // Both fields come from applyUrl, so any event sent before a successful loadMedia is
        // logged and dropped.
        if (mMediaId == null || mRevealerEndPoint == null) {
            Log.e(TAG, "sendEvent failed, mMediaId: " + mMediaId + " and mRevealerEndPoint: " + mRevealerEndPoint);
            return;
        }

        long timestamp = System.currentTimeMillis();
        // The auto flag is 1 or 0 only for "start"; for other events it stays null and Retrofit
        // leaves that query parameter out.
        Integer autoPlay = event.equals("start") ? mIsAutoPlay ? 1 : 0 : null;
        Double latitude = null;
        Double longitude = null;
        if (mLocation != null) {
            try {
                // Rounds through DECIMAL_FORMAT so coordinates go out with at most eight decimals;
                // if either text fails to parse, both are sent as absent rather than one alone.
                latitude = Double.valueOf(DECIMAL_FORMAT.format(mLocation.getLatitude()));
                longitude = Double.valueOf(DECIMAL_FORMAT.format(mLocation.getLongitude()));
            } catch (NumberFormatException nfe) {
                Log.w(TAG, "Fail to parse latitude/longitude, exception: " + nfe);
                latitude = null;
                longitude = null;
            }
        }
        mRevealerEndPoint.dataCollect(mAccountId, mMediaId, mPlaylistId, mUid, event, start, end, autoPlay, timestamp, mSessionId, mMode, mTitle, mCategory, mTag, mBroadcastStartTime, mCampaign, this.mBar, mEdge, latitude, longitude).enqueue(mCallback);
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    private int toSeconds(long ms) {
        return (int) (ms / 1000);
    }

    /**
     * Needs a holder with non-null metadata and extras. applyUrl runs first because the live check
     * below reads the mMode it sets.
     */
    private void applyMediaInfo(MediaItemHolder mediaItemHolder) {
        MediaMetadataCompat mediaMetadataCompat = mediaItemHolder.getMediaMetadata();
        Bundle bundle = mediaItemHolder.getExtras();

        String url = bundle.getString("KEY_C_URL");
        applyUrl(url);

        mTitle = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);

        // Cleared first so a non-live item, or a missing or malformed broadcast_started_at, sends
        // no broadcast_start.
        mBroadcastStartTime = null;
        if ("live".equals(mMode)) {
            // Parses the time as UTC to get epoch milliseconds; a missing key makes parse throw
            // NullPointerException, which is caught like a format error.
            SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                mBroadcastStartTime = iso8601.parse(bundle.getString("broadcast_started_at")).getTime();
            } catch (ParseException e) {
                // ignore
            } catch (NullPointerException e){
                // ignore
            }
        }
        String edge = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        mEdge = Utils.normalizeUrl(edge);
    }

    /**
     * An unparseable URL returns early and leaves the previous endpoint and ids in place.
     */
    private void applyUrl(String url) {
        HttpUrl parsedUrl = Utils.parseHttpUrl(url);
        if (parsedUrl == null) {
            return;
        }
        // A new Retrofit instance and endpoint are built for each loaded item, aimed at the origin
        // of that item's URL.
        mRevealerEndPoint = buildRetrofit(Utils.toOrigin(parsedUrl))
                .create(RevealerEndPoint.class);
        mMediaId = parsedUrl.queryParameter("video");
        mAccountId = parsedUrl.queryParameter("account");
        mPlaylistId = parsedUrl.queryParameter("plist");
        mMode = parsedUrl.queryParameter("mode");
        mUid = parsedUrl.queryParameter("uid");
        mCampaign = parsedUrl.queryParameter("c");

        // Only the exact value "1" gives 1; an absent or any other value sends 0.
        mBar = "1".equals(parsedUrl.queryParameter("bar")) ? 1 : 0;
    }

    private void sendSimpleEvent(String event) {
        sendEvent(event, null, null);
    }

    /**
     * Cancels the queued periodic report and sends the range from the last reported second to now
     * if at least one second has passed. It leaves mLastReportedPosition unchanged and returns
     * whether it sent, so callers choose the next start; with last 10 and current 10 nothing is
     * sent.
     */
    private boolean flushViewProgress() {
        mHandler.removeCallbacks(mReportTask);
        int lastReportedPosition = getLastReportedPosition();

        int currentPosition = getCurrentPositionSeconds();
        if (currentPosition - lastReportedPosition >= 1) {
            sendEvent("view", lastReportedPosition, currentPosition);
            return true;
        }
        return false;
    }

    /**
     * With last 0 and current 30 it sends view 0..30 and sets the next start to 31. It always
     * reschedules itself, so it repeats until removeCallbacks cancels it.
     */
    private Runnable mReportTask = new Runnable() {
        @Override
        public void run() {
            int lastReportedPosition = getLastReportedPosition();

            int currentPosition = getCurrentPositionSeconds();
            if (currentPosition - lastReportedPosition >= 1) {
                sendEvent("view", lastReportedPosition, currentPosition);
                // The reported view covers up to currentPosition, so the next one starts after it.
                mLastReportedPosition = currentPosition + 1;
            }
            scheduleReport();
        }
    };

    private void scheduleReport() {
        // Queues one more run after 30 seconds; flushViewProgress and loadMedia remove queued
        // runs.
        mHandler.postDelayed(mReportTask, 30000);
    }

    private boolean isLive() {
        return mMode != null && mMode.equals("live");
    }

    /**
     * Live streams use wall-clock seconds since the epoch instead of the player position, so live
     * view ranges are epoch seconds; with no player the position is 0.
     */
    private int getCurrentPositionSeconds() {
        if (mPlayer == null) {
            return 0;
        }
        return toSeconds(isLive() ? System.currentTimeMillis() : mPlayer.getCurrentPosition());
    }

    private int getLastReportedPosition() {
        return mLastReportedPosition != null ? mLastReportedPosition : 0;
    }

    Location getLocation() {
        return this.mLocation;
    }

    /**
     * Records a seek in seconds and ignores it for live. While tracking with last 5 and current
     * 40, a seek to 120000 ms sends view 5..40, starts the next range at 120 and reschedules; when
     * not tracking only the start moves.
     */
    void setPosition(long ms) {
        if (isLive()) {
            return;
        }
        if (!mIsTracking) {
            mLastReportedPosition = toSeconds(ms);
            return;
        }

        flushViewProgress();
        mLastReportedPosition = toSeconds(ms);
        scheduleReport();
    }

    void setLocation(Location location) {
        this.mLocation = location;
    }

    void setPlayer(ExoPlayer player) {
        this.mPlayer = player;
    }

    /**
     * Stops reporting and tracking before switching items, then opens a new 16-character session
     * id that every later event carries until the next load.
     */
    void loadMedia(MediaItemHolder mediaItemHolder) {
        if (mediaItemHolder == null) {
            return;
        }
        mHandler.removeCallbacks(mReportTask);
        mIsTracking = false;
        applyMediaInfo(mediaItemHolder);

        mSessionId = Utils.randomStr(16);
        sendSimpleEvent("init");
    }

    /**
     * mStarted lets "start" go out once; reset clears it.
     */
    void startSession(boolean isAutoPlay) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        this.mIsAutoPlay = isAutoPlay;
        sendSimpleEvent("start");
    }

    /**
     * Keeps a start already set by setPosition or an earlier pause; otherwise the range starts at
     * the current position.
     */
    void resumeTracking() {
        if (mIsTracking) {
            return;
        }
        mIsTracking = true;
        if (mLastReportedPosition == null) {
            mLastReportedPosition = getCurrentPositionSeconds();
        }
        scheduleReport();
    }

    /**
     * For live the start is cleared, so the next resume begins at the new wall-clock second. For
     * other media a sent range moves the start past the current second, while an unsent span under
     * one second keeps its start and joins the next range.
     */
    void pauseTracking() {
        if (!mIsTracking) {
            return;
        }
        boolean viewFlushed = flushViewProgress();
        if (isLive()) {
            mLastReportedPosition = null;
        } else if (viewFlushed) {
            mLastReportedPosition = getCurrentPositionSeconds() + 1;
        }
        mIsTracking = false;
    }

    /**
     * "end" is sent even when tracking was already off; an active range is flushed first.
     */
    void endTracking() {
        if (mIsTracking) {
            flushViewProgress();
            mLastReportedPosition = null;
            mIsTracking = false;
        }
        sendSimpleEvent("end");
    }

    /**
     * pauseTracking flushes while the player is still set, because flushing reads its position;
     * only then are the player and the start dropped.
     */
    public void release() {
        pauseTracking();
        mPlayer = null;
        mLastReportedPosition = null;
    }

    /**
     * Clears the ids and the start flag so the next startSession sends "start" again; until
     * loadMedia runs, sendEvent drops events because mMediaId is null.
     */
    public void reset() {
        mAccountId = null;
        mMediaId = null;
        mPlaylistId = null;
        mTitle = null;
        mMode = null;
        mStarted = false;
        mIsAutoPlay = false;
    }
}
