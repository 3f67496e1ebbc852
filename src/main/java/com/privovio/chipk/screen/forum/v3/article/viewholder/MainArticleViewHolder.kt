/*
 * Binds a main forum article row. The constructor inflates item_main_article, and the init block
 * attaches the click listeners once, each reporting through sendArticleEvent from
 * ArticleViewHolder. bind copies a MainArticle's fields into the views using the shared forum v3
 * setter functions. The single TagAdapter lives as long as the holder: bind only feeds it new tag
 * lists, and tag taps come back through its callback.
 */
package com.privovio.chipk.screen.forum.v3.article.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.displayAvatar
import com.privovio.chipk.screen.forum.v3.setAuthorName
import com.privovio.chipk.screen.forum.v3.setBookmarkCount
import com.privovio.chipk.screen.forum.v3.setBookmarkImage
import com.privovio.chipk.screen.forum.v3.setContent
import com.privovio.chipk.screen.forum.v3.setContentImage
import com.privovio.chipk.screen.forum.v3.setContentYoutubeVideoPreviewImage
import com.privovio.chipk.screen.forum.v3.setFollowing
import com.privovio.chipk.screen.forum.v3.setLevel
import com.privovio.chipk.screen.forum.v3.setLikeCount
import com.privovio.chipk.screen.forum.v3.setLikeImage
import com.privovio.chipk.screen.forum.v3.setPostTime
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import com.privovio.chipk.screen.forum.v3.article.viewitem.MainArticle
import com.privovio.chipk.screen.forum.v3.tag.TagAdapter
import com.privovio.chipk.screen.forum.v3.tag.TagEvent
import com.privovio.chipk.screen.forum.v3.tag.setTagRecyclerView
import module.usecase.forum.MentionTag
import java.util.concurrent.TimeUnit

class MainArticleViewHolder(viewGroup: ViewGroup) :
    ArticleViewHolder(viewGroup.inflate(R.layout.item_main_article)) {

    /**
     * Created once per holder and reused for every article it shows. Its callback turns a tag tap
     * into ViewStock with that tag's commKey and commName, the only event in this file built from
     * item data.
     */
    private val tagAdapter = TagAdapter { event, item ->
        when (event) {
            TagEvent.ViewStock -> {
                sendArticleEvent(ArticleEvent.ViewStock(item.commKey, item.commName))
            }
        }
    }

    /**
     * Listeners are set here, once per holder, instead of again on every bind. Apart from the tag
     * event, each sends a view, an index or nothing.
     */
    init {
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ViewPersonalChannel)
        }

        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ShowActionMenu(it))
        }

        itemView.findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
            sendArticleEvent(ArticleEvent.BookmarkArticle)
        }

        itemView.findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
            // The tap lands on the surrounding like layout, but the event carries the like icon,
            // looked up when the tap happens.
            val likeImageView = itemView.findViewById<ImageView>(R.id.like_imageView)
            sendArticleEvent(ArticleEvent.LikeArticle(likeImageView))
        }

        // The index follows this list's order, which matches the order the same three views are
        // passed to setContentImage in bind. Tapping the second preview sends index 1.
        listOf<ImageView>(
            itemView.findViewById(R.id.image_preview1_imageView),
            itemView.findViewById(R.id.image_preview2_imageView),
            itemView.findViewById(R.id.image_preview3_imageView)
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
            }
        }

        itemView.findViewById<View>(R.id.video_preview_include).setOnClickListener {
            sendArticleEvent(ArticleEvent.PlayYoutubeVideo)
        }

        itemView.findViewById<TextView>(R.id.follow_author_textView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ToggleFollowState)
        }

        // The adapter is assigned only here. bind never replaces it and only submits tag lists to
        // it.
        itemView.findViewById<RecyclerView>(R.id.stock_tag_recyclerView).setTagRecyclerView()
        itemView.findViewById<RecyclerView>(R.id.stock_tag_recyclerView).adapter = tagAdapter
    }

    /**
     * Items that are not MainArticle fail the safe cast and change nothing, so the views keep
     * whatever the previous bind set.
     */
    override fun bind(articleItem: ArticleListItem) {

        (articleItem as? MainArticle)?.let {

            with(itemView.findViewById<ImageView>(R.id.author_avatar_imageView)) {
                displayAvatar(this, it.authorImage)
            }

            with(itemView.findViewById<TextView>(R.id.author_name_textView)) {
                setAuthorName(this, it.authorName)
            }

            with(itemView.findViewById<TextView>(R.id.level_textView)) {
                setLevel(this, it.authorLevel)
            }

            with(itemView.findViewById<TextView>(R.id.post_time_textView)) {
                // createTime is handed over as seconds, so a millisecond timestamp here would be
                // read as a time 1000 times later.
                setPostTime(this, it.createTime, TimeUnit.SECONDS)
            }

            with(itemView.findViewById<TextView>(R.id.article_content_textView)) {
                setContent(this, it.content)
            }

            // The three slots are passed in the same order the click listeners use for their
            // indices, so an image's position and its reported index agree.
            setContentImage(
                itemView.findViewById(R.id.image_preview1_imageView),
                itemView.findViewById(R.id.image_preview2_imageView),
                itemView.findViewById(R.id.image_preview3_imageView),
                itemView.findViewById(R.id.image_preview_include),
                it.contentImage
            )

            setContentYoutubeVideoPreviewImage(
                it.contentVideoUrl,
                itemView.findViewById(R.id.video_preview_include),
                itemView.findViewById(R.id.video_preview_imageView)
            )

            // The icon and the count both take isBookmark, so they follow the same flag on each
            // bind.
            with(itemView.findViewById<ImageView>(R.id.bookmark_imageView)) {
                setBookmarkImage(this, it.isBookmark)
            }

            with(itemView.findViewById<TextView>(R.id.bookmark_count_textView)) {
                setBookmarkCount(this, it.bookmarkCount, it.isBookmark)
            }

            // Like icon and like count are driven by the same isLiked flag, as with the bookmark
            // pair above.
            with(itemView.findViewById<ImageView>(R.id.like_imageView)) {
                setLikeImage(this, it.isLiked)
            }

            with(itemView.findViewById<TextView>(R.id.like_count_textView)) {
                setLikeCount(this, it.likeCount, it.isLiked)
            }

            with(itemView.findViewById<RecyclerView>(R.id.stock_tag_recyclerView)) {
                setStockTag(this, tagAdapter, it.tags)
            }

            with(itemView.findViewById<TextView>(R.id.follow_author_textView)) {
                setFollowing(this, it.isFollowing, it.isFromUser, false)
            }
        }
    }

    private fun setStockTag(
        stockTagRecyclerview: RecyclerView,
        adapter: TagAdapter,
        tags: List<MentionTag>
    ) {
        // An empty list hides the tag row, and a non-empty list shows it again and submits the
        // tags, so a recycled holder that once hid the row displays later tags.
        if (tags.isEmpty()) {
            stockTagRecyclerview.visibility = View.GONE
        } else {
            stockTagRecyclerview.visibility = View.VISIBLE
            // The whole tag list is submitted on each bind to the one adapter this holder owns.
            adapter.submitList(tags)
        }
    }
}
