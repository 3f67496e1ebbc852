/*
 * Lists popular stocks and diffs updates with FirstAddStockItemCallback. Every holder shares one
 * position callback, which maps a tapped index to its current item and passes it to the optional
 * listener.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

/**
 * 要讓使用者第一次進來加股的頁面的熱門股票列表
 */
class FirstAddStockAdapter(
    private val onItemSelectedListener: ((PopularStockItem) -> Unit)? = null
) :
    ListAdapter<PopularStockItem, FirstAddStockViewHolder>(
        FirstAddStockItemCallback()
    ) {

    // 點選
    private val onPositionEventListener: (Int) -> Unit = { index: Int ->
        if(index in 0 until itemCount) {
            // Indexes outside the current list, such as -1 or one past the end, are dropped
            // instead of reaching getItem.
            onItemSelectedListener?.invoke(getItem(index))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FirstAddStockViewHolder {
        return FirstAddStockViewHolder(
            parent.inflate(
                layoutId = R.layout.item_popular_stock
            )
        )
    }

    override fun onBindViewHolder(holder: FirstAddStockViewHolder, position: Int) {
        val item = getItem(position)
        // The callback takes an index, not the item, and looks the item up in the current list
        // when it is invoked.
        holder.bind(item, onPositionEventListener)
    }
}
