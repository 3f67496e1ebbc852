/*
 * Wraps an access token and carries it across Android parcels; a null or empty token means guest,
 * and the constructor that takes a token rejects an empty one.
 */
package io.privobex.android.sdk.authentication.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalderio.android.httptask.auth.TokenContainer;

public class Identity implements Parcelable, TokenContainer {

    public static final Identity GUEST = new Identity();

    private String token;

    /**
     * Leaves the token null, so instances made here, such as GUEST, report isGuest() as true.
     */
    protected Identity() {

    }

    public Identity(String token) {
        this.token = token;

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Please use Identity.GUEST instead.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getToken() {
        return token;
    }

    public boolean isGuest() {
        return TextUtils.isEmpty(token);
    }

    /**
     * Changes the token in place without the empty check, so every holder of this instance sees
     * the new value, and an empty one turns it into a guest.
     */
    public void resetToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "Identity{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel source) {
            String token = source.readString();
            // Null or empty tokens come back as the shared GUEST, since the public constructor
            // would throw on them.
            if (TextUtils.isEmpty(token)) {
                return GUEST;
            } else {
                return new Identity(token);
            }
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };
}
