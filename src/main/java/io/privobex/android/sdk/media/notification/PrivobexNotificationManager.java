package io.privobex.android.sdk.media.notification;

import android.os.RemoteException;

import io.privobex.android.sdk.media.PrivobexMediaService;

/**
 * The playback notification of {@link PrivobexMediaService}: the media notification manager
 * under the names the service uses to start, stop and query it.
 */
public class PrivobexNotificationManager extends MediaNotificationManager {

    public PrivobexNotificationManager(PrivobexMediaService service, NotificationOptions options)
            throws RemoteException {
        super(service, options);
    }

    public void startNotification() {
        start();
    }

    public void stopNotification() {
        stop();
    }

    /** True while the notification follows the media session. */
    public boolean isActive() {
        return isRegistered();
    }
}
