/*
 * Declares fetching and saving writing posts for a note id; unlike the other sources, both return
 * a Result directly.
 */
package com.privovio.community.source

import com.privovio.community.variable.writing.WritingPost

interface WritingDataSource {

    suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>>

    suspend fun saveWritingPost(
        noteId: Long,
        posts: List<WritingPost>
    ): Result<List<WritingPost>>

}
