/*
 * Shows QuoteStatistic buckets in a RecyclerView with one QuoteStatisticViewHolder each, and
 * QuoteStatisticItemCallback lets ListAdapter diff each list it is given against the last one.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class QuoteStatisticAdapter : ListAdapter<QuoteStatistic, QuoteStatisticViewHolder>(QuoteStatisticItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteStatisticViewHolder {
        return QuoteStatisticViewHolder(parent)
    }

    override fun onBindViewHolder(holder: QuoteStatisticViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
