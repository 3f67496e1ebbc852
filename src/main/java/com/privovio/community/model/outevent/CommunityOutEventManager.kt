/*
 * Sends community events to the host app within the same process through LocalBroadcastManager.
 * Each public send method wraps one OutEvent variant. sendEvent puts that event as a Parcelable
 * extra under OutEvent.EVENT in an intent carrying OutEvent.ACTION. Receivers passed to register
 * listen for that one action, so they get every event type. Passing the same receiver instance to
 * unregister stops delivery.
 */
package com.privovio.community.model.outevent

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag

object CommunityOutEventManager {

    /**
     * LocalBroadcastManager.getInstance returns one shared instance for the application, so any
     * Context passed here reaches the same registrations.
     */
    fun register(context: Context, receiver: CommunityOutEventReceiver) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter(OutEvent.ACTION)
        )
    }

    fun unregister(context: Context, receiver: CommunityOutEventReceiver) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.unregisterReceiver(
            receiver
        )
    }

    fun sendForumNoAuthEvent(context: Context) {
        sendEvent(
            context = context,
            event = OutEvent.ForumNoAuth
        )
    }

    fun sendWritingNoAuthEvent(context: Context) {
        sendEvent(
            context = context,
            event = OutEvent.WritingNoAuth
        )
    }

    fun sendVideoNoAuthEvent(context: Context) {
        sendEvent(
            context = context,
            event = OutEvent.VideoNoAuth
        )
    }

    fun sendAuthorAvatarClickEvent(context: Context, author: Author) {
        sendEvent(
            context = context,
            event = OutEvent.AuthorAvatarClick(author = author)
        )
    }

    fun sendStockTagClickEvent(context: Context, stockTag: StockTag) {
        sendEvent(
            context = context,
            event = OutEvent.StockTagClick(stockTag = stockTag)
        )
    }

    /**
     * LocalBroadcastManager.sendBroadcast queues the intent and delivers it later on the main
     * looper, so receivers do not run inside this call.
     */
    private fun sendEvent(context: Context, event: OutEvent) {
        val broadCastIntent = Intent(OutEvent.ACTION)
        broadCastIntent.putExtra(OutEvent.EVENT, event)

        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.sendBroadcast(broadCastIntent)
    }
}
