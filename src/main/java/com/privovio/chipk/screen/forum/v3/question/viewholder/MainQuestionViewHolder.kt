/*
 * Inflates the main question card and fills it from a QuestionArticle: avatar, name, level, post
 * time, content, up to three preview images, a YouTube preview, question points, the follow
 * button, stock tags and bookmark state. Click listeners are set once in init and send
 * ArticleEvents through sendArticleEvent. These events carry only a view, an image index or tag
 * identifiers, never the article itself. One TagAdapter lives as long as the holder, and each bind
 * sends the current tags to it.
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.displayAnonymousAvatar
import com.privovio.chipk.screen.forum.v3.displayAvatar
import com.privovio.chipk.screen.forum.v3.question.viewitem.Article
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionArticle
import com.privovio.chipk.screen.forum.v3.setAuthorName
import com.privovio.chipk.screen.forum.v3.setBookmarkCount
import com.privovio.chipk.screen.forum.v3.setBookmarkImage
import com.privovio.chipk.screen.forum.v3.setContent
import com.privovio.chipk.screen.forum.v3.setContentImage
import com.privovio.chipk.screen.forum.v3.setContentYoutubeVideoPreviewImage
import com.privovio.chipk.screen.forum.v3.setFollowing
import com.privovio.chipk.screen.forum.v3.setLevel
import com.privovio.chipk.screen.forum.v3.setPostTime
import com.privovio.chipk.screen.forum.v3.setQuestionValue
import com.privovio.chipk.screen.forum.v3.tag.TagAdapter
import com.privovio.chipk.screen.forum.v3.tag.TagEvent
import com.privovio.chipk.screen.forum.v3.tag.setTagRecyclerView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.item_main_question.view.*
import module.usecase.forum.MentionTag

class MainQuestionViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(R.layout.item_main_question)
) {

    /**
     * Created with the holder and reused on every rebind. A ViewStock tag tap becomes an
     * ArticleEvent carrying the tag's commKey and commName.
     */
    private val tagAdapter = TagAdapter { tagEvent, mentionTag ->
        when (tagEvent) {
            TagEvent.ViewStock -> {
                sendArticleEvent(ArticleEvent.ViewStock(mentionTag.commKey, mentionTag.commName))
            }
        }
    }

    init {
        // Listeners are registered here rather than in bind because they read no bound data, so
        // they stay correct when the holder is recycled.
        itemView.author_avatar_imageView.setOnClickListener {
            sendArticleEvent(ArticleEvent.ViewPersonalChannel)
        }
        itemView.more_imageView.setOnClickListener {
            sendArticleEvent(ArticleEvent.ShowActionMenu(it))
        }
        // The order of this list sets the index sent with ViewContentImage; for example, tapping
        // the second preview sends index 1.
        listOf(
            itemView.image_preview1_imageView,
            itemView.image_preview2_imageView,
            itemView.image_preview3_imageView
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
            }
        }
        itemView.video_preview_include.setOnClickListener {
            sendArticleEvent(ArticleEvent.PlayYoutubeVideo)
        }
        itemView.collect_click_view.setOnClickListener {
            sendArticleEvent(ArticleEvent.BookmarkArticle)
        }
        itemView.follow_author_textView.setOnClickListener {
            sendArticleEvent(ArticleEvent.ToggleFollowState)
        }


        // The tag list is configured once here; bind only submits new lists to this same adapter.
        itemView.stock_tag_recyclerView.setTagRecyclerView()
        itemView.stock_tag_recyclerView.adapter = tagAdapter

    }

    override fun bind(article: Article) {
        // Items that are not a QuestionArticle return early, leaving the views as the previous
        // bind left them.
        val questionArticle = article as? QuestionArticle ?: return

        // author avatar
        when (article.isAnonymous()) {
            // Anonymous posts get the placeholder avatar, and authorImage is never loaded for
            // them.
            true -> {
                displayAnonymousAvatar(itemView.author_avatar_imageView)
            }
            false -> {
                displayAvatar(itemView.author_avatar_imageView, questionArticle.authorImage)
            }
        }

        // author name
        setAuthorName(itemView.author_name_textView, questionArticle.authorName)

        // level
        setLevel(itemView.level_textView, questionArticle.authorLevel)
        // post time
        setPostTime(itemView.post_time_textView, questionArticle.createTime, TimeUnit.SECONDS)
        // content text view
        setContent(itemView.article_content_textView, questionArticle.content)

        // content image
        itemView.apply {
            // Passes the three preview views, their container and the image list; setContentImage
            // decides how many of them appear.
            setContentImage(
                image_preview1_imageView,
                image_preview2_imageView,
                image_preview3_imageView,
                image_preview_include,
                questionArticle.contentImage
            )
        }

        // content youtube video preview image
        val contentYoutubeVideoUrl = questionArticle.contentVideoUrl
        // This is the same container that carries the PlayYoutubeVideo click listener from init.
        setContentYoutubeVideoPreviewImage(
            contentYoutubeVideoUrl,
            itemView.video_preview_include,
            itemView.video_preview_imageView
        )

        // question state
        setQuestionValue(itemView.question_state_textView, questionArticle.totalPoint)

        // follow author
        setFollowing(
            itemView.follow_author_textView,
            questionArticle.isFollowing,
            questionArticle.isFromUser,
            article.isAnonymous()
        )

        // stock tag
        itemView.stock_tag_recyclerView.setStockTag(
            tagAdapter,
            questionArticle.tags
        )

        // 收藏數
        setBookmarkImage(itemView.collect_imageView, questionArticle.isBookmark)
        // The bookmark image and count both take isBookmark, so they show the same state after a
        // rebind.
        setBookmarkCount(
            itemView.collect_count_textView,
            questionArticle.bookmarkCount,
            questionArticle.isBookmark
        )
    }

    /**
     * An empty list hides the row and skips submitList, so the adapter keeps its old list while
     * hidden. A non-empty list, for example two tags, shows the row and replaces the adapter's
     * contents.
     */
    private fun RecyclerView.setStockTag(adapter: TagAdapter, tags: List<MentionTag>) {
        when {
            tags.isEmpty() -> {
                visibility = View.GONE
            }
            else -> {
                visibility = View.VISIBLE
                adapter.submitList(tags)
            }
        }
    }
}
