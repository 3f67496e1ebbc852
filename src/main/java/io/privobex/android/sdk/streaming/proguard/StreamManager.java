/*
 * Drives one live broadcast through a single `state` field (idle, preparing, prepared, connecting,
 * streaming, stopping), checked by every public entry point and moved by task callbacks and the
 * engine listener. Preparing configures a `StreamEngine` for camera or screen capture. A REST
 * endpoint built with Retrofit creates, checks and ends live events. Publishing flows through
 * `publishUrl`, then `scheduleRetry` and the retry controller's `retry()`, then
 * `prepareStopSignal` and `engine.connect()`, and finally `engineListener.onConnectResult`, which
 * settles `streamUrlSource` and so the caller's task. `stopSource` and `stopRequested` are shared
 * by stop, retry and listener code. Errors and periodic stats reach registered listeners through
 * `handler`.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.jalderio.android.controller.Retriable;
import com.jalderio.android.controller.RetryDelayController;
import com.jalderio.android.httptask.CallManager;
import com.jalderio.android.httptask.error.HttpTaskError;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.authentication.internal.Utils;
import io.privobex.android.sdk.streaming.BaseImageFilter;
import io.privobex.android.sdk.streaming.CameraController;
import io.privobex.android.sdk.streaming.LiveEventConfig;
import io.privobex.android.sdk.streaming.ScreencastStreamConfig;
import io.privobex.android.sdk.streaming.StreamConfig;
import io.privobex.android.sdk.streaming.StreamStatsReport;
import io.privobex.android.sdk.streaming.error.PrepareException;
import io.privobex.android.sdk.streaming.error.StreamException;
import io.privobex.android.sdk.streaming.http.StreamEndPoint;
import io.privobex.android.sdk.streaming.interfaces.EventListener;
import io.privobex.android.sdk.streaming.internal.LiveEventStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/*
 Packaged class with Stream logic of broadcasting live
 */
public class StreamManager {
    private static final String TAG = "d";

    /**
     * Lifecycle stages in forward order. A normal run goes 0 → 1 → 2 → 3 → 4 → 5 → 2, and
     * `release` returns to 0.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_CONNECTING = 3;
    private static final int STATE_STREAMING = 4;
    private static final int STATE_STOPPING = 5;

    /**
     * Written from public calls, Tasks callbacks and engine callbacks. `release` waits on `lock`
     * for it to leave `STATE_PREPARING`.
     */
    private int state;
    private StreamEngine engine;
    private Identity identity;
    private StreamEndPoint endPoint;
    /**
     * Only calls whose callback is built with this manager are cancelled by `stopStreaming`'s
     * `cancelAllCalls`. `requestLiveId` and `requestLiveWithOwner` pass it. `endLive` passes null,
     * so ending a live is never cancelled by a stop.
     */
    private final CallManager callManager = new CallManager();
    /**
     * The no-argument `Handler` binds to the looper of the thread that constructs this manager.
     * Error and stats callbacks therefore run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Live id handed to `streamUrlSource` when a connect succeeds. `startWithLive` sets it, and
     * `onConnectionLost` clears it after reporting it.
     */
    private String pendingLiveId;

    private RetryDelayController retryController;
    /**
     * Replaced for every connect attempt in `scheduleRetry`. The engine listener and the retry
     * callback settle whichever instance is current.
     */
    private TaskCompletionSource<String> streamUrlSource;
    /**
     * Completes once the engine is known to be disconnected. Stop, retry and connection-loss paths
     * all wait on it before moving on.
     */
    private TaskCompletionSource<Void> stopSource;
    /**
     * Set by `stopStreaming` and `onConnectionLost`, and cleared only by `publishUrl`. While it is
     * set, pending attempts end with `InterruptedException` instead of reconnecting.
     */
    private boolean stopRequested;

    /**
     * Monitor that `release` waits on during preparation. Each prepare task notifies it when the
     * task completes.
     */
    private final Object lock = new Object();
    private TextureView previewView;

    private List<EventListener> eventListeners;
    /**
     * Period between stats reports in milliseconds. It is read each time `statsRunnable`
     * reschedules itself.
     */
    private int statsIntervalMs = 1000;
    /**
     * Non-null only while the microphone is switched off through `setAudioEnabled(false)`.
     */
    private AudioController audioController;

    /**
     * Builds the REST endpoint and the retry controller once. Every later call reuses them for
     * this identity.
     */
    public StreamManager(Identity identity) {
        if (identity == null) {
            throw new IllegalArgumentException("Identity shouldn't be null.");
        }
        state = STATE_IDLE;
        this.identity = identity;
        endPoint = createEndPoint(identity);
        initRetry();
    }

    public int getState() {
        return state;
    }

    /**
     * Creates a live event and resolves to its id, without changing `state`. Checks run in order:
     * state, guest identity, then null config. So a guest in `STATE_STREAMING` gets
     * `RequestRejectedException`, not `UnauthorizedException`.
     */
    public Task<String> createLive(LiveEventConfig config) {
        if (state != STATE_IDLE
                && state != STATE_PREPARING
                && state != STATE_PREPARED) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException(
                    "State must be STATE_IDLE, STATE_PREPARING, or STATE_PREPARED")));
        }
        if (identity.isGuest()) {
            return Tasks.forException(new StreamException.UnauthorizedException());
        }
        if (config == null) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }
        return requestLiveId(new StreamEndPoint.LiveEventRequest(config));
    }

    /**
     * Re-preparing from `STATE_PREPARED` keeps the same engine but releases its old pipeline
     * first. A config that cannot be built returns state to `STATE_IDLE` and fails with
     * `ScreenCaptureInitFailException`.
     */
    public Task<Void> prepareScreencast(ScreencastStreamConfig config) {
        if (state != STATE_IDLE && state != STATE_PREPARED) {
            return Tasks.forException(new PrepareException.RequestRejectedException(new IllegalStateException(
                    "This method should only be called when the StreamManager status is STATE_IDLE or STATE_PREPARED.")));
        }
        final TaskCompletionSource<Void> preparedSource = new TaskCompletionSource<>();
        state = STATE_PREPARING;
        if (engine == null) {
            engine = new StreamEngine();
        } else {
            engine.release();
        }
        final PipelineBuilder pipeline;
        try {
            pipeline = buildScreencastConfig(config);
        } catch (Exception e) {
            state = STATE_IDLE;
            return Tasks.forException(new PrepareException.ScreenCaptureInitFailException(e));
        }
        startScreencast(pipeline, preparedSource);
        // The notify runs whether preparation succeeded or failed, so a `release` blocked on
        // `lock` wakes and rechecks `state`.
        return preparedSource.getTask().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                synchronized (lock) {
                    lock.notify();
                }
            }
        });
    }

    /**
     * Resolves to a `CameraController` once the engine is configured and the preview attached.
     * While the preview surface is not yet laid out, the task stays pending and `state` stays
     * `STATE_PREPARING`.
     */
    public Task<CameraController> prepareCamera(StreamConfig config, TextureView preview) {
        if (state != STATE_IDLE && state != STATE_PREPARED) {
            return Tasks.forException(new PrepareException.RequestRejectedException(new IllegalStateException(
                    "This method should only be called when the StreamManager status is STATE_IDLE or STATE_PREPARED.")));
        }
        if (preview == null) {
            return Tasks.forException(new PrepareException.RequestRejectedException(new IllegalArgumentException("preview shouldn't be null")));
        }

        final TaskCompletionSource<CameraController> preparedSource = new TaskCompletionSource<>();
        state = STATE_PREPARING;
        if (engine == null) {
            engine = new StreamEngine();
        } else {
            // The old preview listener is removed and the preview detached before `release`. This
            // keeps surface callbacks from reaching an engine whose pipeline is being torn down.
            if (previewView != null) {
                previewView.setSurfaceTextureListener(null);
            }
            engine.detachPreview(false);
            engine.release();
        }
        previewView = preview;

        final PipelineBuilder cameraConfig;
        try {
            cameraConfig = buildCameraConfig(Credential.getContext(), config);
        } catch (Exception e) {
            state = STATE_IDLE;
            return Tasks.forException(new PrepareException.CameraInitFailException(e));
        }

        // Only an explicit width and height that are both positive fix the output size. Otherwise
        // the aspect ratio comes from the laid-out preview.
        if (config.getOutputWidth() > 0 && config.getOutputHeight() > 0) {
            cameraConfig.setOutputSize(new FrameSize(config.getOutputWidth(), config.getOutputHeight()));
            startCamera(cameraConfig, preview, preparedSource);
        } else {
            cameraConfig.setFitAllCamera(config.getFitAllCamera());
            Task<Void> waitForPreview = waitForSurface(preview);
            waitForPreview.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Ratio of the preview as laid out, e.g. 1080 by 1920 gives 0.5625.
                    float screenRatio = (float) preview.getWidth() / preview.getHeight();
                    cameraConfig.setAspectRatio(screenRatio);
                    startCamera(cameraConfig, preview, preparedSource);
                }
            });
        }
        return preparedSource.getTask().addOnCompleteListener(new OnCompleteListener<CameraController>() {
            @Override
            public void onComplete(Task<CameraController> task) {
                synchronized (lock) {
                    lock.notify();
                }
            }
        });
    }

    /**
     * No state check here. `startLive` calls it after its own checks. The URL joins server and key
     * with a slash, and the returned task resolves to `pendingLiveId` once connected.
     */
    public Task<String> startWithLive(StreamEndPoint.LiveEvent live) {
        final String streamUrl = buildStreamUrl(live.stream_server_url, live.stream_key);
        pendingLiveId = live.id;
        return publishUrl(streamUrl);
    }

    /**
     * Marks the live event ended on the server, independent of the local stream state. Failures
     * with mapping id 7 resolve successfully instead of failing; id 6 becomes
     * `InterruptedException`; any other id becomes `NetworkException`.
     */
    public Task<Void> endLive(String liveId) {
        if (identity.isGuest()) {
            return Tasks.forException(new StreamException.UnauthorizedException());
        }
        if (TextUtils.isEmpty(liveId)) {
            return Tasks.forException(new StreamException.RequestRejectedException(
                    new IllegalArgumentException("Live event id shouldn't be empty")));
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Call<StreamEndPoint.LiveEvent> call = endPoint.updateLive(liveId, new StreamEndPoint.StatusUpdate(LiveEventStatus.ended));
        // A null call manager keeps this request out of `cancelAllCalls`, so it survives
        // `stopStreaming`.
        call.enqueue(new CallManager.Callback<StreamEndPoint.LiveEvent>(null, call, null) {
            @Override
            public void onResponse(Call<StreamEndPoint.LiveEvent> call, Response<StreamEndPoint.LiveEvent> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    source.setResult(null);
                } else {
                    source.setException(toException(response));
                }
            }

            @Override
            public void onFailure(Call<StreamEndPoint.LiveEvent> call, Throwable t) {
                super.onFailure(call, t);
                switch (HttpTaskError.getThrowableMappingId(call, t)) {
                    case 6:
                        source.setException(new StreamException.InterruptedException());
                        break;
                    case 7:
                        source.setResult(null);
                        break;
                    default:
                        source.setException(new StreamException.NetworkException(t));
                        break;
                }
            }
        });
        return source.getTask();
    }

    /**
     * Moves to `STATE_CONNECTING` before the lookup. Every rejection inside the continuation moves
     * back to `STATE_PREPARED` before throwing, so a failed start can be retried without preparing
     * again.
     */
    public Task<String> startLive(String liveId) {
        if (state != STATE_PREPARED) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException(
                    "State must be STATE_PREPARED.")));
        }
        if (TextUtils.isEmpty(liveId)) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }
        state = STATE_CONNECTING;
        Task<StreamEndPoint.LiveEvent> requestLiveTask = requestLiveWithOwner(endPoint, liveId);
        return requestLiveTask.continueWithTask(
                new Continuation<StreamEndPoint.LiveEvent, Task<String>>() {
                    @Override
                    public Task<String> then(Task<StreamEndPoint.LiveEvent> task) throws Exception {
                        // Lookup errors, including a cancellation by `stopStreaming`, reach the
                        // caller unchanged.
                        if (!task.isSuccessful()) {
                            state = STATE_PREPARED;
                            throw task.getException();
                        }
                        StreamEndPoint.LiveEvent live = task.getResult();
                        String memberId = parseMemberId(identity.getToken());
                        // A token without a readable member id counts as unauthorized. A live
                        // event that is missing, has no owner, has another owner or has already
                        // ended is all reported as `NotFoundException`.
                        if (TextUtils.isEmpty(memberId)) {
                            state = STATE_PREPARED;
                            throw new StreamException.UnauthorizedException();
                        } else if (live == null
                                || live.owner == null
                                || !memberId.equals(live.owner.id)
                                || live.status == LiveEventStatus.ended) {
                            state = STATE_PREPARED;
                            throw new StreamException.NotFoundException();
                        }
                        return startWithLive(live);
                    }
                });
    }

    /**
     * Publishes to a fixed server with the caller's key. The continuation drops the string result,
     * which is `pendingLiveId`, and keeps only success or failure.
     */
    public Task<Void> startWithStreamKey(String key) {
        if (state != STATE_PREPARED) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException(
                    "State must be STATE_PREPARED.")));
        }
        if (TextUtils.isEmpty(key)) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }
        state = STATE_CONNECTING;
        String url = buildStreamUrl("rtmp://live-ea.stream-host.example/app", key);
        return publishUrl(url).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return null;
            }
        });
    }

    /**
     * `saveLive` set to true skips the state check, so `release` can call this from any prepared
     * state. Setting `stopRequested` first makes any scheduled retry or late connect result end
     * with `InterruptedException`. The returned task completes when `prepareStopSignal` reports
     * the engine disconnected.
     */
    public Task<Void> stopStreaming(final boolean saveLive) {
        if (!saveLive && state != STATE_CONNECTING && state != STATE_STREAMING) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State should be STATE_CONNECTING or STATE_STREAMING.")));
        }
        stopRequested = true;
        state = STATE_STOPPING;
        callManager.cancelAllCalls();
        return prepareStopSignal(saveLive).continueWithTask(
                new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) throws Exception {
                        // Runs on success and on failure alike, so a stop always leaves the
                        // manager in `STATE_PREPARED`.
                        state = STATE_PREPARED;
                        return task;
                    }
                });
    }

    /**
     * STATE_IDLE is rejected. During STATE_PREPARING this blocks a calling thread other than the
     * main one until the state leaves STATE_PREPARING, which a prepare task's listener signals with
     * lock.notify(). The main thread runs that listener itself, so it does not wait.
     */
    public Task<Void> release() {
        if (state == STATE_IDLE) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State should be STATE_IDLE.")));
        } else if (state == STATE_PREPARING && Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (lock) {
                try {
                    while (state == STATE_PREPARING) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }

        // Full teardown happens only when the stop succeeded. On a failed stop the engine, preview
        // and audio override are kept and `state` stays at `STATE_PREPARED`, so `release` can be
        // called again.
        return stopStreaming(true).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                handler.removeCallbacks(statsRunnable); // no more report
                if (task.isSuccessful()) {
                    // The preview is detached before the engine is released and the field nulled.
                    // Later surface callbacks then find `engine` null and do nothing.
                    engine.detachPreview(false);
                    engine.release();
                    engine = null;
                    if (audioController != null) {
                        audioController.release();
                        audioController = null;
                    }
                    if (previewView != null) {
                        previewView.setSurfaceTextureListener(null);
                        previewView = null;
                    }
                    state = STATE_IDLE;
                }
                return task;
            }
        });
    }

    /**
     * Clearing `stopRequested` here is what lets a new publish run after an earlier stop. The
     * first attempt is scheduled immediately, and later ones go through the controller's delayed
     * `retry`.
     */
    private Task<String> publishUrl(String url) {
        final TaskCompletionSource<String> publishedSource = new TaskCompletionSource<>();

        engine.setStreamUrl(url);
        stopRequested = false;
        retryController.stop();
        scheduleRetry(publishedSource, null, true);
        return publishedSource.getTask();
    }

    /**
     * No range check. The new value applies from the next time `statsRunnable` reschedules itself.
     */
    public void setStatsInterval(int intervalInMillisecond) {
        statsIntervalMs = intervalInMillisecond;
    }

    /**
     * Reports true before preparation, when no engine exists. Afterwards it is false only while an
     * `AudioController` override is installed and reports itself disabled.
     */
    public boolean isAudioEnabled() {
        if (state == STATE_IDLE
                || state == STATE_PREPARING
                || engine == null) {
            return true;
        }

        return audioController == null || audioController.isEnabled();
    }

    /**
     * Enabling hands the engine a null audio source and releases the override. Disabling installs
     * one `AudioController(false)`, reused across repeated disable calls. Calls before preparation
     * are only logged.
     */
    public void setAudioEnabled(boolean enabled) {
        if (state == STATE_IDLE
                || state == STATE_PREPARING
                || engine == null) {
            Log.w(TAG, "Wrong state to setAudioEnabled, state=" + state);
            return;
        }

        if (enabled) { // enable mic
            engine.setAudioSource((AudioSource) null);
            if (audioController != null) {
                audioController.release();
                audioController = null;
            }
        } else { // disable mic
            if (audioController == null) {
                audioController = new AudioController(false);
            }
            engine.setAudioSource(audioController);
        }
    }

    /**
     * A null array is ignored. Each element goes through `addEventListener`, so nulls and
     * duplicates inside the array are skipped.
     */
    public void addEventListeners(EventListener... listeners) {
        if (listeners == null) {
            return;
        }
        for (EventListener listener : listeners) {
            addEventListener(listener);
        }
    }

    public void clearEventListeners() {
        if (eventListeners == null) {
            return;
        }
        eventListeners.clear();
    }

    public boolean removeEventListener(EventListener listener) {
        if (listener != null && eventListeners != null && eventListeners.remove(listener)) {
            return true;
        }

        return false;
    }

    /**
     * The list is created on first add. Duplicates by `equals` are refused, so a listener receives
     * each event once.
     */
    public boolean addEventListener(EventListener listener) {
        if (listener == null) {
            return false;
        }
        if (eventListeners == null) {
            eventListeners = new ArrayList<>();
        }

        if (eventListeners.contains(listener)) {
            return false;
        }
        return eventListeners.add(listener);
    }

    /**
     * Returns false before preparation, with no effect. A non-null filter is wrapped in a new
     * `FilterAdapter` on each call, and null clears the current filter.
     */
    public boolean setImageFilter(BaseImageFilter filter) {
        if (state == STATE_IDLE
                || state == STATE_PREPARING
                || engine == null) {
            return false;
        }

        if (filter != null) {
            engine.setImageFilter(new FilterAdapter(filter));
        } else {
            engine.setImageFilter((FilterAdapter) null);
        }
        return true;
    }

    public StreamStatsReport getStatsReport() {
        if (state == STATE_IDLE || engine == null) {
            return null;
        }

        // Byte rate times 8 gives bits per second, e.g. 125000 bytes/s is reported as 1000000.
        return new StreamStatsReport(engine.getByteRate() * 8, engine.getFrameRate());
    }

    /**
     * Keeps at most one pending stop signal. A user stop fails the pending one with
     * `InterruptedException` and replaces it. Any other caller gets an already-failed task, and
     * the pending one is left in place. A new signal resolves at once when the engine is not
     * connected; otherwise `onConnectResult` or `onDisconnected` resolves it.
     */
    private Task<Void> prepareStopSignal(boolean disconnectedByUser) {
        if (stopSource != null && !stopSource.getTask().isComplete()) {
            if (disconnectedByUser) {
                stopSource.trySetException(new StreamException.InterruptedException());
            } else {
                return Tasks.forException(new IllegalStateException());
            }
        }
        stopSource = new TaskCompletionSource<>();

        // nothing to wait for when the engine is not connected
        if (engine != null && !engine.isConnected()) {
            stopSource.setResult(null);
        }
        return stopSource.getTask();
    }

    /**
     * Each attempt gets a fresh `streamUrlSource`. Success forwards the live id to the caller's
     * `preparedSource`. A failure other than `InterruptedException` or `EventExpiredException`
     * schedules another, non-immediate attempt while the controller allows one. When it no longer
     * does, the last exception is delivered through `failWhenStopped`.
     */
    private void scheduleRetry(final TaskCompletionSource<String> preparedSource, final Exception exception, boolean immediately) {
        if (!retryController.canRetry()) {
            failWhenStopped(preparedSource, exception);
            return;
        }
        streamUrlSource = new TaskCompletionSource<>();
        streamUrlSource.getTask().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                preparedSource.setResult(s);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (shouldRetry(e)) {
                    scheduleRetry(preparedSource, e, false);
                } else {
                    failWhenStopped(preparedSource, e);
                }
            }
        });
        if (immediately) {
            retryController.retryImmediately();
        } else {
            retryController.retry();
        }
    }

    // waits for the stop signal, then fails with the given exception
    private void failWhenStopped(final TaskCompletionSource<String> preparedSource, final Exception exception) {
        // Uses a complete listener, not a success listener, so `preparedSource` is failed even
        // when `prepareStopSignal` hands back an already-failed task.
        prepareStopSignal(false).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                state = STATE_PREPARED;
                preparedSource.setException(exception);
            }
        });
    }

    /**
     * Delivery is posted to `handler`'s thread. The list is read when the post runs, so listeners
     * added or removed in between are taken into account.
     */
    private void notifyError(final List<EventListener> holders, final Exception exception, final String liveId) {
        if (holders == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener holder : holders) {
                    holder.onError(exception, liveId);
                }
            }
        });
    }

    /**
     * The report is built when the post runs, not when it is queued, so listeners get the engine's
     * figures at delivery time.
     */
    private void notifyStatsReport(final List<EventListener> holders) {
        if (holders == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!holders.isEmpty()) {
                    StreamStatsReport statsReport = getStatsReport();
                    if (statsReport == null) { // in case the stream was released after the runnable was posted
                        return;
                    }
                    for (EventListener holder : holders) {
                        holder.onStreamStatsReportUpdate(statsReport);
                    }
                }
            }
        });
    }

    private StreamEndPoint createEndPoint(Identity identity) {
        // Every request from this endpoint passes through `AppTokenGenerator` in addition to
        // whatever `Utils.createMemberRetrofit` sets up for the identity.
        return Utils.createMemberRetrofit(
                "https://app.stream-host.example",
                identity,
                new Interceptor[]{new AppTokenGenerator()})
                .create(StreamEndPoint.class);
    }

    private static class AppTokenGenerator implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // Adds an `X-App-Token` header to each outgoing request with the value
            // `Credential.getKey()` returns at send time.
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("X-App-Token", Credential.getKey())
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * One-shot wait that replaces any listener already on the view. It resolves on
     * `onSurfaceTextureAvailable`, or at once when the view already has a positive size.
     * `trySetResult` lets both paths fire without an error, and removing the listener keeps it
     * from outliving the wait.
     */
    private Task<Void> waitForSurface(final TextureView textureView) {
        final TaskCompletionSource<Void> surfaceReadySource = new TaskCompletionSource<>();
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                textureView.setSurfaceTextureListener(null);
                surfaceReadySource.trySetResult(null);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // ignore
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // ignore
            }
        });
        if (textureView.getWidth() > 0 && textureView.getHeight() > 0) {
            textureView.setSurfaceTextureListener(null);
            surfaceReadySource.trySetResult(null);
        }
        return surfaceReadySource.getTask();
    }

    /**
     * Installs the long-lived `surfaceListener`. If the surface already exists, it is handed to
     * the engine directly, because `onSurfaceTextureAvailable` will not fire again for it.
     */
    private void attachPreview(TextureView textureView) {
        textureView.setSurfaceTextureListener(surfaceListener);
        if (textureView.getSurfaceTexture() != null
                && textureView.getWidth() > 0
                && textureView.getHeight() > 0) {
            engine.setPreviewSurface(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * The listener is set after `configure`, so a configure failure leaves no listener installed.
     * Any exception returns the manager to `STATE_IDLE`.
     */
    private void startScreencast(PipelineBuilder pipeline, final TaskCompletionSource<Void> source) {
        try {
            engine.configure(pipeline);
            engine.setListener(engineListener);
            state = STATE_PREPARED;
            source.setResult(null);
        } catch (Exception e) {
            state = STATE_IDLE;
            source.setException(e);
        }
    }

    /**
     * The preview is attached after the engine is configured and its listener set.
     * `STATE_PREPARED` is set before the task resolves, so callers see the new state inside their
     * success callbacks.
     */
    private void startCamera(PipelineBuilder pipeline, TextureView preview, final TaskCompletionSource<CameraController> source) {
        try {
            engine.configure(pipeline);
            engine.setListener(engineListener);
            attachPreview(preview);
            state = STATE_PREPARED;
            source.setResult(createCameraController(engine));
        } catch (Exception e) {
            state = STATE_IDLE;
            source.setException(e);
        }
    }

    private CameraController createCameraController(final StreamEngine engine) {
        return new CameraController(new CameraSource() {
            @Override
            public int getCameraId() {
                return engine.getCameraId();
            }

            @Override
            public boolean isFlashOn() {
                return engine.isFlashOn();
            }

            @Override
            public boolean switchCamera() {
                // Repeats `engine.switchCamera()` until it reports success, then returns whether
                // the id actually changed. A false call with an unchanged id ends the loop after
                // one pass, e.g. starting at id 0, a failed switch that stays at 0 returns false.
                int startCameraId = getCameraId();
                do {
                    if (engine.switchCamera()) {
                        return getCameraId() != startCameraId;
                    }
                } while (getCameraId() != startCameraId);
                return false;
            }

            @Override
            public boolean toggleFlash() {
                return engine.toggleFlash();
            }
        });
    }

    /**
     * Resolves to the id of the created event. A successful response with an empty body goes
     * through `toException` and falls to its default branch, so a 200 with no body becomes
     * `InternalException`. Mapping id 7 here is `InternalException`, unlike `endLive`.
     */
    private Task<String> requestLiveId(StreamEndPoint.LiveEventRequest request) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Call<StreamEndPoint.LiveEvent> call = endPoint.createLive(request);
        call.enqueue(new CallManager.Callback<StreamEndPoint.LiveEvent>(callManager, call, null) {
            @Override
            public void onResponse(Call<StreamEndPoint.LiveEvent> call, Response<StreamEndPoint.LiveEvent> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    source.setResult(response.body().id);
                } else {
                    source.setException(toException(response));
                }
            }

            @Override
            public void onFailure(Call<StreamEndPoint.LiveEvent> call, Throwable t) {
                super.onFailure(call, t);
                switch (HttpTaskError.getThrowableMappingId(call, t)) {
                    case 6:
                        source.setException(new StreamException.InterruptedException());
                        break;
                    case 7:
                        source.setException(new StreamException.InternalException(t));
                        break;
                    default:
                        source.setException(new StreamException.NetworkException(t));
                        break;
                }
            }
        });
        return source.getTask();
    }

    /**
     * Passes `Credential.getKey()` as the lookup's second argument. The call is registered with
     * `callManager`, so `stopStreaming` cancels a lookup still in flight.
     */
    private Task<StreamEndPoint.LiveEvent> requestLiveWithOwner(StreamEndPoint endPoint, String id) {
        Call<StreamEndPoint.LiveEvent> call = endPoint.getLiveWithOwner(id, Credential.getKey());
        final TaskCompletionSource<StreamEndPoint.LiveEvent> source = new TaskCompletionSource<>();
        call.enqueue(new CallManager.Callback<StreamEndPoint.LiveEvent>(callManager, call, null) {
            @Override
            public void onResponse(Call<StreamEndPoint.LiveEvent> call, Response<StreamEndPoint.LiveEvent> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    source.setResult(response.body());
                } else {
                    source.setException(toException(response));
                }
            }

            @Override
            public void onFailure(Call<StreamEndPoint.LiveEvent> call, Throwable t) {
                super.onFailure(call, t);
                switch (HttpTaskError.getThrowableMappingId(call, t)) {
                    case 6:
                        source.setException(new StreamException.InterruptedException());
                        break;
                    case 7:
                        source.setException(new StreamException.InternalException(t));
                        break;
                    default:
                        source.setException(new StreamException.NetworkException(t));
                        break;
                }
            }
        });
        return source.getTask();
    }

    /**
     * Combines the display rotation with the camera's mounted orientation. A front camera at 270
     * with display rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0, then code 16. A back
     * camera at 90 with display rotation 0 gives (90-0+360)%360 = 90, then code 32. An unmatched
     * display rotation counts as 0.
     */
    private int calculateCameraRotation(Context context, Camera.CameraInfo info) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degree + 360) % 360;
        }
        return getRotationCode(result);
    }

    /**
     * Orientation is computed for both cameras. A failure to read camera info is rethrown only for
     * the camera the config selects, so a problem with the other camera does not stop preparation.
     */
    private PipelineBuilder buildCameraConfig(Context context, StreamConfig config) throws Exception {
        PipelineBuilder configBuilder = PipelineBuilder.create();
        configBuilder.setCamera(config.getCamera());
        configBuilder.setMaxResolution(config.getHighestResolution().getSize());
        configBuilder.setFrontCameraFlipHorizontally(config.getFrontCameraFlipHorizontally());
        try {
            configBuilder.setFrontCameraOrientation(calculateCameraRotation(context, getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT)));
        } catch (Exception e) {
            if (config.getCamera() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                throw e;
            }
        }
        try {
            configBuilder.setBackCameraOrientation(calculateCameraRotation(context, getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK)));
        } catch (Exception e) {
            if (config.getCamera() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                throw e;
            }
        }
        return configBuilder;
    }

    /**
     * A missing media projection throws here. `prepareScreencast` turns that into
     * `ScreenCaptureInitFailException` and returns to `STATE_IDLE`.
     */
    private PipelineBuilder buildScreencastConfig(ScreencastStreamConfig config) throws Exception {
        if (config.getMediaProjection() == null) {
            throw new RuntimeException("Invalid media projection for screencast");
        }
        PipelineBuilder configBuilder = PipelineBuilder.create();
        configBuilder.setOutputSize(new FrameSize(config.getOutputWidth(), config.getOutputHeight()));
        configBuilder.setMediaProjection(config.getMediaProjection());
        configBuilder.setDensityDpi(config.getDensityDpi());
        return configBuilder;
    }

    private static String buildStreamUrl(String serverUrl, String streamKey) {
        // Joins with a single slash, e.g. server "a/app" and key "k" give "a/app/k". A trailing
        // slash on the server is not removed.
        return String.format("%s/%s", serverUrl, streamKey);
    }

    /**
     * Only a user interruption and an expired or ended event stop the retry loop early. Every
     * other error, including network and server errors, is retried.
     */
    private boolean shouldRetry(Exception exception) {
        return !(exception instanceof StreamException.InterruptedException
                    || exception instanceof StreamException.EventExpiredException);
    }

    private StreamEndPoint.ErrorResponse parseErrorBody(ResponseBody errorBody) {
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<StreamEndPoint.ErrorResponse> adapter = moshi.adapter(StreamEndPoint.ErrorResponse.class);
        StreamEndPoint.ErrorResponse errorResponse = null;
        // Reads a clone of what the source has buffered, so the body's own buffer is left
        // unconsumed. Malformed JSON or read failures yield an empty `ErrorResponse` instead of
        // null.
        try {
            BufferedSource source = errorBody.source();
            Buffer buffer = source.buffer();
            errorResponse = adapter.fromJson(buffer.clone());
        } catch (IOException | JsonDataException e) {
            e.printStackTrace();
            errorResponse = new StreamEndPoint.ErrorResponse();
        }
        return errorResponse;
    }

    private Exception toException(Response response) {
        // Maps HTTP status codes to stream exceptions. For example, 503 becomes
        // `ServerException(503)`, 302 falls to `InternalException`, and 422 becomes
        // `LiveCountLimitException` only when the error body carries a live id.
        int httpErrorCode = response.code();
        switch (httpErrorCode) {
            case 401: // unauthorized
                return new StreamException.UnauthorizedException();
            case 403: // forbidden
                return new StreamException.InternalException(parseErrorBody(response.errorBody()).error);
            case 404: // not found
                return new StreamException.NotFoundException();
            case 409: // conflict
                return new StreamException.InternalException(parseErrorBody(response.errorBody()).error);
            case 422: // unprocessable entity
                StreamEndPoint.ErrorResponse errorResponse = parseErrorBody(response.errorBody());
                if (errorResponse != null && !TextUtils.isEmpty(errorResponse.parseLiveId())) {
                    return new StreamException.LiveCountLimitException(errorResponse.parseLiveId());
                } else {
                    return new StreamException.RequestRejectedException(new IllegalArgumentException());
                }
            case 423: // locked
                return new StreamException.UnavailableException();
            case 400: // bad request
                return new StreamException.RequestRejectedException(new IllegalArgumentException());
            default:
                if (httpErrorCode >= 500 && httpErrorCode < 600) { // server side
                    return new StreamException.ServerException(response.code());
                }
                return new StreamException.InternalException(); // others
        }
    }

    private Camera.CameraInfo getCameraInfo(int cameraId) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Maps 0, 90, 180 and 270 to 16, 32, 64 and 128. Any other value also maps to 16.
     */
    private int getRotationCode(int rotation) {
        switch (rotation) {
            case 0:
                return 16;
            case 90:
                return 32;
            case 180:
                return 64;
            case 270:
                return 128;
        }
        return 16;
    }

    private String parseMemberId(String token) {
        // Takes the second dot-separated segment of the token and base64-decodes it with Okio. It
        // then reads `member_id` from the resulting JSON. A JSON failure returns null, which
        // `startLive` reports as unauthorized.
        String sub = token.split("\\.")[1];
        String uid = null;
        try {
            JSONObject json = new JSONObject(ByteString.decodeBase64(sub).utf8());
            uid = json.getString("member_id");
        } catch (JSONException ignored) {
        }
        return uid;
    }

    /**
     * Permanent preview listener installed by `attachPreview`. Every callback checks `engine` for
     * null, because `release` nulls it while the view may still send events.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (engine != null) {
                engine.setPreviewSurface(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (engine != null) {
                engine.resizePreview(width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells `TextureView` not to release the `SurfaceTexture` itself,
            // after the engine has detached from it. With no engine, true lets the view release
            // it.
            if (engine != null) {
                engine.detachPreview(true);
                return false;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            notifyStatsReport(eventListeners);
            // Removing pending copies before reposting keeps a single chain of reports, even when
            // `onConnectResult` posts this runnable again after a reconnect. The chain ends at the
            // first run that finds neither `STATE_STREAMING` nor `STATE_STOPPING`.
            handler.removeCallbacks(this); // drop pending posts before rescheduling

            if (state == STATE_STREAMING || state == STATE_STOPPING) {
                handler.postDelayed(this, statsIntervalMs);
            }
        }
    };

    private StreamEngineListener engineListener = new StreamEngineListener() {
        @Override
        public void onConnectResult(final Exception exception, final String liveId) {
            // Success means no exception and an empty `liveId`. On failures, a non-null `liveId`
            // carries a numeric status code that is parsed below.
            if (exception == null && TextUtils.isEmpty(liveId)) {
                state = STATE_STREAMING;
                handler.post(statsRunnable);

                streamUrlSource.trySetResult(pendingLiveId);
                return;
            }
            // Any failed or ended connect also counts as a disconnect. This releases stop, retry
            // and connection-loss code waiting on the stop signal.
            if (stopSource != null) {
                stopSource.trySetResult(null);
            }

            if (stopRequested) {
                streamUrlSource.trySetException(new StreamException.InterruptedException());
            } else {
                Exception streamException;
                if (liveId == null) {
                    // With no status code, the mapping id decides: `Integer.MIN_VALUE` gives
                    // `InternalException`, and any other id gives `NetworkException`.
                    if (HttpTaskError.getThrowableMappingId(null, exception) == Integer.MIN_VALUE) {
                        streamException = new StreamException.InternalException();
                    } else {
                        streamException = new StreamException.NetworkException(exception);
                    }
                } else {
                    int statusCode = Integer.parseInt(liveId);
                    switch (statusCode) {
                        case 4004:
                            // The RTMP stream has already been used to stream otherwise
                            streamException = new StreamException.StreamOccupiedException();
                            break;
                        case 4008:
                            // The live event is expired or has been ended.
                            streamException = new StreamException.EventExpiredException();
                            break;
                        default:
                            streamException = new StreamException.ServerException(liveId);
                            break;
                    }
                }
                streamUrlSource.trySetException(streamException);
            }
        }

        @Override
        public void onDisconnected(int code) {
            // Every disconnect, whatever its code, completes the pending stop signal.
            if (stopSource != null) {
                stopSource.trySetResult(null);
            }
        }

        @Override
        public void onConnectionLost(Exception exception) {
            // Ignored outside `STATE_STREAMING`, e.g. during connecting, where failures arrive
            // through `onConnectResult` instead.
            if (state != STATE_STREAMING) {
                return;
            }

            // Setting `stopRequested` makes any retry already scheduled fail with
            // `InterruptedException` instead of reconnecting. Listeners are told only after the
            // stop signal succeeds and state is back to `STATE_PREPARED`.
            stopRequested = true;
            state = STATE_STOPPING;
            prepareStopSignal(false).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    state = STATE_PREPARED;
                    String existingLiveId = pendingLiveId;
                    pendingLiveId = null;
                    notifyError(eventListeners, new StreamException.NetworkException(exception), existingLiveId);
                }
            });
        }
    };

    private void initRetry() {
        // Each attempt either fails the current `streamUrlSource` when a stop was requested, or
        // enters `STATE_CONNECTING` and calls `connect()` once the engine is known to be
        // disconnected. Backoff is exponential and the controller's maximum count is 2.
        retryController = new RetryDelayController(new Retriable() {
            @Override
            public void retry() {
                if (stopRequested) {
                    streamUrlSource.trySetException(new StreamException.InterruptedException());
                } else {
                    state = STATE_CONNECTING;
                    prepareStopSignal(false).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            engine.connect();
                        }
                    });
                }
            }
        });
        retryController.enableExponentialBackoff(true);
        retryController.setMaxCount(2);
    }
}
