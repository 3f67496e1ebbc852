package io.privobex.android.sdk.media.notification;

import android.app.NotificationChannel;
import android.graphics.Bitmap;

import java.util.List;

/**
 * How the playback notification looks and where it leads: icons (0 means the SDK's own), the
 * actions and which of them show in the compact view, the channel and the activity to open.
 * {@link Builder#build()} with nothing set gives the SDK's default notification.
 */
public class NotificationOptions {

    private int playIcon, pauseIcon, previousIcon, nextIcon, clearIcon, smallIcon, color;
    private Bitmap largeIcon;
    private List<String> actions;
    private int[] compactActions;
    private NotificationChannel notificationChannel;
    private String targetClassName;

    private NotificationOptions() {
    }

    public int getPlayIcon() { return playIcon; }

    public int getPauseIcon() { return pauseIcon; }

    public int getPreviousIcon() { return previousIcon; }

    public int getNextIcon() { return nextIcon; }

    public int getClearIcon() { return clearIcon; }

    public int getSmallIcon() { return smallIcon; }

    public int getColor() { return color; }

    public Bitmap getLargeIcon() { return largeIcon; }

    /** The actions in order, or null for the default previous, play/pause, next and clear. */
    public List<String> getActions() { return actions; }

    public int[] getCompactActions() { return compactActions; }

    public NotificationChannel getNotificationChannel() { return notificationChannel; }

    /** The activity that the notification and the media session open (its class name). */
    public String getTargetClassName() { return targetClassName; }

    /** The same activity, as the notification manager reads it. */
    public String getTargetActivityClassName() { return targetClassName; }

    /** Builds the options. */
    public static class Builder {
        private final NotificationOptions options = new NotificationOptions();

        public NotificationOptions build() {
            return options;
        }
    }
}
