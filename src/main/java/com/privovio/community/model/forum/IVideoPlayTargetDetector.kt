package com.privovio.community.model.forum

import android.view.View

/**
 * [T]: data type in the [RecyclerView]
 */
interface IVideoPlayTargetDetector<T: Any> {

    /**
     * Get the target position which need play video.
     */
    fun getTargetPosition(isEndOfList: Boolean): Int

    /**
     * Check the data need to play video or not.
     */
    fun isDataNeedToPlay(data: T): Boolean

    /**
     * Get the data from index
     */
    fun getData(index: Int): T

    /**
     * Get the first visible position for the [RecyclerView].[findFirstVisibleItemPosition]
     */
    fun getFirstVisiblePosition(): Int

    /**
     * Get the last visible position for the [RecyclerView].[findLastVisibleItemPosition]
     */
    fun getLastVisiblePosition(): Int

    /**
     * Check index is available or not.
     */
    fun isIndexAvailable(index: Int): Boolean

    /**
     * Get the visible video player view to calculate the position.
     */
    fun getVisibleVideoPlayViewYPosition(playPosition: Int): Int

    /**
     * [RecyclerView].[canScrollVertically] for the play video state.
     */
    fun recyclerViewCanScrollVertically(direction: Int): Boolean

    /**
     * Get the child view at [index] in the [RecyclerView].
     */
    fun getViewChildAt(index: Int): View?
}
