/*
 * Models the rows a forum list shows: an article, a related-stock block or a native ad, each
 * wrapping one row's data.
 */
package com.privovio.chipk.screen.forum.v3.list

import com.google.android.gms.ads.formats.UnifiedNativeAd

import module.usecase.relatedstock.Stock

sealed class ForumListItem {
    data class Article(val article: module.usecase.forum.Article) : ForumListItem()
    data class RelatedStock(
        val stockId: String,
        val stockName: String,
        val relatedStocks: List<Stock>
    ) : ForumListItem() {
        companion object {
            /**
             * Shared instance with empty id, name and stock list.
             */
            val NONE = RelatedStock("", "", listOf())
        }
    }

    data class NativeAd(val ad: UnifiedNativeAd) : ForumListItem()
}
