/*
 * Contract for a view that reacts when a live-stream post is clicked.
 */
package com.privovio.community.model.livestream

import com.privovio.community.variable.livestream.LiveStreamPost

interface ILiveStreamPostView {

    /**
     * 點擊貼文
     */
    fun clickDetail(data: LiveStreamPost)
}
