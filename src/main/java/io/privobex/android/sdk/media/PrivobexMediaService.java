/*
 * Runs a media browser service that serves a browse tree of on-demand videos, live events and
 * playlists fetched from a CMS REST endpoint, and owns the media session that the playback
 * callbacks drive. onGetRoot must run first: it accepts or rejects a client based on credential
 * authorization and an identity token, then sets up the HTTP cache, the endpoint and the playback
 * callback map. onLoadChildren and onLoadItem then route on media id prefixes to asynchronous
 * Retrofit calls, and their callbacks fill the detached Result later, reporting failures as
 * session events. Playlist pages are cached in mMediaMetadataMap and pushed to the session queue
 * when the playlist id equals mQueueId. Session extras are read, changed and written back under
 * mExtrasLock, and a delayed handler stops the service when nothing is playing.
 */
package io.privobex.android.sdk.media;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.jalderio.android.httptask.jaldeRioHttpUtils;
import com.squareup.moshi.JsonDataException;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;
import io.privobex.android.sdk.media.browse.MediaItemHolder;
import io.privobex.android.sdk.media.browse.PageTokens;
import io.privobex.android.sdk.media.notification.NotificationOptions;
import io.privobex.android.sdk.media.notification.PrivobexNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Most state here is set up lazily in onGetRoot rather than in onCreate, so browsing and item
 * loading assume a root has already been granted. mCmsServiceEndPoint, mVideoPlaybackMap and
 * mClientAppName are unset until that happens.
 */
public final class PrivobexMediaService extends MediaBrowserServiceCompat {

    /**
     * Passed as the default to Utils.getStringOrDefault for optional query filters, so an option
     * missing from the browse Bundle reaches the endpoint call as null.
     */
    static final String OPTIONAL_NULL = null;

    static final String SURFACE_TAG = "SURFACE_TAG";

    /** The action list */
    static final String ACTION_PLAY_CONTENT = "ACTION_PLAY_CONTENT";
    static final String ACTION_STOP_CONTENT = "ACTION_STOP_CONTENT";
    /**
     * ACTION_PLAY_CONTENT and ACTION_PLAY_AD also serve as the keys of mVideoPlaybackMap, where
     * they select the content callback or the ad callback.
     */
    static final String ACTION_PLAY_AD = "ACTION_PLAY_AD";
    static final String ACTION_STOP_AD = "ACTION_STOP_AD";
    static final String ACTION_ALL_ADS_COMPLETED = "ACTION_ALL_ADS_COMPLETED";
    static final String ACTION_HAS_POSTROLL = "ACTION_HAS_POSTROLL";
    static final String ACTION_ATTACH_SURFACE = "ACTION_ATTACH_SURFACE";
    static final String ACTION_DETACH_SURFACE = "ACTION_DETACH_SURFACE";

    /** The {@link Bundle} KEY for the surface element */
    static final String PLAYER_SURFACE = "PLAYER_SURFACE";

    /** The KEY of {@link Bundle} for the {@link Identity}. */
    static final String KEY_IDENTITY = "KEY_IDENTITY";

    /**
     * The constant for commands and {@link Bundle} key for set {@link Identity}.
     */
    static final String COMMAND_SET_IDENTITY = "KEY_IDENTITY";

    /** The KEY of {@link Bundle} for the {@link Credential}. */
    static final String KEY_CREDENTIAL = "KEY_CREDENTIAL";

    // Extras for the playlist ads.
    static final String KEY_PLAYLIST_AD_ONCE = "KEY_PLAYLIST_AD_ONCE";
    static final String KEY_PLAYLIST_AD_EVERY = "KEY_PLAYLIST_AD_EVERY";

    // Extra for live, used to specify current active RTMP URLs index
    static final String KEY_LIVE_CURRENT_RTMP_EDGE_STREAM_URLS_INDEX = "KEY_RTMP_URLS_INDEX";
    static final String KEY_LIVE_RTMP_EDGE_STREAM_URLS = "KEY_LIVE_RTMP_URLS";
    static final String KEY_LIVE_EXTRA = "KEY_LIVE_EXTRA";

    static final String KEY_COLLECTOR_URL = "KEY_C_URL";

    /**
     * Also used as the media session tag and as the name of the HTTP cache subdirectory created in
     * onGetRoot.
     */
    private static final String TAG = PrivobexMediaService.class.getSimpleName();

    /**
     * The delay in milliseconds used by scheduleStopSelf, so the playback state is checked 3
     * seconds after the last call.
     */
    static final long STOP_SELF_DELAY = 3000;

    static final String DEFAULT_SORT_VOD = "-created_at";

    static final String DEFAULT_SORT_LIVE = "-start_time";

    /**
     * Guards the read-modify-write of session extras in putExtras and removeExtras, so two
     * concurrent updates cannot overwrite each other's keys.
     */
    final Object mExtrasLock = new Object();

    /**
     * Holds the host application's label, set in every onGetRoot. It serves as the root id, and
     * dispatchLoadChildren treats ids that start with it as the VOD list.
     */
    private String mClientAppName;

    /**
     * The id of the playlist last installed as the session queue. loadPlaylistChildren republishes
     * the queue whenever it fetches a page for this id.
     */
    String mQueueId;
    /**
     * True from onBind or onRebind until onUnbind. It is only read through isBound.
     */
    private boolean mIsBound;
    /**
     * Replaced in onGetRoot whenever the root hints carry an identity token. A null or empty token
     * gives GUEST, and a changed token also drops the endpoint so it is rebuilt for the new
     * identity.
     */
    Identity mIdentity;
    /**
     * Created once, in the first accepted onGetRoot. It holds the content and ad playback
     * callbacks keyed by action.
     */
    SimpleArrayMap<String, MediaPlaybackCallback> mVideoPlaybackMap;

    /**
     * Built by initCmsServiceEndPoint for the current mIdentity. A null value means it is rebuilt
     * on the next onGetRoot.
     */
    CmsServiceEndPoint mCmsServiceEndPoint;
    int mPlaylistCurrentIndex = -1;

    boolean mShouldPlaylistAutoSkipToNext = true;
    boolean mShouldPause = false;

    /** The cache of {@link #onLoadChildren(String, Result, Bundle)} request. */
    SimpleArrayMap<String, List<MediaBrowserCompat.MediaItem>> mMediaMetadataMap;

    /**
     * Created in onCreate and released in onDestroy. The queue, metadata, extras and error events
     * all go through this session.
     */
    VideoMediaSession mMediaSession;

    /**
     * Stays null until startNotification runs, and each later call replaces it after stopping the
     * previous manager.
     */
    private PrivobexNotificationManager mPrivobexNotificationManager;
    /**
     * Created with the no-argument constructor during field initialization, so it posts to the
     * looper of the thread that constructs the service. It only carries the delayed stop runnable.
     */
    private Handler mDelaySuicideHandler = new Handler();

    /**
     * Joins a playlist id and a playlist item id into a video's media id. For example, playlist
     * "p9" and item "3" give "p9|3".
     */
    private static final char PLAYLIST_ID_SEPARATOR = '|';

    @CallSuper
    @Override
    public IBinder onBind(Intent intent) {
        mIsBound = true;
        return super.onBind(intent);
    }

    /**
     * Prepares the shared OkHttp client, the media session and the browse cache. The cache map is
     * made here, so onDestroy can clear it even if no client ever connected.
     */
    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        io.privobex.android.sdk.base.internal.Utils.initOkHttpClient();
        // Passing the MediaButtonReceiver component lets media button intents reach this session,
        // and onStartCommand forwards those intents to it.
        mMediaSession = new VideoMediaSession(this, TAG,
                new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()), null);
        mMediaMetadataMap = new SimpleArrayMap<>();
    }

    /**
     * Shuts down in order: content playback, notification, cache, pending delayed stop, then the
     * session. The session callback is cleared before release so no callback runs against a
     * released session.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is null when no client was ever granted a root, so in that case there is no
        // content callback to stop.
        if (mVideoPlaybackMap != null) {
            mVideoPlaybackMap.get(ACTION_PLAY_CONTENT).onStop();
        }
        if (mPrivobexNotificationManager != null) {
            mPrivobexNotificationManager.stopNotification();
        }
        mMediaMetadataMap.clear();
        // Drops any pending stop runnable, which would otherwise query the released session's
        // controller after destruction.
        mDelaySuicideHandler.removeCallbacksAndMessages(null);
        mMediaSession.setCallback(null);
        mMediaSession.release();
    }

    /**
     * Returning null rejects the client. Acceptance needs an authorized credential, which may
     * arrive in the hints, and an identity, taken from the hints or kept from an earlier
     * connection.
     */
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                 @Nullable Bundle rootHints) {
        // An unauthorized service can only become authorized through a credential bundle in
        // rootHints. Without hints or without that bundle, the client is rejected at once.
        if (!Credential.isAuthorized()) {
            // Doesn't allow to communicate with unauthorized package.
            if (rootHints == null) {
                return null;
            }
            final Bundle bundle = rootHints.getBundle(KEY_CREDENTIAL);
            if (bundle == null) {
                return null;
            } else {
                // The class loader must be set before reading, so the Bundle can unmarshal the
                // Credential parcelable type.
                bundle.setClassLoader(Credential.class.getClassLoader());
                bundle.getParcelable(KEY_CREDENTIAL);
            }
        }
        // Authorization is checked again after the hint bundle has been read. If it still fails,
        // the client is rejected.
        if (Credential.isAuthorized()) {
            Credential.setContext(this);
        } else {
            return null;
        }

        // A token in the hints always replaces the identity. If the token differs from the current
        // one, the endpoint is cleared and rebuilt further down with the new identity. Without a
        // token, an existing identity is reused, and a first client without one is rejected.
        if (rootHints != null && rootHints.containsKey(KEY_IDENTITY)) {
            final String identityToken = rootHints.getString(KEY_IDENTITY);
            if (mIdentity != null && !TextUtils.equals(mIdentity.getToken(), identityToken)) {
                mCmsServiceEndPoint = null;
            }
            if (TextUtils.isEmpty(identityToken)) {
                mIdentity = Identity.GUEST;
            } else {
                mIdentity = new Identity(identityToken);
            }
        } else if (mIdentity == null) {
            return null;
        }

        // Only init okHttpClient while it has not been initialized.
        if (jaldeRioHttpUtils.getOkHttpClient() == null) {
            // Each free-space figure is halved with a right shift by one. For example, 3 GB free
            // internally gives 1.5 GB and 800 MB free externally gives 400 MB, so the internal
            // directory wins and is then capped to 524,288,000 bytes.
            long internalCacheAvail = jaldeRioHttpUtils.getAvailableSpace(getCacheDir()) >> 1;
            long externalCacheAvail = jaldeRioHttpUtils.getAvailableSpace(getExternalCacheDir()) >> 1;

            File directory;
            long acceptableSize;
            if (externalCacheAvail > internalCacheAvail) {
                // External cache
                directory = new File(getExternalCacheDir(), TAG);
                acceptableSize = externalCacheAvail;
            } else {
                // Internal cache
                directory = new File(getCacheDir(), TAG);
                acceptableSize = internalCacheAvail;
            }
            // Limit at 500 MB.
            long limitSize = 500 * 1024 * 1024;
            acceptableSize = (acceptableSize < limitSize) ? acceptableSize : limitSize;

            OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
            builder = jaldeRioHttpUtils.initCache(builder, directory, acceptableSize);
            jaldeRioHttpUtils.initOkHttpClient(builder);
        }

        // Runs on the first accepted connection, and again after an identity change has cleared
        // the endpoint.
        if (mCmsServiceEndPoint == null) {
            initCmsServiceEndPoint();
        }

        // Built only once per service. The content callback becomes the session callback, and the
        // ad callback is kept in the map so it can be selected later.
        if (mVideoPlaybackMap == null) {
            mVideoPlaybackMap = new SimpleArrayMap<>();
            // Content playback is the default callback.
            mVideoPlaybackMap.put(ACTION_PLAY_CONTENT, new VideoPlaybackCallback(this));
            mVideoPlaybackMap.put(ACTION_PLAY_AD, new AdPlaybackCallback(this));
            mMediaSession.setCallback(mVideoPlaybackMap.get(ACTION_PLAY_CONTENT));
        }
        // The app label doubles as the root id. A client that browses the root id gets the VOD
        // list through dispatchLoadChildren.
        mClientAppName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        return new BrowserRoot(mClientAppName, null);
    }

    /**
     * Passes null options, so all list filters fall back to their defaults in the loaders.
     */
    @CallSuper
    @Override
    public void onLoadChildren(@NonNull String parentId,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        dispatchLoadChildren(parentId, result, null);
    }

    @CallSuper
    @Override
    public void onLoadChildren(@NonNull String parentId,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result,
                               @NonNull Bundle options) {
        dispatchLoadChildren(parentId, result, options);
    }

    /**
     * Detaches the result because every branch answers from an asynchronous callback. The "plist:"
     * and "live:" prefixes pick playlist and live lookups, and any other id is treated as a VOD
     * id. Each failure path sends a null result before it reports an error event.
     */
    @Override
    public void onLoadItem(final String mediaId, final Result<MediaBrowserCompat.MediaItem> result) {
        result.detach();
        // There are three types item: Vod, Live, Playlist
        // This part is for play playlist, asking playlist by id
        if (mediaId.startsWith("plist:")) {
            // "plist:" is six characters long, so "plist:abc" becomes the bare id "abc".
            String itemId = mediaId.substring(6);
            mCmsServiceEndPoint.getPlaylist(itemId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.Playlist>() {
                @Override
                public void onFailure(Call<CmsServiceEndPoint.Playlist> call, Throwable t) {
                    // A JsonDataException means the body arrived but could not be parsed, so it
                    // gets its own reason. Every other throwable is reported as a network error.
                    String reason = (t instanceof JsonDataException) ? "DATA_DESERIALIZE_ERROR" :
                        "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.Playlist> call, Response<CmsServiceEndPoint.Playlist> response) {
                    if (response.isSuccessful()) {
                        // The media id is the bare playlist id without the prefix. A later
                        // onLoadChildren call for this browsable item therefore falls through
                        // dispatchLoadChildren to loadPlaylistChildren.
                        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder()
                            .setDescription(response.body().synopsis)
                            .setTitle(response.body().title)
                            .setMediaId(response.body().id)
                            .setIconUri(Uri.parse(response.body().poster_url));
                        MediaBrowserCompat.MediaItem mediaItem =  new MediaBrowserCompat.MediaItem(builder.build(),
                                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
                        result.sendResult(mediaItem);
                    } else {
                        result.sendResult(null);
                        String message;
                        try {
                            // The server's error body is the message. If reading it throws, the
                            // IOException's message is used instead.
                            message = response.errorBody().string();
                        } catch (IOException e) {
                            message = Utils.message(e);
                        }
                        reportHttpError(response.code(), message);
                    }
                }
            });
        }
        // This part is for play live, asking live detail by id
        else if (mediaId.startsWith("live:")) {
            // "live:" is five characters long, so "live:42" becomes "42".
            String itemId = mediaId.substring(5);
            mCmsServiceEndPoint.getLiveVideoDetailInBrowsing(itemId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.LiveVideo>() {
                @Override
                public void onFailure(Call<CmsServiceEndPoint.LiveVideo> call, Throwable t) {
                    String reason = (t instanceof JsonDataException) ? "DATA_DESERIALIZE_ERROR" :
                            "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.LiveVideo> call, Response<CmsServiceEndPoint.LiveVideo> response) {
                    // In this branch, a response counts as successful whenever it has no error
                    // body.
                    if (response.errorBody() != null) {
                        result.sendResult(null);
                        String message;
                        try {
                            message = response.errorBody().string();
                        } catch (IOException e) {
                            message = Utils.message(e);
                        }
                        reportHttpError(response.code(), message);
                    } else{
                        // The id gets its "live:" prefix back before the metadata is built. For
                        // example, "42" becomes "live:42", so browsing this item routes to
                        // loadLiveVideoDetailChildren.
                        response.body().id = "live:" + response.body().id;
                        MediaBrowserCompat.MediaItem mediaItem = Utils.toMediaItem(
                                Utils.createLiveMetadata(response.body()));
                        // The recorded videos of a browsable live item are cached under the
                        // requested "live:" id. loadLiveVideoDetailChildren can then answer for
                        // that id from mMediaMetadataMap without a second request.
                        if (mediaItem.isBrowsable()
                                && (response.body().videos != null && response.body().videos.length > 0)) {
                            List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
                            for (CmsServiceEndPoint.Video2 v : response.body().videos) {
                                final MediaBrowserCompat.MediaItem videoMediaItem = Utils.toMediaItem(Utils.videoInfoMediaMetadataHelper(v));
                                mediaItems.add(videoMediaItem);
                            }
                            mMediaMetadataMap.put(mediaId, mediaItems);
                        }
                        result.sendResult(mediaItem);
                    }
                }
            });
        }
        // This part is for play vod, asking vod info by id
        else{
            // The media id is passed on unchanged as the VOD id.
            mCmsServiceEndPoint.getVideoDetail(mediaId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.Video2>() {
                @Override
                public void onFailure(Call<CmsServiceEndPoint.Video2> call, Throwable t) {
                    String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.Video2> call, Response<CmsServiceEndPoint.Video2> response) {
                    if (response.isSuccessful()) {
                        // A successful response with no body yields a null item and sends no error
                        // event.
                        if (response.body() == null) {
                            // Empty response
                            result.sendResult(null);
                            return;
                        }
                        MediaItemHolder videoMediaItemHolder = Utils.videoInfoMediaMetadataHelper(response.body());
                        MediaBrowserCompat.MediaItem item = Utils.toMediaItem(videoMediaItemHolder);
                        result.sendResult(item);
                    } else {
                        result.sendResult(null);
                        String message;
                        try {
                            message = response.errorBody().string();
                        } catch (IOException e) {
                            message = Utils.message(e);
                        }
                        reportHttpError(response.code(), message);
                    }
                }
            });
        }

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mIsBound = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaButtonReceiver.handleIntent(mMediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        disableForegroundNotification();
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mIsBound = false;
        return super.onUnbind(intent);
    }

    public boolean isBound() {
        return mIsBound;
    }

    /**
     * Builds the Retrofit service authenticated as mIdentity. The interceptor adds the app token
     * header to every request, and it reads Credential.getKey per request, so each request carries
     * the key current at that moment.
     */
    void initCmsServiceEndPoint() {
        mCmsServiceEndPoint = io.privobex.android.sdk.authentication.internal.Utils.createMemberRetrofit(
                "https://app.privobex.net", mIdentity,
                new Interceptor[]{new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .addHeader("X-App-Token", Credential.getKey()).build());
                    }
                }}).create(CmsServiceEndPoint.class);
    }

    /**
     * Fetches the next page when parentId carries a page token. Otherwise it fetches the first
     * page, filtered by the browse options.
     */
    private void loadVideoChildren(final String parentId,
                                   final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle options) {
        retrofit2.Callback<CmsServiceEndPoint.Video2[]> callback = new retrofit2.Callback<CmsServiceEndPoint.Video2[]>() {
            @Override
            public void onFailure(Call<CmsServiceEndPoint.Video2[]> call, Throwable t) {
                String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                result.sendResult(null);
                sendErrorEvent(reason, Utils.message(t));
            }

            @Override
            public void onResponse(Call<CmsServiceEndPoint.Video2[]> call, Response<CmsServiceEndPoint.Video2[]> response) {
                if (response.isSuccessful()) {
                    // An empty array sends a null result without an error event, the same as a
                    // page with nothing in it.
                    if (response.body().length <= 0) {
                        // Empty response
                        result.sendResult(null);
                        return;
                    }
                    List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
                    for (CmsServiceEndPoint.Video2 v : response.body()) {
                        final MediaBrowserCompat.MediaItem item = Utils.toMediaItem(Utils.videoInfoMediaMetadataHelper(v));
                        mediaItems.add(item);
                    }
                    // The response's paging data is applied to the list through PageTokens, keyed
                    // by parentId, before the list is sent.
                    PageTokens.appendNextPageToken(mediaItems, response, parentId);
                    result.sendResult(mediaItems);
                } else {
                    result.sendResult(null);
                    String m;
                    try {
                        m = response.errorBody().string();
                    } catch (IOException e) {
                        m = Utils.message(e);
                    }
                    reportHttpError(response.code(), m);
                }
            }
        };

        final Call<CmsServiceEndPoint.Video2[]> call;
        // An id that carries a page token but whose token is empty marks the last page, so the
        // request is skipped and a null result is sent.
        if (PageTokens.hasPageToken(parentId)) {
            // Paging, replace above all with next page link.
            final String pageToken = PageTokens.getPageToken(parentId);
            if (TextUtils.isEmpty(pageToken)) {
                // No more page
                result.sendResult(null);
                return;
            }

            call = mCmsServiceEndPoint.getVideoInfoPaging(pageToken);
        } else {
            // The first page sorts by DEFAULT_SORT_VOD unless the options give "sort". The owner
            // and category filters are null when absent.
            final String sort = Utils.getStringOrDefault(options, "sort", DEFAULT_SORT_VOD);
            final String ownerId = Utils.getStringOrDefault(options, "owner_member_id", OPTIONAL_NULL);
            final String categories = Utils.getStringOrDefault(options, "category_ids", OPTIONAL_NULL);

            call = mCmsServiceEndPoint.getVideoInfo(sort, ownerId, categories);
        }

        call.enqueue(callback);
    }

    /**
     * Has the same shape as loadVideoChildren. The first page defaults to DEFAULT_SORT_LIVE and
     * also takes the "status" and "types" filters.
     */
    private void loadLiveVideoListChildren(final String parentId,
                                           final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle options) {
        retrofit2.Callback<CmsServiceEndPoint.LiveVideo[]> callback = new retrofit2.Callback<CmsServiceEndPoint.LiveVideo[]>() {
            @Override
            public void onFailure(Call<CmsServiceEndPoint.LiveVideo[]> call, Throwable t) {
                String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                result.sendResult(null);
                sendErrorEvent(reason, Utils.message(t));
            }

            @Override
            public void onResponse(Call<CmsServiceEndPoint.LiveVideo[]> call, Response<CmsServiceEndPoint.LiveVideo[]> response) {
                if (response.isSuccessful()) {
                    if (response.body().length <= 0) {
                        // Empty response
                        result.sendResult(null);
                        return;
                    }
                    List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
                    for (CmsServiceEndPoint.LiveVideo v : response.body()) {
                        mediaItems.add(Utils.toMediaItem(Utils.createLiveMetadata(v)));
                    }
                    PageTokens.appendNextPageToken(mediaItems, response, parentId);
                    result.sendResult(mediaItems);
                } else {
                    result.sendResult(null);

                    String m;
                    try {
                        m = response.errorBody().string();
                    } catch (IOException e) {
                        m = Utils.message(e);
                    }
                    reportHttpError(response.code(), m);
                }
            }
        };

        final Call<CmsServiceEndPoint.LiveVideo[]> call;
        if (PageTokens.hasPageToken(parentId)) {
            // Paging, replace above all with next page link.
            final String pageToken = PageTokens.getPageToken(parentId);
            if (TextUtils.isEmpty(pageToken)) {
                // No more page
                result.sendResult(null);
                return;
            }

            call = mCmsServiceEndPoint.getLiveVideoInfoPaging(pageToken);
        } else {
            final String sort = Utils.getStringOrDefault(options, "sort", DEFAULT_SORT_LIVE);
            final String ownerId = Utils.getStringOrDefault(options, "owner_member_id", OPTIONAL_NULL);
            final String categories = Utils.getStringOrDefault(options, "category_ids", OPTIONAL_NULL);
            final String status = Utils.getStringOrDefault(options, "status", OPTIONAL_NULL);
            final String types = Utils.getStringOrDefault(options, "types", OPTIONAL_NULL);
            call = mCmsServiceEndPoint.getLiveVideoInfo(sort, ownerId, categories, status, types);
        }

        call.enqueue(callback);
    }

    /**
     * The children of a live item are its recorded videos. They come from the cache that
     * onLoadItem fills, or else from a fresh request whose results are not cached.
     */
    private void loadLiveVideoDetailChildren(final String parentId,
                                 final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle options) {
        if (mMediaMetadataMap.containsKey(parentId)) {
            result.sendResult(mMediaMetadataMap.get(parentId));
        } else{
            // Strips the five-character "live:" prefix to get the live id for the request.
            String itemId = parentId.substring(5);
            mCmsServiceEndPoint.getLiveVideoDetailInBrowsing(itemId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.LiveVideo>() {
                @Override
                public void onFailure(Call<CmsServiceEndPoint.LiveVideo> call, Throwable t) {
                    String reason = t instanceof JsonDataException ?
                            "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.LiveVideo> call, Response<CmsServiceEndPoint.LiveVideo> response) {
                    if (response.errorBody() != null) {
                        result.sendResult(null);
                        String message;
                        try {
                            message = response.errorBody().string();
                        } catch (IOException e) {
                            message = Utils.message(e);
                        }
                        reportHttpError(response.code(), message);
                    } else {
                        // Videos are only listed when the status is "ended". A live item in any
                        // other state gets an empty list rather than null.
                        boolean isEnded = TextUtils.equals(response.body().status, "ended");
                        response.body().id = "live:" + response.body().id;
                        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
                        if (isEnded && response.body().videos != null && response.body().videos.length > 0) {
                            for (CmsServiceEndPoint.Video2 v : response.body().videos) {
                                final MediaBrowserCompat.MediaItem videoMediaItem = Utils.toMediaItem(Utils.videoInfoMediaMetadataHelper(v));
                                mediaItems.add(videoMediaItem);
                            }
                        }
                        result.sendResult(mediaItems);
                    }
                }
            });
        }
    }

    /**
     * page is parentId without its token, and it is both the playlist id and the cache key. Pages
     * that fit inside the cached list are answered from memory. Any other request goes to the
     * network and extends the cache.
     */
    private void loadPlaylistChildren(final String parentId,
                                      final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle options) {

        String page = PageTokens.stripPageToken(parentId);
        String nextPage = PageTokens.getPageToken(parentId);

        // Serve the requested page from the cached playlist when possible.
        if (mMediaMetadataMap.containsKey(page) && mMediaMetadataMap.get(page)!= null && PageTokens.hasPageToken(parentId)) {
            List<MediaBrowserCompat.MediaItem> list = mMediaMetadataMap.get(page);
            int startIndex = PageTokens.getStartIndex(nextPage);
            // The token's end index is treated as inclusive and clamped to the list. For example,
            // with 25 cached items and a range of 20 to 29, endIndex is min(29, 24) + 1 = 25, and
            // subList(20, 25) returns 5 items. A start of 30 fails the check and falls through to
            // a network fetch.
            int endIndex = Math.min(PageTokens.getEndIndex(nextPage), list.size() - 1) + 1;
            if (list.size() > startIndex && startIndex >= 0 && endIndex >= 0 && startIndex <= endIndex) {
                // subList returns a view backed by the cached list, not a copy.
                List<MediaBrowserCompat.MediaItem> subList = list.subList(startIndex, endIndex);
                result.sendResult(subList);
                // Prevent doing below logic
                return;
            }
        }

        retrofit2.Callback<CmsServiceEndPoint.PlaylistItem[]> callback = new retrofit2.Callback<CmsServiceEndPoint.PlaylistItem[]>() {
            @Override
            public void onFailure(Call<CmsServiceEndPoint.PlaylistItem[]> call, Throwable t) {
                String reason = t instanceof JsonDataException ?
                        "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                result.sendResult(null);
                sendErrorEvent(reason, Utils.message(t));
            }

            @Override
            public void onResponse(Call<CmsServiceEndPoint.PlaylistItem[]> call, Response<CmsServiceEndPoint.PlaylistItem[]> response) {
                List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
                if (response.isSuccessful()) {
                    if (response.body().length <= 0) {
                        // Empty response
                        result.sendResult(null);
                    } else {
                        // Cache the list so later pages can be served from it.
                        for (CmsServiceEndPoint.PlaylistItem playlistItem : response.body()) {
                            // The media id carries both the playlist and the playlist item, for
                            // example "p9|3", not the bare video id.
                            playlistItem.video.id = playlistItem.playlist_id + PLAYLIST_ID_SEPARATOR + playlistItem.id;
                            mediaItems.add(Utils.toMediaItem(Utils.createVideoMetadata(playlistItem)));
                        }
                        PageTokens.appendNextPageToken(mediaItems, response, parentId);
                        // First time request the playlist items
                        List<MediaBrowserCompat.MediaItem> newMediaItems = mediaItems;
                        // The first page replaces the cache entry, and later pages are appended to
                        // the cached list. If no first page was cached, a later page is not
                        // stored.
                        if (!PageTokens.hasPageToken(parentId)) {
                            mMediaMetadataMap.put(page, mediaItems);
                        } else{
                            // Paging, add to existing items
                            newMediaItems = mMediaMetadataMap.get(page);
                            if (newMediaItems != null) {
                                newMediaItems.addAll(mediaItems);
                            }
                        }
                        // When this playlist is the active queue, the whole cached list, including
                        // the new page, is republished as the session queue. The client still
                        // receives only the newly fetched page.
                        if (TextUtils.equals(mQueueId, page) && newMediaItems != null) {
                            setPlaybackQueue(page, toQueueItems(newMediaItems));
                        }
                        result.sendResult(mediaItems);
                    }
                } else {
                    result.sendResult(null);
                    // This branch reports parentId as the message, rather than the error body.
                    reportHttpError(response.code(), parentId);
                }
            }
        };

        final Call<CmsServiceEndPoint.PlaylistItem[]> call;
        // parentId without a token is the playlist id for the first page. Otherwise the token
        // fetches the next page, and an empty token ends paging with a null result.
        if (!PageTokens.hasPageToken(parentId)) {
            call = mCmsServiceEndPoint.getPlaylistItemInfo(parentId);
            call.enqueue(callback);
        }else {
            final String pagingToken = PageTokens.getPageToken(parentId);
            if (TextUtils.isEmpty(pagingToken)) {
                // No more page
                result.sendResult(null);
                return;
            }

            call = mCmsServiceEndPoint.getPlaylistItemInfoPaging(pagingToken);
            call.enqueue(callback);
        }


    }

    /**
     * Reads the extras through the session's controller. Callers change this Bundle and then write
     * it back with setExtras.
     */
    Bundle getSessionExtras() {
        MediaControllerCompat mediaControllerCompat = mMediaSession.getController();
        return mediaControllerCompat.getExtras();
    }

    /**
     * Records the queue id so that later playlist pages for the same id refresh the queue in
     * loadPlaylistChildren.
     */
    void setPlaybackQueue(String queueId, List<MediaSessionCompat.QueueItem> queueItems) {
        mQueueId = queueId;
        mMediaSession.setQueue(queueItems);
    }

    /**
     * Queue ids are positions taken from queueItems.size() just before each add, so three items
     * get ids 0, 1 and 2. The list is rebuilt from scratch on each call, so the ids always follow
     * the current order.
     */
    List<MediaSessionCompat.QueueItem> toQueueItems(List<MediaBrowserCompat.MediaItem> mediaItems) {
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem item : mediaItems) {
            MediaSessionCompat.QueueItem queueItem =
                    new MediaSessionCompat.QueueItem(item.getDescription(), queueItems.size());
            queueItems.add(queueItem);
        }
        return queueItems;
    }

    /**
     * Writes only the keys whose value differs according to Utils.equals. setExtras, which
     * notifies controllers, is called only when at least one key changed, so an empty map or
     * identical values cause no update.
     */
    public void putExtras(SimpleArrayMap<String, Serializable> extras) {
        synchronized (mExtrasLock) {
            Bundle sessionExtras = getSessionExtras();
            boolean updated = false;
            for (int i = 0; i < extras.size(); i++) {
                final String key = extras.keyAt(i);
                Serializable v1 = extras.valueAt(i);
                Object v2 = sessionExtras.get(key);
                if (!Utils.equals(v1, v2)) {
                    sessionExtras.putSerializable(key, v1);
                    updated = true;
                }
            }
            if (updated) {
                mMediaSession.setExtras(sessionExtras);
            }
        }
    }

    /**
     * A null array is ignored, and empty keys or keys that are not present are skipped. The
     * session is updated only if something was actually removed.
     */
    public void removeExtras(String[] keys) {
        if (keys == null) {
            return;
        }
        synchronized (mExtrasLock) {
            Bundle sessionExtras = getSessionExtras();
            boolean updated = false;
            for (String k : keys) {
                if (!TextUtils.isEmpty(k) && sessionExtras.containsKey(k)) {
                    sessionExtras.remove(k);
                    updated = true;
                }
            }
            if (updated) {
                mMediaSession.setExtras(sessionExtras);
            }
        }
    }

    /**
     * Copies the current metadata with one text key replaced. The builder throws
     * IllegalArgumentException for a key whose declared type is not text, and that failure is
     * logged instead of propagating.
     */
    public void updateMetadata(@NonNull String key, @NonNull String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        try {
            MediaMetadataCompat originMetadata = mMediaSession.getController().getMetadata();
            MediaMetadataCompat newMetadata =
                    new MediaMetadataCompat.Builder(originMetadata).putString(key, value).build();
            mMediaSession.setMetadata(newMetadata);
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Update MediaMetadata failed: " + ex);
        }
    }

    /**
     * Each call cancels any pending stop and restarts the 3-second timer. When the timer fires,
     * the service stops only if a playback state exists and is not STATE_PLAYING, so a null state
     * keeps it running.
     */
    void scheduleStopSelf() {
        mDelaySuicideHandler.removeCallbacksAndMessages(null);
        mDelaySuicideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaControllerCompat controller = mMediaSession.getController();
                final PlaybackStateCompat state = controller.getPlaybackState();
                if (state != null && state.getState() != PlaybackStateCompat.STATE_PLAYING) {
                    PrivobexMediaService.this.stopSelf();
                }
            }
        }, STOP_SELF_DELAY);
    }

    /**
     * Removes everything pending on the handler, which in this class is only the delayed stop
     * runnable.
     */
    void cancelScheduledStop() {
        mDelaySuicideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing when no notification was ever started. Otherwise it stops the notification and
     * publishes EXTRA_FG_IS_ENABLED as false, but keeps the manager, so isNotificationActive then
     * depends on that manager's own state.
     */
    void disableForegroundNotification() {
        if (mPrivobexNotificationManager != null) {
            mPrivobexNotificationManager.stopNotification();
            SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
            extras.put("EXTRA_FG_IS_ENABLED", false);
            putExtras(extras);
        }
    }

    boolean isNotificationActive() {
        return (mPrivobexNotificationManager != null && mPrivobexNotificationManager.isActive());
    }

    /**
     * The session activity is set only when a target class name is given. An unknown class name is
     * logged, and the notification still starts. EXTRA_FG_IS_ENABLED becomes true only if starting
     * did not throw RemoteException.
     */
    void startNotification(NotificationOptions notificationOptions) {
        if (notificationOptions != null && !TextUtils.isEmpty(notificationOptions.getTargetClassName())) {
            try {
                Context context = getApplicationContext();
                Class<?> intentClass = Class.forName(notificationOptions.getTargetClassName());
                Intent intent = new Intent(context, intentClass);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 99, /*request code*/
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mMediaSession.setSessionActivity(pendingIntent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The instanceof check installs the crash handler only once per process, even across
        // repeated calls.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            // The listener reads the field when a crash happens, so it cancels whichever manager
            // is current at that moment.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(new CrashHandler.CrashListener() {
                @Override public void onCrash() {
                    if (mPrivobexNotificationManager != null) {
                        mPrivobexNotificationManager.cancelNotification();
                    }
                }
            }));
        }
        // The previous notification is stopped before its manager is replaced, so two managers
        // never post at the same time.
        if (mPrivobexNotificationManager != null) {
            mPrivobexNotificationManager.stopNotification();
        }
        try {
            mPrivobexNotificationManager = new PrivobexNotificationManager(this, notificationOptions);
            mPrivobexNotificationManager.startNotification();
            SimpleArrayMap<String, Serializable> extra = new SimpleArrayMap<>();
            extra.put("EXTRA_FG_IS_ENABLED", true);
            putExtras(extra);
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Detaches the result first because every loader may answer later. Ids starting with the app
     * label or "vods" load the VOD list, "live:" loads a live item's videos and "lives" loads the
     * live list. Any other id, including a paged playlist id, is treated as a playlist.
     */
    private void dispatchLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result, Bundle options) {
        result.detach();
        if (parentId.startsWith(mClientAppName) || parentId.startsWith("vods")) {
            loadVideoChildren(parentId, result, options);
        } else if (parentId.startsWith("live:")) {
            loadLiveVideoDetailChildren(parentId, result, options);
        } else if (parentId.startsWith("lives")){
            loadLiveVideoListChildren(parentId, result, options);
        } else {
            loadPlaylistChildren(parentId, result, options);
        }
    }

    /**
     * The browse Result has already received null by the time this runs. This event is what tells
     * session listeners the reason and the message.
     */
    private void sendErrorEvent(String reason, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MEDIA_BROWSER_ERROR_REASON", reason);
        bundle.putString("KEY_MEDIA_BROWSER_ERROR_MESSAGE", message);
        mMediaSession.sendSessionEvent("EVENT_MEDIA_BROWSER_SERVICE_ERROR", bundle);
    }

    /**
     * Maps 403, 404 and 423 to named reasons, and any other code, such as 500, to "UNKNOWN".
     */
    private void reportHttpError(int httpCode, String message) {
        String reason;
        switch (httpCode) {
            case 403:
                reason = "MEDIA_PERMISSION_DENIAL";
                break;
            case 404:
                reason = "NOT_FOUND";
                break;
            case 423:
                reason = "NOT_PUBLIC";
                break;
            default:
                reason = "UNKNOWN";
                break;
        }
        sendErrorEvent(reason, message);
    }
}
