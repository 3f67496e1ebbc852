/*
 * Connects an app to PrivobexMediaService through a MediaBrowserCompat, then wraps the session in
 * a MediaControllerCompat whose extras decide which video view goes into a caller-supplied
 * UiContainer. The browser's root hints carry the identity token and, when authorized, the
 * credential. A failed connection triggers one credential validation and a rebuilt browser before
 * the failure is reported. Each successful connection makes a new controller, re-binds the
 * container so its video view is rebuilt, and registers any IMA helper as a controller callback.
 * Display and plane projection modes are stored here and pushed to the IMA helper and to the
 * tagged VideoGLSurfaceView in the video and ad containers. The constructor only builds the
 * browser and the class calls connect() only when retrying, so the first connect is left to the
 * holder of getMediaBrowser().
 */
package io.privobex.android.sdk.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.asha.vrlib.MDVRLibrary;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalderio.android.utils.jaldeRioUtils;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The management core class of the media SDK.
 */
public final class PrivobexMediaCore {

    public static final String EXTRA_CONTENT_TYPE = "CONTENT_TYPE";
    /**
     * Key of the media controller extras which holds the video render type.
     *
     * @see #VIDEO_RENDER_TYPE_NONE
     * @see #VIDEO_RENDER_TYPE_PLAIN
     * @see #VIDEO_RENDER_TYPE_360
     */
    public static final String KEY_VIDEO_RENDER_TYPE = "KEY_VIDEO_RENDER_TYPE";

    /**
     * @see #KEY_VIDEO_RENDER_TYPE
     */
    public static final int VIDEO_RENDER_TYPE_NONE = 0;

    /**
     * @see #KEY_VIDEO_RENDER_TYPE
     */
    public static final int VIDEO_RENDER_TYPE_PLAIN = 1;

    /**
     * @see #KEY_VIDEO_RENDER_TYPE
     */
    public static final int VIDEO_RENDER_TYPE_360 = 2;


    /**
     * Both values are passed unchanged to MDVRLibrary.switchDisplayMode and to the
     * VideoGLSurfaceView constructor. Only CARDBOARD is tested by value here, where it selects
     * interactive mode 5.
     */
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_CARDBOARD = 102;

    /**
     * @see #setPlaneProjectionMode
     */
    public static final int PLANE_PROJECTION_MODE_FIT = 207;

    /**
     * @see #setPlaneProjectionMode
     */
    public static final int PLANE_PROJECTION_MODE_CROP = 208;

    /**
     * @see #setPlaneProjectionMode
     */
    public static final int PLANE_PROJECTION_MODE_FULL = 209;


    public static final String EVENT_PLAYER_ERROR_MESSAGE = "EVENT_PLAYER_ERROR_MESSAGE";
    public static final String EVENT_TYPE = "EVENT_TYPE";

    public static final String EVENT_MEDIA_BROWSER_SERVICE_ERROR = "EVENT_MEDIA_BROWSER_SERVICE_ERROR";
    public static final String KEY_PAGE_TOKEN = "KEY_PAGE_TOKEN";
    public static final String EXTRA_TEXT_TRACKS_INFO = "EXTRA_TEXT_TRACKS_INFO";
    @Deprecated
    public static final String KEY_EXTRA_TEXT_TRACKS = "KEY_TEXT_TRACKS";


    public static final String KEY_MEDIA_BROWSER_ERROR_REASON = "KEY_MEDIA_BROWSER_ERROR_REASON";
    public static final String KEY_MEDIA_BROWSER_ERROR_MESSAGE = "KEY_MEDIA_BROWSER_ERROR_MESSAGE";

    public static final String PLAY_OPTION_SEEK_TIME = "PLAY_OPTION_SEEK_TIME";

    public static final String PLAY_OPTION_LIVE_LOW_LATENCY = "LOW_LATENCY";

    public static final String PARENT_ID_LIVES = "lives";
    public static final String PARENT_ID_VODS = "vods";

    public static final String LIVE_ID_PREFIX = "live:";

    public static final String ITEM_ID_PLAYLIST_PREFIX = "plist:";

    public static final String SUBSCRIBE_CHILDREN_OPTIONS_TYPES = "types";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_SORT = "sort";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_STATUS = "status";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_CATEGORY_IDS = "category_ids";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_OWNER_MEMBER_ID = "owner_member_id";


    public static final int AD_PLAYBACK_ID = -2;

    /**
     * DRM scheme UUID.
     */
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";

    /**
     * DRM license server URL.
     */
    public static final String DRM_LICENSE_URL = "drm_license_url";

    /**
     * DRM license request headers.
     */
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";

    public static final String KEY_ALL_VIDEO_FORMATS = "ALL_VIDEO_FORMATS";
    public static final String KEY_CURRENT_VIDEO_FORMAT_INDEX = "CURRENT_VIDEO_FORMAT_INDEX";
    public static final String KEY_NOTIFICATION_OPTIONS = "KEY_NOTIFICATION_OPTIONS";

    public static final String KEY_DISABLE_AUDIO = "DISABLE_AUDIO";

    public static final String KEY_LOCATION = "KEY_LOCATION";

    /**
     * @see #COMMAND_GET_PLAYBACK_SPEED
     */
    public static final String KEY_CURRENT_PLAYBACK_SPEED = "KEY_CURRENT_PLAYBACK_SPEED";

    /**
     * This has the same string as KEY_DISABLE_AUDIO and EXTRA_IS_AUDIO_DISABLED, so the command
     * name and those bundle keys compare equal.
     */
    public static final String COMMAND_DISABLE_AUDIO = "DISABLE_AUDIO";
    public static final String COMMAND_FOREGROUND = "COMMAND_FOREGROUND";
    public static final String COMMAND_STOP_FOREGROUND = "COMMAND_STOP_FOREGROUND";
    public static final String COMMAND_GET_LOCATION = "COMMAND_GET_LOCATION";
    public static final String COMMAND_SET_LOCATION = "COMMAND_SET_LOCATION";
    public static final String COMMAND_GET_PLAYBACK_SPEED = "COMMAND_GET_PLAYBACK_SPEED";
    public static final String COMMAND_SET_PLAYBACK_SPEED = "COMMAND_SET_PLAYBACK_SPEED";
    public static final String COMMAND_PLAY_AT_LIVE_EDGE = "PLAY_AT_LIVE_EDGE";
    public static final String COMMAND_SET_FORMAT_INDEX = "SET_FORMAT_INDEX";

    /**
     * @see #COMMAND_SET_FORMAT_INDEX
     */
    public static final String COMMAND_GET_VIDEO_FORMATS = "COMMAND_GET_VIDEO_FORMATS";

    @Deprecated
    public static final String EXTRA_SERVICE_FOREGROUND_IS_ENABLED = "EXTRA_FG_IS_ENABLED";

    @Deprecated
    public static final String LIVE_EXTRA_EVENT_STATE = "eventState";

    public static final String LIVE_EXTRA_EVENT_STATE_READY = "ready";

    public static final String LIVE_EXTRA_EVENT_STATE_STARTED = "started";

    public static final String LIVE_EXTRA_EVENT_STATE_ENDED = "ended";

    @Deprecated
    public static final String LIVE_EXTRA_BROADCAST_START_TIME = "broadcastStartTime";

    @Deprecated
    public static final String LIVE_EXTRA_BROADCAST_STATE = "broadcastingState";

    @Deprecated
    public static final String EXTRA_IS_AUDIO_DISABLED = "DISABLE_AUDIO";

    @Deprecated
    public static final String LIVE_EXTRA_BROADCAST_STATE_V2 = "broadcastingStateV2";

    public static final String LIVE_EXTRA_BROADCAST_STATE_LIVE = "live";

    public static final String LIVE_EXTRA_BROADCAST_STATE_WAIT_STREAM = "waitingForStream";

    public static final String LIVE_EXTRA_CURRENT_DATE_TIME = "live_date_time";

    @Deprecated
    public static final String LIVE_EXTRA_STATISTICS_CCU = "live_statistics_ccu";

    @Deprecated
    public static final String LIVE_EXTRA_STATISTICS_HIT_COUNT = "live_statistics_hit_count";

    /**
     * The nested ErrorReasonType annotation has CLASS retention, so tools check that an annotated
     * String is one of these ten values, and nothing is checked at runtime.
     */
    public static class ErrorReason {
        public static final String MEDIA_PERMISSION_DENIAL = "MEDIA_PERMISSION_DENIAL";
        public static final String NETWORK_ERROR = "NETWORK_ERROR";
        public static final String SOCKET_CONNECTION_ERROR = "SOCKET_CONNECTION_ERROR";
        public static final String DATA_DESERIALIZE_ERROR = "DATA_DESERIALIZE_ERROR";
        public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
        public static final String UNKNOWN = "UNKNOWN";

        public static final String NOT_PUBLIC = "NOT_PUBLIC";

        public static final String SLOW_INTERNET_SPEED = "SLOW_INTERNET_SPEED";

        public static final String NOT_FOUND = "NOT_FOUND";

        public static final String TEMPORARILY_UNAVAILABLE = "TEMPORARILY_UNAVAILABLE";

        @StringDef({MEDIA_PERMISSION_DENIAL, NETWORK_ERROR,
                SOCKET_CONNECTION_ERROR, DATA_DESERIALIZE_ERROR,
                INTERNAL_ERROR, UNKNOWN, NOT_PUBLIC,
                SLOW_INTERNET_SPEED, NOT_FOUND,
                TEMPORARILY_UNAVAILABLE})
        @Retention(RetentionPolicy.CLASS)
        public @interface ErrorReasonType {}
    }

    /**
     * Lint checks this only at compile time, so setPlaneProjectionMode still stores whatever int
     * reaches it at runtime.
     */
    @IntDef({PLANE_PROJECTION_MODE_FIT, PLANE_PROJECTION_MODE_CROP, PLANE_PROJECTION_MODE_FULL})
    @Retention(RetentionPolicy.CLASS)
    public @interface PlaneProjectionMode {}

    @IntDef({DISPLAY_MODE_NORMAL, DISPLAY_MODE_CARDBOARD})
    @Retention(RetentionPolicy.CLASS)
    public @interface DisplayMode {}

    /**
     * UiComponent is used to provide
     * <ul>
     * <li>View for video playback rendering.</li>
     * <li>{@link ViewGroup} for IMA view when there is advertisement.
     * <li>A callback for Media Browser connection status updates.
     * </ul>
     * <p/>
     * Note that some methods will be called with self, so be sure to release the references at
     * {@link #onUnbind(PrivobexMediaCore)}.
     * <p/>
     * The {@link #onUnbind(PrivobexMediaCore)} is called by PrivobexMediaCore when another
     * UiContainer is set to it.
     */
    public interface UiContainer {

        /**
         * Called when the UiContainer unbinds from a PrivobexMediaCore. After onUnbind() is called,
         * references in managed UiContainer should be released.
         */
        void onUnbind(PrivobexMediaCore privobexMediaCore);

        /**
         * setUiContainer calls this when it binds a container while the browser is connected, and
         * so after each successful (re)connection as well.
         */
        void onMediaBrowserConnected(PrivobexMediaCore privobexMediaCore);

        /**
         * Reached from three paths: controller creation throwing in onConnected, a failed
         * reconnect, and a failed credential validation.
         */
        void onMediaBrowserConnectionFailed();

        void onMediaBrowserConnectionSuspended();

        /**
         * Get view group of managed UiContainer in order to render video in this view group.
         */
        @NonNull
        ViewGroup getVideoContainer();

        /**
         * Get view group of managed UiContainer in order to render IMA view for ad playback in this
         * view group.
         */
        @Nullable
        ViewGroup getAdContainer();
    }

    /**
     * setImaHelper registers an instance as a callback on the controller only while the browser is
     * connected. It also hands the instance the current container, controller and plane projection
     * mode, and updateVideoView hands it the controller again whenever the render type changes.
     */
    public static abstract class ImaHelperBase extends MediaControllerCompat.Callback {
        static final String KEY_AD_TAG = "AD_TAG";

        abstract public void setAdUiComponent(UiContainer uiContainer);

        abstract public void setMediaControllerCompat(MediaControllerCompat mediaController);

        abstract public void setPlaneProjectionMode(int planeProjectionMode);
    }

    /**
     * createMediaController creates one of these per controller, and it keeps a reference to the
     * core until the session is destroyed.
     */
    private static class ControllerCallback extends MediaControllerCompat.Callback {
        PrivobexMediaCore mediaCore;

        @Override
        public void onExtrasChanged(Bundle extras) {
            if (mediaCore == null) {
                return;
            }
            // Extras that arrive after the browser has disconnected are handled like a destroyed
            // session, so this callback detaches instead of touching views.
            if (mediaCore.mediaBrowser.isConnected()) {
                mediaCore.updateVideoView(extras);
            } else {
                onSessionDestroyed();
            }
        }

        @Override
        public void onSessionDestroyed() {
            if (mediaCore == null) {
                return;
            }
            // Detach from the controller and drop the reference to the core
            mediaCore.mediaController.unregisterCallback(this);
            // With the field nulled, any later callback on this instance returns at the null
            // check. The core also stops being reachable from the controller through it.
            mediaCore = null;
        }
    }

    /**
     * The token goes into the browser's root hints, so setIdentity has to resend the identity as a
     * custom action to reach an already connected service.
     */
    private Identity identity;
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    private MediaBrowserCompat.ConnectionCallback connectionCallback;
    private UiContainer uiContainer;
    private ImaHelperBase imaHelper;
    /**
     * The render type the current video view was built for. It is reset to NONE before a rebind so
     * that updateVideoView cannot skip the rebuild.
     */
    private int videoRenderType;
    private int displayMode = DISPLAY_MODE_NORMAL;
    private int planeProjectionMode = PLANE_PROJECTION_MODE_FIT;
    /**
     * Set while a retry after credential validation is in flight. It ensures a second connection
     * failure is reported instead of starting another validation loop.
     */
    private boolean reconnecting;

    /**
     * Builds the browser without connecting it and without any UiContainer. A container can be
     * attached later through setUiContainer.
     */
    public PrivobexMediaCore(@NonNull Identity identity, @NonNull MediaBrowserCompat.ConnectionCallback callback) {
        initialize(identity, callback);
    }

    public PrivobexMediaCore(@NonNull UiContainer uiContainer,
                           @NonNull Identity identity,
                           @NonNull MediaBrowserCompat.ConnectionCallback callback) {
        initialize(identity, callback);
        // The browser is not connected yet, so this only records the container, gives it to the
        // IMA helper and clears its video container's children. The view itself is built in
        // onConnected.
        setUiContainer(uiContainer);
    }

    @DisplayMode
    public int getDisplayMode() {
        return displayMode;
    }

    @NonNull
    public MediaBrowserCompat getMediaBrowser() {
        return mediaBrowser;
    }

    @Nullable
    public MediaControllerCompat getMediaController() {
        // Null until the first onConnected succeeds. It is replaced by a new controller on each
        // later connection.
        return mediaController;
    }

    @PlaneProjectionMode
    public int getPlaneProjectionMode() {
        return planeProjectionMode;
    }

    /**
     * Set display mode for the player, either {@link #DISPLAY_MODE_NORMAL} or
     * {@link #DISPLAY_MODE_CARDBOARD}.
     */
    public void setDisplayMode(int mode) {
        // The mode is stored even when no view exists, because updateVideoView reads it when it
        // builds the next VideoGLSurfaceView.
        this.displayMode = mode;

        if (uiContainer == null) {
            return;
        }

        Activity activity = jaldeRioUtils.getActivity(uiContainer.getVideoContainer());
        if (activity == null) {
            return;
        }
        // The view is found by its string tag, which updateVideoView sets on the
        // VideoGLSurfaceView it creates. applyDisplayMode ignores a missing view or one of any
        // other type.
        applyDisplayMode(mode, activity, uiContainer.getVideoContainer()
                .findViewWithTag(activity.getString(R.string.video_view_tag)));

        if (uiContainer.getAdContainer() == null) {
            return;
        }
        applyDisplayMode(mode, activity, uiContainer.getAdContainer()
                .findViewWithTag(activity.getString(R.string.ad_view_tag)));
    }

    /**
     * Update identity of the media service. After updating, all new media playback will be
     * executed under the new identity.
     * <p/>
     * Note that this method can only take effect on a connected {@link MediaBrowserCompat}, so it
     * should be executed at
     * {@link MediaBrowserCompat.ConnectionCallback#onConnected()}.
     *
     * @param identity Identity for the media core
     */
    public void setIdentity(@NonNull Identity identity) {
        // The custom action needs a controller, which exists only after onConnected. Calling this
        // earlier throws instead of storing the identity.
        if (!mediaBrowser.isConnected()) {
            throw new IllegalStateException("MediaBrowser not connected!");
        }

        this.identity = identity;
        Bundle extras = new Bundle();
        extras.putParcelable("KEY_IDENTITY", this.identity);
        mediaController.getTransportControls()
                .sendCustomAction("KEY_IDENTITY", extras);
    }

    public PrivobexMediaCore setImaHelper(ImaHelperBase imaHelperBase) {

        // Registration happens only while connected, because the controller is created in
        // onConnected. A helper set earlier is registered by onConnected calling this method again
        // with the same helper.
        if (mediaBrowser.isConnected()) {
            // replace old imaHelper
            if (imaHelper != null && imaHelper != imaHelperBase) {
                mediaController.unregisterCallback(imaHelper);
            }
            mediaController.registerCallback(imaHelperBase);
        }

        imaHelper = imaHelperBase;
        if (uiContainer != null) {
            imaHelper.setAdUiComponent(uiContainer);
        }
        if (mediaController != null) {
            imaHelperBase.setMediaControllerCompat(mediaController);
        }
        // The helper always receives the current mode, so a helper set after
        // setPlaneProjectionMode still uses that mode.
        imaHelperBase.setPlaneProjectionMode(planeProjectionMode);
        return this;
    }

    /**
     * Set the projection mode used for plane videos, one of {@link #PLANE_PROJECTION_MODE_FIT},
     * {@link #PLANE_PROJECTION_MODE_CROP} and {@link #PLANE_PROJECTION_MODE_FULL}. The mode is
     * applied to the IMA helper and to the video and ad views of the current {@link UiContainer}.
     */
    public void setPlaneProjectionMode(@PlaneProjectionMode int projectionMode) {
        this.planeProjectionMode = projectionMode;

        // IMA player
        final ImaHelperBase imaHelperBase = imaHelper;
        if (imaHelperBase != null) {
            imaHelperBase.setPlaneProjectionMode(projectionMode);
        }

        if (uiContainer == null) {
            return;
        }

        // Video and ad views
        Resources resources = uiContainer.getVideoContainer().getResources();
        // Only VideoGLSurfaceView instances take the mode, and a 360 view created by
        // updateVideoView was built with its own projection value instead of this one.
        applyPlaneProjectionMode(projectionMode, uiContainer.getVideoContainer()
                .findViewWithTag(resources.getString(R.string.video_view_tag)));

        if (uiContainer.getAdContainer() == null) {
            return;
        }
        applyPlaneProjectionMode(projectionMode, uiContainer.getAdContainer()
                .findViewWithTag(resources.getString(R.string.ad_view_tag)));
    }

    /**
     * Set the {@link UiContainer} to control. If the media browser is connected, the UiContainer's
     * video view is immediately updated from the media controller's extras.
     * <p/>
     * The previously bound UiContainer, if any, gets UiContainer.onUnbind() called.
     */
    public PrivobexMediaCore setUiContainer(UiContainer uiContainer) {
        // Rebinding the same container is a no-op. onConnected relies on this by first nulling the
        // field, so that the same container can pass through the full bind again.
        if (this.uiContainer == uiContainer) {
            return this;
        }

        if (this.uiContainer != null) {
            // The old container is told before the field changes, while the core still refers to
            // it.
            this.uiContainer.onUnbind(this);
        }

        this.uiContainer = uiContainer;

        if (imaHelper != null) {
            // The helper also receives a null container, so it can drop its reference when the
            // core is unbound.
            imaHelper.setAdUiComponent(uiContainer);
        }

        if (this.uiContainer == null) {
            return this;
        }

        // Remove previous view when UiContainer is being changed.
        if (this.uiContainer.getVideoContainer().getChildCount() > 0) {
            // Children are cleared even when the browser is not connected, so a newly bound
            // container shows nothing until updateVideoView builds a view for it.
            this.uiContainer.getVideoContainer().removeAllViews();
        }
        if (mediaBrowser.isConnected()) {
            this.uiContainer.onMediaBrowserConnected(this);

            // Resetting to NONE means that any non-NONE type in the extras differs from the stored
            // one, so updateVideoView rebuilds the view in the new container.
            videoRenderType = VIDEO_RENDER_TYPE_NONE;
            // Build the video view from the current extras of the media controller.
            updateVideoView(mediaController.getExtras());
        }
        return this;
    }

    /**
     * Switches the display mode, then picks the interactive mode: 5 for CARDBOARD, 3 when the
     * projection is 201, and 2 otherwise. These are the same values updateVideoView uses. For
     * example, a 360 view built with projection 201 gets 3 after a switch back to NORMAL.
     */
    private static void applyDisplayMode(int displayMode, Activity activity, View videoView) {
        if (!(videoView instanceof VideoGLSurfaceView)) {
            return;
        }
        MDVRLibrary mdvrLibrary = ((VideoGLSurfaceView) videoView).getMDVRLibrary();
        if (mdvrLibrary == null) {
            return;
        }

        mdvrLibrary.switchDisplayMode(activity, displayMode);

        // Interactive mode values of MDVRLibrary; 201 is its sphere projection mode
        int interactiveMode;
        if (displayMode == DISPLAY_MODE_CARDBOARD) {
            interactiveMode = 5;
        } else if (mdvrLibrary.getProjectionMode() == 201) {
            interactiveMode = 3;
        } else {
            interactiveMode = 2;
        }
        mdvrLibrary.switchInteractiveMode(activity, interactiveMode);
    }

    /**
     * A null or foreign view is skipped, so calling this before any video view exists only stores
     * nothing.
     */
    private static void applyPlaneProjectionMode(@PlaneProjectionMode int projectionMode, View videoView) {
        if (videoView == null) {
            return;
        }
        if (videoView instanceof VideoGLSurfaceView) {
            ((VideoGLSurfaceView) videoView).setPlaneProjectionMode(projectionMode);
        }
    }

    private void initialize(@NonNull Identity identity,
                            @NonNull MediaBrowserCompat.ConnectionCallback callback) {
        this.identity = identity;
        // The caller's callback is captured in a final local so that the anonymous callback below
        // can forward every connection event to it.
        final MediaBrowserCompat.ConnectionCallback callback1 = callback;
        connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                reconnecting = false;
                try {
                    // Each connection gets a fresh controller, and with it a new
                    // ControllerCallback bound to this core.
                    createMediaController(mediaBrowser.getSessionToken());
                    UiContainer tempUiContainer = uiContainer;
                    uiContainer = null;
                    // The container is detached without onUnbind because it is the same container.
                    // Passing it through setUiContainer notifies it of the connection and rebuilds
                    // its video view from the new controller's extras.
                    setUiContainer(tempUiContainer);

                    // In case that setImaHelper(), which will set imaHelper as callback, is
                    // executed before MediaBrowser connected, reset imaHelper by self.
                    if (imaHelper != null) {
                        setImaHelper(imaHelper);
                    }

                    // The caller hears of the connection only after the controller, the container
                    // and the IMA helper are all set up, so it can call setIdentity here.
                    callback1.onConnected();
                } catch (RemoteException ex) {
                    // Controller creation failed, so the browser is disconnected and both the
                    // container and the caller are told that the connection failed.
                    mediaBrowser.disconnect();
                    if (uiContainer != null) {
                        uiContainer.onMediaBrowserConnectionFailed();
                    }
                    callback1.onConnectionFailed();
                }
            }

            @Override
            public void onConnectionFailed() {
                // The credential is validated first; on success a new browser is built, so the
                // root hints carry the current credential and identity token. A failed reconnect
                // arrives here again and is reported as a failure.
                if (reconnecting) {
                    // The flag is cleared so that the next ordinary failure can try validation
                    // again.
                    reconnecting = false;
                    if (uiContainer != null) {
                        uiContainer.onMediaBrowserConnectionFailed();
                    }
                    callback1.onConnectionFailed();
                    return;
                }
                Credential.validate()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                reconnecting = true;
                                // The new browser replaces the field, so getMediaBrowser() returns
                                // it from now on. It is built with connectionCallback itself, so
                                // its result comes back through this same anonymous callback.
                                createMediaBrowser(connectionCallback);
                                mediaBrowser.connect();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            // The UI and the caller's callback hear of a failed validation
                            // here; a failed reconnect is reported above, and starting one
                            // reports nothing.
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                if (uiContainer != null) {
                                    uiContainer.onMediaBrowserConnectionFailed();
                                }
                                callback1.onConnectionFailed();
                            }
                        });
            }

            @Override
            public void onConnectionSuspended() {
                // Only forwarded: no state here changes, and the existing browser and controller
                // are kept.
                if (uiContainer != null) {
                    uiContainer.onMediaBrowserConnectionSuspended();
                }
                callback1.onConnectionSuspended();
            }
        };

        createMediaBrowser(connectionCallback);
    }

    /**
     * The root hints always include the identity token, so identity must be set before this runs.
     * The credential is added as a nested bundle under the same key only when
     * Credential.isAuthorized() is true.
     */
    private void createMediaBrowser(MediaBrowserCompat.ConnectionCallback callback) {
        final Bundle bundle = new Bundle();
        if (Credential.isAuthorized()) {
            Bundle extra = new Bundle();
            extra.putParcelable("KEY_CREDENTIAL", new Credential());
            bundle.putBundle("KEY_CREDENTIAL", extra);
        }
        bundle.putString("KEY_IDENTITY", identity.getToken());

        mediaBrowser = new MediaBrowserCompat(Credential.getContext(), new ComponentName(
                Credential.getContext(), PrivobexMediaService.class), callback, bundle);
    }

    /**
     * Throws RemoteException when the token cannot produce a controller. onConnected catches it
     * and reports the connection as failed.
     */
    private void createMediaController(MediaSessionCompat.Token token) throws RemoteException {
        mediaController = new MediaControllerCompat(Credential.getContext(), token);
        ControllerCallback callback = new ControllerCallback();
        callback.mediaCore = this;
        mediaController.registerCallback(callback);
    }

    /**
     * Rebuilds the video view when the render type in the extras differs from the stored one. For
     * example, a stored 1 and incoming 2 clears the container and adds a 360 view with interactive
     * mode 3, or 5 in CARDBOARD.
     */
    private void updateVideoView(Bundle extras) {
        if (uiContainer == null) {
            return;
        }
        if (uiContainer.getVideoContainer() == null) {
            return;
        }

        // A missing key reads as 0, which is VIDEO_RENDER_TYPE_NONE.
        int newVideoRenderType = extras.getInt(PrivobexMediaCore.KEY_VIDEO_RENDER_TYPE);
        if (videoRenderType == newVideoRenderType) {
            return;
        }

        // Update view for the imaPlayer.
        if (imaHelper != null) {
            imaHelper.setMediaControllerCompat(mediaController);
        }

        // The type is stored before the connection and activity checks. If those checks return
        // early, a later update with the same type stops at the equality check and builds nothing.
        videoRenderType = newVideoRenderType;
        if (newVideoRenderType == VIDEO_RENDER_TYPE_NONE) {
            // A switch to NONE leaves the existing views in the container untouched.
            return;
        }

        // Remove previous view when the player type is different.
        if (uiContainer.getVideoContainer().getChildCount() > 0) {
            uiContainer.getVideoContainer().removeAllViews();
        }

        Activity activity = jaldeRioUtils.getActivity(uiContainer.getVideoContainer());
        if (!mediaBrowser.isConnected() || activity == null) {
            return;
        }
        FrameLayout frameLayout = new FrameLayout(activity);
        // The black frame fills the container behind the surface view, and the surface view is
        // centered in it below.
        frameLayout.setBackgroundColor(Color.BLACK);
        uiContainer.getVideoContainer().addView(frameLayout);
        // The layout params are set after addView, once the frame has a parent, and are built from
        // the parent's type by the Utils helper.
        frameLayout.setLayoutParams(Utils.getLayoutParamsBasedOnParent(frameLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Interactive and projection mode values of MDVRLibrary (201 is the sphere projection)
        final VideoGLSurfaceView videoGLSurfaceView;
        if (newVideoRenderType == VIDEO_RENDER_TYPE_360) {
            int interactiveMode = displayMode == DISPLAY_MODE_CARDBOARD ? 5 : 3;
            // The 360 view gets fixed projection 201, no height or width keys, and interactive
            // mode 3 or 5.
            videoGLSurfaceView =
                    new VideoGLSurfaceView(activity,
                            false,
                            "ACTION_PLAY_CONTENT",
                            null,
                            null,
                            mediaController,
                            displayMode,
                            interactiveMode,
                            201);
        } else {
            int interactiveMode = displayMode == DISPLAY_MODE_CARDBOARD ? 5 : 2;
            // The plane view passes the height and width key names and the stored plane projection
            // mode, with interactive mode 2 or 5.
            videoGLSurfaceView =
                    new VideoGLSurfaceView(activity,
                            false,
                            "ACTION_PLAY_CONTENT",
                            "KEY_VOD_VIDEO_HEIGHT",
                            "KEY_VOD_VIDEO_WIDTH",
                            mediaController,
                            displayMode,
                            interactiveMode,
                            planeProjectionMode);
        }
        // This tag is what setDisplayMode and setPlaneProjectionMode search for to reach the view
        // later.
        videoGLSurfaceView.setTag(activity.getString(R.string.video_view_tag));
        frameLayout.addView(videoGLSurfaceView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
