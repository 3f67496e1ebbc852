/*
 * Binds one notification cell into a row, with a title, content text and relative notify time.
 * Taps are reported as GO_REAL_TIME_FRAGMENT together with the row's current adapter position.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import java.util.Calendar

class PriceMonitorNotificationViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Replaced on every bind and null until the first bind, so a tap before binding is ignored.
     */
    private var onPositionEventListener: ((PriceMonitorNotificationEvent, position: Int) -> kotlin.Unit)? = null

    init {
        // Installed once per holder. The listener and adapterPosition are read only at tap time,
        // so the click still works after the holder is rebound to another row.
        itemView.setOnClickListener {
            onPositionEventListener?.invoke(
                PriceMonitorNotificationEvent.GO_REAL_TIME_FRAGMENT,
                adapterPosition
            )
        }
    }

    fun bind(
        cell: PriceMonitorNotificationCell,
        onPositionEventListener: (event: PriceMonitorNotificationEvent, position: Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener
        itemView.findViewById<TextView>(R.id.title_textView).apply {
            text =
                StringBuilder("${cell.stockName}${cell.stockId} 到價通知")
        }
        itemView.findViewById<TextView>(R.id.content_textView).apply {
            text = cell.content
        }

        itemView.findViewById<TextView>(R.id.notify_time_textView).apply {
            val divTimeInMilliseconds = cell.notifyTime.timeInMillis
            // Measured against the current time with seconds as the smallest unit. For example, a
            // notifyTime five minutes ago shows as a relative span such as five minutes ago.
            text =
                DateUtils.getRelativeTimeSpanString(
                    divTimeInMilliseconds,
                    Calendar.getInstance().timeInMillis,
                    DateUtils.SECOND_IN_MILLIS
                )
        }

    }
}
