/*
 * Hosts one forum article page. ArticleViewModel is built with the article id from the intent; it
 * publishes a state, which render draws as the list, the refresh spinner and the picked-image
 * preview, and one-shot events, which onViewEvent acts on. Clicks inside list rows reach
 * onArticleEvent through ArticleAdapter's listener, which either calls the view model or opens
 * another screen. Replying takes two steps. Focusing the input or tapping the picture button first
 * asks the view model for the posting check, and only a TryPostArticleResult that allows posting
 * enables typing or opens the picker. Subscriptions for share links end when the activity is
 * destroyed.
 */
package com.privovio.chipk.screen.forum.v3.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityArticleBinding
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.forum.v3.article.viewholder.ArticleEvent
import com.privovio.chipk.screen.forum.v3.article.viewitem.Article
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import com.privovio.chipk.screen.forum.v3.article.viewitem.MainArticle
import com.privovio.chipk.screen.forum.v3.article.viewitem.ReplyHeader
import com.privovio.chipk.screen.forum.v3.article.viewstate.ArticleViewEvent
import com.privovio.chipk.screen.forum.v3.article.viewstate.ArticleViewState
import com.privovio.chipk.screen.forum.v3.getPickImageIntent
import com.privovio.chipk.screen.forum.v3.getShareArticleIntent
import com.privovio.chipk.screen.forum.v3.question.QuestionActivity
import com.privovio.chipk.screen.forum.v3.redirectStockTag
import com.privovio.chipk.screen.forum.v3.showDeleteDialog
import com.privovio.chipk.screen.forum.v3.showReportDialog
import com.privovio.chipk.screen.image.ImageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.displayImage
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 文章頁: one forum article with its replies; the reader can reply (with a picture), like,
 * bookmark, follow the author, share, delete their own article or report someone else's.
 */
class ArticleActivity : AppCompatActivity() {

    companion object {
        private const val ARG_ARTICLE_ID = "argArticleId"
        private const val ARG_FROM = "argFrom"
        private const val ARG_SCROLL_TO_REPLY = "argScrollToReply"
        /**
         * This is the request code for the image picker; onActivityResult handles only results
         * with this code.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 201

        /**
         * [from] names the opening screen for analytics; [scrollToReply] opens the page at the
         * replies, as a reply notification does.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, articleId: Long, from: String?, scrollToReply: Boolean = false): Intent =
            Intent(context, ArticleActivity::class.java).apply {
                putExtra(ARG_ARTICLE_ID, articleId)
                putExtra(ARG_FROM, from)
                putExtra(ARG_SCROLL_TO_REPLY, scrollToReply)
            }
    }

    /**
     * The id is read lazily, when the view model is first created. A missing extra reads as 0.
     */
    private val articleId: Long by lazy { intent.getLongExtra(ARG_ARTICLE_ID, 0L) }
    /**
     * A null origin becomes "notDefine", and that value is passed on to the personal channel and
     * question screens.
     */
    private val from: String by lazy { intent.getStringExtra(ARG_FROM) ?: "notDefine" }
    /**
     * It is set from the intent in onCreate and cleared by render after the first jump, so later
     * list updates do not scroll the page again.
     */
    private var scrollToReply = false

    /**
     * parametersOf passes the article id to the view model's constructor, so articleId is read
     * when viewModel is first accessed.
     */
    internal val viewModel: ArticleViewModel by viewModel { parametersOf(articleId) }

    private lateinit var binding: ActivityArticleBinding
    private val disposables = CompositeDisposable()

    /**
     * The adapter's position argument is dropped; handling depends only on the item itself.
     */
    private val articleAdapter = ArticleAdapter(object : ArticleAdapter.ArticleEventListener {
        override fun onEvent(event: ArticleEvent, articleItem: ArticleListItem, position: Int) =
            onArticleEvent(event, articleItem)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        scrollToReply = intent.getBooleanExtra(ARG_SCROLL_TO_REPLY, false)

        binding.backImageView.setOnClickListener { finish() }
        binding.singleArticleContentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.singleArticleContentRecyclerView.adapter = articleAdapter
        binding.goTopFloatingActionButton.setOnClickListener {
            binding.singleArticleContentRecyclerView.smoothScrollToPosition(0)
        }
        binding.articleRefreshSwipeRefreshLayout.setOnRefreshListener { viewModel.refreshContent() }
        binding.shareImageView.setOnClickListener { shareArticle() }

        // Typing starts only after the posting check allows it (TryPostArticleResult).
        binding.articleInputEditText.inputType = InputType.TYPE_NULL
        // Gaining focus only requests the check. The field keeps TYPE_NULL, with no keyboard,
        // until an allowing result arrives.
        binding.articleInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.tryPostAction(PostAction.InputText)
        }
        binding.pickImageImageView.setOnClickListener { viewModel.tryPostAction(PostAction.PickImage) }
        // The picked image is cleared by setting an empty path, and render hides the preview when
        // the path is empty.
        binding.clearPickImageImageView.setOnClickListener { viewModel.selectImage("") }
        binding.replyArticleImageView.setOnClickListener {
            val text = binding.articleInputEditText.text?.toString()
            // Only non-empty text is sent, but text made only of spaces still counts as non-empty.
            if (!text.isNullOrEmpty()) viewModel.replyArticle(text)
        }

        viewModel.state.observe(this) { render(it) }
        // State is redrawn in full on every change, while events are wrapped in Event and handled
        // through EventObserver.
        viewModel.event.observe(this, EventObserver { onViewEvent(it) })
    }

    private fun render(state: ArticleViewState) {
        // This callback runs after the diff has been applied, so the header position is valid for
        // the scroll. The non-empty check skips the initial empty state and waits for the loaded
        // list.
        articleAdapter.submitList(state.articleList) {
            if (scrollToReply && state.articleList.isNotEmpty()) {
                scrollToReply = false
                // The view model builds the list as main article, reply header, then replies, so
                // the header is normally at index 1.
                val headerPosition = state.articleList.indexOfFirst { it is ReplyHeader }
                if (headerPosition >= 0) binding.singleArticleContentRecyclerView.scrollToPosition(headerPosition)
            }
        }
        binding.articleRefreshSwipeRefreshLayout.isRefreshing = state.workingState is WorkingState.Loading
        binding.previewPickedImageConstraintLayout.isVisible = state.selectedImagePath.isNotEmpty()
        if (state.selectedImagePath.isNotEmpty()) {
            binding.previewPickedImageImageView.displayImage(state.selectedImagePath)
        }
    }

    private fun onViewEvent(event: ArticleViewEvent) {
        when (event) {
            ArticleViewEvent.ArticleNotFound -> binding.articleNotFoundViewStub.isVisible = true
            ArticleViewEvent.ReplyingArticle -> toast("回覆傳送中，請稍後...")
            ArticleViewEvent.ReplyArticleSuccess -> {
                binding.articleInputEditText.setText("")
                // RESULT_OK tells the opening screen that a reply was posted; the view model
                // clears the picked image and reloads by itself.
                setResult(Activity.RESULT_OK)
            }
            is ArticleViewEvent.ReplyArticleFailed -> event.show(this)
            is ArticleViewEvent.Toast -> event.show(this)
            ArticleViewEvent.RedirectQuestion -> {
                // A question opens on its own screen, and this activity finishes so it is not left
                // behind it in the back stack.
                startActivity(QuestionActivity.createIntent(this, articleId, from))
                finish()
            }
            ArticleViewEvent.FollowFailed -> toast("追蹤發生錯誤")
            ArticleViewEvent.UnfollowFailed -> toast("取消追蹤發生錯誤")
            is ArticleViewEvent.ShowInviteAppRating -> Unit
            is ArticleViewEvent.TryPostArticleResult -> {
                val group = event.postAbilityGroup
                // When posting is refused, focus is cleared so the next tap on the field gains
                // focus again and repeats the check. The action's own dialog is then shown.
                if (!group.canPost) {
                    binding.articleInputEditText.clearFocus()
                    event.postAction.redirectCannotPostDialog(this, group)
                    return
                }
                when (event.postAction) {
                    // Giving the field a real text input type is what enables typing after the
                    // check passes.
                    PostAction.InputText -> binding.articleInputEditText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    PostAction.PickImage -> startActivityForResult(getPickImageIntent(), REQUEST_CODE_PICK_IMAGE)
                }
            }
        }
    }

    private fun onArticleEvent(event: ArticleEvent, item: ArticleListItem) {
        // Only Article items carry actions, so events from any other row kind are ignored.
        val article = item as? Article ?: return
        when (event) {
            is ArticleEvent.LikeArticle -> viewModel.likeArticle(article.articleId)
            is ArticleEvent.ShowActionMenu -> showActionMenu(event, article)
            ArticleEvent.ViewPersonalChannel ->
                startActivity(PersonalChannelActivity.createIntent(this, article.authorChannelId, from))
            ArticleEvent.ToggleFollowState -> viewModel.toggleFollow()
            ArticleEvent.BookmarkArticle -> viewModel.toggleBookmark()
            // Only a MainArticle has a video URL, and an empty URL opens nothing.
            ArticleEvent.PlayYoutubeVideo -> (article as? MainArticle)?.contentVideoUrl
                ?.takeIf { it.isNotEmpty() }
                ?.let { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
            is ArticleEvent.ViewContentImage -> article.contentImage.getOrNull(event.imageIndex)?.let {
                startActivity(
                    ImageActivity.createIntent(this, it),
                    ImageActivity.createTransitionAnimation(this, event.imageView)
                )
            }
            is ArticleEvent.ViewStock -> redirectStockTag(this, event.stockId, event.stockName)
        }
    }

    private fun showActionMenu(event: ArticleEvent.ShowActionMenu, article: Article) {
        val popupMenu = PopupMenu(this, event.anchor)
        popupMenu.menuInflater.inflate(R.menu.menu_article, popupMenu.menu)
        // Only the author may delete; only others may be reported; bookmarks sit on the main article.
        popupMenu.menu.findItem(R.id.delete_article).isVisible = article.isFromUser
        popupMenu.menu.findItem(R.id.report_article).isVisible = !article.isFromUser
        popupMenu.menu.findItem(R.id.block_user).isVisible = false
        popupMenu.menu.findItem(R.id.bookmark_article).isVisible = false
        popupMenu.menu.findItem(R.id.cancel_bookmark_article).isVisible = false
        popupMenu.menu.findItem(R.id.share_article).isVisible = article is MainArticle
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete_article -> showDeleteDialog(this) { viewModel.deleteArticle(article.articleId) }
                R.id.report_article -> showReportDialog(this) { reason ->
                    viewModel.reportArticle(article.articleId, reason)
                }
                R.id.share_article -> shareArticle()
            }
            // Returning true marks every click as handled, including ids that no branch matches.
            true
        }
        popupMenu.show()
    }

    private fun shareArticle() {
        // Sharing always uses the main article found in the current state, and nothing happens
        // before it has loaded.
        val main = viewModel.state.value?.articleList?.filterIsInstance<MainArticle>()?.firstOrNull() ?: return
        // The share intent takes the stock key of the first tag and the first content image, or
        // else the author image if it is non-empty.
        getShareArticleIntent(main.articleId, main.tags.firstOrNull()?.commKey.orEmpty(), main.content,
            main.contentImage.firstOrNull() ?: main.authorImage.takeIf { it.isNotEmpty() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { toast("取得分享連結錯誤") }, onSuccess = { startActivity(it) })
            .addTo(disposables)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picked URI is kept in the state as a string; render previews it and replyArticle
            // reads it.
            data?.data?.let { viewModel.selectImage(it.toString()) }
        }
    }

    override fun onDestroy() {
        // The container is disposed rather than cleared, because the activity makes no more
        // subscriptions after this.
        disposables.dispose()
        super.onDestroy()
    }

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
