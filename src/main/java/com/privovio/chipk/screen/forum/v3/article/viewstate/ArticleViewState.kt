package com.privovio.chipk.screen.forum.v3.article.viewstate

import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import module.WorkingState

/**
 * What the article page shows: the main article, the reply header and the replies (or the empty
 * reply row), how loading went, and the picture picked for a reply ("" for none).
 */
data class ArticleViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val articleList: List<ArticleListItem> = listOf(),
    val selectedImagePath: String = ""
)
