/*
 * Asks for a fresh or a further page of forum items, ten at a time.
 */
package com.privovio.chipk.screen.forum.v3.list

sealed class FetchEvent(val fetchCount: Int) {
    data class LoadNew(val skipCache: Boolean) : FetchEvent(fetchCount = 10)
    object LoadMore : FetchEvent(fetchCount = 10)
}
