/*
 * Contract for loading bought items, paid live items and paid videos page by page, each returning
 * its list wrapped in a Result.
 */
package module.usecase.media

interface MobileMediaUseCase {
    suspend fun getBoughtList(
        skipCount: Int,
        fetchSize: Int,
    ): Result<List<UseCaseBoughtListData>>

    suspend fun getPaidLiveList(
        skipCount: Int,
        fetchSize: Int,
    ): Result<List<UseCaseLiveListItem>>

    suspend fun getPaidVideoList(
        skipCount: Int,
        fetchSize: Int,
    ): Result<List<UseCasePaidVideoListData>>
}
