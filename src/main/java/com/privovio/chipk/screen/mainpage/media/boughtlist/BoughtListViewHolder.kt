/*
 * Fills one bought-media row with its image, title, live label and date line. The date line's
 * wording and color depend on the media type and on whether the start time is still ahead. Every
 * view is looked up with findViewById on each bind.
 */
package com.privovio.chipk.screen.mainpage.media.boughtlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import java.util.Calendar
import module.ChipKImage
import module.chipk.ColorCollection
import module.chipk.DateTimeConvert
import module.repository.media.MediaType
import module.usecase.media.UseCaseBoughtListData

class BoughtListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindData(dataRepo: UseCaseBoughtListData, action: () -> Unit) {
        // Resets the image to a placeholder color before loading, so a recycled row does not keep
        // the previous item's picture.
        itemView.findViewById<ImageView>(R.id.imageView_media_image)
            .setImageResource(R.color.disabled_background_color)
        ChipKImage.displayImage(
            itemView.context,
            dataRepo.previewImageUrl,
            itemView.findViewById(R.id.imageView_media_image)
        )
        itemView.findViewById<TextView>(R.id.textView_media_item_subtitle).text = dataRepo.title
        // Both branches set the label visibility, the date color and the date text, so a recycled
        // row carries nothing over from the item it showed before.
        if (dataRepo.mediaType == MediaType.LIVE) {
            itemView.findViewById<TextView>(R.id.textView_living_label).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textView_media_date)
                .setTextColor(ColorCollection.BOUGHT_ITEM_VIEW_BEGIN_TEXT_COLOR)
            // Compares against the current time at bind. An item that starts tomorrow shows
            // start_time with its date and HH:mm time. One that started an hour ago shows
            // expired_time with its expire date.
            if (dataRepo.startTime.after(Calendar.getInstance())) {
                val startDate = DateTimeConvert.GetFormatTime(
                    dataRepo.startTime,
                    DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay
                )
                val startTime =
                    DateTimeConvert.GetFormatTime(dataRepo.startTime, "HH:mm")
                itemView.findViewById<TextView>(R.id.textView_media_date).text =
                    itemView.context.getString(
                        R.string.start_time,
                        startDate,
                        startTime
                    )
            } else {
                val expiredTime = DateTimeConvert.GetFormatTime(
                    dataRepo.expireTimeMillis,
                    DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay
                )
                itemView.findViewById<TextView>(R.id.textView_media_date).text =
                    itemView.context.getString(R.string.expired_time, expiredTime)
            }
        } else {
            // INVISIBLE keeps the label's space in the layout, so the date line sits in the same
            // place on live and non-live rows.
            itemView.findViewById<TextView>(R.id.textView_living_label).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.textView_media_date)
                .setTextColor(ColorCollection.DAILY_AUTO_REPLY_BUTTON_CLICK_TEXT_COLOR)
            // Same time split as the live branch, but an upcoming item uses the watch_time string.
            if (dataRepo.startTime.after(Calendar.getInstance())) {
                val date = DateTimeConvert.GetFormatTime(
                    dataRepo.startTime,
                    DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay
                )
                val time = DateTimeConvert.GetFormatTime(dataRepo.startTime, "HH:mm")
                itemView.findViewById<TextView>(R.id.textView_media_date).text =
                    itemView.context.getString(R.string.watch_time, date, time)
            } else {
                val expiredTime = DateTimeConvert.GetFormatTime(
                    dataRepo.expireTimeMillis,
                    DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay
                )
                itemView.findViewById<TextView>(R.id.textView_media_date).text =
                    itemView.context.getString(R.string.expired_time, expiredTime)
            }
        }
        // The listener is replaced on every bind, so a recycled row triggers only the action of
        // the item it was last bound to.
        itemView.findViewById<ConstraintLayout>(R.id.item_layout).setOnClickListener {
            action()
        }
    }
}
