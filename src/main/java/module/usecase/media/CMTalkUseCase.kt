/*
 * Contract for loading free videos page by page, returning failures as a Result.
 */
package module.usecase.media

interface CMTalkUseCase {
    suspend fun getFreeVideoList(
        mediaType: Int,
        skipCount: Int,
        fetchSize: Int,
    ) : Result<List<UseCaseFreeVideoListData>>
}
