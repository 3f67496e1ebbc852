package com.privovio.community.style.forum.post.footer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 文章風格
 *
 * @param likeIcon 文章喜歡標題的icon
 * @param likeNonActiveColor 喜歡非 active 的 tint 顏色
 * @param likeActiveColor 喜歡 active 的 tint 顏色
 * @param discussIcon 文章回應標題的icon
 * @param discussNonActiveColor 回應非 active 的 tint 顏色
 * @param discussActiveColor 回應 active 的 tint 顏色
 * @param shareIcon 文章分享標題的icon
 * @param shareIconTintColor 文章分享icon的 tint 顏色
 * @param nonBookmarkIcon 收藏按鈕 default 圖片
 * @param bookmarkIcon 收藏按鈕 active 圖片
 * @param showBookmarkOption 是否要顯示收藏按鈕
 */
data class PostFooterStyle(
    @DrawableRes val likeIcon: Int = R.drawable.community_ic_post_like,
    @ColorRes val likeNonActiveColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @ColorRes val likeActiveColor: Int = R.color.community_wordlight,
    @DrawableRes val discussIcon: Int = R.drawable.community_ic_post_discuss,
    @ColorRes val discussNonActiveColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @ColorRes val discussActiveColor: Int = R.color.community_wordlight,
    @DrawableRes val shareIcon: Int = R.drawable.community_ic_post_share,
    @ColorRes val shareIconTintColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @DrawableRes val nonBookmarkIcon: Int = R.drawable.community_ic_post_non_bookmark,
    @DrawableRes val bookmarkIcon: Int = R.drawable.community_ic_post_bookmark,
    val showBookmarkOption: Boolean = false
) : Parcelable {

    /**
     * No file descriptors are written, so no special contents flags apply.
     */
    override fun describeContents() = 0

    /**
     * Every resource id is written as a plain int, so a reader sees only numbers; the annotations
     * on the properties do not survive the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(likeIcon)
        dest.writeInt(likeNonActiveColor)
        dest.writeInt(likeActiveColor)
        dest.writeInt(discussIcon)
        dest.writeInt(discussNonActiveColor)
        dest.writeInt(discussActiveColor)
        dest.writeInt(shareIcon)
        dest.writeInt(shareIconTintColor)
        dest.writeInt(nonBookmarkIcon)
        dest.writeInt(bookmarkIcon)
        // Parcel has no boolean writer used here, so the flag travels as an int: 1 for true, 0 for
        // false.
        dest.writeInt(if (showBookmarkOption) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostFooterStyle> = object : Parcelable.Creator<PostFooterStyle> {
            // Reads the eleven values in the exact order writeToParcel wrote them, matching
            // constructor parameter order; adding or moving a property means changing both sides
            // together.
            override fun createFromParcel(source: Parcel): PostFooterStyle = PostFooterStyle(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                0 != source.readInt()
            )
            // Returned slots are null until the framework fills them with unparcelled styles.
            override fun newArray(size: Int): Array<PostFooterStyle?> = arrayOfNulls(size)
        }
    }
}
