/*
 * Renders one question post in the forum list with its tag strip, and turns taps on its parts into
 * forum list events. Construction inflates the question layout, sets up the tag list in its
 * container and attaches every click listener once. bind then fills the same views from an
 * Article. The events carry no article data, only a source tag, the tapped view or a preview
 * index.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.bindAuthorAvatar
import com.privovio.chipk.screen.forum.v3.bindAuthorName
import com.privovio.chipk.screen.forum.v3.bindLevel
import com.privovio.chipk.screen.forum.v3.bindPostTime
import com.privovio.chipk.screen.forum.v3.bindContentWithFixedLine
import com.privovio.chipk.screen.forum.v3.bindContentImage
import com.privovio.chipk.screen.forum.v3.bindContentYoutubeVideoPreviewImage
import com.privovio.chipk.screen.forum.v3.bindBookmarkImage
import com.privovio.chipk.screen.forum.v3.bindBookmarkCount
import com.privovio.chipk.screen.forum.v3.bindAnswerImage
import com.privovio.chipk.screen.forum.v3.bindAnswerCount
import com.privovio.chipk.screen.forum.v3.bindQuestionState
import com.privovio.chipk.screen.forum.v3.bindQuestionCoin
import com.privovio.chipk.screen.forum.v3.bindInterestedCount

import module.usecase.forum.Article

/**
 * The layout is inflated from the parent ViewGroup while the superclass constructor argument is
 * evaluated, so itemView already holds every view that init and bind look up by id.
 */
class TaggedQuestionArticleViewHolder(viewGroup: ViewGroup) : TaggedForumListViewHolder(viewGroup.inflate(R.layout.item_question_article)) {

    init {
        itemView.apply {
            // The tag list is set up once here, inside tag_container_frameLayout; bind later hands
            // each article to bindTag.
            initTagRecyclerView(findViewById<FrameLayout>(R.id.tag_container_frameLayout))

            // A tap on an empty part of the row reports the question with From.Background. Child
            // views with their own listeners below take their own taps, so the same open-question
            // event is told apart only by its From value.
            setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Question(ForumListEvent.ViewFullContent.From.Background))
            }

            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewPersonalChannel)
            }

            findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.BookmarkArticle)
            }

            // The answer area opens the question too, tagged From.Comment, rather than sending a
            // separate answer event.
            findViewById<ConstraintLayout>(R.id.answer_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Question(ForumListEvent.ViewFullContent.From.Comment))
            }

            // The content text has its own listener, so a tap on it is reported as From.Article
            // and not as a Background tap on the row.
            findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Question(ForumListEvent.ViewFullContent.From.Article))
            }

            findViewById<ConstraintLayout>(R.id.interested_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.InterestedInQuestion)
            }

            // The tapped more button itself goes into the event, so the ShowActionMenu handler
            // receives that view.
            findViewById<ImageView>(R.id.more_imageView).setOnClickListener { view ->
                sendForumListEvent(ForumListEvent.ShowActionMenu(view))
            }

            // Listeners are fixed by position: the first, second and third previews send indexes
            // 0, 1 and 2. A tap on image_preview3_imageView gives ViewContentImage(thatView, 2),
            // whatever image bind later puts there.
            listOf(
                findViewById<ImageView>(R.id.image_preview1_imageView),
                findViewById<ImageView>(R.id.image_preview2_imageView),
                findViewById<ImageView>(R.id.image_preview3_imageView)
            ).forEachIndexed { index, imageView ->
                imageView.setOnClickListener {
                    sendForumListEvent(ForumListEvent.ViewContentImage(imageView, index))
                }
            }

            // The whole included video preview, not just its image, is the tap target for playing
            // the video.
            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
            }
        }
    }

    /**
     * Only an Article.Question gets its fields bound. For any other subtype the safe cast yields
     * null and the whole block is skipped, so those views keep what they showed before, while the
     * tags are still bound.
     */
    override fun bind(article: Article) {
        itemView.apply {
            (article as? Article.Question)?.let { safeArticle ->
                bindAuthorAvatar(safeArticle, findViewById(R.id.author_avatar_imageView))
                bindAuthorName(safeArticle, findViewById(R.id.author_name_textView))
                bindLevel(safeArticle, findViewById(R.id.level_textView))
                bindPostTime(safeArticle, findViewById(R.id.post_time_textView))
                bindContentWithFixedLine(safeArticle, findViewById(R.id.article_content_textView))
                // The three single preview views are passed along with image_preview_include.
                bindContentImage(
                    safeArticle,
                    findViewById(R.id.image_preview1_imageView),
                    findViewById(R.id.image_preview2_imageView),
                    findViewById(R.id.image_preview3_imageView),
                    findViewById(R.id.image_preview_include)
                )
                // The video binder gets both the clickable include and the image view inside it.
                bindContentYoutubeVideoPreviewImage(
                    safeArticle,
                    findViewById(R.id.video_preview_include),
                    findViewById(R.id.video_preview_imageView)
                )
                bindBookmarkImage(safeArticle, findViewById(R.id.bookmark_imageView))
                bindBookmarkCount(safeArticle, findViewById(R.id.bookmark_count_textView))
                bindAnswerImage(safeArticle, findViewById(R.id.answer_imageView))
                bindAnswerCount(safeArticle, findViewById(R.id.answer_count_textView))
                // State, coin and interested count are the question-only fields; the regular
                // article holder binds likes in their place.
                bindQuestionState(safeArticle, findViewById(R.id.question_state_textView))
                bindQuestionCoin(safeArticle, findViewById(R.id.coin_imageView))
                bindInterestedCount(safeArticle, findViewById(R.id.interested_count_textView))
            }

            // bindTag sits outside the cast, so it runs for every article passed in, Question or
            // not.
            bindTag(article)
        }
    }
}
