/*
 * Declares fetching a blog's notes by tag IDs, delivered once as a list through a Single.
 */
package module.repository.note

import io.reactivex.Single

interface NoteRepository {
    fun getByTags(
        blogId: String,
        tags: List<Long>,
        fetchSize: Int,
        fetchDay: Int,
        hasPayNotes: Boolean,
        showAllFree: Boolean
    ): Single<List<RepositoryNote>>
}
