/*
 * Binds one free video item to its row: the thumbnail, title, subtitle, view count, formatted
 * creation date and a read mask. Each call rewrites every one of these views and the click
 * listener, because RecyclerView reuses the holder for different items.
 */
package com.privovio.chipk.screen.mainpage.media.videolist.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import module.ChipKImage
import module.SharedPreferencesManager
import module.chipk.DateTimeConvert
import module.usecase.media.UseCaseFreeVideoListData

/**
 * 免費影音清單 item 的 viewholder
 */
class FreeVideoListViewHolder(private val view: View) :
    RecyclerView.ViewHolder(view) {
    fun bindData(layoutDataRepo: UseCaseFreeVideoListData, clickAction: () -> Unit) {
        // Replaces any listener set by an earlier bind, so taps go to the current item's action.
        view.setOnClickListener {
            clickAction()
        }
        // Resets the image to a plain color before loading, so the previous item's picture in this
        // reused view is cleared first.
        itemView.findViewById<ImageView>(R.id.imageView_media_image)
            .setImageResource(R.color.disabled_background_color)
        ChipKImage.displayImage(
            view.context,
            layoutDataRepo.thumbnailUrl,
            itemView.findViewById<ImageView>(R.id.imageView_media_image)
        )

        itemView.findViewById<TextView>(R.id.textView_media_item_title).text =
            layoutDataRepo.title

        itemView.findViewById<TextView>(R.id.textView_media_item_subtitle).text =
            layoutDataRepo.subtitle

        Log.d("viewHolder", layoutDataRepo.subtitle)

        itemView.findViewById<TextView>(R.id.textView_viewers).text =
            layoutDataRepo.viewCount.toString()

        itemView.findViewById<TextView>(R.id.textView_media_date).text =
            DateTimeConvert.GetFormatTime(
                layoutDataRepo.createTime,
                DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay
            )

        // The mask is shown when SharedPreferencesManager marks this mediaId as read. The GONE
        // branch matters because a reused row may still have the mask visible from a read item.
        if (SharedPreferencesManager.getInstance().getIsReadMedia(layoutDataRepo.mediaId)) {
            itemView.findViewById<ConstraintLayout>(R.id.layout_read_mask).apply { visibility = View.VISIBLE }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.layout_read_mask).apply { visibility = View.GONE }
        }
    }
}
