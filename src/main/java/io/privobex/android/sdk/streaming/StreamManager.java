package io.privobex.android.sdk.streaming;

import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.streaming.interfaces.EventListener;
import io.privobex.android.sdk.streaming.internal.ScreencastService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Responsible to manage the streaming processes and states. It is also one of main entry points of
 * the stream SDK.
 */
public class StreamManager {

    /**
     * Every public method delegates to this inner manager. It is set once in the constructor and
     * never reassigned, so all calls on one instance share its state.
     */
    private io.privobex.android.sdk.streaming.proguard.StreamManager manager;

    /**
     * Annotation for the stream states.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface StreamState {
    }

    /**
     * Initial state.
     */
    public static final int STATE_IDLE = 0;

    /**
     * During the process of preparing the stream.
     */
    public static final int STATE_PREPARING = 1;

    /**
     * The stream is prepared.
     */
    public static final int STATE_PREPARED = 2;

    /**
     * During the process of starting stream, which means that the streaming is connecting to
     * streaming service.
     */
    public static final int STATE_CONNECTING = 3;

    /**
     * The stream is streaming.
     */
    public static final int STATE_STREAMING = 4;

    /**
     * During the process of stopping the stream.
     */
    public static final int STATE_DISCONNECTING = 5;

    /**
     * Initialize and get a {@link StreamManager} for {@link TextureView} of camera stream or
     * {@link ScreencastStreamConfig} of screencast stream.
     *
     * @param identity The {@link Identity} of the user.
     * @return A {@link StreamManager} for the live stream.
     */
    public static Task<StreamManager> initialize(Identity identity) {
        // The manager is created only after credential validation completes. A validation failure
        // is rethrown by GenerateManager, so the returned task fails instead of producing a
        // manager.
        return Credential.validate().continueWith(
                new GenerateManager(identity));
    }

    /**
     * For background service and receiver to get {@link StreamManager}. It is not recommended to
     * call this function from application level.
     *
     * @param identity       The {@link Identity} of the user.
     * @param extablishCache a {@link Bundle} passed to the screencast service.
     */
    public static void initialize(Identity identity, Bundle extablishCache) {
        // This overload returns nothing to the caller. It only asks the screencast service to
        // start with this identity and bundle.
        Intent intent = ScreencastService.createIntent(
                Credential.getContext(), identity, extablishCache);

        // Context.startService returns as soon as the request is queued. The service starts
        // asynchronously, after this method has returned.
        Credential.getContext().startService(intent);
    }

    /**
     * The private Constructor of {@link StreamManager}. {@link StreamManager#initialize(Identity)}
     * is the only way to start the {@link StreamManager}
     *
     * @param identity The {@link Identity} of the user.
     */
    private StreamManager(Identity identity) {

        // Reached only from GenerateManager.then, after validation succeeded, so every instance
        // wraps a fresh inner manager.
        manager = new io.privobex.android.sdk.streaming.proguard.StreamManager(identity);
    }

    /**
     * Add an {@link EventListener} to listen for the streaming events.
     *
     * @param listener an {@link EventListener}
     * @return true if the listener is added, false otherwise.
     */
    public boolean addEventListener(EventListener listener) {
        return manager.addEventListener(listener);
    }

    /**
     * Add multiple {@link EventListener}s to listen for the streaming events.
     *
     * @param listeners array of {@link EventListener}.
     */
    public void addAllEventListener(EventListener... listeners) {
        manager.addEventListeners(listeners);
    }

    /**
     * Remove an {@link EventListener} from this {@link StreamManager}.
     *
     * @param listener to be removed.
     * @return true if the listener is removed, false otherwise
     */
    public boolean removeEventListener(EventListener listener) {
        return manager.removeEventListener(listener);
    }

    /**
     * Remove all {@link EventListener}s from this {@link StreamManager}.
     */
    public void removeAllEventListener() {
        manager.clearEventListeners();
    }

    /**
     * Prepare for camera stream. Basically this method does initialization for the stream and set
     * the {@link TextureView} as the video preview.
     *
     * @param streamConfig       {@link StreamConfig} contains configuration for the stream.
     * @param cameraPreviewLayer the {@link TextureView} used as the video preview.
     * @return a {@link Task} of {@link CameraController}.
     */
    public Task<CameraController> prepare(StreamConfig streamConfig,
                                          TextureView cameraPreviewLayer) {
        return manager.prepareCamera(streamConfig, cameraPreviewLayer);
    }

    /**
     * Prepare for screencast stream. Basically this method does initialization for the stream.
     *
     * @param streamConfig    {@link ScreencastStreamConfig} contains configuration for the
     *                        screencast type of stream.
     * @return a {@link Task} of {@link Void}
     */
    public Task<Void> prepare(ScreencastStreamConfig streamConfig) {
        return manager.prepareScreencast(streamConfig);
    }

    /**
     * Start the streaming with Live id from {@link #createLiveEvent}.
     *
     * @param liveId the live id to start the streaming.
     * @return a {@link Task} of {@link Void}.
     */
    public Task<Void> startStreamingWithLiveId(String liveId) {
        // The live id string produced by startLive is dropped. Success maps to a null result, and
        // a failure rethrows the same exception, so callers see the cause unchanged.
        return manager.startLive(liveId)
                .continueWith(new Continuation<String, Void>() {
                    @Override
                    public Void then(Task<String> task) throws Exception {
                        if (task.isSuccessful()) {
                            return null;
                        }
                        throw task.getException();
                    }
                });
    }

    /**
     * Start the streaming with a stream key.
     *
     * @param streamKey the stream key to start the streaming.
     * @return a {@link Task} of {@link Void}
     */
    public Task<Void> startStreamingWithStreamKey(String streamKey) {
        return manager.startWithStreamKey(streamKey);
    }

    /**
     * Start the streaming with Live id from {@link #createLiveEvent}.
     *
     * @param liveId the live id to start the streaming.
     * @return a {@link Task} of {@link String}.
     */
    @Deprecated
    public Task<String> startStreaming(String liveId) {
        // Unlike startStreamingWithLiveId, this returns the startLive task untouched, live id
        // result included.
        return manager.startLive(liveId);
    }

    /**
     * Stop streaming with this method.
     *
     * @return a {@link Task} of {@link Void}.
     */
    public Task<Void> stopStreaming() {
        // This public entry point always passes false.
        return manager.stopStreaming(false);
    }

    /**
     * End the streaming with an liveId.
     *
     * @deprecated Please use {@link #endLiveEvent(String)} instead.
     */
    @Deprecated
    public Task<Void> cleanLiveEvent(String liveId) {
        // Makes exactly the same call as endLiveEvent. Only the method name differs.
        return manager.endLive(liveId);
    }

    /**
     * Create a streaming with configurations.
     *
     * @param config a configuration for the live event.
     * @return a {@link Task} of liveId. You can use this liveId to start the streaming.
     */
    public Task<String> createLiveEvent(LiveEventConfig config) {

        return manager.createLive(config);
    }

    /**
     * End a live event.
     *
     * @param liveId You will get this id from {@link #createLiveEvent(LiveEventConfig)}.
     * @return a {@link Task} of {@link Void}.
     */
    public Task<Void> endLiveEvent(String liveId) {
        return manager.endLive(liveId);
    }

    /**
     * Set a {@link BaseImageFilter} for the stream.
     *
     * @param filter a {@link BaseImageFilter} implemented the filter you want
     * @return a boolean value, true if set success. otherwise, false.
     */
    public boolean setFilter(BaseImageFilter filter) {
        return manager.setImageFilter(filter);
    }

    /**
     * Call this to destroy {@link StreamManager}, Once this method called, a {@link StreamManager}
     * can not work properly anymore. You should initialize a new {@link StreamManager} to do the
     * streaming. A {@link Task} of {@link Void} will be returned when {@link StreamManager} is
     * destroyed.
     *
     * @return a {@link Task} of {@link Void}.
     */
    public Task<Void> destroy() {
        return manager.release();
    }

    /**
     * Get the current state of the {@link StreamManager}.
     *
     * @return current state of the {@link StreamManager}.
     */
    public int getStreamState() {

        return manager.getState();
    }

    /**
     * Get the latest {@link StreamStatsReport} which contains information about streaming.
     *
     * @return a {@link StreamStatsReport}
     */
    public StreamStatsReport getStreamStatsReport() {

        return manager.getStatsReport();
    }

    /**
     * Set the update period of the {@link StreamStatsReport}.
     *
     * @param updatePeriod Time period to get the stream data.
     */
    public void setStreamStatsReportUpdatePeriod(int updatePeriod) {

        manager.setStatsInterval(updatePeriod);
    }

    /**
     * Enable or disable audio of the stream.
     *
     * @param audioEnabled true to enable audio, false to disable it.
     */
    public void setAudioEnabled(boolean audioEnabled) {

        manager.setAudioEnabled(audioEnabled);
    }

    /**
     * Get whether audio of the stream is enabled.
     *
     * @return true if audio is enabled, false otherwise.
     */
    public boolean isAudioEnabled() {

        return manager.isAudioEnabled();
    }

    /**
     * Maps the Void result of credential validation to a new StreamManager for the identity
     * captured at construction.
     */
    static class GenerateManager implements Continuation<Void, StreamManager> {

        private Identity identity;

        private GenerateManager(Identity identity) {

            this.identity = identity;
        }

        @Override
        public StreamManager then(Task<Void> task) throws Exception {
            // Each successful validation yields a new StreamManager, so calling initialize twice
            // gives two independent managers.
            if (task.isSuccessful()) {
                return new StreamManager(identity);
            }

            // Rethrowing from a continuation fails the returned task with the same exception that
            // failed validation.
            if(task.getException() != null) {
                throw task.getException();
            }

            // A failed task with no exception ends up here, and the returned task then completes
            // with a null StreamManager. Callers must check for null.
            return null;
        }
    }
}
