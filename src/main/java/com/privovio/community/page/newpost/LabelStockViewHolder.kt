/*
 * Shows one stock tag: its name, a trend image loaded through the shared Glide RequestManager, and
 * a cancel area that reports the tag to the ICancelLabelStock listener. The listener is held
 * weakly, so a click after it has been collected does nothing.
 */
package com.privovio.community.page.newpost

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.newpost.ICancelLabelStock
import com.privovio.community.variable.forum.post.head.StockTag

import java.lang.ref.WeakReference

class LabelStockViewHolder(
    view: View,
    private val requestManager: RequestManager,
    private val iCancelLabelStock: WeakReference<ICancelLabelStock>
) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up again on every bind, and the click listener is replaced each time so it
     * captures the tag currently bound.
     */
    fun onBind(data: StockTag) {
        with(itemView) {
            val stockNameTextView =
                findViewById<TextView>(R.id.label_stock_name_textView)

            //設定股票名稱
            stockNameTextView.text = data.stockName

            //股票趨勢圖
            val stockTrendImageView =
                findViewById<ImageView>(R.id.label_stock_trend_imageView)
            requestManager.load(data.stockImageUrl)
                .into(stockTrendImageView)

            //移除文章標記股票
            val cancelLabelStockTouchView =
                findViewById<View>(R.id.cancel_label_stock_touch_view)
            cancelLabelStockTouchView.setOnClickListener {
                // get() is null once the listener has been collected, and then the click is
                // ignored.
                iCancelLabelStock.get()?.cancelLabelStock(data)
            }
        }
    }
}
