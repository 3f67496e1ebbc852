/*
 * Binds one StockTag into a tag item view by showing its name, loading its image into the trend
 * image view through the shared Glide request manager, and sending taps to
 * CommunityOutEventManager.
 */
package com.privovio.community.page.forum.postviewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * Display stock tag
 *
 * @property requestManager image request manager
 * @constructor
 *
 * @param view StockTag xml view
 */
class StockTagViewHolder(
    view: View,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(view) {
    fun onBind(data: StockTag) {
        with(itemView) {
            findViewById<TextView>(R.id.stockTag_name_textView).text = data.stockName
            requestManager
                .load(data.stockImageUrl)
                .into(findViewById<ImageView>(R.id.stockTag_trend_imageView))

            // The listener is replaced on every bind, so a recycled tag view always reports the
            // tag it was last bound to.
            setOnClickListener {
                CommunityOutEventManager.sendStockTagClickEvent(
                    context,
                    data
                )
            }
        }
    }
}
