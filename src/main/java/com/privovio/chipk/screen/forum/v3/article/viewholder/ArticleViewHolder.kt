/*
 * Base class for article rows. It keeps the listener handed over at bind time and reports events
 * with the holder's current adapter position. The adapter must call the two-argument bind, which
 * sets the listener before the subclass binds its data. recycle clears the listener, so events
 * reach a listener only while the holder is bound.
 */
package com.privovio.chipk.screen.forum.v3.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem

/**
 * 所有文章相關View Holder的抽象類別，提供一些共通的功能
 */
abstract class ArticleViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null before the first bind and after recycle; events sent at those times are dropped.
     */
    private var articleEventListener: ArticleEventListener? = null

    /**
     * 文章view holder扮演文章的[ArticleEvent]事件代理人
     */
    interface ArticleEventListener {
        /**
         * 當使用者在文章操作事件發生時，通知外部觀察者
         * @param event [ArticleEvent]
         * @param position 這個事件發生在哪一個文章上(被定位的是ViewHolder的位置)
         */
        fun onEvent(
            event: ArticleEvent,
            position: Int
        )
    }

    /**
     * 當使用者對ViewHolder做選擇時，需要呼叫這個函數來通知外部
     * [articleEventListener]。
     * @param event [ArticleEvent]
     */
    fun sendArticleEvent(event: ArticleEvent) {
        // adapterPosition is read when the event is sent, not when the holder was bound, so it
        // follows moves. It can be NO_POSITION (-1) while the holder is detached or an update is
        // pending.
        articleEventListener?.onEvent(
            event,
            position = adapterPosition
        )
    }

    /**
     * 由ViewHolder的子類別實作，實作對該文章View Holder需要做的資料綁定。
     * @param articleItem 要綁定到此view holder的文章資料物件
     */
    abstract fun bind(articleItem: ArticleListItem)

    /**
     * 對ViewHolder設定事件代理人，並綁定文章資料
     * @param articleItem 要綁定到此view holder的文章資料物件
     * @param articleEventListener 發送出的[ArticleEvent]都需要透過此[com.privovio.chipk.screen.forum.v3.article.ArticleAdapter.ArticleEventListener]處理掉不合法的位置，
     * 然後才發送給外面使用者所定義的[ArticleEventListener]，
     * 確定所有事件都屬於合法位置。
     */
    fun bind(
        articleItem: ArticleListItem,
        articleEventListener: ArticleEventListener?
    ) {
        // The listener is set before the subclass bind runs, so events sent during binding are not
        // lost.
        this.articleEventListener = articleEventListener
        bind(articleItem)
    }

    /**
     * 對ViewHolder執行一些回收動作，並解除事件代理人
     */
    fun recycle() {
        articleEventListener = null
    }
}
