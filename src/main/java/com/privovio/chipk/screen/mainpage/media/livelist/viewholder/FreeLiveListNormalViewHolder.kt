/*
 * Fills one live-list row for a free item and does nothing for any other item type. It clears the
 * image view to a color placeholder before ChipKImage loads the preview into it. It hides the
 * viewer icon and count, sets the title and subtitle, and formats the notice start as a date plus
 * a 24-hour time. One of two strings is chosen depending on whether that start is still ahead of
 * the current moment. A click listener is attached only in the free-item branch.
 */
package com.privovio.chipk.screen.mainpage.media.livelist.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.privovio.chipk.R

import java.util.Calendar

import module.ChipKImage
import module.chipk.DateTimeConvert
import module.usecase.media.UseCaseLiveListItem

class FreeLiveListNormalViewHolder(private val view: View) :
    LiveListBaseViewHolder<UseCaseLiveListItem>(view) {

    override fun bindData(data: UseCaseLiveListItem, clickAction: () -> Unit) {
        when (data) {
            is UseCaseLiveListItem.FreeUseCaseLiveListData -> {
                // The placeholder is set before the load, so a reused row does not keep a previous
                // item's picture while displayImage runs.
                val disabledBackgroundColor: Int
                with(itemView) {
                    disabledBackgroundColor =
                        R.color.disabled_background_color
                    findViewById<ImageView>(R.id.imageView_media_image).setImageResource(disabledBackgroundColor)
                }
                ChipKImage.displayImage(
                    view.context,
                    data.previewImageUrl,
                    itemView.findViewById<ImageView>(R.id.imageView_media_image)
                )
                // This row type never shows audience numbers, so both the icon and the count are
                // hidden on every free-item bind.
                itemView.findViewById<ImageView>(R.id.imageView_viewer).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textView_viewers).visibility = View.GONE

                itemView.findViewById<TextView>(R.id.textView_media_item_title).text = data.title
                itemView.findViewById<TextView>(R.id.textView_media_item_subtitle).text = data.subTitle

                // "HH:mm" is a 24-hour clock, so a 2:05 pm start gives "14:05".
                val startTime =
                    DateTimeConvert.GetFormatTime(data.noticeStartTime, "HH:mm")

                val date = DateTimeConvert.GetFormatTime(
                    data.noticeStartTime, DateTimeConvert.TimeFormat.MonthDayWithSlashPlusChineseWeekDay
                )

                // after() is strict: a start equal to or earlier than now takes the past-tense
                // string. Both strings receive the date first, then the time.
                if (data.noticeStartTime.after(Calendar.getInstance())) {
                    itemView.findViewById<TextView>(R.id.textView_media_date).text = itemView.context.getString(
                        R.string.start_time,
                        date,
                        startTime
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.textView_media_date).text = itemView.context.getString(
                        R.string.start_time_past,
                        date,
                        startTime
                    )
                }

                // The listener is set on the whole row and only calls back. The adapter's lambda
                // decides what a tap does.
                itemView.setOnClickListener { clickAction.invoke() }
            }
            else -> Unit
        }
    }
}
