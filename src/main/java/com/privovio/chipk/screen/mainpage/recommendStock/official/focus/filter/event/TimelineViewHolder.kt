/*
 * Renders a Timeline divider: the time text and a vertical line whose top anchor depends on
 * firstTimeline. The full bind sets both. A payload bind only re-anchors the line. Payloads arise
 * only for items with the same time whose contents differ, so firstTimeline is the only field that
 * can have changed.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.updateConstraintSet
import kotlinx.android.synthetic.main.item_timeline.view.*
import module.TIME_FORMATTER_COLON
import java.util.Date

class TimelineViewHolder(viewGroup: ViewGroup) : EventViewHolder(viewGroup.inflate(R.layout.item_timeline)) {

    override fun bind(event: EventItem, eventClickListener: EventClickListener?) {
        val timeline = event as Timeline
        itemView.timeline_textView.text = TIME_FORMATTER_COLON.format(Date(timeline.timeInMillisecond))
        setLine(timeline.firstTimeline)
    }

    override fun bind(event: EventItem, eventClickListener: EventClickListener?, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            bind(event, eventClickListener)
        } else {
            // The type check guards the payload path; a non-Timeline item leaves the row
            // unchanged.
            if (event is Timeline) {
                setLine(event.firstTimeline)
            }
        }
    }

    /**
     * The first divider's line starts at the top of the light icon; every other divider's line
     * starts at the parent's top, since 0 is ConstraintSet.PARENT_ID.
     */
    private fun setLine(firstTimeline: Boolean) {
        (itemView as ConstraintLayout).updateConstraintSet {
            if (firstTimeline) {
                connect(R.id.line_timeline_view, ConstraintSet.TOP, R.id.light_timeline_imageView, ConstraintSet.TOP)
            } else {
                connect(R.id.line_timeline_view, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            }
        }
    }

    /**
     * Nothing is held here that needs releasing.
     */
    override fun dispose() {

    }
}
