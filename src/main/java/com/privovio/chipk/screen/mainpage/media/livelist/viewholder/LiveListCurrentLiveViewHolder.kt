/*
 * Binds a row for a live stream, either free or paid. Both branches show a color placeholder and
 * then the preview image. Both set host, title and an online count, and show an elapsed time as
 * HH:mm:ss. The elapsed time runs from the start to now, or to the end once the end has passed.
 * Paid items also switch between the live-badge layout and a paid label with price, based on
 * hasAuth. They also rebuild the tag strip through addTag. The click listener is attached after
 * the type check, so it applies to both item kinds.
 */
package com.privovio.chipk.screen.mainpage.media.livelist.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.chipk.R

import java.util.Calendar

import module.ChipKImage
import module.chipk.ColorCollection
import module.repository.media.MediaTagData
import module.usecase.media.UseCaseLiveListItem

class LiveListCurrentLiveViewHolder(view: View) :
    LiveListBaseViewHolder<UseCaseLiveListItem>(view) {

    override fun bindData(data: UseCaseLiveListItem, clickAction: () -> Unit) {
        when (data) {
            is UseCaseLiveListItem.FreeUseCaseLiveListData -> {
                // The image view is reset before loading so a recycled row does not briefly show
                // the previous stream's picture.
                val disabledBackgroundColor: Int
                with(itemView) {
                    disabledBackgroundColor =
                        R.color.disabled_background_color
                    findViewById<ImageView>(R.id.imageView_living_image).setImageResource(disabledBackgroundColor)
                }
                ChipKImage.displayImage(
                    itemView.context,
                    data.previewImageUrl,
                    itemView.findViewById<ImageView>(R.id.imageView_living_image)
                )

                itemView.findViewById<TextView>(R.id.textView_host).text = data.host
                itemView.findViewById<TextView>(R.id.textView_living_title).text = data.subTitle
                // The count is passed into a format string rather than shown raw, so its wording
                // comes from the string resource.
                itemView.findViewById<TextView>(R.id.textView_living_viewer).text = itemView.context.getString(
                    R.string.online_view_count,
                    data.viewCount
                )

                val nowCalender = Calendar.getInstance()
                var startTimeToMillis: Long
                // Elapsed time stops at the end time. With start 10:00 and end 12:00, a bind at
                // 11:30:15 gives 5,415,000 ms. A bind at 13:00 gives 7,200,000 ms, which is the
                // full two hours.
                startTimeToMillis = if (nowCalender.before(data.noticeEndTime)) {
                    //目前時間未超過結束時間
                    nowCalender.timeInMillis - data.noticeStartTime.timeInMillis
                } else {
                    data.noticeEndTime.timeInMillis - data.noticeStartTime.timeInMillis
                }

                // Each unit divides down to whole units, then keeps the remainder within the next
                // larger unit. 5,415,000 ms gives 5415000/3600000 = 1 hour, 90 % 60 = 30 minutes
                // and 5415 % 60 = 15 seconds, which formats as "01:30:15".
                val hours = startTimeToMillis / 3600000 % 24
                val minutes = startTimeToMillis / 60000 % 60
                val seconds = startTimeToMillis / 1000 % 60
                val duration = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                itemView.findViewById<TextView>(R.id.textView_living_duration).text = duration
            }
            is UseCaseLiveListItem.PaidUseCaseLiveListData -> {
                val disabledBackgroundColor: Int
                with(itemView) {
                    disabledBackgroundColor =
                        R.color.disabled_background_color
                    findViewById<ImageView>(R.id.imageView_living_image).setImageResource(disabledBackgroundColor)
                }
                ChipKImage.displayImage(
                    itemView.context,
                    data.previewImageUrl,
                    itemView.findViewById<ImageView>(R.id.imageView_living_image)
                )

                itemView.findViewById<TextView>(R.id.textView_host).text = data.authorName
                itemView.findViewById<TextView>(R.id.textView_living_title).text = data.title
                itemView.findViewById<TextView>(R.id.textView_living_viewer).text = itemView.context.getString(
                    R.string.online_view_count,
                    data.onlineCount
                )

                val nowCalender = Calendar.getInstance()
                // Same rule as the free branch, using the paid item's startTime and endTime
                // fields.
                val startTimeToMillis = if (nowCalender.before(data.endTime)) {
                    //目前時間未超過結束時間
                    nowCalender.timeInMillis - data.startTime.timeInMillis
                } else {
                    data.endTime.timeInMillis - data.startTime.timeInMillis
                }

                val hours = startTimeToMillis / 3600000 % 24
                val minutes = startTimeToMillis / 60000 % 60
                val seconds = startTimeToMillis / 1000 % 60
                val duration = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                itemView.findViewById<TextView>(R.id.textView_living_duration).text = duration

                // hasAuth selects which of the two views is visible. Both branches set all three
                // views, so a recycled row never keeps the other state's visibility.
                if (data.hasAuth) {
                    //已購買收看權限
                    itemView.apply {
                        findViewById<ConstraintLayout>(R.id.living_layout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.living_paid_live_text).visibility = View.GONE
                        findViewById<TextView>(R.id.living_price_text).visibility = View.GONE
                    }
                } else {
                    //未購買收看權限
                    itemView.apply {
                        findViewById<ConstraintLayout>(R.id.living_layout).visibility = View.GONE
                        findViewById<TextView>(R.id.living_paid_live_text).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.living_price_text).visibility = View.VISIBLE
                        // The price is turned into a BigInteger before formatting, so the
                        // displayed amount has no fractional part.
                        findViewById<TextView>(R.id.living_price_text).text = itemView.context.getString(
                            R.string.price,
                            data.price.toBigInteger()
                        )
                    }
                }

                // Only the paid branch fills the tag strip. Free items do not touch
                // living_tag_layout.
                addTag(itemView.findViewById<LinearLayout>(R.id.living_tag_layout), data.tagList)
            }
        }

        // Placed after the type check so any bound item, free or paid, gets the click callback.
        itemView.setOnClickListener { clickAction.invoke() }
    }

    /**
     * Rebuilds the tag strip from scratch. removeAllViews runs first so repeated binds on a
     * recycled row do not pile up old tags. For each entry it adds a 10-pixel Space and then a
     * white 13sp label, so a gap also comes before the first tag. A null entry still produces an
     * empty label. An empty list leaves the strip blank. The two LayoutParams objects are shared
     * by every child added here.
     */
    private fun addTag(tagLayout: LinearLayout, tagList: List<MediaTagData?>) {
        tagLayout.removeAllViews()

        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

        // LayoutParams sizes are raw pixels, so the gap is 10 px whatever the screen density.
        val spaceParams = LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.WRAP_CONTENT)

        tagList.forEach { tag ->
            val space = Space(itemView.context)
            space.layoutParams = spaceParams
            tagLayout.addView(space)

            val tagView = TextView(itemView.context)
            tagView.layoutParams = layoutParams
            tagView.text = tag?.tagName
            tagView.setTextColor(Color.WHITE)
            tagView.textSize = 13F
            tagView.gravity = 4
            // Horizontal padding of 5 px on each side. setPadding takes pixels, not dp.
            tagView.setPadding(5, 0, 5, 0)
            tagView.setBackgroundColor(ColorCollection.MEDIA_TAG_BACKGROUND_COLOR)
            tagLayout.addView(tagView)
        }
    }
}
