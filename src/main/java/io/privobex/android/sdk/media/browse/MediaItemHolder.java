/*
 * Pairs a MediaMetadataCompat with a Bundle of extras and makes both Parcelable, so a media item
 * and its extra keys, such as KEY_C_URL read by the reporter, are written to and read from a
 * Parcel together.
 */
package io.privobex.android.sdk.media.browse;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

public class MediaItemHolder implements Parcelable {

    private MediaMetadataCompat mediaMetadata;
    private Bundle extras;

    public MediaItemHolder(MediaMetadataCompat mediaMetadata, Bundle extras) {
        this.mediaMetadata = mediaMetadata;
        this.extras = extras;
    }

    /**
     * Reads the metadata first and the extras second, the order writeToParcel writes them;
     * changing one side without the other corrupts both fields.
     */
    public MediaItemHolder(Parcel in) {
        mediaMetadata = in.readParcelable(MediaItemHolder.class.getClassLoader());
        extras = in.readParcelable(Bundle.class.getClassLoader());
    }

    public MediaMetadataCompat getMediaMetadata() {
        return mediaMetadata;
    }

    public Bundle getExtras() {
        return extras;
    }

    public final static Creator<MediaItemHolder> CREATOR = new Creator<MediaItemHolder>() {
        @Override
        public MediaItemHolder createFromParcel(Parcel in) {
            return new MediaItemHolder(in);
        }

        @Override
        public MediaItemHolder[] newArray(int size) {
            return new MediaItemHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaMetadata, flags);
        dest.writeParcelable(extras, flags);
    }
}
