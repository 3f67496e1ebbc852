/*
 * Keeps the user's follow, bookmark, like and delete states as four Long-to-Boolean maps in the
 * disk cache, each under its own key built from the user's guid. Each setter reads the current map
 * for its kind, copies it, puts one entry and writes the whole map back with a five-minute
 * duration. getModifyData reads all four maps again on every call. Without a disk cache, reads
 * return empty maps and writes are dropped.
 */
package module.repository.usermodify

import com.privovio.chipk.internal.User
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

internal class UserModifyRepositoryImpl(
    private val diskCache: DiskCache?,
    user: User,
) : UserModifyRepository {

    /**
     * The guid is part of each key, so different users never read each other's maps.
     */
    private val followKey = CacheKey.ChannelFollow.getCacheKey(user.guid)
    private val articleBookmarkKey = CacheKey.ArticleBookmark.getCacheKey(user.guid)
    private val articleLikeKey = CacheKey.ArticleLike.getCacheKey(user.guid)
    private val articleDeleteKey = CacheKey.ArticleDelete.getCacheKey(user.guid)

    override fun getModifyData(): ModifyData {
        return ModifyData(
            channelFollowState = getChannelFollowState(),
            articleBookmarkState = getArticleBookmarkState(),
            articleLikeState = getArticleLikeState(),
            articleDeleteState = getArticleDeleteState(),
        )
    }

    override fun setChannelFollowState(channelId: Long, isFollow: Boolean) {
        // Example: if the stored map is {1=true}, setChannelFollowState(2, false) writes {1=true,
        // 2=false}. Calling it again with id 1 and false overwrites that entry in place.
        getChannelFollowState()
            .toMutableMap()
            .apply {
                put(channelId, isFollow)
            }.run {
                putLongBooleanMap(followKey, toMap())
            }
    }

    override fun setArticleBookmarkState(articleId: Long, isBookmark: Boolean) {
        getArticleBookmarkState()
            .toMutableMap()
            .apply {
                put(articleId, isBookmark)
            }.run {
                putLongBooleanMap(articleBookmarkKey, toMap())
            }
    }

    override fun setArticleLikeState(articleId: Long, isLike: Boolean) {
        getArticleLikeState()
            .toMutableMap()
            .apply {
                put(articleId, isLike)
            }.run {
                putLongBooleanMap(articleLikeKey, toMap())
            }
    }

    override fun setArticleDelete(articleId: Long) {
        // Always stores true, and nothing in this class removes an entry, so a deleted id stays
        // marked.
        getArticleDeleteState()
            .toMutableMap()
            .apply {
                put(articleId, true)
            }.run {
                putLongBooleanMap(articleDeleteKey, toMap())
            }
    }

    private fun getChannelFollowState(): Map<Long, Boolean> {
        return getLongBooleanMap(followKey)
    }

    private fun getArticleBookmarkState(): Map<Long, Boolean> {
        return getLongBooleanMap(articleBookmarkKey)
    }

    private fun getArticleLikeState(): Map<Long, Boolean> {
        return getLongBooleanMap(articleLikeKey)
    }

    private fun getArticleDeleteState(): Map<Long, Boolean> {
        return getLongBooleanMap(articleDeleteKey)
    }

    private fun getLongBooleanMap(cacheKey: String): Map<Long, Boolean> {
        // A null read, whether there is no cache or no stored map, becomes an empty map, so
        // setters start fresh.
        return diskCache?.getExpirable<Map<Long, Boolean>>(cacheKey, typeOfMap) ?: mapOf()
    }

    private fun putLongBooleanMap(cacheKey: String, map: Map<Long, Boolean>) {
        // The map is written as a single entry, so the five-minute duration from each write covers
        // every id in it, old and new.
        diskCache?.putExpirable(cacheKey, map, typeOfMap, 5L, TimeUnit.MINUTES)
    }

    private companion object {
        /**
         * Generic type of Map<Long, Boolean> used to read and write the cached maps
         */
        private val typeOfMap: GenericOf by lazy {
            // javaObjectType yields the boxed java.lang.Long and java.lang.Boolean, because map
            // type arguments cannot be primitives. The lazy delegate builds the value once, on
            // first use.
            GenericOf(Map::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType)
        }
    }
}
