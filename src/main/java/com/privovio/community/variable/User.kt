/*
 * Combines the current user's author details with an app id and guid, and lets the result be sent
 * through a Parcel. The Builder fills the Author and User from values stored in
 * CommunitySharedPreferences. Writing and reading must keep the same order: author, then appId,
 * then guid.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.head.Author

/***
 * Loading current user
 * author information from SharePreference.
 */
data class User(val author: Author, val appId: Int, val guid: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Author is read inline through its own CREATOR, matching writeToParcel; the !! throws
            // if the guid string read back is null.
            return User(
                Author.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written without a class marker, so the reader must call Author.CREATOR directly rather
        // than a generic readParcelable.
        author.writeToParcel(dest, 0)
        dest.writeInt(appId)
        dest.writeString(guid)
    }

    /**
     * Builder helper to create [User]
     */
    class Builder {
        fun build(sharedPreferences: CommunitySharedPreferences): User {

            val author = Author(
                id = sharedPreferences.authorId,
                profileUrl = sharedPreferences.profileUrl,
                displayName = sharedPreferences.displayName,
                ranking = sharedPreferences.userRank
            )

            return User(
                author,
                sharedPreferences.appId,
                sharedPreferences.guid
            )
        }
    }
}
