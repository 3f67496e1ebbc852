/*
 * Holds one forum promotion and makes it Parcelable. Builder maps a backend Article into an
 * instance or returns null when required data is absent. The parcel constructor and writeToParcel
 * must handle the same fields in the same order, with the header nested inline through
 * PostHeader's own CREATOR.
 */
package com.privovio.community.variable.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.post.head.PostHeader
import java.util.Calendar

data class ForumPromotion(
    val id: Long,
    val header: PostHeader,
    val imageUrl: String?,
    val type: Type,
    val title: String,
    val createTime: Calendar,
    val updateTime: Calendar,
) : Parcelable {

    //類型
    enum class Type {
        ANNOUNCEMENT,
    }

    class Builder(private val article: Article) {
        private val headerBuilder by lazy { PostHeader.Builder() }

        /**
         * Returns null unless the article has an id, a header that builds, and a create time; a
         * missing image or content becomes an empty string.
         */
        fun build(): ForumPromotion? {
            val artiId = article.articleId ?: return null
            val header = headerBuilder.build(article) ?: return null
            val imageUrl = article.contentImage ?: ""
            val title = article.content ?: ""
            val timestamp = article.createTime ?: return null
            // The timestamp is read as epoch milliseconds, and this one Calendar object becomes
            // both createTime and updateTime.
            val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }

            return ForumPromotion(
                id = artiId,
                header = header,
                imageUrl = imageUrl,
                type = Type.ANNOUNCEMENT,
                title = title,
                createTime = calendar,
                updateTime = calendar,
            )
        }
    }

    //---------------implement parcelable--------------------------
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        header = PostHeader.CREATOR.createFromParcel(parcel),
        imageUrl = parcel.readString(),
        type = Type.valueOf(parcel.readString()!!),
        title = parcel.readString()!!,
        createTime = parcel.readSerializable() as Calendar,
        updateTime = parcel.readSerializable() as Calendar,
    )

    /**
     * The write order must mirror the parcel constructor's read order. The header is written with
     * no null marker, so changing the order on one side alone misreads every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        header.writeToParcel(parcel, 0)
        parcel.writeString(imageUrl)
        // The type is stored by name and restored with valueOf, which throws on an unknown name.
        parcel.writeString(type.name)
        parcel.writeString(title)
        // Each Calendar is serialized separately, so once read back, the two times are distinct
        // objects.
        parcel.writeSerializable(createTime)
        parcel.writeSerializable(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForumPromotion> {
        override fun createFromParcel(parcel: Parcel): ForumPromotion {
            return ForumPromotion(parcel)
        }

        override fun newArray(size: Int): Array<ForumPromotion?> {
            return arrayOfNulls(size)
        }
    }
}
