/*
 * List item heading the replies section with their count, under one fixed id shared by every
 * header instance.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

data class ReplyHeader(
    /**
     * 回覆數
     */
    val replyCount: Int
) : ArticleListItem {

    override val viewType: ArticleViewType = ArticleViewType.ReplyHeader

    override val id: Long = REPLY_HEADER_ID

    companion object {
        /**
         * 討論回覆標題的id要是負的，要不然會跟Article的id撞同號
         */
        private const val REPLY_HEADER_ID = -1L
    }
}
