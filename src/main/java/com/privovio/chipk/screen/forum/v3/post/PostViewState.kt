/*
 * Immutable state for the post screen: post parameters, whether the video input shows, and the
 * current stock-tag query matches.
 */
package com.privovio.chipk.screen.forum.v3.post

data class PostViewState(
    val parameter: PostParameter,
    val showVideoInput: Boolean = false,
    val queryResult : List<StockTagItem.StockTag> = emptyList()
)
