/*
 * A view implements this to open a video post's detail.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost

interface IVideoPostView {
    fun clickToDetail(post: VideoPost)
}
