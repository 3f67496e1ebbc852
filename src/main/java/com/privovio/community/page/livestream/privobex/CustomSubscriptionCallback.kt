/*
 * Handles children-loaded results for one subscription. Both overloads, with or without options,
 * log each item's description. Each then forwards the parent id and the items to the optional
 * ActionCallback, adding the subscription id given at construction so the receiver can tell
 * subscriptions apart.
 */
package com.privovio.community.page.livestream.privobex

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.util.Log

internal class CustomSubscriptionCallback(
  private val subscriptionId: String,
  private val actionCallback: ActionCallback?
) : MediaBrowserCompat.SubscriptionCallback() {
  private companion object {
    const val TAG = "JaldeRio_SubCB"
  }

  interface ActionCallback {
    fun onChildrenLoaded(subId: String, parentId: String, children: List<MediaBrowserCompat.MediaItem>)
  }

  override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
    super.onChildrenLoaded(parentId, children)
    logChildren(children)
    // When actionCallback is null, the loaded items are only logged.
    actionCallback?.onChildrenLoaded(subscriptionId, parentId, children)
  }

  override fun onChildrenLoaded(
    parentId: String,
    children: MutableList<MediaBrowserCompat.MediaItem>,
    options: Bundle
  ) {
    super.onChildrenLoaded(parentId, children, options)
    logChildren(children)
    actionCallback?.onChildrenLoaded(subscriptionId, parentId, children)
  }

  /**
   * 列出所有取得的節目
   * @param children MutableList<MediaBrowserCompat.MediaItem>
   */
  private fun logChildren(children: MutableList<MediaBrowserCompat.MediaItem>) {
    // An empty list logs nothing.
    for (child in children) {
      val description = child.description
      Log.d(
        TAG,
        "ID: ${description.mediaId}" +
                ", Title: ${description.title}" +
                ", Description: ${description.description}" +
                ", Thumbnail: ${description.iconUri}" +
                ", Views: ${description.extras?.getLong("play_count_sum")}" +
                ", Duration: ${description.extras?.getLong("android.media.metadata.DURATION")}"
      )
    }
  }
}
