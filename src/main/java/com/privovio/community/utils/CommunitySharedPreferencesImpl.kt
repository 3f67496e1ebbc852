/*
 * Backs each community setting with its own key in one Android SharedPreferences instance. Getters
 * read storage on every access and return a fallback when the key is absent. Setters open an
 * editor, write one value and call apply, which updates memory at once and writes to disk in the
 * background. Nothing is cached in this object, so two instances over the same preferences see
 * each other's writes.
 */
package com.privovio.community.utils

import android.content.SharedPreferences
import com.privovio.community.variable.forum.post.head.Author.UserRanking
import java.util.Calendar
import java.util.Locale

class CommunitySharedPreferencesImpl(sharedPreferences: SharedPreferences) :
    CommunitySharedPreferences() {
    /**
     * Renaming any key leaves data saved under the old name unreachable, and the matching getter
     * then falls back to its default.
     */
    private val appIdKey = "community_appId_key_product"
    private val guidKey = "community_guid_key_product"
    private val stockTagsExpiredTimeKey = "community_stockTagsExpiredTime_key_product"
    private val authorIdKey = "community_author_id_key_product"
    private val profileUrlKey = "community_profileUrl_key_product"
    private val displayNameKey = "community_displayName_key_product"
    private val userRankKey = "community_user_rank_key_product"
    private val communityChannelIdKey = "community_channel_id_key_product"
    private val providerAuthorityKey = "community_provider_authority_product"
    private val courseKey = "community_course_product"
    private val stickerExpiredTimeKey = "community_stickerExpiredTimeKey_product"
    private val notesTagsKey = "community_notes_tags_key_product"
    private val isProUserKey = "community_is_pro_user_product"
    private val sharedPreferences = sharedPreferences

    /**
     * An unset appId reads as 0, as do authorId and communityChannelId.
     */
    override var appId: Int
        get() = sharedPreferences.getInt(appIdKey, 0)
        set(value) {
            sharedPreferences.edit().putInt(appIdKey, value).apply()
        }

    override var guid: String
        get() = sharedPreferences.getString(guidKey, "") ?: ""
        set(value) {
            sharedPreferences.edit().putString(guidKey, value).apply()
        }

    /**
     * With no stored value the current time is returned, so an unset expiry reads as now and gives
     * a different number on every read.
     */
    override var stockTagsExpiredTime: Long
        get() = sharedPreferences.getLong(stockTagsExpiredTimeKey, Calendar.getInstance(
            Locale.TAIWAN).timeInMillis)
        set(value) {
            sharedPreferences.edit().putLong(stockTagsExpiredTimeKey, value).apply()
        }

    override var authorId: Long
        get() = sharedPreferences.getLong(authorIdKey, 0L)
        set(value) {
            sharedPreferences.edit().putLong(authorIdKey, value).apply()
        }

    /**
     * This is the only nullable string: putString with null removes the key, so the next read
     * returns null again.
     */
    override var profileUrl: String?
        get() = sharedPreferences.getString(profileUrlKey, null)
        set(value) {
            sharedPreferences.edit().putString(profileUrlKey, value).apply()
        }

    override var displayName: String
        get() = sharedPreferences.getString(displayNameKey, "") ?: ""
        set(value) {
            sharedPreferences.edit().putString(displayNameKey, value).apply()
        }

    /**
     * Stored as the enum constant name and parsed with valueOf. An absent key gives Normal, but a
     * stored name that is no longer in UserRanking makes valueOf throw IllegalArgumentException.
     */
    override var userRank: UserRanking
        get() = UserRanking.valueOf(sharedPreferences.getString(userRankKey,
            UserRanking.Normal.name) ?: UserRanking.Normal.name)
        set(value) {
            sharedPreferences.edit().putString(userRankKey, value.name).apply()
        }

    override var communityChannelId: Long
        get() = sharedPreferences.getLong(communityChannelIdKey, 0L)
        set(value) {
            sharedPreferences.edit().putLong(communityChannelIdKey, value).apply()
        }

    override var providerAuthority: String
        get() = sharedPreferences.getString(providerAuthorityKey, "") ?: ""
        set(value) {
            sharedPreferences.edit().putString(providerAuthorityKey, value).apply()
        }

    override var course: String
        get() = sharedPreferences.getString(courseKey, "") ?: ""
        set(value) {
            // run returns the editor from putString, so apply acts on that same editor.
            sharedPreferences.edit().run {
                putString(courseKey, value)
            }.apply()
        }

    /**
     * Unlike stockTagsExpiredTime, an unset sticker expiry reads as 0.
     */
    override var stickerExpiredTime: Long
        get() = sharedPreferences.getLong(stickerExpiredTimeKey, 0L)
        set(value) {
            sharedPreferences.edit().run {
                putLong(stickerExpiredTimeKey, value)
            }.apply()
        }

    /**
     * Kept as a string set, so duplicates collapse and order is lost: writing [a, b, a] reads back
     * two tags in unspecified order.
     */
    override var notesTags: List<String>
        get() = sharedPreferences.getStringSet(notesTagsKey, setOf())?.toList() ?: listOf()
        set(value) {
            sharedPreferences.edit().run {
                putStringSet(notesTagsKey, value.toSet())
            }.apply()
        }

    override var isProUser: Boolean
        get() = sharedPreferences.getBoolean(isProUserKey, false)
        set(value) {
            sharedPreferences.edit().run {
                putBoolean(isProUserKey, value)
            }.apply()
        }
}
