/*
 * Renders forum list items in a RecyclerView, choosing a holder layout from the item kind and, for
 * articles, from the article subtype and the tagged flag. getItemViewType returns the chosen
 * ViewType's ordinal, and onCreateViewHolder turns that ordinal back into a ViewType to build the
 * holder. Every bound holder gets one shared listener that reports events by position. The adapter
 * checks that position and passes the matching item to the outer ForumListEventListener.
 */
package com.privovio.chipk.screen.forum.v3.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.forum.v3.list.viewholder.AdmobViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.ForumListEvent
import com.privovio.chipk.screen.forum.v3.list.viewholder.ForumListViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.QuestionArticleViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.RegularArticleViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.RelatedStockViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.RetweetViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.TaggedQuestionArticleViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.TaggedRegularArticleViewHolder
import com.privovio.chipk.screen.forum.v3.list.viewholder.TaggedRetweetViewHolder
import module.usecase.forum.Article

class ForumListAdapter(
    isTagged: Boolean,
    val forumListEventListener: ForumListEventListener?
) : ListAdapter<ForumListItem, ForumListViewHolder>(ForumListItemCallback()) {

    /**
     * Setting the flag marks every row as changed. Since getItemViewType reads this flag, rebound
     * rows are re-evaluated and can switch type; for example, a Question article moves from
     * Question to QuestionTagged.
     */
    var isTagged: Boolean = isTagged
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    /**
     * Each entry builds its own holder, and the entries' ordinals serve as view type ids, running
     * from Regular = 0 to Admob = 7.
     */
    private enum class ViewType {
        Regular {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return RegularArticleViewHolder(viewGroup)
            }
        },
        RegularTagged {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return TaggedRegularArticleViewHolder(viewGroup)
            }
        },
        Question {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return QuestionArticleViewHolder(viewGroup)
            }
        },
        QuestionTagged {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return TaggedQuestionArticleViewHolder(viewGroup)
            }
        },
        Retweet {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return RetweetViewHolder(viewGroup)
            }
        },
        RetweetTagged {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return TaggedRetweetViewHolder(viewGroup)
            }
        },
        RelatedStock {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return RelatedStockViewHolder(viewGroup)
            }
        },
        Admob {
            override fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder {
                return AdmobViewHolder(viewGroup)
            }
        };

        abstract fun getViewHolder(viewGroup: ViewGroup): ForumListViewHolder

        companion object {
            fun fromOrdinal(ordinal: Int): ViewType {
                // An unknown ordinal, such as 8 or -1, falls back to Regular instead of throwing.
                return values().getOrNull(ordinal) ?: Regular
            }
        }
    }

    private val articleViewHolderEventListener = object : ForumListViewHolder.ForumListEventListener {
        override fun onEvent(event: ForumListEvent, position: Int) {
            // Drops any event whose position is negative or at or past itemCount, such as position
            // 5 in a five-item list, so getItem is never called out of range.
            val outOfBounds = position < 0 || itemCount <= position
            if (!outOfBounds) {
                forumListEventListener?.onEvent(event, getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumListViewHolder {
        return ViewType.fromOrdinal(viewType)
            .getViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ForumListViewHolder, position: Int) {
        holder.bind(getItem(position), articleViewHolderEventListener)
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a Retweet article with isTagged true maps to RetweetTagged, which has
        // ordinal 5.
        return when (val item = this.getItem(position)) {
            is ForumListItem.Article -> getViewType(item.article, isTagged)
            is ForumListItem.RelatedStock -> ViewType.RelatedStock
            is ForumListItem.NativeAd -> ViewType.Admob
        }.ordinal
    }

    override fun onViewRecycled(holder: ForumListViewHolder) {
        holder.recycle()
    }

    /**
     * Question and Retweet articles get their own layouts; any other Article subtype uses the
     * Regular pair. The flag picks the tagged or untagged variant of each.
     */
    private fun getViewType(article: Article, tagged: Boolean): ViewType {
        return when (tagged) {
            false -> {
                when (article) {
                    is Article.Question -> ViewType.Question
                    is Article.Retweet -> ViewType.Retweet
                    else -> ViewType.Regular
                }
            }
            true -> {
                when (article) {
                    is Article.Question -> ViewType.QuestionTagged
                    is Article.Retweet -> ViewType.RetweetTagged
                    else -> ViewType.RegularTagged
                }
            }
        }
    }
}
