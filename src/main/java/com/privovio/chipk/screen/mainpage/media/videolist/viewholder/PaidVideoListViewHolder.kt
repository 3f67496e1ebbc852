/*
 * Binds one paid video item to its row: the view count, formatted start time, tag chips, author
 * and title, preview image, a price or purchased label, and the tap handler. addTag rebuilds the
 * tag row from scratch on every bind. Both price branches set the text and the color, so a reused
 * holder never keeps the previous item's state.
 */
package com.privovio.chipk.screen.mainpage.media.videolist.viewholder

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import module.ChipKImage
import module.chipk.ColorCollection
import module.chipk.DateTimeConvert
import module.repository.media.MediaTagData
import module.usecase.media.UseCasePaidVideoListData

class PaidVideoListViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    fun bindData(layoutDataRepo: UseCasePaidVideoListData, clickAction: () -> Unit) {
        itemView.findViewById<TextView>(R.id.textView_viewers).text =
            layoutDataRepo.viewCount.toString()
        itemView.findViewById<TextView>(R.id.textView_media_date).text =
            DateTimeConvert.GetFormatTime(
                layoutDataRepo.startTime,
                DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay
            )
        addTag(
            itemView.findViewById<LinearLayout>(R.id.layout_add_tag),
            layoutDataRepo.tagList
        )
        // The title view shows authorName and the subtitle view shows the title, unlike the free
        // row.
        itemView.findViewById<TextView>(R.id.textView_media_item_title).text =
            layoutDataRepo.authorName
        itemView.findViewById<TextView>(R.id.textView_media_item_subtitle).text =
            layoutDataRepo.title
        ChipKImage.displayImage(
            itemView.context,
            layoutDataRepo.previewImageUrl,
            itemView.findViewById<ImageView>(R.id.imageView_media_image)
        )
        //若已購買，更改購買狀態 ui
        if (layoutDataRepo.hasAuth) {
            // Purchased items show white "已購買" text in place of a price. The else branch restores
            // the price color so a reused row does not stay white.
            itemView.findViewById<TextView>(R.id.textView_price)
                .setTextColor(Color.WHITE)
            itemView.findViewById<TextView>(R.id.textView_price).text =
                "已購買"
        } else {
            itemView.findViewById<TextView>(R.id.textView_price)
                .setTextColor(ColorCollection.PAID_MEDIA_ITEM_VIEW_PRICE_COLOR)
            // The price is converted with toBigInteger and then formatted through the
            // R.string.price resource.
            itemView.findViewById<TextView>(R.id.textView_price).text =
                itemView.context.getString(
                    R.string.price,
                    layoutDataRepo.price.toBigInteger()
                )
        }

        itemView.setOnClickListener {
            clickAction()
        }
    }

    /**
     * Clears the old chips first. Then, for each tag, it adds a 10-pixel Space followed by a white
     * 13sp TextView on the tag background color, so n tags give 2n children; for example, two tags
     * give space, tag, space, tag.
     */
    private fun addTag(tagLayout:LinearLayout,tagList:List<MediaTagData?>){
        tagLayout.removeAllViews()
        val tagParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val spaceParam = LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.WRAP_CONTENT)
        for (i in tagList.indices) {
            val mTagSpace = Space(itemView.context)
            mTagSpace.layoutParams = spaceParam
            tagLayout.addView(mTagSpace)

            val textView = TextView(itemView.context)
            textView.layoutParams = tagParams
            // A null entry still gets a chip, with empty text.
            textView.text = tagList[i]?.tagName
            textView.setTextColor(Color.WHITE)
            textView.textSize = 13f
            textView.gravity = Gravity.AXIS_PULL_AFTER
            textView.setPadding(5, 0, 5, 0)
            textView.setBackgroundColor(ColorCollection.MEDIA_TAG_BACKGROUND_COLOR)
            tagLayout.addView(textView)
        }
    }
}
