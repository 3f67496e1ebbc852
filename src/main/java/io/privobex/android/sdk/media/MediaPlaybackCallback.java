/*
 * Plays media for an Android media session with ExoPlayer: the abstract callback owns one
 * SimpleExoPlayer, its track selector and any DRM objects, and turns session commands and custom
 * actions into player calls. A play request enters through preparePlayback or onPlayFromUri. These
 * request audio focus and resolve the content type, then build the player in initPlayer and the
 * media source in createMediaSourceWithTextTracks, and attach this object as listener. Player
 * events come back through onPlayerStateChanged and onPlayerError, which update a shared
 * PlaybackStateCompat.Builder and publish it per callback through the service's session. State
 * such as mShouldPause, mVideoPlaybackMap and the session extras lives in the owning service, so
 * several callbacks can be swapped on one session and affect each other.
 */
package io.privobex.android.sdk.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.collection.SimpleArrayMap;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.ModifyHlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.jalderio.android.httptask.jaldeRioHttpUtils;

import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;
import io.privobex.android.sdk.media.rtmp.CacheExtractorsFactory;
import io.privobex.android.sdk.media.rtmp.upstream.cache.CacheDataSourceException;
import io.privobex.android.sdk.media.rtmp.upstream.cache.CacheDataSourceFactory2;
import io.privobex.android.sdk.media.browse.MediaItemHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Session callback that drives one ExoPlayer instance, e.g. for the content or for an ad,
 * and reports its state to the media session.
 */
abstract class MediaPlaybackCallback extends MediaSessionCompat.Callback implements
        AudioManager.OnAudioFocusChangeListener,
        Player.EventListener,
        MediaSourceEventListener,
        VideoListener {
    /**
     * The owning service; its session, extras, flags and callback map are read and written
     * throughout this class.
     */
    final PrivobexMediaService service;
    /**
     * Null until initPlayer builds it and again after releasePlayer; most methods check for null
     * before using it.
     */
    SimpleExoPlayer player;
    /**
     * Last published PlaybackStateCompat STATE_ constant; onAudioFocusChange reads it to decide
     * whether a focus loss should resume playback later.
     */
    int playbackState;
    /**
     * One builder is reused for every published state, so values set once, such as actions, error
     * message and extras, carry into later states until overwritten; preparePlayback clears the
     * error message and extras for that reason.
     */
    PlaybackStateCompat.Builder playbackStateBuilder;
    /**
     * Holds one of the three AUDIO_ constants; starting without focus makes the first play request
     * ask for it.
     */
    private int audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Replaced by each initPlayer call; onCommand, setVideoSurface and SET_FORMAT_INDEX read and
     * change the current player's track choices through it.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * When non-null, preparePlayback attaches it to each player it sets up.
     */
    private PlaybackAnalyticsListener analyticsListener;
    /**
     * Built once in the constructor and used by the HTTP-based and text-track sources; the RTMP
     * case uses its own factory.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this callback; RTMP source events are delivered there.
     */
    private Handler handler = new Handler();

    /**
     * Framework DRM object behind the current DRM session manager; releaseMediaDrm frees it before
     * a new one is made and during releasePlayer.
     */
    private FrameworkMediaDrm mediaDrm;
    /**
     * Set by createDrmManager when the scheme is unsupported and reset at the start of each call;
     * both play paths read it right after that call to stop early.
     */
    private boolean drmUnsupported;
    // Since ExoPlayer 2.12 the DRM session manager is given to the media sources, not the player.
    private DrmSessionManager sourceDrmSessionManager;
    /**
     * Guards registration so the noisy receiver is registered at most once and only unregistered
     * while registered.
     */
    private volatile boolean noisyReceiverRegistered;
    /**
     * Set when playback should restart once focus is granted: on a play request and on a full
     * focus loss while playing; applyFocusState clears it after resuming.
     */
    private boolean resumeOnFocusGain;
    private final IntentFilter noisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final AudioManager audioManager;
    private Surface surface;

    /**
     * Publishes STATE_NONE at once; the player is still null, so getPlaybackSpeed yields 1. The
     * data source factory is built here once per callback and reused for every later media source.
     */
    MediaPlaybackCallback(PrivobexMediaService service) {
        this.service = service;
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        int initialState = PlaybackStateCompat.STATE_NONE;

        playbackState = initialState;
        playbackStateBuilder = new PlaybackStateCompat.Builder()
                .setState(initialState, 0, getPlaybackSpeed());
        service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder.build());
        dataSourceFactory = this.createDataSourceFactory();
    }

    /**
     * Called with the options of a play action for this callback; subclasses override it.
     */
    public void onPlayWithOptions(Bundle options) {
    }

    /**
     * Video size and first-frame events need no handling here.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    /**
     * Hands the map of extras to the service unchanged.
     */
    protected void sendExtras(SimpleArrayMap<String, Serializable> data) {
        service.putExtras(data);
    }

    /**
     * Starts playback for an item, or with a null item finishes setup of a player that already
     * exists, as onPlayFromUri relies on. The media URI comes from the item's metadata. DRM
     * settings come from extras when they carry drm_scheme_uuid; otherwise they come from the
     * item's own extras, with the content type left to be inferred.
     */
    protected void preparePlayback(MediaItemHolder item, Bundle extras, boolean isAudioDisabled) {
        MediaMetadataCompat metadata = item != null ? item.getMediaMetadata() : null;
        Bundle bundle = item != null ? item.getExtras() : new Bundle();
        // Focus is asked for before any player exists; when the service is flagged to pause or
        // audio is muted, no focus is taken and no noisy receiver registered.
        if (!service.mShouldPause && !isAudioDisabled) {
            // request audio focus immediately when play is called
            resumeOnFocusGain = true;
            if (requestAudioFocus()) {
                registerNoisyReceiver();
            }
        }
        // Published as buffering at position 0, with the error message and extras cleared because
        // the shared builder may still hold an earlier error.
        playbackState = PlaybackStateCompat.STATE_BUFFERING;
        service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder
                .setState(playbackState, 0, getPlaybackSpeed())
                .setBufferedPosition(C.POSITION_UNSET).setErrorMessage(0, null).setExtras(null)
                .build());

        // Without a URI there is nothing new to build. If no player exists, the state drops to
        // STATE_NONE and the method ends; otherwise the existing player gets the listeners, seek
        // and play flag below.
        if (metadata == null || TextUtils.isEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))) {
            if (player == null) {
                playbackState = PlaybackStateCompat.STATE_NONE;
                service.mMediaSession.setPlaybackStateForCallback(this,
                        playbackStateBuilder
                                .setBufferedPosition(0)
                                .setState(playbackState, 0, getPlaybackSpeed())
                                .build());
                return;
            }
        } else {
            DrmSessionManager drmSessionManager;
            Uri mediaUri;
            int contentType;
            // CONTENT_TYPE from extras is only used together with a DRM scheme; -1 leaves the type
            // to be inferred from the URI.
            if (extras != null && extras.containsKey("drm_scheme_uuid")) {
                contentType = extras.containsKey("CONTENT_TYPE") ?
                        extras.getInt("CONTENT_TYPE") : -1;
                drmSessionManager = createDrmManager(extras);
            } else {
                contentType = -1;
                drmSessionManager = createDrmManager(bundle);
            }
            // createDrmManager has already published STATE_ERROR; here focus is dropped and
            // nothing is built.
            if (drmUnsupported) {
                pausePlayback();
                return;
            }
            mediaUri = Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            contentType = resolveContentType(contentType, mediaUri);
            initPlayer(contentType, drmSessionManager, isAudioDisabled);
            // The prepared source may be a merge, so any text tracks from EXTRA_TEXT_TRACKS_INFO
            // load together with the main media.
            player.prepare(createMediaSourceWithTextTracks(contentType, mediaUri, extras));
        }

        // A seek position of 0 or less is ignored and the player starts at its default position.
        if (extras != null) {
            if (extras.containsKey("PLAY_OPTION_SEEK_TIME")) {
                long position = extras.getLong("PLAY_OPTION_SEEK_TIME");
                if (position > 0) {
                    player.seekTo(position);
                }
            }
        }
        // Listeners are attached to whichever player is current, including one just built by
        // onPlayFromUri.
        player.addListener(this);
        player.addVideoListener(this);
        player.addTextOutput(textOutput);
        if (analyticsListener != null) {
            player.addAnalyticsListener(analyticsListener);
        }
        // A surface attached before the player existed is applied now.
        if (surface != null) {
            setVideoSurface(surface);
        }
        // Plays only when focus is held or audio is muted, and the service isn't flagged to pause;
        // after onPrepareFromMediaId sets mShouldPause, for example, the player prepares but stays
        // paused.
        player.setPlayWhenReady((audioFocusState == AUDIO_FOCUSED || isAudioDisabled)
                && !service.mShouldPause);
        // starting the service keeps it running when it is unbound
        service.startService(new Intent(service.getApplicationContext(), PrivobexMediaService.class));
    }

    /**
     * A null or empty key is dropped; otherwise the single pair is sent as a one-entry map.
     */
    protected void sendSerializableExtra(String key, Serializable value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
        extras.put(key, value);
        service.putExtras(extras);
    }

    /**
     * Goes to the service's metadata rather than to the extras like the other send methods.
     */
    protected void sendStringExtra(String key, String value) {
        service.updateMetadata(key, value);
    }

    /**
     * Sends the flag under DISABLE_AUDIO, the key isAudioDisabled reads from the session extras.
     * It then applies the volume to every callback in the service's map, so content and ad players
     * change together.
     */
    void setAudioDisabled(boolean disabled) {
        SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
        extras.put("DISABLE_AUDIO", disabled);
        this.sendExtras(extras);
        for (int i = 0; i < service.mVideoPlaybackMap.size(); i++) {
            MediaPlaybackCallback videoPlaybackCallback = service.mVideoPlaybackMap.valueAt(i);
            videoPlaybackCallback.applyVolume(disabled);
        }
    }

    /**
     * Removes the given keys from the service extras.
     */
    protected void sendStringArrayExtra(String[] keys) {
        service.removeExtras(keys);
    }

    /**
     * A missing DISABLE_AUDIO key reads as false, meaning audio on.
     */
    boolean isAudioDisabled() {
        return readDisableAudioFlag(getServiceExtras());
    }

    /**
     * DefaultDataSourceFactory wraps the HTTP factory so that local file, asset and content URIs
     * can be read as well as http(s).
     */
    public DataSource.Factory createDataSourceFactory() {
        return new DefaultDataSourceFactory(service, createHttpDataSourceFactory());
    }

    /**
     * Focus is given up first; if the system doesn't grant the abandon, the noisy receiver stays
     * registered. The player stays prepared at its position, unlike in releasePlayer.
     */
    protected void pausePlayback() {
        if (abandonAudioFocus()) {
            unregisterNoisyReceiver();
        }

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The surface is detached while the player still exists, which also clears the stored surface,
     * so a later preparePlayback attaches none until a new surface arrives. DRM, focus and the
     * noisy receiver are released even when there is no player.
     */
    public void releasePlayer() {
        if (player != null) {
            if (surface != null) {
                setVideoSurface(null);
            }
            player.removeTextOutput(textOutput);
            player.release();
            player = null;
            playbackState = PlaybackStateCompat.STATE_NONE;
            service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder
                    .setBufferedPosition(0).setState(playbackState, 0, 1).build());
        }
        releaseMediaDrm();
        abandonAudioFocus();
        unregisterNoisyReceiver();
    }

    /**
     * Returns true when no focus is held or the system grants the abandon; a ducking state still
     * calls the system. Callers use the result to decide whether to unregister the noisy receiver.
     */
    boolean abandonAudioFocus() {
        if (audioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            return true;
        } else {
            int result = audioManager.abandonAudioFocus(this);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                return true;
            }
        }
        return false;
    }

    void unregisterNoisyReceiver() {
        if (noisyReceiverRegistered) {
            service.unregisterReceiver(noisyReceiver);
            noisyReceiverRegistered = false;
        }
    }

    /**
     * Returns 1 when there is no player, so states published before initPlayer report normal
     * speed.
     */
    protected float getPlaybackSpeed() {
        return player != null ? player.getPlaybackParameters().speed : 1f;
    }

    protected Bundle getServiceExtras() {
        return service.getSessionExtras();
    }

    /**
     * Builds a fresh holder on each call from the controller's current metadata and the session
     * extras.
     */
    protected MediaItemHolder getCurrentMediaInfo() {
        return new MediaItemHolder(service.mMediaSession.getController().getMetadata(), getServiceExtras());
    }

    /**
     * Maps the system's focus change onto the three AUDIO_ states and lets applyFocusState act on
     * it. Example: while playing, AUDIOFOCUS_LOSS_TRANSIENT gives AUDIO_NO_FOCUS_NO_DUCK and sets
     * resumeOnFocusGain, so playback pauses now; a later AUDIOFOCUS_GAIN restores volume 1.0 and
     * resumes.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        audioFocusState = focusChange;
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocusState = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Only a transient can-duck loss keeps playing quietly; the other two losses stop
            // playback.
            audioFocusState = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ?
                    AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;
            // A loss while paused leaves resumeOnFocusGain as it was, so regaining focus does not
            // start a paused player unless a play request already set the flag.
            if (playbackState == PlaybackStateCompat.STATE_PLAYING &&
                    audioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
                resumeOnFocusGain = true;
            }
        }
        applyFocusState();
    }

    /**
     * Answers queries through the result receiver with code 0; unknown commands and an inactive
     * session get no reply at all.
     */
    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        if (!service.mMediaSession.isActive()) {
            return;
        }

        Bundle cbData = new Bundle();
        switch (command) {
            case "COMMAND_GET_PLAYBACK_SPEED":
                cbData.putFloat("KEY_CURRENT_PLAYBACK_SPEED", getPlaybackSpeed());
                break;
            case "COMMAND_GET_VIDEO_FORMATS":
                // Without a player or mapped track info, the reply is an empty bundle rather than
                // no reply.
                boolean canProvideTracks = player != null && trackSelector.getCurrentMappedTrackInfo() != null;
                cbData = canProvideTracks ?
                        Utils.getTrackSelectionBundle(player, trackSelector) : cbData;
                break;
            default:
                return;
        }
        cb.send(0, cbData);
    }

    /**
     * KEY_IDENTITY is handled before the active-session check, so it takes effect even on an
     * inactive session; every other action needs an active session.
     */
    @Override
    public void onCustomAction(String action, Bundle extras) {
        switch (action) {
            case "KEY_IDENTITY": {
                // The bundle needs the class loader of Identity before getParcelable can unparcel
                // that type.
                extras.setClassLoader(Identity.class.getClassLoader());
                service.mIdentity = extras.getParcelable("KEY_IDENTITY");
                service.mCmsServiceEndPoint = null;
                service.initCmsServiceEndPoint();
                break;
            }
            default:
                break;
        }

        if (!service.mMediaSession.isActive()) {
            return;
        }

        switch (action) {
            // Surface actions go to the callback stored in the service's map under SURFACE_TAG,
            // which may differ from the callback receiving the action.
            case "ACTION_DETACH_SURFACE": {
                MediaPlaybackCallback videoPlaybackCallback = service.mVideoPlaybackMap.get(extras.getString("SURFACE_TAG"));
                videoPlaybackCallback.setVideoSurface(null);
                break;
            }
            case "ACTION_ATTACH_SURFACE": {
                Surface surface = extras.getParcelable("PLAYER_SURFACE");
                MediaPlaybackCallback videoPlaybackCallback = service.mVideoPlaybackMap.get(extras.getString("SURFACE_TAG"));
                videoPlaybackCallback.setVideoSurface(surface);
                break;
            }
            case "ACTION_STOP_CONTENT": {
                // The content callback is paused and keeps its prepared player, whereas
                // ACTION_STOP_AD releases the ad player entirely.
                service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT").pausePlayback();
                break;
            }
            // The session's callback is switched to the one stored under the action name, so later
            // transport controls such as play, pause and seek reach that player, which then gets
            // the options.
            case "ACTION_PLAY_CONTENT":
            case "ACTION_PLAY_AD": {
                MediaPlaybackCallback videoPlaybackCallback = service.mVideoPlaybackMap.get(action);
                service.mMediaSession.setCallback(videoPlaybackCallback);
                videoPlaybackCallback.onPlayWithOptions(extras);
                break;
            }
            case "ACTION_STOP_AD": {
                service.mVideoPlaybackMap.get("ACTION_PLAY_AD").releasePlayer();
                break;
            }
            // mShouldPlaylistAutoSkipToNext works as a guard here. When it is false, the flag is
            // set and the content skips to the next item; when it is already true, the action
            // returns without skipping. ACTION_HAS_POSTROLL clears the flag so the next completion
            // skips again.
            case "ACTION_ALL_ADS_COMPLETED":
                if (service.mShouldPlaylistAutoSkipToNext) {
                    return;
                }
                service.mShouldPlaylistAutoSkipToNext = true;
                service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT").onSkipToNext();
                break;
            case "ACTION_HAS_POSTROLL":
                service.mShouldPlaylistAutoSkipToNext = false;
                break;
            case "DISABLE_AUDIO":
                boolean audioDisable = extras.getBoolean("DISABLE_AUDIO");
                // While the service notification is active, a request to mute becomes an unmute
                // plus a warning, so audio stays on.
                if (service.isNotificationActive() && audioDisable) {
                    setAudioDisabled(false);
                    Log.w("Privobex", "You should NOT disable audio while foreground flag is enabled!");
                } else {
                    setAudioDisabled(audioDisable);
                }
                break;
            // A speed of 0 or below is rejected; pitch stays 1, so a speed of 1.5 plays faster at
            // the original pitch.
            case "COMMAND_SET_PLAYBACK_SPEED":
                if (player != null) {
                    float playbackSpeed = extras.getFloat("KEY_CURRENT_PLAYBACK_SPEED");
                    if (playbackSpeed <= 0) {
                        Log.w("Privobex", "Playback speed should be positive float");
                        return;
                    }
                    player.setPlaybackParameters(new PlaybackParameters(playbackSpeed, 1));
                }
                break;
            // Needs a player and CURRENT_VIDEO_FORMAT_INDEX; the selection is applied through the
            // current trackSelector.
            case "SET_FORMAT_INDEX":
                if (player != null && extras.containsKey("CURRENT_VIDEO_FORMAT_INDEX")) {
                    Utils.applyTrackSelection(extras, player, trackSelector);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    private static int resolveContentType(int contentType, Uri uri) {
        return TextUtils.equals(uri.getScheme(), "rtmp") ? CONTENT_TYPE_RTMP :
                (contentType == -1 ? Util.inferContentType(uri) : contentType);
    }

    /**
     * Static so it can read any bundle; a missing key gives false.
     */
    static boolean readDisableAudioFlag(Bundle extras) {
        return extras.getBoolean("DISABLE_AUDIO");
    }

    /**
     * Focus states ordered from none to full; onAudioFocusChange maps system focus changes onto
     * them.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    // content type used for rtmp streams, next to ExoPlayer's dash/ss/hls/rtsp/other types
    private static final int CONTENT_TYPE_RTMP = C.TYPE_OTHER + 1;

    /**
     * Only sets the pause flag, so the next preparePlayback neither takes focus nor starts
     * playing; nothing is loaded here.
     */
    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        service.mShouldPause = true;
    }

    /**
     * Releases any current player, then builds and prepares a new one for a bare URI. It then
     * calls preparePlayback with a null item, which skips building and only attaches listeners,
     * applies any seek and sets the play flag. Without extras there is no DRM and the type is
     * inferred.
     */
    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        releasePlayer();

        int contentType;
        DrmSessionManager drmSessionManager;
        if (extras != null) {
            contentType = extras.containsKey("CONTENT_TYPE") ?
                    extras.getInt("CONTENT_TYPE") : -1;
            drmSessionManager = createDrmManager(extras);
            // Unlike preparePlayback, no pause is needed: the old player is already released and
            // STATE_ERROR already published.
            if (drmUnsupported) {
                return;
            }
        } else {
            contentType = -1;
            drmSessionManager = null;
        }
        contentType = resolveContentType(contentType, uri);

        // Read from the session extras so a muted state carries over to the new player.
        boolean disableAudio = isAudioDisabled();
        initPlayer(contentType, drmSessionManager, disableAudio);

        player.prepare(createMediaSourceWithTextTracks(contentType, uri, extras));
        preparePlayback(null, extras, disableAudio);
    }

    /**
     * The pause flag keeps later preparePlayback calls from starting playback until onPlay clears
     * it.
     */
    @Override
    public void onPause() {
        service.mShouldPause = true;
        pausePlayback();
    }

    /**
     * Clears the pause flag, then plays only if focus was obtained or audio is muted; without a
     * player, only the cleared flag matters, at the next preparePlayback.
     */
    @Override
    public void onPlay() {
        service.mShouldPause = false;
        boolean isAudioDisabled = isAudioDisabled();
        if (!isAudioDisabled && requestAudioFocus()) {
            registerNoisyReceiver();
        }

        // start playing
        if (player != null) {
            player.setPlayWhenReady(audioFocusState == AUDIO_FOCUSED || isAudioDisabled);
        }
    }

    /**
     * Mutes or restores the player volume, releasing or requesting audio focus accordingly.
     *
     * @param disableAudio whether to disable the audio.
     */
    private void applyVolume(boolean disableAudio) {
        if (player == null) {
            return;
        }

        // Muting first gives up focus and leaves the volume unchanged if the abandon isn't
        // granted; unmuting likewise needs focus granted before volume returns to 1.
        if (disableAudio) {
            if (!abandonAudioFocus()) {
                return;
            }
            unregisterNoisyReceiver();
            player.setVolume(0f);
        } else {
            if (!requestAudioFocus()) {
                return;
            }
            registerNoisyReceiver();
            player.setVolume(1);
        }
    }

    /**
     * Creates a {@link DrmSessionManager} for the given DRM scheme UUID and DRM license url.
     *
     * @param schemeUuid       The UUID of the DRM scheme.
     * @param licenseUrl       The url used to obtain the decryption keys.
     * @param keyRequestHeader Header key/value pairs to include in key requests.
     * @param multiSession     Whether multiple key sessions are allowed.
     * @return The DRM session manager, or null below API 18.
     */
    private DefaultDrmSessionManager createDrmSessionManager(
            UUID schemeUuid, String licenseUrl, String[] keyRequestHeader, boolean multiSession)
            throws UnsupportedDrmException {
        // Framework DRM needs API 18; below it the caller gets null without drmUnsupported being
        // set, so playback continues without DRM.
        if (Util.SDK_INT < 18) {
            return null;
        }
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, createHttpDataSourceFactory());
        if (keyRequestHeader != null) {
            // Headers come as a flat key, value, key, value array, and a trailing unpaired key is
            // skipped. Example: length 5 gives pairs at indices 0 and 2 and drops index 4.
            for (int i = 0; i < keyRequestHeader.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestHeader[i], keyRequestHeader[i + 1]);
            }
        }
        // Only one framework DRM object is kept, so an earlier one is released before the new one
        // replaces it.
        releaseMediaDrm();
        mediaDrm = FrameworkMediaDrm.newInstance(schemeUuid);
        // The null argument passes no extra key request parameters.
        return new DefaultDrmSessionManager(schemeUuid, mediaDrm, drmCallback, null, multiSession);
    }

    /**
     * Returns null when there is no drm_scheme_uuid, meaning clear playback. On
     * UnsupportedDrmException it also returns null, but sets drmUnsupported and publishes
     * STATE_ERROR with INTERNAL_ERROR and the exception message in the extras. Callers check the
     * flag to tell the two nulls apart.
     */
    private DrmSessionManager createDrmManager(Bundle extras) {
        drmUnsupported = false;
        String drmSchemeUuidString = extras.getString("drm_scheme_uuid");
        if (TextUtils.isEmpty(drmSchemeUuidString)) {
            return null;
        }
        // UUID.fromString throws IllegalArgumentException for a malformed string; it is not caught
        // here.
        UUID drmSchemeUuid = UUID.fromString(drmSchemeUuidString);
        String[] keyRequestPropertiesArray = extras.getStringArray("drm_key_request_properties");

        DrmSessionManager drmSessionManager;
        try {
            drmSessionManager = createDrmSessionManager(drmSchemeUuid,
                    extras.getString("drm_license_url"), keyRequestPropertiesArray, false);
        } catch (UnsupportedDrmException e) {
            e.printStackTrace();
            drmSessionManager = null;
            drmUnsupported = true;
            playbackState = PlaybackStateCompat.STATE_ERROR;
            Bundle bundle = new Bundle();
            bundle.putString("EVENT_PLAYER_ERROR_MESSAGE", e.getMessage());
            service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder
                    .setState(playbackState, 0, getPlaybackSpeed())
                    .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "INTERNAL_ERROR")
                    .setExtras(bundle).build());
        }
        return drmSessionManager;
    }

    /**
     * Each call creates a fresh track selector and player and replaces the fields; onPlayFromUri
     * calls releasePlayer beforehand. The DRM manager is also stored for buildMediaSource, so this
     * must run before the media source is built.
     */
    private void initPlayer(int contentType, DrmSessionManager drmSessionManager, boolean disableAudio) {
        sourceDrmSessionManager = drmSessionManager;
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl loadControl;
        // RTMP gets a tighter buffer: playback starts with 500 ms buffered, or 1000 ms after a
        // rebuffer, and 3 to 10 seconds are kept. These are setBufferDurationsMs's min, max,
        // playback and rebuffer values. Other types use the library defaults.
        if (contentType == CONTENT_TYPE_RTMP) {
            // RTMP
            loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(3000, 10000, 500, 1000)
                    .createDefaultLoadControl();
        } else {
            loadControl = new DefaultLoadControl();
        }
        player = ExoPlayerFactory.newSimpleInstance(service, new DefaultRenderersFactory(service),
                trackSelector, loadControl, drmSessionManager);
        // Muting must follow player creation, since applyVolume does nothing without a player.
        if (disableAudio) {
            applyVolume(true);
        }
    }

    /**
     * The surface is stored even without a player so preparePlayback can apply it later. With a
     * player, the track selector parameters are only rebuilt when the video renderer's disabled
     * flag actually has to change.
     */
    private void setVideoSurface(Surface videoSurface) {
        surface = videoSurface;
        if (player != null) {
            // Set the video surface to the player, and disable the corresponding renderer if
            // the surface is null.
            int videoRendererIndex = Utils.findRendererIndex(player, C.TRACK_TYPE_VIDEO);
            boolean isVideoRendererDisabled =
                    trackSelector.getParameters().getRendererDisabled(videoRendererIndex);
            if (videoSurface == null && !isVideoRendererDisabled) {
                trackSelector.setParameters(
                        trackSelector.buildUponParameters()
                                .setRendererDisabled(videoRendererIndex, true));
            }
            if (videoSurface != null && isVideoRendererDisabled) {
                trackSelector.setParameters(
                        trackSelector.buildUponParameters()
                                .setRendererDisabled(videoRendererIndex, false));
            }
            player.setVideoSurface(videoSurface);
        }
    }

    /**
     * Returns the plain source unless EXTRA_TEXT_TRACKS_INFO is present. Then it merges the main
     * source with one single-sample source per text track, so two tracks give a MergingMediaSource
     * of three. A present key holding null still wraps the main source alone.
     */
    private MediaSource createMediaSourceWithTextTracks(int contentType, Uri mediaUri, Bundle extras) {
        MediaSource mediaSource = buildMediaSource(contentType, mediaUri);

        if (extras != null && extras.containsKey("EXTRA_TEXT_TRACKS_INFO")) {
            ArrayList<MediaSource> mediaSourceList = new ArrayList<>();
            mediaSourceList.add(mediaSource);

            CmsServiceEndPoint.TextTrack[] textTracks =
                    (CmsServiceEndPoint.TextTrack[]) extras.getParcelableArray("EXTRA_TEXT_TRACKS_INFO");
            if (textTracks != null) {
                for (CmsServiceEndPoint.TextTrack textTrack : textTracks) {
                    // Each track's id, MIME type and language form its format, marked for default
                    // selection; the duration is left unknown with C.TIME_UNSET.
                    Format textFormat = Format.createTextSampleFormat(
                            textTrack.id, textTrack.mime_type, C.SELECTION_FLAG_DEFAULT, textTrack.language);
                    MediaSource textMediaSource = new SingleSampleMediaSource
                            .Factory(dataSourceFactory).createMediaSource(
                            Uri.parse(textTrack.url), textFormat, C.TIME_UNSET);
                    mediaSourceList.add(textMediaSource);
                }
            }
            mediaSource = new MergingMediaSource(mediaSourceList.toArray(new MediaSource[mediaSourceList.size()]));
        }
        return mediaSource;
    }

    /**
     * Chooses the source by content type; every case except RTMP loads through dataSourceFactory
     * and takes the DRM manager stored by initPlayer. Any type without a case throws
     * IllegalStateException.
     */
    private MediaSource buildMediaSource(int contentType, Uri mediaUri) {
        switch (contentType) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(sourceDrmSessionManager)
                        .createMediaSource(mediaUri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(sourceDrmSessionManager)
                        .createMediaSource(mediaUri);
            case C.TYPE_HLS:
                return new ModifyHlsMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(sourceDrmSessionManager)
                        .a(mediaUri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(sourceDrmSessionManager).createMediaSource(mediaUri);
            // RTMP uses its own data source and extractors, without DRM, and is the only source
            // here that reports load events to this object on handler.
            case CONTENT_TYPE_RTMP:
                ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(
                        new CacheDataSourceFactory2(),
                        new CacheExtractorsFactory()
                );
                MediaSource source = factory.createMediaSource(mediaUri);
                source.addEventListener(handler, this);
                return source;
            default: {
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
        }
    }

    /**
     * Used for media loading and DRM license requests alike; the user agent is built by
     * ExoPlayer's Util.getUserAgent from the package name.
     */
    private HttpDataSource.Factory createHttpDataSourceFactory() {
        return new OkHttpDataSourceFactory(jaldeRioHttpUtils.getOkHttpClient(),
                Util.getUserAgent(service, service.getPackageName()));
    }

    /**
     * The field is nulled after release, so repeated calls do nothing.
     */
    private void releaseMediaDrm() {
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }
    
    /**
     * Returns at once when focus is already held, so repeated play requests don't ask again.
     */
    private boolean requestAudioFocus() {
        if (audioFocusState == AUDIO_FOCUSED) {
            return true;
        }

        // Request audio focus for playback, this registers this callback as the focus listener
        int result = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AUDIO_FOCUSED;
            return true;
        }
        return false;
    }

    /**
     * No focus pauses, ducking plays at 20% volume, and full focus plays at full volume. A pending
     * resumeOnFocusGain starts playback only in a state that allows sound; a pause keeps the flag
     * for the next gain.
     */
    private void applyFocusState() {
        if (audioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            // lost focus
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            if (audioFocusState == AUDIO_NO_FOCUS_CAN_DUCK) {
                // We're permitted to "duck": play but quietly.
                if (player != null) {
                    player.setVolume(0.2f);
                }
            } else {
                if (player != null) {
                    player.setVolume(1.0f);
                }
            }

            if (resumeOnFocusGain) {
                // Resume the playback that the focus loss interrupted.
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
                resumeOnFocusGain = false;
            }
        }
    }

    private void registerNoisyReceiver() {
        // Listen for AUDIO_BECOMING_NOISY once; unregisterNoisyReceiver() removes it
        if (!noisyReceiverRegistered) {
            service.registerReceiver(noisyReceiver, noisyIntentFilter);
            noisyReceiverRegistered = true;
        }
    }

    /**
     * Republishes the stored state with the player's current and buffered positions, so
     * controllers see a new seek position right away.
     */
    private void updatePlaybackState() {
        if (player == null) {
            return;
        }

        service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder
                .setBufferedPosition(player.getBufferedPosition())
                .setState(
                        playbackState,
                        player.getCurrentPosition(),
                        getPlaybackSpeed())
                .build());
    }

    /**
     * Forwards subtitle cue text as KEY_TEXT_TRACKS extras, only while the session has captioning
     * on; a null cue list sends an empty list.
     */
    private final TextOutput textOutput = new TextOutput() {
        @Override
        public void onCues(List<Cue> cues) {
            if (!service.mMediaSession.getController().isCaptioningEnabled()) {
                return;
            }

            List<CharSequence> texts = new ArrayList<>();
            if (cues != null) {
                for (Cue cue : cues) {
                    texts.add(cue.text);
                }
            }

            SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
            // ArrayList is Serializable, which this cast depends on.
            extras.put("KEY_TEXT_TRACKS", (Serializable) texts);
            sendExtras(extras);
        }
    };

    /**
     * AUDIO_BECOMING_NOISY, such as headphones being unplugged, is handled like a user pause and
     * sets mShouldPause too.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                onPause();
            }
        }
    };

    /**
     * Ignored without a player; otherwise the new position is published at once.
     */
    @Override
    public void onSeekTo(long position) {
        if (player != null) {
            player.seekTo(position);
            updatePlaybackState();
        }
    }

    /**
     * Jumps 5 seconds ahead only if that stays before the end: at 58000 ms of 60000 the target
     * 63000 is not less than the duration, so nothing happens. An unknown duration is
     * C.TIME_UNSET, a large negative value, so no jump happens then either.
     */
    @Override
    public void onFastForward() {
        if (player != null) {
            long newPosition = player.getCurrentPosition() + 5000;
            if (newPosition < player.getDuration()) {
                onSeekTo(newPosition);
            }
        }
    }

    /**
     * Goes back 5 seconds, clamped at 0: at 3000 ms the target -2000 becomes 0.
     */
    @Override
    public void onRewind() {
        if (player != null) {
            long newPosition = player.getCurrentPosition() - 5000;
            onSeekTo(newPosition <= 0 ? 0 : newPosition);
        }
    }

    /**
     * Mirrors the flag onto the session, which textOutput checks through the controller before
     * sending cues.
     */
    @Override
    public void onSetCaptioningEnabled(boolean enabled) {
        super.onSetCaptioningEnabled(enabled);
        service.mMediaSession.setCaptioningEnabled(enabled);
    }

    /**
     * Player events that don't change the published state are left empty; onPlayerStateChanged and
     * onPlayerError do the reporting.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    /**
     * Reports the error to the session as {@link PlaybackStateCompat#STATE_ERROR} with an
     * error code and the error message in the extras.
     *
     * @param error The error.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // NETWORK_ERROR is kept for HTTP failures other than bad response codes and for unwrapped
        // cache errors. InvalidResponseCodeException is a subclass of HttpDataSourceException, so
        // it has to be tested first.
        String errorCode = "NETWORK_ERROR";
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            IOException cause = error.getSourceException();
            if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                errorCode = "TEMPORARILY_UNAVAILABLE";
            } else if (!(cause instanceof HttpDataSource.HttpDataSourceException)) {
                // A cache error is unwrapped so the reported message comes from its cause, while
                // the code stays NETWORK_ERROR.
                if (cause instanceof CacheDataSourceException) {
                    cause = (IOException) cause.getCause();
                    error = ExoPlaybackException.createForSource(cause);
                } else if (cause instanceof BehindLiveWindowException) {
                    // Falling behind a live window is reported as a speed problem.
                    errorCode = "SLOW_INTERNET_SPEED";
                } else {
                    errorCode = "INTERNAL_ERROR";
                }
            }
        }else {
            errorCode = "INTERNAL_ERROR";
        }
        // Publishes STATE_ERROR with only ACTION_PLAY_FROM_MEDIA_ID allowed; because the builder
        // is shared, these actions, the error code and extras remain until a later state
        // overwrites them.
        playbackState = PlaybackStateCompat.STATE_ERROR;
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_PLAYER_ERROR_MESSAGE", Utils.message(error));
        playbackStateBuilder
                .setState(playbackState,
                        player.getCurrentPosition(),
                        getPlaybackSpeed())
                .setActions(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setBufferedPosition(player.getBufferedPosition())
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, errorCode)
                .setExtras(bundle);
        service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder.build());
    }

    /**
     * Turns ExoPlayer states into session states and the actions allowed in each. The parameter
     * playbackState hides the field and is reused for the session constant before it is stored in
     * this.playbackState. Skip actions follow the queue: with three items at index 2, previous is
     * offered but next is not, since 2 is not less than 3 - 1.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        long actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
        List<MediaSessionCompat.QueueItem> playlistQueue = service.mMediaSession.getController().getQueue();
        boolean hasPrevious = false;
        boolean hasNext = false;
        if (playlistQueue != null) {
            hasPrevious = service.mPlaylistCurrentIndex > 0;
            hasNext = service.mPlaylistCurrentIndex < playlistQueue.size() - 1;
        }
        switch (playbackState) {
            // Buffering keeps seek, play, pause, fast forward and rewind available and cancels any
            // scheduled stop, as READY does.
            case Player.STATE_BUFFERING:
                playbackState = PlaybackStateCompat.STATE_BUFFERING;
                actions |= PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
                actions |= PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND;
                actions = hasPrevious ? actions | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS : actions;
                actions = hasNext ? actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : actions;
                this.playbackState = playbackState;
                this.playbackStateBuilder
                        .setState(playbackState,
                                player.getCurrentPosition(),
                                getPlaybackSpeed())
                        .setActions(actions)
                        .setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder.build());
                service.cancelScheduledStop();
                break;

            // Ended offers only seek, rewind and skips, and schedules the service to stop itself,
            // as IDLE does.
            case Player.STATE_ENDED:
                playbackState = PlaybackStateCompat.STATE_STOPPED;
                actions |= PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_REWIND;
                actions = hasPrevious ? actions | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS : actions;
                actions = hasNext ? actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : actions;
                this.playbackState = playbackState;
                this.playbackStateBuilder
                        .setState(playbackState,
                                player.getCurrentPosition(),
                                getPlaybackSpeed())
                        .setActions(actions)
                        .setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder.build());
                service.scheduleStopSelf();
                break;

            // Idle offers no transport actions besides skips.
            case Player.STATE_IDLE:
                playbackState = PlaybackStateCompat.STATE_NONE;
                actions = hasPrevious ? actions | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS : actions;
                actions = hasNext ? actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : actions;
                this.playbackState = playbackState;
                this.playbackStateBuilder
                        .setState(playbackState,
                                player.getCurrentPosition(),
                                getPlaybackSpeed())
                        .setActions(actions)
                        .setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder.build());
                service.scheduleStopSelf();
                break;

            // READY becomes playing or paused by playWhenReady, offering whichever of pause or
            // play reverses it, along with the play/pause toggle.
            case Player.STATE_READY:
                playbackState = playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                actions |= playWhenReady ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY;
                actions |= PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO;
                actions |= PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND;
                actions = hasPrevious ? actions | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS : actions;
                actions = hasNext ? actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : actions;
                this.playbackState = playbackState;
                this.playbackStateBuilder
                        .setState(playbackState,
                                player.getCurrentPosition(),
                                getPlaybackSpeed())
                        .setActions(actions)
                        .setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackStateForCallback(this, playbackStateBuilder.build());
                service.cancelScheduledStop();
                break;
        }
    }

    /**
     * Repeat mode and position discontinuities need no state update here.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // Do nothing.
    }

    /**
     * The RTMP source registers this object for these source events in buildMediaSource; they have
     * no effect here.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                                          MediaLoadData mediaLoadData) {
        // intentionally empty
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                                    MediaLoadData mediaLoadData) {
        // intentionally empty
    }

    // ExoPlayer 2.12 dropped this callback of 2.10, so nothing calls it any more.
    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        // intentionally empty
    }

    // ExoPlayer 2.12 dropped this callback of 2.10, so nothing calls it any more.
    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        // intentionally empty
    }

    // ExoPlayer 2.12 dropped this callback of 2.10, so nothing calls it any more.
    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        // intentionally empty
    }

    /**
     * Load events, errors included, are not acted on here; playback failures are reported through
     * onPlayerError.
     */
    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
        // intentionally empty
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
        // intentionally empty
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
        // intentionally empty
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData, IOException error,
            boolean wasCanceled) {
        // intentionally empty
    }
}
