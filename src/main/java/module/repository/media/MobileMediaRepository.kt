/*
 * Declares suspend paged queries for paid live items, paid videos and a member's bought items,
 * each returning a Result-wrapped list.
 */
package module.repository.media

interface MobileMediaRepository {
    suspend fun getPaidLiveList(skipCount: Int, fetchSize: Int): Result<List<RepoPaidLiveListData>>
    suspend fun getPaidMediaList(skipCount: Int, fetchSize: Int): Result<List<RepoPaidVideoListData>>
    suspend fun getPaidMediaListOfMember(skipCount: Int, fetchSize: Int): Result<List<RepoBoughtListData>>
}
