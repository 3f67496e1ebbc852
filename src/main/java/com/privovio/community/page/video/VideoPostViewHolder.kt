/*
 * Binds one video post card: a VIP badge chosen by price, a thumbnail loaded by Glide, the title
 * and the release date, then a click on the whole row that opens details through a weakly held
 * IVideoPostView. Views come from Kotlin synthetic accessors on itemView, and styling runs at the
 * end of every bind.
 */
package com.privovio.community.page.video

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.variable.video.VideoPost

import kotlinx.android.synthetic.main.community_layout_video_post.view.*

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

/**
 * 影片 view holder
 *
 * @property style 樣式
 * @property requestManager 圖片載入工具
 * @property iVideoPostView 載入影片事件
 * @property timeFormat 時間轉換
 */
internal class VideoPostViewHolder(
    view: View,
    private val style: VideoPostCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val iVideoPostView: WeakReference<IVideoPostView>
) : RecyclerView.ViewHolder(view) {


    fun onBind(data: VideoPost) = itemView.run {
        // Any positive price shows the VIP badge, and zero or less hides it; for example, price 30
        // shows it and 0 hides it. Both branches set visibility, so a recycled row never keeps a
        // stale badge.
        if (data.price > 0) {
            vip_only_imageView.isVisible = true
        } else {
            vip_only_imageView.isVisible = false
        }
        requestManager.load(data.thumbnailUrl)
            .into(video_thumbnail_imageView)
        video_title_textView.text = data.title
        // The current time is taken on each bind from a Taiwan-locale calendar and formatted
        // against releaseTime with the yyyy/MM/dd pattern.
        video_release_date_textView.text = timeFormat.getDiffTimeText(
            nowCal = Calendar.getInstance(Locale.TAIWAN),
            targetCal = data.releaseTime,
            formatPattern = "yyyy/MM/dd"
        )

        // The whole card is clickable; the lambda captures this bind's post and does nothing once
        // the view reference has been collected.
        setOnClickListener {
            iVideoPostView.get()?.clickToDetail(data)
        }


        setUpStyle()
    }

    private fun setUpStyle() = itemView.run {
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                style.backgroundColor
            )
        )
        vip_only_imageView.setImageResource(style.vipIcon)
        video_title_textView.setTextColor(
            ContextCompat.getColor(
                context,
                style.titleTextColor
            )
        )
        video_release_date_textView.setTextColor(
            ContextCompat.getColor(
                context,
                style.releaseTimeTextColor
            )
        )
    }
}
