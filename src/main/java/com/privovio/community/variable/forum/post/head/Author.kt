/*
 * Models the author of a post or reply so it can be passed through an Android Parcel, and builds
 * it from several backend records. Each Builder overload returns either a complete Author or null,
 * and none of them sets ranking. Ranking therefore starts null and, being a var, can be assigned
 * later. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so the two must always change together.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.getmanagerlist.ManagerInfo
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.channelinfo.ChannelInfo
import com.privovio.community.R

/**
 * 作者相關資料
 * @property id 作者id
 * @property profileUrl 頭像url
 * @property displayName 名稱
 * @property ranking 作者身分排名
 */
data class Author(val id: Long, val profileUrl: String?, val displayName: String, var ranking: UserRanking? = null) :
    Parcelable {

    /**
     * Reads id, profile url, name and then an int flag. Only when the flag is nonzero does it read
     * a ranking name and turn it back into a constant with valueOf, which throws if the stored
     * name matches no UserRanking constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) UserRanking.valueOf(parcel.readString()!!) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(profileUrl)
        parcel.writeString(displayName)
        // A 1/0 marker goes before the optional ranking so the reader knows whether a name string
        // follows. For example, a null ranking writes only 0.
        if (ranking != null) {
            parcel.writeInt(1)
            parcel.writeString(ranking?.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    //作者身分排名
    enum class UserRanking(val value: Int) {
        //一般會員
        Normal(1) {
            override val iconDrawable: Int
                get() = R.drawable.community_ic_rank_normal
            override val displayName: String
                get() = "一般會員"
        },

        //管理員
        Supervisor(2) {
            override val iconDrawable: Int
                get() = R.drawable.community_ic_rank_supervisor
            override val displayName: String
                get() = "管理員"
        },

        //版主
        Owner(4) {
            override val iconDrawable: Int
                get() = R.drawable.community_ic_ranking_owner
            override val displayName: String
                get() = "版主"
        };

        /**
         * Every constant overrides both the label and the drawable, so a new constant must supply
         * both. Parceling stores the constant's name, never its int value of 1, 2 or 4.
         */
        abstract val displayName: String

        abstract val iconDrawable: Int
    }

    /**
     * Each overload maps one backend source to an Author and returns null instead of throwing when
     * a required field is missing. The !! calls are only reached after the null checks have
     * passed.
     */
    class Builder {
        fun build(articleDto: Article?): Author? {
            // An Article needs the author's channel id, channel name and image. If any of them is
            // null, or the article itself is null, the result is null.
            return if (articleDto?.authorInfo?.channelId == null ||
                articleDto.authorInfo?.channelName == null ||
                articleDto.authorInfo?.image == null
            ) {
                null
            } else {
                Author(articleDto.authorInfo?.channelId!!, articleDto.authorInfo?.image!!, articleDto.authorInfo?.channelName!!)
            }
        }

        fun build(replyDto: Reply?): Author? {
            // Unlike the other sources, a Reply only needs an id and a name. A missing authorImage
            // becomes a null profileUrl instead of rejecting the author.
            return if (replyDto?.authorChannelId == null ||
                replyDto.authorName == null
            ) {
                null
            } else {
                Author(replyDto.authorChannelId!!, replyDto.authorImage, replyDto.authorName!!)
            }
        }

        fun build(managerInfoDto: ManagerInfo?): Author? {
            // Follows the same rule as Article: id, name and image must all be present.
            return if (managerInfoDto?.channelId == null ||
                managerInfoDto.channelName == null ||
                managerInfoDto.image == null) {
                null
            } else {
                return Author(
                    id = managerInfoDto.channelId!!,
                    profileUrl = managerInfoDto.image!!,
                    displayName = managerInfoDto.channelName!!
                )
            }
        }

        fun build(channelInfo: ChannelInfo.MemberChannelInfo?): Author?{
            // A member channel also needs all three of id, name and image, or the result is null.
            return if (channelInfo?.channelId == null ||
                channelInfo.channelName == null ||
                channelInfo.image == null) {
                null
            } else {
                return Author(
                    id = channelInfo.channelId!!,
                    profileUrl = channelInfo.image!!,
                    displayName = channelInfo.channelName!!
                )
            }
        }
    }

    /**
     * Rebuilds an Author through the Parcel constructor. newArray supplies the null-filled array
     * that Parcelable arrays require.
     */
    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            return Author(parcel)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }
}
