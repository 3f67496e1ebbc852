/*
 * Binds one ScheduleDetail into a row of a vertical timeline inside a RecyclerView. bind fills the
 * timeline connectors and circle, then the date text, then the event title. The caller must supply
 * the row's LayoutPosition and whether the previous entry has expired, because a row cannot see
 * its neighbours. Colours come from the item's isExpired, isInDuration and isImportant, so every
 * bind recomputes them against the current time.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class ScheduleDetailViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_schedule_detail)) {

    companion object {
        const val ViewType = 6333
    }

    /**
     * Controls which connectors show: First gets only the bottom one, Last only the top, Middle
     * both and Isolate neither.
     */
    enum class LayoutPosition {
        First,
        Middle,
        Last,
        Isolate
    }

    fun bind(
        item: ScheduleDetail,
        position: LayoutPosition,
        isPreviousExpired: Boolean
    ) {
        bindTimeline(item, position, isPreviousExpired)
        bindDate(item)
        bindEvent(item)
    }

    /**
     * Bind 時間軸
     */
    private fun bindTimeline(
        item: ScheduleDetail,
        position: LayoutPosition,
        isPreviousExpired: Boolean,
    ) {
        //顯示上方時間軸
        itemView.findViewById<View>(R.id.top_timeline_view).apply {
            // The top connector links to the row above, so it appears only when such a row exists.
            visibility = if (position == LayoutPosition.Middle
                || position == LayoutPosition.Last
            ) {
                View.VISIBLE
            } else View.GONE
        }
        //顯示下方時間軸
        itemView.findViewById<View>(R.id.bottom_timeline_view).apply {
            visibility = if (position == LayoutPosition.First
                || position == LayoutPosition.Middle
            ) {
                View.VISIBLE
            } else View.GONE
        }

        //Bind 時間軸及圓圈 UI
        itemView.findViewById<ImageView>(R.id.circle_timeline_imageView).setImageResource(
            when {
                // isInDuration already excludes expired entries, so these checks never overlap; an
                // entry that has neither started nor expired falls to the plain circle.
                item.isInDuration() -> {
                    R.drawable.icon_calendar_circle_in_duration
                }
                item.isExpired() -> {
                    R.drawable.icon_calendar_circle_expired
                }
                else -> R.drawable.icon_calendar_circle
            }
        )
        // The top connector takes its colour from the previous row's expiry and the bottom from
        // this row's, so both halves of the segment between two rows get the same colour; colours
        // are set even on connectors hidden as GONE.
        if (isPreviousExpired) {
            itemView.findViewById<View>(R.id.top_timeline_view)
                .setBackgroundResource(R.color.color_915b00)
        } else {
            itemView.findViewById<View>(R.id.top_timeline_view)
                .setBackgroundResource(R.color.color_f6a214)
        }
        if (item.isExpired()) {
            itemView.findViewById<View>(R.id.bottom_timeline_view)
                .setBackgroundResource(R.color.color_915b00)
        } else {
            itemView.findViewById<View>(R.id.bottom_timeline_view)
                .setBackgroundResource(R.color.color_f6a214)
        }
    }

    /***
     * Bind schedule name
     */
    private fun bindEvent(item: ScheduleDetail) {
        // Expired is checked first, so an expired important event turns grey, not red; bindDate
        // uses the same rule so date and title always match.
        val textColor = when {
            //已過期事件：灰色
            item.isExpired() -> {
                ContextCompat.getColor(itemView.context, R.color.color_757575)
            }
            //重要事件：紅色
            item.isImportant -> {
                ContextCompat.getColor(itemView.context, R.color.color_ea272d)
            }
            //未過期一般事件：白色
            else -> Color.WHITE
        }
        itemView.findViewById<TextView>(R.id.event_textView).apply {
            text = item.event.title
        }
        itemView.findViewById<TextView>(R.id.event_textView).setTextColor(textColor)
    }

    /***
     * Bind 日期
     */
    private fun bindDate(item: ScheduleDetail) {
        // Same colour order as bindEvent; any change here must be copied there to keep the two
        // texts consistent.
        val textColor = when {
            //已過期事件：灰色
            item.isExpired() -> {
                ContextCompat.getColor(itemView.context, R.color.color_757575)
            }
            //重要事件：紅色
            item.isImportant -> {
                ContextCompat.getColor(itemView.context, R.color.color_ea272d)
            }
            //未過期一般事件：白色
            else -> Color.WHITE
        }
        itemView.findViewById<TextView>(R.id.duration_textView).setTextColor(textColor)
        itemView.findViewById<TextView>(R.id.duration_textView).text = item.getDisplayDuration()
    }
}
