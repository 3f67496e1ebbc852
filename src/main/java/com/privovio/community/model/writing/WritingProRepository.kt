/*
 * Implements the writing repository on top of an access-token service, a remote source and a local
 * source, and runs every call on the injected dispatcher. The token lookup turns the service's
 * access token into a login URL that starts with serverUrl, and yields an empty string when the
 * token is null or blank. Fetching posts tries the remote source first. On success it hands the
 * posts to the local source to save and returns the result of that save. On failure it drops the
 * remote error and asks the local source with the same arguments.
 */
package com.privovio.community.model.writing

import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 寫文章相關資料處理
 *
 * @param serverUrl Server Domain
 * @param commonService 一般的 Api service，主要是要 access token
 * @param remoteSource 遠端資料來源
 * @param localSource 本地端資料來源
 * @param ioDispatcher Coroutine Dispatcher to run this work on，default use Dispatchers.IO
 */
internal class WritingProRepository constructor(
    private val serverUrl: String,
    private val commonService: CommonMobileDataSource,
    private val remoteSource: WritingDataSource,
    private val localSource: WritingDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WritingRepository {

    override suspend fun getAccessTokenToLookWriting(): Result<String> {
        return withContext(ioDispatcher) {
            // mapCatching passes a failed token result through unchanged, and turns any exception
            // thrown inside the block into a failed Result.
            commonService.getAccessToken()
                .mapCatching {
                    /**
                     * url格式為：
                     * ${serverUrl}datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=${accessToken}&redirect=
                     * token 為空時回傳空字串
                     */
                    val token = it.accessToken

                    if (token.isNullOrBlank()) {
                        ""
                    } else {
                        getTargetUrl(token)
                    }
                }
        }
    }

    /**
     * 刊登網頁網址
     */
    private fun getTargetUrl(accessToken: String): String {
        val assembleUrl = "datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=$accessToken&redirect="
        // No separator is added between serverUrl and the path, so serverUrl must end with a slash
        // for the URL to be well formed.
        return "${serverUrl}$assembleUrl"
    }

    /**
     * 先向遠端取得，成功時存入本地端並回傳存入結果，失敗時改由本地端取得
     */
    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> {
        return withContext(ioDispatcher){
            // Both fold branches must return Result<List<WritingPost>>, so the caller gets the
            // local save's result. A failed save therefore fails the call even after a successful
            // remote fetch.
            remoteSource.fetchWritingPost(
                noteId,
                fetchCount,
                tags
            ).fold(
                onSuccess = {
                    localSource.saveWritingPost(
                        noteId,
                        it
                    )
                },
                onFailure = {
                    localSource.fetchWritingPost(
                        noteId,
                        fetchCount,
                        tags
                    )
                }
            )
        }
    }

}
