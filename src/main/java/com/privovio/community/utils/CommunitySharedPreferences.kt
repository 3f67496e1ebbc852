/*
 * Declares the per-user community settings as abstract read-write properties, so callers depend
 * only on this contract while a subclass such as CommunitySharedPreferencesImpl chooses the
 * storage.
 */
package com.privovio.community.utils

import com.privovio.community.variable.forum.post.head.Author

/**
 * Holds no state itself; each property, including the ranking enum and the tag list, must be
 * implemented by a subclass.
 */
abstract class CommunitySharedPreferences {
    /**
     * appId
     */
    abstract var appId: Int

    /**
     * 身份識別
     */
    abstract var guid: String

    /**
     * 股標更新時間
     */
    abstract var stockTagsExpiredTime: Long

    /**
     * 作者 id
     */
    abstract var authorId: Long

    /**
     * 用戶頭像url
     */
    abstract var profileUrl: String?

    /**
     * 用戶名稱
     */
    abstract var displayName: String

    /**
     * 用戶排名
     */
    abstract var userRank: Author.UserRanking

    /**
     * 群組 channel id
     */
    abstract var communityChannelId: Long

    /**
     * provider authority
     */
    abstract var providerAuthority: String

    /**
     * course
     */
    abstract var course: String

    /**
     * 貼圖過期時間
     */
    abstract var stickerExpiredTime: Long

    /**
     * 筆記標籤
     */
    abstract var notesTags: List<String>

    /**
     * 是否為PRO用戶
     */
    abstract var isProUser: Boolean
}
