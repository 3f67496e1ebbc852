/*
 * Shows one forum question with its answers for an article id taken from the launching intent, and
 * lets the user post a text answer with an optional picked image. A Koin-provided
 * QuestionViewModel, built with that id, pushes state through `state`, which drives the refresh
 * spinner, the adapter list and the image picker area. It also pushes one-shot events through
 * `event`, which are handled in onViewEvent. Typing and image picking both ask the ViewModel
 * first, and only a TryPostActionResult with canPost enables the input or opens the picker. Taps
 * inside list items reach onArticleEvent through the adapter, and share-link requests are kept in
 * `disposables` until onDestroy.
 */
package com.privovio.chipk.screen.forum.v3.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.extension.showKeyboard
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.forum.v3.getPickImageIntent
import com.privovio.chipk.screen.forum.v3.getShareArticleIntent
import com.privovio.chipk.screen.forum.v3.needWriteStoragePermission
import com.privovio.chipk.screen.forum.v3.redirectStockTag
import com.privovio.chipk.screen.forum.v3.showBlockDialog
import com.privovio.chipk.screen.forum.v3.showDeleteDialog
import com.privovio.chipk.screen.forum.v3.showNeedPermissionDialog
import com.privovio.chipk.screen.forum.v3.showReportDialog
import com.privovio.chipk.screen.forum.v3.question.viewholder.ArticleEvent
import com.privovio.chipk.screen.forum.v3.question.viewitem.Article
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionArticle
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem
import com.privovio.chipk.screen.forum.v3.question.viewstate.QuestionViewEvent
import com.privovio.chipk.screen.forum.v3.question.viewstate.QuestionViewState
import com.privovio.chipk.screen.image.ImageActivity
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.chipk.utils.oneShotVibrate
import com.privovio.chipk.utils.showAppRatingDialog
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_question.*
import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.LikeButtonClickAnimation
import module.displayImage
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 問答頁面
 */
class QuestionActivity : AppCompatActivity(R.layout.activity_question) {

    /**
     * Created when a ReplyingArticle event arrives and dismissed on ReplyArticleSuccess or
     * ReplyArticleFailed; it stays null until the first reply is sent.
     */
    private var processingSnackbar: Snackbar? = null

    /**
     * Falls back to -1 when the extra is absent. It is the ViewModel's constructor parameter and
     * the id used for logging, bookmarking and interest requests.
     */
    private val articleId: Long by lazy {
        intent.getLongExtra(ARG_ARTICLE_ID, -1)
    }

    /**
     * Source label sent with analytics calls and passed on to WebViewActivity; "notDefine" is used
     * when the extra is missing.
     */
    private val from: String by lazy {
        intent.getStringExtra(ARG_FROM) ?: "notDefine"
    }

    /**
     * Resolved lazily, so the intent extras are read on first access, which happens inside
     * onCreate's listeners and observer registration.
     */
    internal val viewModel: QuestionViewModel by viewModel {
        parametersOf(articleId)
    }

    /**
     * 選取的圖片路徑
     */
    private var selectedImage: String = ""

    /**
     * Built on the first like tap only.
     */
    private val likeAnimator by lazy {
        LikeButtonClickAnimation(this)
    }

    /**
     * Collects the share-link subscriptions so onDestroy can cancel any that are still pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate before the state observer is registered, so onViewStateChange can
     * always reach it.
     */
    private lateinit var questionAdapter: QuestionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        back_imageView.setOnClickListener {
            finish()
        }

        //顯示問答
        question_content_recyclerView.apply {
            // Every item event from the adapter is forwarded, together with the item it came from,
            // to onArticleEvent.
            questionAdapter =
                QuestionAdapter(
                    articleEventListener = object : QuestionAdapter.ArticleEventListener {
                        override fun onEvent(
                            event: ArticleEvent,
                            questionItem: QuestionListItem
                        ) = this@QuestionActivity.onArticleEvent(
                            event = event,
                            questionItem = questionItem
                        )
                    }
                )
            addDividerItemDecoration(
                drawableRes = R.drawable.forum_divider
            )
            // The XML must supply a LinearLayoutManager here, otherwise this cast throws.
            val manager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The jump-to-top button appears only while scrolling upward with row 0 off
                    // screen. Scrolling down by any amount, or scrolling up while row 0 is still
                    // visible, hides it.
                    if (dy < 0 && manager.findFirstVisibleItemPosition() > 0) {
                        go_top_floatingActionButton.show()
                    } else {
                        go_top_floatingActionButton.hide()
                    }
                }
            })
            adapter = questionAdapter
        }

        go_top_floatingActionButton.setOnClickListener {
            question_content_recyclerView.smoothScrollToPosition(0)
        }
        // Starts hidden until the first qualifying upward scroll.
        go_top_floatingActionButton.hide()

        // The spinner is switched off later by onViewStateChange once workingState is no longer
        // Loading.
        question_refresh_swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshContent()
        }

        //回應問題
        answer_question_imageView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Sending fires on ACTION_DOWN, not on a click. The down event is consumed even
                // when the text is empty, in which case nothing is sent.
                val text = answer_input_editText.text?.toString()
                if (!text.isNullOrEmpty()) {
                    FlurryModule.logAnswerQuestion(articleId, from)
                    viewModel.answerQuestion(text)
                    // Logs which random prompt was showing when the answer was sent.
                    viewModel.logHint(answer_input_editText.hint.toString())
                }
                true
            } else {
                false
            }
        }
        // TYPE_NULL keeps the keyboard from entering text until the ViewModel reports that posting
        // is allowed; the InputText branch of onViewEvent switches it to multi-line text.
        answer_input_editText.inputType = InputType.TYPE_NULL
        answer_input_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The send icon turns active whenever the field holds at least one character.
                updateCreateArticleButton(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // One prompt is chosen each time the Activity is created.
        answer_input_editText.hint = getRandomHint()
        // The image preview is visible only while the field is focused and an image is selected.
        // Losing focus hides both the preview and the keyboard.
        answer_input_editText.setOnFocusChangeListener { _, hasFocus ->
            preview_picked_image_constraintLayout.visibility =
                if (!hasFocus || selectedImage.isEmpty()) {
                    View.GONE
                } else
                    View.VISIBLE

            if (hasFocus) {
                // The answer arrives later as a TryPostActionResult event with
                // PostAction.InputText.
                viewModel.tryInputText()
            } else {
                hideKeyboard()
            }
        }

        //選取圖片
        pick_image_imageView.setOnClickListener {
            // The picker is not opened here. pickImage runs only after the ViewModel answers with
            // canPost.
            viewModel.tryPickImage()
        }
        clear_pick_image_imageView.setOnClickListener {
            // The empty path is sent to the ViewModel, and the resulting state hides the preview
            // through setPickImage.
            selectedImage = ""
            viewModel.selectImage(selectedImage)
        }

        //問答提示框
        answer_hint_constraintLayout.setOnClickListener {
            FlurryModule.logClickAnswerHint(articleId, from)
            // Requesting focus triggers the focus listener, which asks the ViewModel whether
            // typing is allowed.
            answer_hint_constraintLayout.visibility = View.GONE
            answer_input_editText.requestFocus()
        }

        //問答規章
        question_rule_imageView.setOnClickListener {
            showQuestionRuleDialog(this)
        }

        share_imageView.setOnClickListener {
            // Only the first list item is considered, and sharing happens only when it is a
            // QuestionArticle; an empty list does nothing.
            questionAdapter.currentList.firstOrNull()?.let { item ->
                if (item is QuestionArticle) {
                    shareArticle(item)
                }
            }
        }

        // Observers are attached last, after the adapter and all views are wired.
        viewModel.state.observe(this, Observer(::onViewStateChange))
        viewModel.event.observe(this, EventObserver(::onViewEvent))
    }

    /**
     * 隨機選取其中一個回答問題提示
     */
    private fun getRandomHint(): CharSequence {
        // Picks one of the three prompts at random on every call.
        return listOf("快幫忙解答吧！", "一起角逐最佳解答！", "說說你的想法~").random()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled picks and results without data. The picked content URI string becomes
        // the selected image, and focusing the input triggers the posting check.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.dataString ?: ""
            viewModel.selectImage(selectedImage)
            answer_input_editText.requestFocus()
            preview_picked_image_constraintLayout.visibility =
                if (selectedImage.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Disposing before super cancels pending share requests, so their callbacks cannot start an
     * Activity after destruction.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * A down-press outside the focused EditText clears its focus and hides the keyboard. The
     * field's on-screen rectangle is compared with the raw screen coordinates of the touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (focusView is EditText) {
                val outRect = Rect()
                focusView.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focusView.clearFocus()
                    hideKeyboard()
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event)
    }

    private fun showQuestionRuleDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("問答規則")
            .setMessage(R.string.ask_info)
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    /**
     * Null or empty text shows the plain send icon; any other text shows the active one.
     */
    private fun updateCreateArticleButton(editable: Editable?) {
        if (editable.isNullOrEmpty()) {
            answer_question_imageView.setImageResource(R.drawable.ic_send)
        } else {
            answer_question_imageView.setImageResource(R.drawable.ic_send_actived)
        }
    }

    /**
     * While storage permission is still needed, the permission dialog is shown with
     * PERMISSION_REQUEST_CODE. onRequestPermissionsResult then calls back into this method.
     */
    private fun pickImage() {
        if (needWriteStoragePermission(this)) {
            showNeedPermissionDialog(this, PERMISSION_REQUEST_CODE)
        } else {
            startActivityForResult(
                getPickImageIntent(),
                REQUEST_CODE_PICK_IMAGE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. An empty array, such as a cancelled request,
            // leaves the picker closed.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                pickImage()
            }
        }
    }

    /**
     * 當問題事件發生時
     */
    private fun onArticleEvent(event: ArticleEvent, questionItem: QuestionListItem) {
        // Each branch casts the item to Article or QuestionArticle and does nothing when the cast
        // fails. Bookmark and interest actions use the page's articleId rather than the item's.
        when (event) {
            is ArticleEvent.ViewContentImage -> {
                (questionItem as? Article)?.let { article ->
                    startActivity(
                        ImageActivity.createIntent(
                            context = this,
                            image = article.contentImage[event.imageIndex]
                        ),
                        ImageActivity.createTransitionAnimation(
                            activity = this,
                            imageView = event.imageView
                        )
                    )
                }
            }
            is ArticleEvent.ShowActionMenu -> {
                (questionItem as? Article)?.let { article ->
                    FlurryModule.logOpenArticleOptionMenu()
                    showActionMenu(
                        context = this,
                        event = event,
                        item = article
                    )
                }
            }
            ArticleEvent.BookmarkArticle -> {
                // Any item that is not a QuestionArticle counts as not bookmarked, so the tap
                // bookmarks the page's article.
                val isBookmarked = (questionItem as? QuestionArticle)?.isBookmark == true
                if (isBookmarked) {
                    viewModel.cancelBookmark(articleId)
                } else {
                    FlurryModule.logBookmarkArticle()
                    viewModel.bookmark(articleId)
                }
            }
            // Acts only when the question carries a video URL; otherwise the tap is ignored.
            ArticleEvent.PlayYoutubeVideo -> {
                (questionItem as? QuestionArticle)?.let { article ->
                    article.contentVideoUrl?.let { url ->
                        FirebaseEvent.ClickArticleVideo()
                            .logEvent()
                        // The page's `from` label travels with the web view intent.
                        startActivity(
                            WebViewActivity.createIntent(
                                this,
                                url,
                                "",
                                false,
                                false,
                                from
                            )
                        )
                    }
                }
            }
            is ArticleEvent.LikeAnswer -> {
                (questionItem as? Article)?.let { article ->
                    viewModel.likeAnswer(article.articleId)
                    // The like request and the animation start together; neither waits for the
                    // server result.
                    startLikeClickAnimation(
                        likeImageView = event.likeImageView,
                        articleId = article.articleId
                    )
                }
            }
            // The click is logged before the dialog, and the confirmed choice is logged only from
            // the positive button.
            ArticleEvent.InterestedInQuestion -> {
                FlurryModule.logClickInterestedInQuestion(articleId, from)
                showInterestedDialog(this) {
                    FlurryModule.logInterestedInQuestion(articleId, from)
                    viewModel.interestedInQuestion()
                }
            }
            // Confirming this dialog calls the same interestedInQuestion as the
            // InterestedInQuestion branch.
            ArticleEvent.NotifyUserWhenAnswered -> {
                showNotifyDialog(this) {
                    viewModel.interestedInQuestion()
                }
            }
            // Anonymous authors have no channel to open, so the tap does nothing for them.
            ArticleEvent.ViewPersonalChannel -> {
                (questionItem as? Article)?.let { article ->
                    if (!article.isAnonymous()) {
                        startActivity(
                            PersonalChannelActivity.createIntent(
                                context = this,
                                channelId = article.authorChannelId,
                                from = "問答頁"
                            )
                        )
                    }
                }
            }
            is ArticleEvent.ViewStock -> {
                // Stock id and name come from the event itself, not from the item.
                redirectStockTag(
                    context = this,
                    stockId = event.stockId,
                    stockName = event.stockName
                )
            }
            // The follow state is read from the item at tap time. Request failures come back as
            // FollowFailed or UnfollowFailed events.
            ArticleEvent.ToggleFollowState -> {
                (questionItem as? QuestionArticle)?.let { article ->
                    if (article.isFollowing) {
                        FirebaseEvent.ChannelFollowChange.Unfollow.Article.logEvent()
                        viewModel.unfollowChannel(article.authorChannelId)
                    } else {
                        FirebaseEvent.ChannelFollowChange.Follow.Article.logEvent()
                        viewModel.followChannel(article.authorChannelId)
                    }
                }
            }
        }
    }

    /**
     * Inflates menu_article at the event's anchor and hides the entries that do not fit this item
     * before showing it.
     */
    private fun showActionMenu(
        context: Context,
        event: ArticleEvent.ShowActionMenu,
        item: Article
    ) {
        //設定動作
        fun onItemClick(menuItem: MenuItem): Boolean {
            // Copied up front so the dialog callbacks below use this item's ids.
            val authorChannelId = item.authorChannelId
            val articleId = item.articleId
            when (menuItem.itemId) {
                R.id.block_user -> {
                    // A channel id of 0 skips blocking without any feedback.
                    if (authorChannelId != 0L) {
                        FlurryModule.logClickBlockUserFromForum()
                        showBlockDialog(context) {
                            viewModel.blockUser(authorChannelId)
                        }
                    }
                }
                R.id.delete_article -> {
                    showDeleteDialog(context) {
                        FirebaseEvent.Forum.DeleteArticle.logEvent()
                        FlurryModule.logDeleteArticle()
                        viewModel.deleteArticle(articleId = articleId)
                    }
                }
                R.id.report_article -> {
                    // The reason chosen in the report dialog is sent with the item's article id.
                    showReportDialog(context) { reason ->
                        viewModel.reportArticle(articleId, reason)
                    }
                }
                R.id.share_article -> {
                    // Only question articles can be shared from this menu.
                    if (item is QuestionArticle) {
                        FlurryModule.logClickShareArticle()
                        shareArticle(item)
                    }
                }
                // Unlike the bookmark tap, this menu entry uses the item's own articleId.
                R.id.bookmark_article -> {
                    FlurryModule.logBookmarkArticle()
                    viewModel.bookmark(articleId)
                }
                R.id.cancel_bookmark_article -> {
                    viewModel.cancelBookmark(articleId)
                }
            }
            // Every click is reported as handled, including ids not matched above.
            return true
        }

        //產生PopupMenu
        val popupMenu = PopupMenu(context, event.anchor)
        popupMenu.menuInflater.inflate(R.menu.menu_article, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(::onItemClick)

        //動態顯示功能
        val isAuthor = item.isFromUser
        val deleteMenuItem = popupMenu.menu.findItem(R.id.delete_article)
        // Authors see delete only, while other users see block and report. For example, with
        // isFromUser true, delete is visible and block and report are hidden.
        deleteMenuItem.isVisible = isAuthor
        val blockItem = popupMenu.menu.findItem(R.id.block_user)
        blockItem.isVisible = !isAuthor

        val reportMenuItem = popupMenu.menu.findItem(R.id.report_article)
        reportMenuItem.isVisible = !isAuthor

        val isQuestionArticle = item is QuestionArticle
        val isBookmarked = (item as? QuestionArticle)?.isBookmark == true
        val bookmarkMenuItem = popupMenu.menu.findItem(R.id.bookmark_article)
        // Bookmark and cancel-bookmark are mutually exclusive and appear only for a
        // QuestionArticle. Answers get neither of them and no share entry.
        bookmarkMenuItem.isVisible = isQuestionArticle && !isBookmarked
        val cancelBookmarkMenuItem = popupMenu.menu.findItem(R.id.cancel_bookmark_article)
        cancelBookmarkMenuItem.isVisible = isQuestionArticle && isBookmarked

        val shareMenuItem = popupMenu.menu.findItem(R.id.share_article)
        shareMenuItem.isVisible = isQuestionArticle

        //顯示popupMenu
        popupMenu.show()
    }

    /**
     * 分享文章到外部app
     */
    internal fun shareArticle(article: QuestionArticle) {
        val articleId = article.articleId
        // The first tag's commName, or an empty string, is passed as the stock id.
        val commName = article.tags.firstOrNull()?.commName ?: ""
        // The thumbnail prefers the first content image, then the author image, and otherwise
        // null. For example, empty content images with a non-empty author image yields the author
        // image.
        val imageUrl = when {
            article.contentImage.isNotEmpty() -> article.contentImage.first()
            article.authorImage.isNotEmpty() -> article.authorImage
            else -> null
        }

        // An article id of 0 shares nothing. Otherwise the intent is built on the io scheduler and
        // delivered on the main thread, and errors show a toast.
        if (articleId != 0L) {
            getShareArticleIntent(
                articleId = articleId,
                stockId = commName,
                content = article.content,
                thumbnailUrl = imageUrl
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Toast.makeText(this, "取得分享連結錯誤", Toast.LENGTH_SHORT)
                            .show()
                    },
                    onSuccess = {
                        startActivity(it)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * 詢問使用者是否對此問題感興趣
     */
    private fun showInterestedDialog(context: Context, onInterested: () -> Unit) {
        // The callback runs only from the confirm button; "not now" just closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.interested_in_question_title)
            .setMessage(R.string.interested_in_question_message)
            .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
                onInterested()
            }
            .setNegativeButton(R.string.not_now, null)
            .show()
    }

    /**
     * 詢問使用者是否要通知
     */
    private fun showNotifyDialog(context: Context, onNotify: () -> Unit) {
        // As with the interest dialog, only confirmation runs the callback.
        AlertDialog.Builder(context)
            .setTitle(R.string.notify_user_title)
            .setMessage(R.string.notify_user_message)
            .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
                onNotify()
            }
            .setNegativeButton(R.string.not_now, null)
            .show()
    }

    /**
     * 針對ViewModel回傳的事件進行處理
     */
    private fun onViewEvent(
        event: QuestionViewEvent
    ) {
        // Handles one-shot events from the ViewModel. EventObserver delivers each event to this
        // method.
        when (event) {
            QuestionViewEvent.ArticleNotFound -> {
                // Reveals the not-found stub layout over the page.
                question_not_found_viewStub.visibility = View.VISIBLE
            }
            QuestionViewEvent.ReplyingArticle -> {
                // The indefinite snackbar stays until a success or failure event dismisses it.
                processingSnackbar =
                    Snackbar.make(
                        constraintLayout24,
                        "留言傳送中，請稍後...",
                        Snackbar.LENGTH_INDEFINITE
                    )
                processingSnackbar?.show()
            }
            QuestionViewEvent.ReplyArticleSuccess -> {
                // Clearing the text also resets the send icon through the text watcher.
                answer_input_editText.setText("")
                processingSnackbar?.dismiss()
            }
            is QuestionViewEvent.ReplyArticleFailed -> {
                processingSnackbar?.dismiss()
                // The failure event shows its own message.
                event.show(this)
            }
            is QuestionViewEvent.Toast -> event.show(this)
            QuestionViewEvent.FollowFailed -> {
                Toast.makeText(this, "追蹤發生錯誤", Toast.LENGTH_SHORT)
                    .show()
            }
            QuestionViewEvent.UnfollowFailed -> {
                Toast.makeText(this, "取消追蹤發生錯誤", Toast.LENGTH_SHORT)
                    .show()
            }
            is QuestionViewEvent.ShowInviteAppRating -> {
                // The user's remind choice and any suggestion text go back to the ViewModel.
                showAppRatingDialog(
                    context = this,
                    triggerFrom = event.triggerFrom,
                    onResult = { doNotRemind ->
                        viewModel.doNotRemindAppRating(doNotRemind)
                    },
                    onSuggest = { suggest ->
                        viewModel.sendSuggestion(suggest)
                    }
                )
            }
            QuestionViewEvent.InterestedInFailed -> {
                Toast.makeText(this, "查看解答發生錯誤", Toast.LENGTH_SHORT).show()
            }
            QuestionViewEvent.NotEnoughPoint -> {
                // Explains that posting needs more points, with a single acknowledge button.
                showNotEnoughPointDialog()
            }
            is QuestionViewEvent.TryPostActionResult -> {
                // Destructures the event into the requested action and a group whose canPost flag
                // decides the outcome.
                val (act, group) = event
                val canPost = group.canPost
                when (act) {
                    PostAction.PickImage -> {
                        // Opens the picker, or first the permission dialog, only when posting is
                        // allowed.
                        if (canPost) pickImage()
                    }
                    PostAction.InputText -> {
                        if (canPost) {
                            // Enables multi-line typing and then opens the keyboard on the field.
                            answer_input_editText.inputType =
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            showKeyboard(answer_input_editText)
                        } else {
                            // Reverts to TYPE_NULL and drops focus, which also hides the keyboard
                            // through the focus listener.
                            answer_input_editText.inputType = InputType.TYPE_NULL
                            answer_input_editText.clearFocus()
                        }
                    }
                }
                if (!canPost) {
                    // For either action, a refusal opens the action's own cannot-post dialog for
                    // that group.
                    act.redirectCannotPostDialog(this, group)
                }
            }
        }
    }

    /**
     * 顯示 p 幣不足
     */
    private fun showNotEnoughPointDialog() {
        // Static dialog with an acknowledge button only.
        AlertDialog.Builder(this)
            .setTitle("您的P幣不足")
            .setMessage("趕快在討論區幫大家解答賺取P幣吧！")
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    /**
     * 當ViewState變更時
     */
    private fun onViewStateChange(viewState: QuestionViewState) {
        //顯示進度
        question_refresh_swipeRefreshLayout.isRefreshing =
            viewState.workingState == WorkingState.Loading

        //顯示問答
        questionAdapter.submitList(viewState.questionList)

        //設定圖片
        setPickImage(viewState)
    }

    /**
     * 設定圖片選取區域
     */
    private fun setPickImage(viewState: QuestionViewState) {
        // The state is the source of truth, so any local value set by the picker or clear button
        // is overwritten here.
        selectedImage = viewState.selectedImagePath
        if (viewState.selectedImagePath.isNotEmpty()) {
            pick_image_imageView.setImageResource(R.drawable.take_pic_point)
            // Loads the image without making the preview visible. The focus listener or
            // onActivityResult decides visibility.
            preview_picked_image_imageView.displayImage(viewState.selectedImagePath)
        } else {
            pick_image_imageView.setImageResource(R.drawable.photo)
            // With no image, the preview is always hidden, whatever the focus.
            preview_picked_image_constraintLayout.visibility = View.GONE
        }
    }

    /**
     * 開始點讚動畫
     */
    private fun startLikeClickAnimation(
        likeImageView: ImageView,
        articleId: Long
    ) {
        // The Long id is narrowed with toInt, so large ids wrap around; for example, 4294967297
        // becomes 1.
        likeAnimator.ContinuousClick(likeImageView, articleId.toInt())
        // A short vibration accompanies every like tap.
        oneShotVibrate(100)
    }

    companion object {

        /**
         * Extra keys read back by the lazy articleId and from fields.
         */
        private const val ARG_ARTICLE_ID = "argArticleId"

        private const val ARG_FROM = "argFrom"

        /**
         * Distinguishes the picker result in onActivityResult.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 8567

        /**
         * Matches the permission dialog request with onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 55688

        @JvmStatic
        fun createIntent(context: Context, articleId: Long, from: String): Intent {
            val intent = Intent(context, QuestionActivity::class.java)
            intent.putExtra(ARG_ARTICLE_ID, articleId)
            intent.putExtra(ARG_FROM, from)
            return intent
        }
    }
}
