/*
 * Serves pages of free videos from a shared in-memory list and refills it from CMTalkWeb when the
 * list is too short or ten minutes old. getTargetMediaList chooses between the list and a network
 * call and cuts the list at skipCount. convertToVideoList then appends the mapped items to that
 * same list, so both methods depend on memoryCache state.
 */
package module.repository.media

import android.util.Log
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.cmtalk.service.api.MediaInfo
import com.privovio.chipk.screen.mainpage.media.MediaMemoryCache
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CMTalkRepositoryImpl(
    private val cmTalkWeb: CMTalkWeb,
    private val memoryCache: MediaMemoryCache
) : CMTalkRepository {

    /**
     * Returns the whole cached list, not just the requested slice; for example, 20 cached items
     * with skipCount 10 and fetchSize 10 come from the cache as all 20 items.
     */
    override suspend fun getTargetMediaList(
        mediaType: Int,
        skipCount: Int,
        fetchSize: Int
    ): Result<List<RepoFreeVideoListData>> = withContext(Dispatchers.IO) {
        try {
            var result = memoryCache.freeVideoList

            Log.d("CMTalkRepositoryImpl", "${memoryCache.freeVideoList.size},${skipCount + fetchSize},${isExpired(memoryCache.mediaFreeVideoListSaveTime)}")
            // The cached list is used when it already covers the requested range and is still fresh
            if (memoryCache.freeVideoList.size >= skipCount + fetchSize && !isExpired(memoryCache.mediaFreeVideoListSaveTime)) {

            } else {
                // getOrThrow turns a failed call into an exception, which the catch below wraps as
                // Result.failure.
                val response =
                    cmTalkWeb.getTargetMediaList(mediaType, skipCount, fetchSize).getOrThrow()
                memoryCache.mediaFreeVideoListSaveTime = System.currentTimeMillis()
                // Cached items from skipCount onward are replaced by the fetched items.
                if (memoryCache.freeVideoList.size > skipCount) {
                    // With skipCount 20 and 20 cached items nothing is cleared, and the fetched
                    // page lands after item 20.
                    memoryCache.freeVideoList.subList(skipCount, memoryCache.freeVideoList.size).clear()
                }
                result = convertToVideoList(response.media)
            }
            return@withContext Result.success(result)
        } catch (e: Throwable) {
            return@withContext Result.failure(e)
        }
    }


    suspend fun convertToVideoList(dataList: List<MediaInfo>?) =
        withContext(Dispatchers.Default) {
            // Null fields fall back to 0 or an empty string, and a null list adds nothing.
            memoryCache.freeVideoList.addAll(dataList?.map { data ->
                RepoFreeVideoListData(
                    mediaId = data.mediaId ?: 0,
                    title = data.title ?: "",
                    subtitle = data.subtitle ?: "",
                    createTime = data.createTime ?: 0,
                    url = data.url ?: "",
                    thumbnailUrl = data.thumbnailUrl ?: "",
                    viewCount = data.viewCount ?: 0,
                    duration = data.duration ?: ""
                )
            } ?: listOf())

            memoryCache.freeVideoList
        }

    private fun isExpired(
        saveTime: Long
    ): Boolean {
        val currentTime = System.currentTimeMillis()
        // The list is stale once 600,000 ms (ten minutes) or more have passed since saveTime.
        return currentTime - saveTime >= TimeUnit.MINUTES.toMillis(10)
    }
}
