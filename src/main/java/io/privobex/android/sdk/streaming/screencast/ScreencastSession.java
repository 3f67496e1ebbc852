package io.privobex.android.sdk.streaming.screencast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.streaming.StreamManager;

/**
 * Session interface with the callbacks of a screen cast session.
 */
public interface ScreencastSession {

    /**
     * Called after the service onCreate method
     *
     * @param context use this context to initialize StreamManager
     * @param listener this listener allows this screen cast session to reserve resource, such as
     * starting a service with a new notification ID, or finish a service when we do not use it
     * later.
     * @param arguments optional custom arguments passed when the service was started
     */
    void onSessionCreate(Context context, SessionListener listener, Bundle arguments);

    /**
     * Called after the service onDestroy method
     */
    void onSessionDestroy();

    /**
     * Called after completely initializing the StreamManager.
     *
     * @param task a Task result which may contains the StreamManager object
     */
    void onStreamManagerInitComplete(Task<StreamManager> task);

    /**
     * Get the notification of the screen cast.
     *
     * @return Notification.
     */
    Notification getNotification();

    /**
     * Returns the NotificationChannel used by the screen cast Notification.
     *
     * @return NotificationChannel of the screen cast Notification
     */
    NotificationChannel getNotificationChannel();

    /**
     * The listener to indicate the screen cast session finished early.
     */
    interface SessionListener {

        /**
         * Finish the screen cast service.
         */
        void destroyService();

        /**
         * Pushes the updated notification to the user.
         */
        void updateNotification(Notification notification);
    }
}
