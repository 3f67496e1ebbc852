/*
 * Carries either the fetched forum list items or the throwable from a failed fetch.
 */
package com.privovio.chipk.screen.forum.v3.list

sealed class FetchResult {
    data class Success(val response: List<ForumListItem>) : FetchResult()
    data class Error(val throwable: Throwable) : FetchResult()
}
