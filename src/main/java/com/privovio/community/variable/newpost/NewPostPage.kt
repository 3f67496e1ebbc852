/*
 * Pairs a post header with a NewPostNormal draft so both can be passed together as one Parcelable.
 * The header is written inline and read back through PostHeader.CREATOR, while newPost goes
 * through writeParcelable, which also stores its class name.
 */
package com.privovio.community.variable.newpost

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.PostHeader

data class NewPostPage(
    val header: PostHeader,
    val newPost: NewPostNormal
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        PostHeader.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(NewPostPage::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        header.writeToParcel(parcel, 0)
        parcel.writeParcelable(newPost, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewPostPage> {
            override fun createFromParcel(parcel: Parcel) = NewPostPage(parcel)

            override fun newArray(size: Int): Array<NewPostPage?> = arrayOfNulls(size)
        }
    }
}
