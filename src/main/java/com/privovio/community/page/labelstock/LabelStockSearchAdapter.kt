/*
 * Lists the stock search results used for tagging, reusing StockTagDiff so rows match by stock
 * key. Every holder gets the same weak reference to the ILabelStock handler. The list therefore
 * does not keep the handler alive, and get() on that reference returns null once the handler has
 * been collected.
 */
package com.privovio.community.page.labelstock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.community.R
import com.privovio.community.model.labelstock.ILabelStock
import com.privovio.community.page.forum.postviewholder.StockTagDiff
import com.privovio.community.variable.forum.post.head.StockTag
import java.lang.ref.WeakReference

/**
 * 標記股票的搜尋結果列表
 *
 * @property iLabelStock 按下標記時的處理者
 */
class LabelStockSearchAdapter(
    private val iLabelStock: WeakReference<ILabelStock>
) : ListAdapter<StockTag, LabelStockSearchViewHolder>(StockTagDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelStockSearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.community_layout_label_stock_search, parent, false)
        return LabelStockSearchViewHolder(view, iLabelStock)
    }

    override fun onBindViewHolder(holder: LabelStockSearchViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}
