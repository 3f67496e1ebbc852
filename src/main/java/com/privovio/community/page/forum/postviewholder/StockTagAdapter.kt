/*
 * Shows the stock tags of a post in a RecyclerView. Each new row inflates the stock tag layout,
 * and its holder shares the adapter's Glide RequestManager. Binding passes the list item to that
 * holder. StockTagDiff, which the other stock lists here reuse, decides which rows changed.
 */
package com.privovio.community.page.forum.postviewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 文章下方標記的股票列表
 *
 * @property requestManager 載入股票走勢圖
 */
class StockTagAdapter(
    private val requestManager: RequestManager
) : ListAdapter<StockTag, StockTagViewHolder>(StockTagDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockTagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.community_layout_stock_tag, parent, false)
        return StockTagViewHolder(view, requestManager)
    }

    override fun onBindViewHolder(holder: StockTagViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}

/**
 * 同一檔股票(股票代碼相同)視為同一項
 */
internal object StockTagDiff : DiffUtil.ItemCallback<StockTag>() {
    /**
     * Rows with an equal stockKey count as the same row, so when only other fields differ DiffUtil
     * rebinds that row instead of removing it and adding it again.
     */
    override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem.stockKey == newItem.stockKey
    override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem == newItem
}
