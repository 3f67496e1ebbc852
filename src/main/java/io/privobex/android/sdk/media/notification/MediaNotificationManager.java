/*
 * Keeps a media-style notification in step with the playback state and metadata of the service's
 * media session, and moves the service in and out of the foreground with it. A controller built
 * from the service's session token feeds changes through SessionCallback into updateNotification,
 * which rebuilds the notification with buildNotification and then starts the foreground with it,
 * posts it, or drops the foreground once it is no longer ongoing. A stopped or empty state is not
 * acted on at once: a delayed check cancels the notification only if the state is still stopped
 * half a second later. The clear action, sent by a button and as the delete intent, comes back to
 * onReceive. Callers use start to register listeners and post the first notification, and stop to
 * undo both.
 */
package io.privobex.android.sdk.media.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import io.privobex.android.sdk.media.R;
import io.privobex.android.sdk.media.PrivobexMediaService;

public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * Media-button intents built once in the constructor, one per transport action, and reused by
     * every rebuilt notification.
     */
    private final PendingIntent pauseIntent;
    private final PendingIntent playIntent;
    private final PendingIntent previousIntent;
    private final PendingIntent nextIntent;
    /**
     * Broadcast limited to this app's package; it reaches onReceive only while this receiver is
     * registered.
     */
    private final PendingIntent clearIntent;
    /**
     * Never null after construction, because a null argument is replaced by default options.
     */
    private final NotificationOptions options;
    /**
     * Created once and reused; its owner is set on register and cleared on unregister, so
     * callbacks arriving after that do nothing.
     */
    private final SessionCallback callback;

    private PrivobexMediaService service;
    private MediaControllerCompat controller;
    private MediaControllerCompat.TransportControls transportControls;
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;
    private MediaSessionCompat.Token sessionToken;
    private NotificationManagerCompat notificationManager;

    /**
     * True from startForegroundWith until stopForegroundNotification; refreshSession and the
     * artwork listener both check it.
     */
    private boolean foreground = false;
    /**
     * Guards registerListeners and unregisterListeners so each runs at most once per pair.
     */
    private boolean registered = false;
    /**
     * Set by onReceive so that onPlaybackStateChanged skips the state change caused by the clear
     * action.
     */
    private boolean clearPending;

    /**
     * Bound to the looper of the constructing thread; used only for the delayed stop check.
     */
    private Handler handler = new Handler();
    private NotificationChannel channel;

    /**
     * Static, with an explicit owner, so the callback holds the manager only while registered;
     * with a null owner every callback returns at once.
     */
    private static class SessionCallback extends MediaControllerCompat.Callback {

        private MediaNotificationManager owner;

        @Override
        public void onSessionDestroyed() {
            if (owner == null) {
                return;
            }

            try {
                // The session went away, so look up the service's current token and rebuild the
                // controller if it changed.
                owner.refreshSession();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (owner == null) {
                return;
            }

            // The state is stored even when the rest of the handling is skipped.
            owner.playbackState = state;

            // The flag is consumed here, so only the first state change after a clear is skipped.
            if (owner.clearPending) {
                owner.clearPending = false;
                return;
            }

            // Stopped or empty states wait for the delayed check; any other state cancels a
            // pending check and redraws at once.
            if (state.getState() == PlaybackStateCompat.STATE_STOPPED
              || state.getState() == PlaybackStateCompat.STATE_NONE) {
                owner.scheduleStateRefresh();
            } else {
                owner.cancelStateRefresh();
                owner.updateNotification();
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (owner == null) {
                return;
            }

            owner.metadata = metadata;
            owner.updateNotification();
        }
    }

    /**
     * refreshSession runs while foreground is still false, so it never registers the callback,
     * which is only created after it.
     */
    public MediaNotificationManager(PrivobexMediaService service, NotificationOptions options)
      throws RemoteException {
        this.service = service;
        if (options == null) {
            // A null options argument falls back to a default-built instance.
            options = new NotificationOptions.Builder().build();
        }
        this.options = options;

        refreshSession();
        notificationManager = NotificationManagerCompat.from(service);
        callback = new SessionCallback();

        String pkg = this.service.getPackageName();
        pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service,
          PlaybackStateCompat.ACTION_PAUSE);
        playIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service,
          PlaybackStateCompat.ACTION_PLAY);
        previousIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service,
          PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        nextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service,
          PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code and
        // intent.
        clearIntent = PendingIntent
          .getBroadcast(this.service, 100,
            new Intent("io.privobex.android.sdk.media.clear").setPackage(pkg),
            PendingIntent.FLAG_CANCEL_CURRENT);

        // Needs options to be set, which is why it runs last.
        createNotificationChannel2();
    }

    /**
     * Zero means "not set": for example, a pause icon of 0 falls back to the bundled pause
     * drawable, while any nonzero id is used as is.
     */
    private int valueOrDefault(int value, int defaultValue) {
        return value != 0 ? value : defaultValue;
    }

    private void startForegroundWith(Notification notification) {
        // The same id 33 is used by notify and cancel, so the foreground notification is the one
        // later updated and cancelled.
        service.startForeground(33, notification);
        foreground = true;
    }

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        boolean onGoing;

        // Any state other than paused (playing or buffering, for example) shows Pause and marks
        // the notification ongoing; paused shows Play and makes it dismissable, which lets
        // updateNotification leave the foreground.
        if (playbackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            label = service.getString(R.string.label_pause);
            icon = valueOrDefault(options.getPauseIcon(), R.drawable.ic_pause_white_24dp);
            intent = pauseIntent;
            onGoing = true;
        } else {
            label = service.getString(R.string.label_play);
            icon = valueOrDefault(options.getPlayIcon(), R.drawable.ic_play_arrow_white_24dp);
            intent = playIntent;
            onGoing = false;
        }
        builder.addAction(icon, label, intent).setOngoing(onGoing);
    }

    /**
     * Maps one configured action string to a button; the playback string delegates to
     * addPlayPauseAction, and an unknown string adds nothing.
     */
    private void addControlAction(NotificationCompat.Builder builder, String controlAction) {
        int icon;
        String label;
        PendingIntent intent;

        switch (controlAction) {
            case "io.privobex.android.sdk.media.prev":
                icon = valueOrDefault(options.getPreviousIcon(), R.drawable.ic_skip_previous_white_24dp);
                label = service.getString(R.string.label_previous);
                intent = previousIntent;
                break;

            case "io.privobex.android.sdk.media.next":
                icon = valueOrDefault(options.getNextIcon(), R.drawable.ic_skip_next_white_24dp);
                label = service.getString(R.string.label_next);
                intent = nextIntent;
                break;

            case "io.privobex.android.sdk.media.playback":
                addPlayPauseAction(builder);
                return;

            case "io.privobex.android.sdk.media.clear":
                icon = valueOrDefault(options.getClearIcon(), R.drawable.ic_clear_white_24dp);
                label = service.getString(R.string.label_clear);
                intent = clearIntent;
                break;

            default:
                // Do nothing.
                return;
        }
        builder.addAction(icon, label, intent);
    }

    /**
     * The artwork loads asynchronously, and the result is posted only if the service is still in
     * the foreground and the current metadata's icon URI equals the loaded URL, so a late image
     * for an earlier item is dropped.
     */
    private void loadArtwork(String iconUrl, final NotificationCompat.Builder builder) {
        ImageLoader.ImageLoadListener imageLoadListener =
          new ImageLoader.ImageLoadListener() {
              @Override
              public void onImageLoaded(final String url, final Bitmap bitmap) {
                  if (foreground && metadata != null
                    && metadata.getDescription().getIconUri() != null
                    && metadata.getDescription().getIconUri().toString().equals(url)) {
                      // If the media is still the same, update the notification:
                      builder.setLargeIcon(bitmap);
                      notificationManager.notify(33, builder.build());
                  }
              }
          };
        ImageLoader.getInstance().loadImage(service, iconUrl, imageLoadListener);
    }

    /**
     * remove true also takes the notification down; false leaves it showing but no longer tied to
     * the foreground.
     */
    private void stopForegroundNotification(boolean remove) {
        service.stopForeground(remove);
        foreground = false;
    }

    private void updateTimeInfo(NotificationCompat.Builder builder) {
        // Without a playback state there is no position to show.
        if (playbackState == null) {
            service.stopForeground(true);
            return;
        }

        // The chronometer counts from now minus the position: at a position of 30000 ms, when is
        // set 30 s in the past, so it starts at 0:30. Live items, unknown media ids and states
        // other than playing hide the time.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
          && playbackState.getPosition() >= 0 && isNotLive()) {
            builder.setWhen(System.currentTimeMillis() - playbackState.getPosition())
              .setShowWhen(true)
              .setUsesChronometer(true);
        } else {
            builder.setWhen(0).setShowWhen(false).setUsesChronometer(false);
        }
    }

    static boolean supportsChannels() {
        // Notification channels exist from API 26 (Android O) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private void createNotificationChannel2() {
        if (!supportsChannels()) {
            return;
        }

        // A channel is created only when the options supply one; otherwise the builder keeps the
        // fixed channel id it was created with.
        channel = options.getNotificationChannel();
        if (channel == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) service
          .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void refreshSession() throws RemoteException {
        MediaSessionCompat.Token freshToken = service.getSessionToken();

        // The controller is replaced only when the token changed, including going from null to a
        // token; equal tokens, or null to null, leave everything as it is.
        if ((sessionToken == null && freshToken != null)
          || (sessionToken != null && !sessionToken.equals(freshToken))) {
            unregisterListeners();
            sessionToken = freshToken;
            if (sessionToken != null) {
                controller = new MediaControllerCompat(service, sessionToken);
                transportControls = controller.getTransportControls();
                // Listeners are re-attached to the new controller only while in the foreground;
                // otherwise start does it.
                if (foreground) {
                    registerListeners();
                }
            }
        }
    }

    private void updateNotification() {
        // Fresh values are read from the controller instead of the ones passed to the callbacks.
        metadata = controller.getMetadata();
        playbackState = controller.getPlaybackState();

        // Empty and stopped states leave the current notification alone; removal is left to the
        // delayed check.
        if (playbackState == null || playbackState.getState() == PlaybackStateCompat.STATE_NONE) {
            return;
        }

        if (playbackState.getState() == PlaybackStateCompat.STATE_STOPPED) {
            return;
        }

        Notification notification = null;
        // A failed build is treated like a null build: nothing is posted.
        try {
            notification = buildNotification();
        } catch (Exception e) {
            // Do nothing.
        }
        if (notification == null) {
            return;
        }

        // Only an ongoing notification keeps the service in the foreground.
        final boolean ongoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
        // In the foreground with a non-ongoing notification, foreground is dropped but the
        // notification kept and then updated; out of the foreground with an ongoing one,
        // startForeground posts it and returns; all other cases just post it.
        if (foreground) {
            if (!ongoing) {
                stopForegroundNotification(false);
            }
        } else if (ongoing) {
            startForegroundWith(notification);
            return;
        }
        notificationManager.notify(33, notification);
    }

    /**
     * Needs a controller; it also registers this object as the receiver for the clear broadcast.
     */
    private void registerListeners() {
        if (controller != null && !registered) {
            callback.owner = this;
            controller.registerCallback(callback);
            IntentFilter filter = new IntentFilter();
            filter.addAction("io.privobex.android.sdk.media.clear");
            service.registerReceiver(this, filter);
            registered = true;
        }
    }

    /**
     * An IllegalArgumentException from unregisterReceiver is ignored, so the flag is reset either
     * way.
     */
    private void unregisterListeners() {
        if (controller != null && registered) {
            controller.unregisterCallback(callback);
            callback.owner = null;
            try {
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException exception) {
                // Do nothing.
            }

            registered = false;
        }
    }

    private Notification buildNotification() throws Exception {
        // Returns null until both metadata and a playback state exist.
        if (metadata == null || playbackState == null) {
            return null;
        }

        NotificationCompat.Builder builder =
          new NotificationCompat.Builder(service, "io.privobex.android.sdk.media");
        int[] actionsToShowInCompact;

        // Without configured actions the buttons are previous, play/pause, next and clear, and
        // index 1 (play/pause) is the one shown in the compact view.
        if (options.getActions() == null) {
            builder.addAction(valueOrDefault(options.getPreviousIcon(), R.drawable.ic_skip_previous_white_24dp),
              service.getString(R.string.label_previous), previousIntent);
            addPlayPauseAction(builder);
            builder.addAction(valueOrDefault(options.getNextIcon(), R.drawable.ic_skip_next_white_24dp),
              service.getString(R.string.label_next), nextIntent);
            builder.addAction(valueOrDefault(options.getClearIcon(), R.drawable.ic_clear_white_24dp),
              service.getString(R.string.label_clear),
              clearIntent);
            actionsToShowInCompact = new int[]{1};
        } else {
            for (String action : options.getActions()) {
                addControlAction(builder, action);
            }
            // Compact indices refer to positions of buttons actually added, so an unknown action
            // string shifts every later position down by one.
            actionsToShowInCompact = options.getCompactActions();
        }

        MediaDescriptionCompat description = metadata.getDescription();

        // Try setting icon by bitmap first.
        Bitmap bitmap = options.getLargeIcon();
        String iconUrl = null;
        if (bitmap == null && description.getIconUri() != null) {
            iconUrl = description.getIconUri().toString();
            bitmap = ImageLoader.getInstance().getCachedImage(iconUrl);
        }

        MediaStyle mediaStyle = new MediaStyle()
          .setShowActionsInCompactView(actionsToShowInCompact)
          .setMediaSession(sessionToken);
        // The chronometer set here is overridden by updateTimeInfo.
        builder.setStyle(mediaStyle)
          .setColor(options.getColor())
          .setSmallIcon(options.getSmallIcon() != 0
            ? options.getSmallIcon()
            : R.drawable.site_icon_white_24px)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .setUsesChronometer(true)
          .setContentTitle(description.getTitle())
          .setContentText(description.getDescription())
          .setLargeIcon(bitmap)
          .setDeleteIntent(clearIntent);

        if (supportsChannels() && channel != null) {
            builder.setChannelId(channel.getId());
        }

        String clsName = options.getTargetActivityClassName();
        // An empty or unresolvable class name leaves the notification without a content intent.
        if (!TextUtils.isEmpty(clsName)) {
            try {
                Intent intent = new Intent(service, Class.forName(clsName));
                builder.setContentIntent(PendingIntent
                  .getActivity(service, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            } catch (ClassNotFoundException e) {
                // Do nothing.
            }
        }

        updateTimeInfo(builder);

        // Only when the URL is known and no cached bitmap was found is the artwork fetched, to be
        // posted later by the listener.
        if (iconUrl != null && bitmap == null) {
            loadArtwork(iconUrl, builder);
        }

        return builder.build();
    }

    /**
     * True only for a non-empty media id that does not start with "live:"; an id of "live:abc" or
     * a missing id gives false.
     */
    private boolean isNotLive() {
        return metadata != null && !TextUtils
          .isEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
          && !metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).startsWith("live:");
    }

    private void scheduleStateRefresh() {
        // Any pending check is dropped first, so only the latest stop is checked; a stop quickly
        // followed by play never cancels.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playbackState = controller.getPlaybackState();
                if (playbackState.getState() == PlaybackStateCompat.STATE_STOPPED
                  || playbackState.getState() == PlaybackStateCompat.STATE_NONE) {
                    cancelNotification();
                }
            }
        }, 500);
    }

    private void cancelStateRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Listeners are registered before the first update so later changes are not missed.
     */
    public void start() {
        registerListeners();
        updateNotification();
    }

    public void stop() {
        unregisterListeners();
        cancelNotification();
    }

    /**
     * The foreground is stopped with removal only if it was taken.
     */
    public void cancelNotification() {
        notificationManager.cancel(33);
        if (foreground) {
            stopForegroundNotification(true);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        switch (action) {
            case "io.privobex.android.sdk.media.clear":
                // Pauses while the service is bound and stops otherwise, then marks the resulting
                // state change, if there is one, to be ignored.
                PlaybackStateCompat current = controller.getPlaybackState();
                // A pause on an already paused session yields no state change, so the flag then
                // stays false rather than swallowing a later, unrelated change.
                boolean alreadyPaused = current != null
                  && current.getState() == PlaybackStateCompat.STATE_PAUSED;
                if (service.isBound()) {
                    transportControls.pause();
                    clearPending = !alreadyPaused;
                } else {
                    transportControls.stop();
                    clearPending = true;
                }
                // The notification is removed right away, whatever state change the transport
                // command produces.
                cancelNotification();
                break;
        }
    }

}
