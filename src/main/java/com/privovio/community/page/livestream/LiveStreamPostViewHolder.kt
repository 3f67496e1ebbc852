/*
 * Binds one live-stream post into a reused list row: a click forwards the post to the listening
 * view, the preview image and VIP badge are set, and the countdown, status label and mask are
 * switched by the post's status. The title, start time and online count are then written. onBind
 * takes one snapshot of the current time and passes it to setCountDown and setTextMessage, so both
 * judge the post's status at the same moment. Every branch sets a view's state both ways, because
 * a recycled row still shows whatever the previous post left in it.
 */
package com.privovio.community.page.livestream

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.livestream.ILiveStreamPostView
import com.privovio.community.variable.livestream.LiveStreamPost
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

class LiveStreamPostViewHolder(view: View,
                               private val timeFormat: IFormatTime,
                               private val requestManager: RequestManager,
                               private val iLiveStreamPostView: WeakReference<ILiveStreamPostView>) : RecyclerView.ViewHolder(view) {

    fun onBind(post: LiveStreamPost) = with(itemView) {
        // Takes a single "now" for this bind, so the two status checks below cannot fall on
        // different sides of a start or end time.
        val nowTime: Calendar = Calendar.getInstance(Locale.TAIWAN)

        setOnClickListener {
            // The listener is held weakly; once it has been collected, a click does nothing.
            iLiveStreamPostView.get()?.clickDetail(post)
        }

        setPreview(post)

        setCountDown(post, nowTime)

        setTextMessage(post, nowTime)
    }

    /**
     *
     * 設定圖片
     */
    private fun setPreview(post: LiveStreamPost) : Unit = with(itemView) {
        requestManager.load(post.previewImageUrl)
            .apply(RequestOptions.centerCropTransform())
            .into(findViewById<ImageView>(R.id.live_stream_preview_imageView))

        // The else branch is needed because rows are reused; without it a non-VIP post could keep
        // the badge of an earlier VIP post.
        if(post.isVip) {
            findViewById<ImageView>(R.id.live_stream_vip_only_imageView).visibility = View.VISIBLE
        }
        else {
            findViewById<ImageView>(R.id.live_stream_vip_only_imageView).visibility = View.GONE
        }
    }

    private fun setCountDown(post: LiveStreamPost, nowTime: Calendar) = with(itemView) {
        // PREPARE shows the countdown and mask and hides the label. ING hides both and shows a
        // label tinted with the VIP colour. END hides the countdown but shows the mask and a
        // differently tinted label. Any other status leaves these views as they were last bound.
        when (post.nowStatus(nowTime)) {
            LiveStreamPost.Status.PREPARE -> {
                findViewById<TextView>(R.id.live_stream_status_textView).visibility = View.GONE

                findViewById<ConstraintLayout>(R.id.live_stream_count_down_contraintLayout).visibility = View.VISIBLE

                findViewById<View>(R.id.live_stream_preview_mask_view).visibility = View.VISIBLE

                // The text is computed once against the bind-time snapshot, so it changes only
                // when the row is bound again.
                findViewById<TextView>(R.id.live_stream_count_down_time_textView).text = post.countDownFormat(nowTime)
            }
            LiveStreamPost.Status.ING -> {
                findViewById<ConstraintLayout>(R.id.live_stream_count_down_contraintLayout).visibility = View.GONE

                findViewById<View>(R.id.live_stream_preview_mask_view).visibility = View.GONE

                findViewById<TextView>(R.id.live_stream_status_textView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.live_stream_status_textView).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.community_vip
                    )
                )
                findViewById<TextView>(R.id.live_stream_status_textView).setText(R.string.community_live_ing_text)
            }
            LiveStreamPost.Status.END -> {
                findViewById<ConstraintLayout>(R.id.live_stream_count_down_contraintLayout).visibility = View.GONE

                findViewById<View>(R.id.live_stream_preview_mask_view).visibility = View.VISIBLE

                findViewById<TextView>(R.id.live_stream_status_textView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.live_stream_status_textView).backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.community_more))
                findViewById<TextView>(R.id.live_stream_status_textView).setText(R.string.community_live_end_info_text)
            }
            else -> Unit
        }
    }

    /**
     * 設定文字訊息
     */
    private fun setTextMessage(post: LiveStreamPost, nowTime: Calendar) : Unit = with(itemView) {
        findViewById<TextView>(R.id.live_stream_title_textView).text = post.title

        // The formatter receives the snapshot, the start time and this pattern, so the row's time
        // text follows the same moment as its status.
        findViewById<TextView>(R.id.live_stream_time_textView).text = timeFormat.getDiffTimeText(nowTime, post.startTime, "yyyy/MM/dd HH:mm")

        // The online count is written only while the stream is live; otherwise it is cleared.
        if(post.nowStatus(nowTime) == LiveStreamPost.Status.ING) {
            findViewById<TextView>(R.id.live_stream_online_count_textView).text = post.onlineCount.toString()
        }
        else {
            findViewById<TextView>(R.id.live_stream_online_count_textView).text = ""
        }
    }
}
