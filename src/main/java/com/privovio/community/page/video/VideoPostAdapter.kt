/*
 * Feeds a RecyclerView of video posts through ListAdapter, which diffs each submitted list on a
 * background thread with the callback below and then inflates and binds rows. Every holder gets
 * the same style, image loader, time formatter and weakly held IVideoPostView, so all rows share
 * one listener and one formatter.
 */
package com.privovio.community.page.video

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.video.VideoPost

import java.lang.ref.WeakReference

/**
 *
 * @property style 樣式
 * @property requestManager 圖片載入工具
 * @property iVideoPostView 載入影片事件
 * @property timeFormat 時間轉換
 */
internal class VideoPostAdapter(
    diffItemCallback: DiffUtil.ItemCallback<VideoPost> =
        object : DiffUtil.ItemCallback<VideoPost>() {
            /**
             * Identity is the post id, so two posts with the same id count as the same row even if
             * other fields differ.
             */
            override fun areItemsTheSame(oldItem: VideoPost, newItem: VideoPost): Boolean {
                return (oldItem.id == newItem.id)
            }

            /**
             * Any difference under VideoPost's equals marks the row as changed and causes a
             * rebind.
             */
            override fun areContentsTheSame(oldItem: VideoPost, newItem: VideoPost): Boolean {
                return (oldItem == newItem)
            }

            /**
             * A non-null payload lets the default item animator rebind the existing holder instead
             * of cross-fading to a new one. The value 0 itself is never read, because only the
             * two-argument onBindViewHolder is overridden.
             */
            override fun getChangePayload(oldItem: VideoPost, newItem: VideoPost): Any? {
                return 0
            }
        },
    private val style: VideoPostCardStyle,
    private val requestManager: RequestManager,
    private val iVideoPostView: WeakReference<IVideoPostView>,
    timeFormat: IFormatTime = TimeFormat()
) : ListAdapter<VideoPost, VideoPostViewHolder>(diffItemCallback) {

    // Typed as IFormatTime so another formatter can be passed in; the default is a new TimeFormat.
    private val timeFormat = timeFormat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPostViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layoutPost = layoutInflater.inflate(R.layout.community_layout_video_post, parent, false)
        return VideoPostViewHolder(
            view = layoutPost,
            style = style,
            timeFormat = timeFormat,
            requestManager = requestManager,
            iVideoPostView = iVideoPostView
        )
    }

    override fun onBindViewHolder(holder: VideoPostViewHolder, position: Int) {
        val data = getItem(position)
        holder.onBind(data = data)
    }

}
