/*
 * Fills one row of the live list from a paid live item. It shows the start date and time with a
 * future or past wording, hides the viewer count, and rebuilds the tag chips. It also sets the
 * author and title, loads the preview image, and shows either a purchased label or the price.
 * addTag clears the tag layout before refilling it, because bindData can run again on the same
 * view.
 */
package com.privovio.chipk.screen.mainpage.media.livelist.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import com.privovio.chipk.R

import java.util.Calendar

import module.ChipKImage
import module.chipk.ColorCollection
import module.chipk.DateTimeConvert
import module.repository.media.MediaTagData
import module.usecase.media.UseCaseLiveListItem

class PaidLiveListNormalViewHolder(
    private val view: View
) : LiveListBaseViewHolder<UseCaseLiveListItem>(view) {

    @SuppressLint("SetTextI18n")
    override fun bindData(data: UseCaseLiveListItem, clickAction: () -> Unit) {
        (data as? UseCaseLiveListItem.PaidUseCaseLiveListData)?.let {
            val startTimeString = DateTimeConvert.GetFormatTime(it.startTime, "HH:mm")
            val datetimeString = DateTimeConvert.GetFormatTime(
                it.startTime,
                DateTimeConvert.TimeFormat.MonthDayWithSlashPlusChineseWeekDay
            )

            // The check uses the current time at bind, and after() is strict, so a start time
            // exactly equal to now takes the past wording.
            val isFuture = it.startTime.after(Calendar.getInstance())
            if (isFuture) {
                view.findViewById<TextView>(R.id.textView_media_date).text = view.context.getString(
                    R.string.start_time,
                    datetimeString,
                    startTimeString
                )
            } else {
                view.findViewById<TextView>(R.id.textView_media_date).text = view.context.getString(
                    R.string.start_time_past,
                    datetimeString,
                    startTimeString
                )
            }

            view.findViewById<ImageView>(R.id.imageView_viewer).visibility = View.GONE
            view.findViewById<TextView>(R.id.textView_viewers).visibility = View.GONE

            view.findViewById<LinearLayout>(R.id.layout_add_tag)
                .let { tagLayout ->
                    addTag(tagLayout, it.tagList)
                }

            view.findViewById<TextView>(R.id.textView_media_item_title).text = it.authorName
            view.findViewById<TextView>(R.id.textView_media_item_subtitle).text = it.title
            // The image is reset to the placeholder colour before displayImage is given the
            // preview URL for the same view.
            view.findViewById<ImageView>(R.id.imageView_media_image)
                .setImageResource(R.color.disabled_background_color)
            ChipKImage.displayImage(
                view.context,
                it.previewImageUrl,
                view.findViewById(R.id.imageView_media_image)
            )

            // hasAuth switches between a white purchased label and the price in the paid price
            // colour, and both branches set the colour so the previous bind's colour is
            // overwritten.
            if (it.hasAuth) {
                view.findViewById<TextView>(R.id.textView_price).setTextColor(Color.WHITE)
                view.findViewById<TextView>(R.id.textView_price).text = "已購買"
            } else {
                view.findViewById<TextView>(R.id.textView_price).setTextColor(
                    ColorCollection.PAID_MEDIA_ITEM_VIEW_PRICE_COLOR
                )
                // toBigInteger drops any fractional part of the price, so a price of 199.9 would
                // show as 199.
                view.findViewById<TextView>(R.id.textView_price).text =
                    view.context.getString(R.string.price, it.price.toBigInteger())

            }
        }
        // This runs for every item, whether or not it was a paid item.
        view.setOnClickListener { clickAction() }
    }


    /**
     * Each tag adds a 10-pixel Space followed by a TextView, so three tags give six children,
     * starting with a space; a null entry still yields a chip with no text.
     */
    private fun addTag(tagLayout: LinearLayout, tagList: List<MediaTagData?>) {
        tagLayout.removeAllViews()
        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        val textViewWidth = LinearLayout.LayoutParams(width, height)
        val spaceViewWidth = LinearLayout.LayoutParams(10, height)
        for (tagData in tagList) {
            val spaceView = Space(view.context)
            spaceView.layoutParams = spaceViewWidth
            tagLayout.addView(spaceView)
            val textView = TextView(view.context)
            textView.layoutParams = textViewWidth
            textView.text = tagData?.tagName
            textView.setTextColor(Color.WHITE)
            textView.textSize = 13f
            textView.gravity = 4
            textView.setPadding(5, 0, 5, 0)
            textView.setBackgroundColor(ColorCollection.MEDIA_TAG_BACKGROUND_COLOR)
            tagLayout.addView(textView)
        }
    }
}
