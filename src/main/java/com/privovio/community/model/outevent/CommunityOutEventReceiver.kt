/*
 * Turns broadcasts from CommunityOutEventManager back into method calls. onReceive is final: it
 * reads the OutEvent extra and calls the matching open method, and each method does nothing by
 * default. Subclasses override only the events they handle.
 */
package com.privovio.community.model.outevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 當社群發生無法回應的事件時，外部宿主可以透過此 Receiver 接收到事件
 */
abstract class CommunityOutEventReceiver : BroadcastReceiver() {

    open fun onForumNoAuth() {}

    open fun onWritingNoAuth() {}

    open fun onVideoNoAuth() {}

    open fun onAuthorAvatarClick(author: Author) {}

    open fun onStockTagClick(stockTag: StockTag) {}

    final override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents and intents with any other action are dropped.
        if (intent == null || (intent.action == OutEvent.ACTION).not()) {
            return
        }
        // An intent with the right action but no event extra gives null and is ignored. This when
        // covers every case of the sealed class, so a new OutEvent variant needs a branch here.
        when (val outEvent: OutEvent? = intent?.getParcelableExtra(OutEvent.EVENT)) {
            OutEvent.ForumNoAuth -> onForumNoAuth()
            OutEvent.WritingNoAuth -> onWritingNoAuth()
            OutEvent.VideoNoAuth -> onVideoNoAuth()
            is OutEvent.AuthorAvatarClick -> onAuthorAvatarClick(outEvent.author)
            is OutEvent.StockTagClick -> onStockTagClick(outEvent.stockTag)
            null -> {}
        }
    }
}
