/*
 * Carries three resource IDs (post text color, the "read more" string and its color) and moves
 * them through an Android Parcel as three ints.
 */
package com.privovio.community.style.forum.post.content

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.R

/**
 * 發文內容的樣式
 *
 * @param contentTextColor 文章內容文字顏色
 * @param readMoreText "閱讀更多"文字
 * @param readMoreTextColor "閱讀更多"文字顏色
 */
data class PostContentStyle(
    val contentTextColor: Int = R.color.community_wordlight,
    val readMoreText: Int = R.string.community_forum_read_more_text,
    val readMoreTextColor: Int = R.color.community_wordlight
) : Parcelable {

    override fun describeContents() = 0
    /**
     * Writes fields in constructor order; createFromParcel reads them back by position, so
     * reordering either side swaps the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(contentTextColor)
        writeInt(readMoreText)
        writeInt(readMoreTextColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostContentStyle> = object : Parcelable.Creator<PostContentStyle> {
            override fun createFromParcel(source: Parcel): PostContentStyle = PostContentStyle(
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<PostContentStyle?> = arrayOfNulls(size)
        }
    }
}
