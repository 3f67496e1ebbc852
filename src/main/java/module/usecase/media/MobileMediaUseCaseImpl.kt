/*
 * Turns the repository's paged media lists into use-case data: each method passes skipCount and
 * fetchSize on unchanged, unwraps the repository Result with getOrThrow and maps every item field
 * by field. Running each body in runCatching means a repository failure, or a throw during
 * mapping, reaches the caller as a failed Result instead of an exception. No state is shared
 * between calls.
 */
package module.usecase.media

import module.repository.media.MobileMediaRepository

/**
 * User case that querying media data from data source
 */
class MobileMediaUseCaseImpl(
    private val mobileMediaRepository: MobileMediaRepository
) : MobileMediaUseCase {
    override suspend fun getBoughtList(
        skipCount: Int, fetchSize: Int
    ): Result<List<UseCaseBoughtListData>> {
        return runCatching {
            // getOrThrow rethrows the repository's failure, so the enclosing runCatching makes it
            // this method's failure; an empty page maps to an empty list.
            mobileMediaRepository.getPaidMediaListOfMember(skipCount, fetchSize)
                .getOrThrow().map { data ->
                    UseCaseBoughtListData(
                        id = data.id,
                        previewImageUrl = data.previewImageUrl,
                        title = data.title,
                        startTime = data.startTime,
                        endTime = data.endTime,
                        mediaType = data.mediaType,
                        expireTimeMillis = data.expireTimeMillis
                    )
                }
        }
    }

    override suspend fun getPaidVideoList(
        skipCount: Int,
        fetchSize: Int
    ): Result<List<UseCasePaidVideoListData>> {
        return runCatching {
            val paidMediaList = mobileMediaRepository.getPaidMediaList(skipCount, fetchSize).getOrThrow()
            // Arguments are positional, so their order must match the UseCasePaidVideoListData
            // constructor parameters; swapping two same-typed values would still compile.
            paidMediaList.map { data ->
                UseCasePaidVideoListData(
                    data.id,
                    data.viewCount,
                    data.price,
                    data.previewImageUrl,
                    data.title,
                    data.hasAuth,
                    data.expireTimeMillis,
                    data.startTime,
                    data.authorName,
                    data.tagList
                )
            }
        }
    }

    override suspend fun getPaidLiveList(
        skipCount: Int,
        fetchSize: Int
    ): Result<List<UseCaseLiveListItem>> {
        return runCatching {
            val paidList =
                mobileMediaRepository.getPaidLiveList(skipCount, fetchSize).getOrThrow()
            // Every item becomes the PaidUseCaseLiveListData case, so the list, though typed as
            // UseCaseLiveListItem, holds only that subtype.
            paidList.map { data ->
                UseCaseLiveListItem.PaidUseCaseLiveListData(
                    id = data.id,
                    price = data.price,
                    previewImageUrl = data.previewImageUrl,
                    title = data.title,
                    hasAuth = data.hasAuth,
                    startTime = data.startTime,
                    endTime = data.endTime,
                    authorName = data.authorName,
                    onlineCount = data.onlineCount,
                    tagList = data.tagList,
                    currentState = data.currentState
                )
            }
        }
    }
}
