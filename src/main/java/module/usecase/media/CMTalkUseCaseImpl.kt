/*
 * Loads one page of media from the repository and maps each item to UseCaseFreeVideoListData,
 * wrapping the outcome in a Result.
 */
package module.usecase.media

import module.repository.media.CMTalkRepository

class CMTalkUseCaseImpl(
    private val repository: CMTalkRepository
) : CMTalkUseCase {
    override suspend fun getFreeVideoList(
        mediaType: Int,
        skipCount: Int,
        fetchSize: Int
    ): Result<List<UseCaseFreeVideoListData>> = runCatching {
        // getOrThrow rethrows the failure of a failed repository Result, and runCatching turns
        // that, or any exception from the mapping, back into a failed Result. The paging values
        // are passed through unchanged.
        repository.getTargetMediaList(
            mediaType = mediaType,
            skipCount = skipCount,
            fetchSize = fetchSize
        ).getOrThrow().map {
            UseCaseFreeVideoListData(
                mediaId = it.mediaId,
                title = it.title,
                subtitle = it.subtitle,
                createTime = it.createTime,
                url = it.url,
                thumbnailUrl = it.thumbnailUrl,
                viewCount = it.viewCount,
                duration = it.duration,
            )
        }
    }
}
