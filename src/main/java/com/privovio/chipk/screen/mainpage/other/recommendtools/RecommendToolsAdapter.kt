/*
 * Lists RecommendToolsItem rows in one layout. All holders share a single position callback that
 * maps the clicked position back to its item and passes it to the constructor's listener.
 */
package com.privovio.chipk.screen.mainpage.other.recommendtools

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class RecommendToolsAdapter(private val recommendToolsItemOnClickListener: ((item: RecommendToolsItem) -> Unit)? = null) :
        ListAdapter<RecommendToolsItem, RecommendToolsViewHolder>(RecommendToolsItemCallback()) {

    private val onPositionListener: (position: Int) -> Unit = { viewPosition ->
        if (viewPosition in 0 until itemCount) {
            recommendToolsItemOnClickListener?.invoke(getItem(viewPosition))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendToolsViewHolder {
        return RecommendToolsViewHolder(parent.inflate(R.layout.item_recommend_tools))
    }

    override fun onBindViewHolder(holder: RecommendToolsViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionListener)
    }
}
