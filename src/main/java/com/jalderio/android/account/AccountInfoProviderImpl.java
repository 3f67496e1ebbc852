/*
 * Holds an account's token, uid and hash code, creates it through a Builder or from a Parcel, and
 * lets callers overwrite all three fields at once. The Parcel constructor and writeToParcel must
 * keep the same field order (token, uid, hash code), because a Parcel is read back in the order it
 * was written.
 */
package com.jalderio.android.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalderio.android.interfaces.account.AccountInfoProvider;

public class AccountInfoProviderImpl implements Parcelable, AccountInfoProvider {

    /* CREATOR for Parcelable */
    public static final Parcelable.Creator<AccountInfoProviderImpl> CREATOR = new
            Parcelable.Creator<AccountInfoProviderImpl>() {
                @Override
                public AccountInfoProviderImpl createFromParcel(Parcel in) {
                    return new AccountInfoProviderImpl(in);
                }

                @Override
                public AccountInfoProviderImpl[] newArray(int size) {
                    return new AccountInfoProviderImpl[size];
                }
            };

    private String token;
    private int uid;
    private String hashCode;

    /**
     * A null token or hash code from the builder becomes an empty string, so getters start out
     * non-null; uid stays 0 if buildUid was never called.
     */
    public AccountInfoProviderImpl(Builder builder) {
        token = builder.token;
        if(token == null){
            token = "";
        }
        uid = builder.uid;
        hashCode = builder.hashCode;
        if(hashCode == null){
            hashCode = "";
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    public AccountInfoProviderImpl(Parcel in) {
        token = in.readString();
        uid = in.readInt();
        hashCode = in.readString();
    }

    /**
     * A null source is ignored; otherwise all three values are copied as returned, with no
     * empty-string substitution for nulls.
     */
    public void changeAccountInfo(AccountInfoProvider changeAccountInfoProvider){
        if(changeAccountInfoProvider == null) return;

        token = changeAccountInfoProvider.getToken();
        uid = changeAccountInfoProvider.getUid();
        hashCode = changeAccountInfoProvider.getHashCode();
    }

    /**
     * Unlike the builder constructor, this overload stores nulls as given.
     */
    public void changeAccountInfo(String token , int uid , String hashCode) {
        this.token = token;
        this.uid = uid;
        this.hashCode = hashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeInt(uid);
        dest.writeString(hashCode);
    }

    @Override
    public String getToken() {
        return token;
    }
    @Override
    public int getUid() {
        return uid;
    }
    @Override
    public String getHashCode() {
        return hashCode;
    }

    public static class Builder {

        private String token;
        private int uid;
        private String hashCode;

        public Builder() {
            // empty
        }

        /**
         * Sets the token field that the built object returns from getToken.
         */
        public void buildSession(String token) {
            this.token = token;
        }

        public void buildUid(int uid) {
            this.uid = uid;
        }

        public void buildHashCode(String hashCode) {
            this.hashCode = hashCode;
        }

        public AccountInfoProviderImpl build() {
            return new AccountInfoProviderImpl(this);
        }

    }

}
