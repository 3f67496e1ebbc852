/*
 * Declares the contract for getting a writing login URL and for fetching writing posts, both
 * returned as Results.
 */
package com.privovio.community.model.writing

import com.privovio.community.variable.writing.WritingPost

/**
 * 寫文章相關資料處理
 */
interface WritingRepository {

    suspend fun getAccessTokenToLookWriting(): Result<String>

    suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>>
}
