/*
 * Serves three paged lists of paid media (bought items, paid videos and paid lives) from an
 * in-memory cache, calling the web service only when the cache is too short for the requested page
 * or its save time is ten minutes old. Each public method follows the same path: check size and
 * age, fetch the page, stamp the save time, convert the web records on the Default dispatcher with
 * defaults for null fields, then splice the page into the cached list. Every successful result is
 * a copy of the whole cached list from index zero, not just the requested page, and any thrown
 * error comes back as a failed Result.
 */
package module.repository.media

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.api.getpaidlivelist.PaidLiveListInfo
import com.privovio.backend2.media.service.api.getpaidmedialist.PaidMediaListInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import com.privovio.chipk.screen.mainpage.media.MediaMemoryCache
import com.privovio.chipk.screen.mainpage.media.livelist.CurrentLiveVideoState
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MobileMediaRepositoryImpl(
    private val mediaWeb: MediaWeb,
    private val mediaMemoryCache: MediaMemoryCache,
) : MobileMediaRepository {
    override suspend fun getPaidMediaListOfMember(
        skipCount: Int,
        fetchSize: Int
    ): Result<List<RepoBoughtListData>> {
        return runCatching {
            // The cache serves the call only if it already holds everything up to the end of the
            // requested page and is fresh. For example, with 20 cached items, skip 20 and fetch
            // 20, 20 < 40 triggers a fetch, while 40 cached items with skip 0 and fetch 20 are
            // returned as they stand.
            if (mediaMemoryCache.boughtList.size < (skipCount + fetchSize) || isExpired(mediaMemoryCache.mediaBoughtListSaveTime)) {
                val remoteData = mediaWeb.getPaidMediaListOfMember(skipCount, fetchSize)
                mediaMemoryCache.mediaBoughtListSaveTime = System.currentTimeMillis()
                // getOrThrow rethrows a failed remote result, and runCatching turns that exception
                // into a failed Result for the caller.
                convertToBoughtViewData(skipCount, list = remoteData.getOrThrow())
            } else {
                // Returns the whole cached list, which may be longer than skipCount + fetchSize.
                mediaMemoryCache.boughtList.toList()
            }
        }
    }

    override suspend fun getPaidMediaList(
        skipCount: Int,
        fetchSize: Int
    ): Result<List<RepoPaidVideoListData>> {
        return runCatching {
            // Same size-and-age check as the bought list, against the paid-video cache and its own
            // save time.
            if (mediaMemoryCache.paidVideoList.size < (skipCount + fetchSize) || isExpired(mediaMemoryCache.mediaPaidVideoListSaveTime)) {
                val remoteData = mediaWeb.getPaidMediaList(skipCount, fetchSize)
                mediaMemoryCache.mediaPaidVideoListSaveTime = System.currentTimeMillis()
                convertToMediaViewData(skipCount, dataList = remoteData.getOrThrow())
            } else {
                mediaMemoryCache.paidVideoList.toList()
            }

        }
    }

    override suspend fun getPaidLiveList(
        skipCount: Int,
        fetchSize: Int
    ): Result<List<RepoPaidLiveListData>> {
        return runCatching {
            // Same size-and-age check, against the paid-live cache and its own save time.
            if (mediaMemoryCache.paidLiveList.size < (skipCount + fetchSize) || isExpired(mediaMemoryCache.mediaPaidLiveListSaveTime)) {
                val remoteData = mediaWeb.getPaidLiveList(skipCount, fetchSize)
                mediaMemoryCache.mediaPaidLiveListSaveTime = System.currentTimeMillis()
                convertToLiveViewData(skipCount, dataList = remoteData.getOrThrow())
            } else {
                mediaMemoryCache.paidLiveList.toList()
            }

        }
    }

    private suspend fun convertToLiveViewData(skipCount: Int, dataList: List<PaidLiveListInfo>) =
        withContext(Dispatchers.Default) {
            dataList.map { webData ->
                val startTime = Calendar.getInstance()
                // The web start and end times are treated as seconds and scaled to milliseconds,
                // so 1,700,000,000 becomes 1,700,000,000,000 ms; a missing value becomes the
                // epoch.
                startTime.timeInMillis = (webData.startTime ?: 0) * 1000
                val endTime = Calendar.getInstance()
                endTime.timeInMillis = (webData.endTime ?: 0) * 1000

                val tagList = webData.tagList ?: emptyList()
                val mediaTagDataSet: List<MediaTagData> = tagList.map { tag ->
                    MediaTagData(tag.tagId ?: 0, tag.tagName ?: "")
                }
                // A live is marked current only while now lies between its start and end. For
                // example, with a start of 10:00, an end of 11:00 and a current time of 10:30, it
                // is CURRENT_LIVE. A live whose times were both missing sits at the epoch and so
                // is NORMAL_PAID.
                val state = if (isLiveOngoing(startTime, endTime)) {
                    CurrentLiveVideoState.CURRENT_LIVE
                } else {
                    CurrentLiveVideoState.NORMAL_PAID
                }
                RepoPaidLiveListData(
                    id = webData.id ?: 0,
                    price = webData.price ?: BigDecimal.valueOf(0),
                    previewImageUrl = webData.previewImageUrl ?: "",
                    title = webData.title ?: "",
                    hasAuth = webData.hasAuth ?: false,
                    startTime = startTime,
                    endTime = endTime,
                    authorName = webData.authorName ?: "",
                    onlineCount = webData.onlineCount ?: 0,
                    tagList = mediaTagDataSet,
                    currentState = state.state
                )

            }.let { mediaMemoryCache.paidLiveList.putPage(skipCount, it) }
        }

    /**
     * Both bounds are strict: at exactly the start or end instant the live counts as not ongoing.
     */
    private fun isLiveOngoing(startTime: Calendar, endTime: Calendar): Boolean {
        val current = Calendar.getInstance()
        return current.before(endTime) && startTime.before(current)
    }

    private suspend fun convertToMediaViewData(skipCount: Int, dataList: List<PaidMediaListInfo>) =
        withContext(Dispatchers.Default) {
            dataList.map { webData ->
                val startTime = Calendar.getInstance()
                // As with lives, the video start time is read as seconds and multiplied by 1000.
                startTime.timeInMillis = (webData.startTime ?: 0) * 1000
                val tagList = webData.tagList ?: mutableListOf()
                val mediaTagDataSet: List<MediaTagData> = tagList.map { tag ->
                    MediaTagData(tag.tagId ?: 0, tag.tagName ?: "")
                }
                RepoPaidVideoListData(
                    id = webData.id ?: 0,
                    viewCount = webData.viewCount ?: 0,
                    price = webData.price ?: BigDecimal.ZERO,
                    previewImageUrl = webData.previewImageUrl ?: "",
                    title = webData.title ?: "",
                    hasAuth = webData.hasAuth ?: false,
                    expireTimeMillis = webData.expireTime ?: 0,
                    authorName = webData.authorName ?: "",
                    startTime = startTime,
                    tagList = mediaTagDataSet
                )

            }.let { mediaMemoryCache.paidVideoList.putPage(skipCount, it) }
        }

    private suspend fun convertToBoughtViewData(skipCount: Int, list: List<BoughtMediaListInfo>) =
        withContext(Dispatchers.Default) {
            list.map { boughtData ->
                val startTime = Calendar.getInstance()
                // Bought start and end times are set as milliseconds as they stand, with no
                // scaling by 1000.
                startTime.timeInMillis = (boughtData.startTime ?: 0)
                val endTime = Calendar.getInstance()
                endTime.timeInMillis = (boughtData.endTime ?: 0)

                // mediaType is LIVE only when the web value equals LIVE's number; a null value is
                // compared as -1, and any other value yields VIDEO.
                RepoBoughtListData(
                    id = boughtData.id ?: 0,
                    previewImageUrl = boughtData.previewImageUrl ?: "",
                    title = boughtData.title ?: "",
                    startTime = startTime,
                    endTime = endTime,
                    mediaType = ((MediaType.LIVE.takeIf { (boughtData.mediaType
                        ?: -1) == MediaType.LIVE.number }) ?: MediaType.VIDEO),
                    expireTimeMillis = boughtData.expireTime ?: 0
                )
            }.let { mediaMemoryCache.boughtList.putPage(skipCount, it) }
        }

    /**
     * Puts a fetched page in the cache from its skip count on, in place of what stood there, and
     * returns the whole cached list: a refetch of a page (the first load of each list screen, or
     * one after ten minutes) replaces it instead of adding it again.
     */
    private fun <T> MutableList<T>.putPage(skipCount: Int, page: List<T>): List<T> = synchronized(this) {
        // Drops everything from the page's start onward before appending. With 30 cached items,
        // skip 20 and a 10-item page, items 20 to 29 are replaced and the size stays 30. If the
        // skip is past the end, for example skip 40 with size 30, nothing is cleared and the page
        // is appended at index 30.
        subList(minOf(skipCount, size), size).clear()
        addAll(page)
        // The snapshot is taken under the lock, so the returned list is a separate copy that later
        // puts do not alter.
        toList()
    }

    // Cached lists are treated as stale ten minutes after they were saved.
    private fun isExpired(saveTime:Long):Boolean{
        // Uses >=, so a list saved exactly 600,000 ms ago already counts as expired.
        return (System.currentTimeMillis() - saveTime) >= TimeUnit.MINUTES.toMillis(10)
    }
}
