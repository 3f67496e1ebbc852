/*
 * Declares a suspend query for a paged list of free videos.
 */
package module.repository.media

interface CMTalkRepository {
    suspend fun getTargetMediaList(mediaType: Int, skipCount: Int, fetchSize: Int): Result<List<RepoFreeVideoListData>>
}
