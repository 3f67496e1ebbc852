/*
 * Runs a screencast as a foreground service. onStartCommand builds the session from the class name
 * in the arguments by reflection and lets it create itself. It then registers the session's
 * notification channel, goes to the foreground with its notification, and starts the
 * StreamManager. The session calls back through SessionListener to stop the service or replace the
 * notification, and onDestroy hands it onSessionDestroy.
 */
package io.privobex.android.sdk.streaming.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.streaming.StreamManager;
import io.privobex.android.sdk.streaming.screencast.ScreencastSession;

/**
 * The foreground service of a screencast: it creates the app's {@link ScreencastSession} (its
 * class named in the start arguments under {@link #KEY_SESSION_CLASS}), shows the session's
 * notification, starts a {@link StreamManager} for the identity and hands it to the session.
 */
public class ScreencastService extends Service implements ScreencastSession.SessionListener {

    public static final String KEY_SESSION_CLASS = "SCREENCAST_SESSION_CLASS";
    private static final String EXTRA_IDENTITY = "EXTRA_IDENTITY";
    private static final String EXTRA_ARGUMENTS = "EXTRA_ARGUMENTS";
    /**
     * The same id is used by startForeground and updateNotification, so updates replace the
     * foreground notification.
     */
    private static final int NOTIFICATION_ID = 4401;

    private ScreencastSession session;

    public static Intent createIntent(Context context, Identity identity, Bundle arguments) {
        return new Intent(context, ScreencastService.class)
                .putExtra(EXTRA_IDENTITY, identity)
                .putExtra(EXTRA_ARGUMENTS, arguments);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a second start while a session exists is ignored, so one service holds
        // at most one session.
        if (intent == null || session != null) return START_NOT_STICKY;
        Bundle arguments = intent.getBundleExtra(EXTRA_ARGUMENTS);
        String sessionClass = arguments == null ? null : arguments.getString(KEY_SESSION_CLASS);
        if (sessionClass == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        try {
            // The named class needs a public no-argument constructor; a missing class or one that
            // is not a session surfaces as IllegalArgumentException.
            session = (ScreencastSession) Class.forName(sessionClass).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Not a screencast session: " + sessionClass, e);
        }
        // The session is created before its channel and notification are asked for, since those
        // may depend on the arguments it was given.
        session.onSessionCreate(this, this, arguments);
        NotificationChannel channel = session.getNotificationChannel();
        // Channels exist only from Android O on; earlier versions post the notification without
        // one.
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, session.getNotification());
        Identity identity = intent.getParcelableExtra(EXTRA_IDENTITY);
        StreamManager.initialize(identity).addOnCompleteListener(task -> {
            // The session may already be destroyed and cleared when initialization completes, so
            // the result is then dropped.
            if (session != null) session.onStreamManagerInitComplete(task);
        });
        return START_NOT_STICKY;
    }

    @Override
    public void destroyService() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void updateNotification(Notification notification) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        if (session != null) {
            session.onSessionDestroy();
            // Clearing the session means onSessionDestroy runs once and late callbacks see null.
            session = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
