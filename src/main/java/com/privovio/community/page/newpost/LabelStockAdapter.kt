/*
 * Shows the stocks tagged on the new-post page, matched by stock key through StockTagDiff. Each
 * row's holder gets the shared RequestManager and a weak reference to the page, cast to
 * ICancelLabelStock when the holder is created.
 */
package com.privovio.community.page.newpost

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.newpost.ICancelLabelStock
import com.privovio.community.page.forum.postviewholder.StockTagDiff
import com.privovio.community.variable.forum.post.head.StockTag
import java.lang.ref.WeakReference

/**
 * 發文頁已標記的股票；按下取消時交給 context(需實作 [ICancelLabelStock])移除。
 *
 * @property requestManager 載入股票走勢圖
 * @property contextWeakReference 發文頁
 */
class LabelStockAdapter(
    private val requestManager: RequestManager,
    private val contextWeakReference: WeakReference<out Context>
) : ListAdapter<StockTag, LabelStockViewHolder>(StockTagDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelStockViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.community_layout_label_stock, parent, false)
        // as? yields null when the page is gone or does not implement ICancelLabelStock. In that
        // case the holder gets a reference to null instead of the cast throwing.
        return LabelStockViewHolder(
            view,
            requestManager,
            WeakReference(contextWeakReference.get() as? ICancelLabelStock)
        )
    }

    override fun onBindViewHolder(holder: LabelStockViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}
