/*
 * Inflates one statistics row and fills its five TextViews from a CompositeStat: the month/day
 * date and four counts. The nested ItemCallback tells the adapter's diffing which rows are the
 * same date and whether their contents changed.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import java.text.SimpleDateFormat
import java.util.Locale

class CompositeStatViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_composite_stat)) {
    private companion object {
        /**
         * One formatter is shared by every holder. It prints month/day only, so a Calendar on 5
         * March gives "03/05" and the year is dropped.
         */
        private val DATE_FORMATTER = SimpleDateFormat("MM/dd", Locale.TAIWAN)
    }

    fun bind(item: CompositeStat) {
        itemView.findViewById<TextView>(R.id.date_textView).text =
            DATE_FORMATTER.format(item.date.time)
        itemView.findViewById<TextView>(R.id.limit_up_count_textView).text =
            item.changeHitPositiveLimitCount.toString()
        itemView.findViewById<TextView>(R.id.go_up_count_textView).text =
            item.positiveChangeCount.toString()
        itemView.findViewById<TextView>(R.id.limit_down_count_textView).text =
            item.changeHitNegativeLimitCount.toString()
        itemView.findViewById<TextView>(R.id.go_down_count_textView).text =
            item.negativeChangeCount.toString()
    }

    class ItemCallback : DiffUtil.ItemCallback<CompositeStat>() {
        override fun areItemsTheSame(oldItem: CompositeStat, newItem: CompositeStat): Boolean {
            // Rows match by date alone. Calendar.equals compares the instant along with calendar
            // settings such as the time zone, not just the day.
            return oldItem.date == newItem.date
        }

        override fun areContentsTheSame(oldItem: CompositeStat, newItem: CompositeStat): Boolean {
            // Data-class equality compares all five fields, so any changed count causes the row to
            // be rebound.
            return oldItem == newItem
        }
    }
}
