/*
 * Keeps a live event's status data current. It fetches the event detail over HTTP, then holds a
 * Socket.IO websocket connection whose "data" and "stat" events feed a LiveStatusListener, which
 * is exposed to callers as LiveData. Callers get an instance from initWithLiveId, which validates
 * the credential first. They then call start with an id, or startLive with a detail they already
 * have, and must call stop before starting again. The internal state goes IDLE, then STARTING,
 * then STARTED; errors and stop return it to IDLE. State, the socket and the pending connect task
 * are guarded by one lock because socket callbacks and caller threads both touch them.
 */
package io.privobex.android.sdk.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.jalderio.android.httptask.CallManager;
import com.jalderio.android.httptask.error.HttpTaskError;
import com.jalderio.android.httptask.jaldeRioHttpUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.base.internal.LifecycleOwnerImpl;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.Interceptor;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveEventListener {

    /**
     * Receives errors that arrive once no start task is waiting, such as giving up on
     * reconnecting; each call is posted to the main thread.
     */
    public interface EventListener {
        void onError(Exception e);
    }

    /**
     * Values carried by the status LiveData; the only one acted on in this class is ENDED, which
     * tears the socket down.
     */
    public static final int BROADCAST_STATE_UNKNOWN = 0;
    public static final int BROADCAST_STATE_STARTED = 1;
    public static final int BROADCAST_STATE_STOPPED = 2;
    public static final int BROADCAST_STATE_WAITING_FOR_STREAM = 3;
    public static final int BROADCAST_STATE_ENDED = 4;
    public static final int BROADCAST_STATE_DVR_PLAYBACK_AVAILABLE = 5;

    /**
     * Connection state of this instance, returned by getState; start and startLive accept only
     * IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_STARTED = 2;

    private LifecycleOwnerImpl lifecycleOwner;
    /**
     * Tracks the HTTP calls made by fetchLiveDetail so that stop can cancel them all.
     */
    private CallManager callManager = new CallManager();
    /**
     * onError callbacks are posted through this handler so listeners always run on the main
     * thread.
     */
    private Handler mainHandler;
    private CmsServiceEndPoint endPoint;
    private EventListener listener;
    private Socket socket;
    /**
     * Becomes true once reconnect_attempt reports attempt 5; until then connect_error events are
     * ignored and the client keeps retrying on its own.
     */
    private boolean reconnectLimitReached;
    private LiveStatusListener stats;
    /**
     * Pending from socket.connect until the first connect event, a final connect failure or stop;
     * it is null otherwise, so later errors go to the listener instead.
     */
    private TaskCompletionSource<Void> connectTask;

    private String liveId;

    /**
     * Continuation run after credential validation; it builds the instance only when validation
     * succeeded.
     */
    private static class ListenerFactory implements Continuation<Void, LiveEventListener> {
        private Identity identity;
        private EventListener listener;

        private ListenerFactory(Identity identity, EventListener listener) {
            this.identity = identity;
            this.listener = listener;
        }

        @Override
        public LiveEventListener then(Task<Void> task) throws Exception {
            if (task.isSuccessful()) {
                // Uses the guest identity when none is given, and adds an interceptor that puts
                // the credential key into an X-App-Token header on every request.
                Retrofit retrofit = io.privobex.android.sdk.authentication.internal.Utils.createMemberRetrofit(
                        "https://app.privobex.net",
                        identity != null ? identity : Identity.GUEST,
                        new Interceptor[]{new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request headerRequest = request.newBuilder()
                                        .addHeader("X-App-Token", Credential.getKey())
                                        .build();
                                return chain.proceed(headerRequest);
                            }
                        }}
                );
                return new LiveEventListener(
                        retrofit.create(CmsServiceEndPoint.class),
                        listener
                );
            }
            else if (task.getException() != null) {
                // Rethrowing makes the returned task fail with the validation error; a failed task
                // without an exception yields a null listener instead.
                throw task.getException();
            }
            else {
                return null;
            }
        }
    }

    /**
     * Must run before socket.connect so the first connect event has a handler; the flag is cleared
     * so a new socket starts with a fresh retry count.
     */
    private void registerSocketListeners(final Socket socket) {
        reconnectLimitReached = false;
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Joins on every connect, including automatic reconnects; only the first connect
                // finds a non-null connectTask to complete.
                socket.emit("join");
                synchronized (lock) {
                    state = STATE_STARTED;
                    if (connectTask != null) {
                        connectTask.trySetResult(null);
                        connectTask = null;
                    }
                    reconnectLimitReached = false;
                }
            }
        });
        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                synchronized (lock) {
                    // At the retry limit, all handlers are removed from the socket so no further
                    // events arrive from it.
                    if (reconnectLimitReached) {
                        socket.off();
                        boolean failInConnectTask = connectTask != null && !connectTask.getTask().isComplete();
                        MediaException.SocketConnectionException exception;
                        if (args != null && args.length > 0 && args[0] instanceof Throwable) {
                            exception = new MediaException.SocketConnectionException((Throwable) args[0]);
                        } else {
                            exception = new MediaException.SocketConnectionException();
                        }
                        // A start still waiting fails its own task after state is reset; otherwise
                        // the error goes to notifyError, which resets state itself.
                        if (failInConnectTask) {
                            resetState();
                            connectTask.setException(exception);
                            connectTask = null;
                        }
                        else {
                            notifyError(exception);
                        }
                    }
                }
            }
        });

        // if reconnect MAX times, give up
        socket.on("reconnect_attempt", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                synchronized (lock) {
                    // The first argument is taken as the attempt number: attempts 1 to 4 leave the
                    // flag false, and attempt 5 sets it, so the connect_error that follows gives
                    // up.
                    reconnectLimitReached = args != null && args.length > 0
                            && args[0] instanceof Integer
                            && (Integer) args[0] >= 5;
                }
            }
        });
    }

    /**
     * Guarded by lock and always one of the STATE_ constants.
     */
    private int state = STATE_IDLE;
    /**
     * The single monitor for state, socket, connectTask, lifecycleOwner and the flag; Java
     * monitors are reentrant, so resetState can run while it is held.
     */
    private final Object lock = new Object();

    /**
     * Package-private; public callers obtain an instance through initWithLiveId.
     */
    LiveEventListener(CmsServiceEndPoint endPoint, EventListener listener) {
        this.endPoint = endPoint;
        this.listener = listener;

        mainHandler = new Handler(Looper.getMainLooper());
        stats = new LiveStatusListener();
    }

    /**
     * Returns without resetting state when no listener is set. Otherwise it resets to IDLE
     * immediately and delivers the error on the main thread, checking the listener again there.
     */
    private void notifyError(final Exception e) {
        if (listener == null) {
            return;
        }
        resetState();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Clears the live id and calls resetLiveData on the status holder along with returning the
     * state to IDLE.
     */
    private void resetState() {
        synchronized (lock) {
            state = STATE_IDLE;
            liveId = null;
            stats.resetLiveData();
        }
    }

    /**
     * Wraps the Retrofit call in a task. A response with an error body fails with the exception
     * built by Utils.toMediaException; any other response resolves with its body.
     */
    private Task<CmsServiceEndPoint.LiveVideo> fetchLiveDetail(String liveId) {
        TaskCompletionSource<CmsServiceEndPoint.LiveVideo> task = new TaskCompletionSource<>();

        Call<CmsServiceEndPoint.LiveVideo> call = endPoint.getLiveVideoDetailInPlayback(liveId);
        // Registered with callManager so that stop's cancelAllCalls can cancel it; a cancelled
        // call lands in onFailure and becomes a CancelledException.
        call.enqueue(new CallManager.Callback<CmsServiceEndPoint.LiveVideo>(
                callManager, call, null) {
            @Override
            public void onResponse(Call<CmsServiceEndPoint.LiveVideo> call,
                                   Response<CmsServiceEndPoint.LiveVideo> response) {
                if (response.errorBody() != null) {
                    task.setException(Utils.toMediaException(response));
                }
                else {
                    task.setResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<CmsServiceEndPoint.LiveVideo> call, Throwable t) {
                super.onFailure(call, t);

                int errorCode = HttpTaskError.getThrowableMappingId(call, t);
                // 6: cancelled, 7: data mapping error, anything else: network error
                if (errorCode == 6) {
                    task.setException(new MediaException.CancelledException());
                }
                else if (errorCode == 7) {
                    task.setException(new MediaException.DataDeserializationException(t));
                }
                else {
                    task.setException(new MediaException.NetworkException(t));
                }
            }
        });
        return task.getTask();
    }

    /**
     * Same state gate as start, but it takes an already fetched detail, so no HTTP call is made.
     */
    Task<Void> startLive(CmsServiceEndPoint.LiveVideo liveVideo) {
        synchronized (lock) {
            if (state != STATE_IDLE) {
                return Tasks.forException(new MediaException.RequestRejectedException(
                        "Please call stop method before calling start method."));
            }
            state = STATE_STARTING;
        }
        return handleLiveDetail(liveVideo);
    }

    private Task<Void> handleLiveDetail(CmsServiceEndPoint.LiveVideo liveVideo) {
        // liveId comes from the detail itself, not from the argument passed to start.
        liveId = liveVideo.id;
        stats.applySummary(liveVideo);
        // An ended event succeeds at once as STARTED with no socket, so stop is still needed
        // before the next start.
        if (liveVideo.status != null && liveVideo.status.equals("ended")) {
            synchronized (lock) {
                state = STATE_STARTED;
            }
            return Tasks.forResult(null);
        }
        // Any previous owner is marked DESTROYED before a new STARTED owner is created for this
        // run's status observer.
        if (lifecycleOwner != null) {
            lifecycleOwner.markState(Lifecycle.State.DESTROYED);
        }
        lifecycleOwner = new LifecycleOwnerImpl(Lifecycle.State.STARTED);
        stats.getStatus().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // On ENDED the socket and owner are dropped but state stays STARTED, so stop must
                // still be called before starting again.
                if (integer != null && integer == BROADCAST_STATE_ENDED) {
                    synchronized (lock) {
                        if (socket != null) {
                            socket.off();
                            socket.disconnect();
                            socket = null;
                        }
                        if (lifecycleOwner != null) {
                            lifecycleOwner.markState(Lifecycle.State.DESTROYED);
                            lifecycleOwner = null;
                        }
                    }
                }
            }
        });
        // The returned task completes only when the socket first connects, fails or is stopped.
        return connectSocket(liveVideo.sync_status_url_anatomy);
    }

    private Task<Void> connectSocket(CmsServiceEndPoint.UrlAnatomy anatomy) {
        // Websocket transport only, with up to 5 reconnects spaced from 500 ms up to at most 3000
        // ms with no randomization. With forceNew false, the client may reuse a connection manager
        // for the same host.
        IO.Options option = new IO.Options();
        option.randomizationFactor = 0;
        option.rememberUpgrade = true;
        option.forceNew = false;
        option.transports = new String[] { "websocket" };
        option.reconnection = true;
        option.reconnectionAttempts = 5;
        option.reconnectionDelay = 500L;
        option.reconnectionDelayMax = 3000L;
        // Path and query come from the server's URL anatomy, and the host is used below.
        option.path = anatomy.path;
        option.query = anatomy.query;
        // HTTP polling and websocket traffic both go through the same OkHttp client.
        option.callFactory = jaldeRioHttpUtils.getOkHttpClient();
        option.webSocketFactory = jaldeRioHttpUtils.getOkHttpClient();
        synchronized (lock) {
            try {
                socket = IO.socket(anatomy.host, option);
            } catch (URISyntaxException e) {
                // A host that is not a valid URI counts as bad server data. state returns to IDLE
                // here.
                resetState();
                return Tasks.forException(new MediaException.DataDeserializationException(e));
            }
            // Created before connect so the connect and connect_error handlers always find it.
            connectTask = new TaskCompletionSource<>();
            registerSocketListeners(socket);
            registerDataListeners(socket);
            socket.connect();
            return connectTask.getTask();
        }
    }
    /**
     * Validates the credential, then builds an instance with the member Retrofit endpoint. The
     * task fails with the validation error, or yields null if validation failed without one.
     */
    public static Task<LiveEventListener> initWithLiveId(Identity identity,
                                                         EventListener listener) {
        return Credential.validate()
                .continueWith(new ListenerFactory(identity, listener));
    }

    /**
     * Start listening for the ``liveId`` passed in.
     *
     * When listening, the instance of LiveEventListener sustains an active connection to a live event
     * identified by the ``liveId``. Once data is received,
     * LiveEventListener will notify observers with state changes,
     * so observers can render views right away based on the states.
     *
     * @param liveId a live id to observe data from.
     * @return a task to indicate the result of this start operation.
     */
    public Task<Void> start(String liveId) {
        // A null or empty id fails at once without touching state.
        if (TextUtils.isEmpty(liveId)) {
            return Tasks.forException(new MediaException.InvalidLiveIdException(
                    "Live event id couldn't be null or empty string"));
        }
        // Claiming STARTING under the lock makes any other start or startLive fail until stop or a
        // failure returns the state to IDLE.
        synchronized (lock) {
            if (state != STATE_IDLE) {
                return Tasks.forException(new MediaException.RequestRejectedException(
                        "Please call stop method before calling start method."));
            }
            state = STATE_STARTING;
        }
        return fetchLiveDetail(liveId)
                .continueWithTask(new Continuation<CmsServiceEndPoint.LiveVideo, Task<Void>>() {
            @Override
            public Task<Void> then(Task<CmsServiceEndPoint.LiveVideo> task)
                    throws Exception {
                if (task.isSuccessful()) {
                    return handleLiveDetail(task.getResult());
                }
                else {
                    if (task.getException() != null) {
                        // A failed fetch returns to IDLE, so start can be retried without calling
                        // stop first.
                        resetState();
                        throw task.getException();
                    }
                    else {
                        return null;
                    }
                }
            }
        });
    }

    /**
     * Stop listening.
     *
     * When listening to a live event, the instance of LiveEventListener sustains a connection
     * to the live event. Call this method to disconnect from the live event and stop receiving
     * real-time data regarding live status from our server. You won't be able to receive further
     * data until you call start.
     */
    public void stop() {
        // Works in any state. Calls are cancelled first, then the socket and owner are torn down
        // and state is reset, and a start still waiting fails with CancelledException.
        synchronized (lock) {
            callManager.cancelAllCalls();
            if (socket != null) {
                socket.off();
                socket.disconnect();
                socket = null;
            }
            if (lifecycleOwner != null) {
                lifecycleOwner.markState(Lifecycle.State.DESTROYED);
                lifecycleOwner = null;
            }
            resetState();
            if (connectTask != null) {
                connectTask.trySetException(new MediaException.CancelledException());
                connectTask = null;
            }
        }
    }

    /**
     * Get a live_id this LiveEventListener is currently listening.
     *
     * @return a live_id this LiveEventListener is currently listening.
     *
     */
    public String getLiveId() {
        // Null while idle; it is set from the fetched detail, not from the argument given to
        // start.
        return liveId;
    }

    public int getState() {
        // Returns one of the STATE_ constants.
        return state;
    }

    /**
     * Get the LiveData the observers can observe to get Concurrent User Count change.
     *
     * @return A LiveData subclass to allow observe for purpose
     *
     */
    public LiveData<Integer> getCCU() {
        // Returns the same LiveData across starts; resetState calls resetLiveData on its owner.
        return stats.getCcu();
    }

    /**
     * Comes from the same status holder as the other getters, so it is also affected by
     * resetLiveData on each reset.
     */
    public LiveData<Long> getBroadcastStartTimeInMS() {
        return stats.getBroadcastStartTime();
    }

    /**
     *  Get the LiveData the observers can observe to get Hit Count change.
     *
     * @return A LiveData subclass to allow observe for purpose.
     *
     */
    public LiveData<Integer> getHitCount() {
        // Fed by the socket's events through the status holder and affected by resetLiveData like
        // the other values.
        return stats.getHitCount();
    }

    /**
     *  Get the LiveData the observers can observe to get Broadcast state change.
     *
     *  <table border="1" style="border-collapse:collapse;">
     *      <tr><th>BroadcastState</th><th>Explanation</th></tr>
     *      <tr><td>BROADCAST_STATE_UNKNOWN</td><td>Before server set the state.</td></tr>
     *      <tr><td>BROADCAST_STATE_STARTED</td><td>Live event started.</td></tr>
     *      <tr><td>BROADCAST_STATE_STOPPED</td><td>Live event temporary stopped.</td></tr>
     *      <tr><td>BROADCAST_STATE_ENDED</td><td>Live event ended.
     *      <i>Currently we stop the listener when we receive this state</i></td></tr>
     *  </table>
     *
     * @return A LiveData subclass to allow observe for purpose.
     *
     */
    public LiveData<Integer> getBroadcastStateV2() {
        // Besides reaching observers, the ENDED value also makes the observer in handleLiveDetail
        // close the socket.
        return stats.getStatus();
    }

    private void registerDataListeners(final Socket socket) {
        // One LiveStatusListener instance handles both the "data" and "stat" events.
        socket.on("data", stats);
        socket.on("stat", stats);
    }

}
