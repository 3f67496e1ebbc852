/*
 * Lists stock search results in rows inflated from item_search_stock. Rows report taps by
 * position, and the adapter maps that position to its SearchResultItem before passing both to the
 * optional listener given to the constructor.
 */
package com.privovio.chipk.screen.search.searchresultlist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

/**
 * 搜尋結果清單適配器
 *
 */
class SearchResultAdapter(
    private val searchResultEventListener: (
    (SearchResultEvent, SearchResultItem) -> Unit)? = null
) : ListAdapter<SearchResultItem, SearchResultViewHolder>(SearchResultItemCallback()) {

    private val onPositionEventListener: (SearchResultEvent, Int) -> Unit =
        { event, position ->
            if (position in 0 until itemCount) {
                searchResultEventListener?.invoke(event, getItem(position))
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder =
        SearchResultViewHolder(parent.inflate(R.layout.item_search_stock))

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) =
        holder.bind(getItem(position), onPositionEventListener)
}
