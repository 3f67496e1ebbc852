/*
 * Carries an optional article id, mapped by Gson from the JSON key "articleId", and parcels it
 * behind a presence flag so null survives the round trip.
 */
package com.privovio.chipk.fcm.parameter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ForumNotificationParameter(
    @SerializedName("articleId")
    val articleId: Long? = null
) : Parcelable {

    /**
     * Reads the flag first: 0 yields null with no long read, and any other value means a long
     * follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id 42 writes int 1 then long 42, and null writes int 0 alone.
        if (articleId != null) {
            parcel.writeInt(1)
            parcel.writeLong(articleId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForumNotificationParameter> {
            override fun createFromParcel(parcel: Parcel) = ForumNotificationParameter(parcel)
            override fun newArray(size: Int): Array<ForumNotificationParameter?> = arrayOfNulls(size)
        }
    }
}
