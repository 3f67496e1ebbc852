/*
 * Shows a forum list driven by a Koin-provided Forum3ViewModel. It also hosts a bottom input bar
 * for quick comments, for asking questions and for opening the full post screen. Settings for list
 * type, empty-list layout and tag display are written into the arguments Bundle, so they survive
 * recreation, and are forwarded at once only when the fragment or adapter already exists. The view
 * model's state LiveData drives the adapter, the refresh spinner and the error and empty layouts,
 * and its events drive toasts, a progress snackbar and post-permission checks. Row clicks flow
 * through ForumListEventListener into onItemEvent, and successful post or ask results come back
 * through onActivityResult as a forced refresh that scrolls to the top.
 */
package com.privovio.chipk.screen.forum.v3.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.extension.showKeyboard
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.forum.v3.getShareArticleIntent
import com.privovio.chipk.screen.forum.v3.redirectStockTag
import com.privovio.chipk.screen.forum.v3.showBlockDialog
import com.privovio.chipk.screen.forum.v3.showDeleteDialog
import com.privovio.chipk.screen.forum.v3.showReportDialog
import com.privovio.chipk.screen.forum.v3.article.ArticleActivity
import com.privovio.chipk.screen.forum.v3.ask.AskQuestionActivity
import com.privovio.chipk.screen.forum.v3.list.viewholder.ForumListEvent
import com.privovio.chipk.screen.forum.v3.list.viewstate.ForumEvent
import com.privovio.chipk.screen.forum.v3.list.viewstate.ForumViewState
import com.privovio.chipk.screen.forum.v3.post.OpenAction
import com.privovio.chipk.screen.forum.v3.post.PostActivity
import com.privovio.chipk.screen.forum.v3.post.PostFrom
import com.privovio.chipk.screen.forum.v3.post.PostParameter
import com.privovio.chipk.screen.forum.v3.post.StockTagItem
import com.privovio.chipk.screen.forum.v3.question.QuestionActivity
import com.privovio.chipk.screen.image.ImageActivity
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.tab.ProductStateChangedListener
import com.privovio.chipk.screen.news.content.OceanArticlePageActivity
import com.privovio.chipk.screen.news.list.NewsDisplayFrom
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.chipk.utils.oneShotVibrate
import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.LikeButtonClickAnimation
import module.event.EventObserver
import module.recyclerview.EndlessRecyclerViewScrollListener
import module.usecase.forum.Article

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Also implements the stock and product listeners, so a hosting screen can retarget the list
 * whenever its selected stock or product changes; instant-quote callbacks are ignored.
 */
class Forum3Fragment : Fragment(R.layout.fragment_forum3), StockStateChangedListener, ProductStateChangedListener {

    companion object {
        /**
         * Keys into the arguments Bundle; the setters below write them and the matching private
         * getters read them back on every access.
         */
        private const val ARG_FORUM_LIST_TYPE = "argForumListType"
        private const val ARG_EMPTY_LIST_LAYOUT_ID = "argEmptyListLayoutId"
        private const val ARG_SHOW_TAG = "argShowTag"
        /**
         * Both request codes get the same handling in onActivityResult; they are kept apart only
         * so each screen is launched with its own code.
         */
        private const val REQUEST_CODE_POST_ARTICLE = 6223
        private const val REQUEST_CODE_ASK_QUESTION = 6325

        @JvmStatic
        fun newInstance(
            from: String
        ): Forum3Fragment {
            // The init block has already created the arguments Bundle, so the putString below
            // lands in it instead of being dropped by the safe call.
            val instance = Forum3Fragment()
            instance.arguments?.putString("argFrom", from)
            return instance
        }
    }

    /**
     * Used for analytics calls and as the origin passed to every launched activity, and it also
     * selects the ad unit in admobId; it falls back to "notDefine" when newInstance was not used.
     */
    private val from: String by lazy { arguments?.getString("argFrom") ?: "notDefine" }
    /**
     * The parameter lambda runs when the view model is first built and reads admobId, which calls
     * getString, so the fragment must be attached before viewModel is touched.
     */
    internal val viewModel: Forum3ViewModel by viewModel { parametersOf(admobId) }
    private lateinit var forumListAdapter: ForumListAdapter
    /**
     * Kept so the CreateArticleSuccess and CreateArticleFailed events can dismiss the snackbar
     * that CreatingArticle showed.
     */
    private var processingSnackbar: Snackbar? = null
    /**
     * Set after a successful post or question and consumed by the submitList commit callback in
     * onViewStateChanged, which scrolls to position 0 once the new list is applied and then clears
     * the flag.
     */
    private var scrollToTop = false

    /**
     * Holds share-link subscriptions; it is cleared in onPause, which leaves it reusable, and
     * disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    private val likeAnimator by lazy { LikeButtonClickAnimation(requireActivity()) }

    init {
        // Creating the Bundle up front lets the setters be called before the fragment is added;
        // without it, every arguments?.put call would silently do nothing.
        arguments = Bundle()
    }

    //region 將Fragment各種UI參數與Argument Bundle綁定
    fun setForumListType(listType: ForumListType) {
        // The type is always stored; it goes to the view model only when the fragment is added,
        // because the view model needs admobId. Otherwise setupContentInput forwards the stored
        // value after the view is created.
        arguments?.putParcelable(ARG_FORUM_LIST_TYPE, listType)
        if (isAdded) viewModel.setForumListType(listType)
    }

    fun setEmptyListLayoutResource(@LayoutRes layoutResourceId: Int) {
        // When the fragment is not yet added, the stored id is applied later by setupContentInput.
        arguments?.putInt(ARG_EMPTY_LIST_LAYOUT_ID, layoutResourceId)
        if (isAdded) setEmptyListLayout(layoutResourceId)
    }

    fun setShowTags(showTags: Boolean) {
        arguments?.putBoolean(ARG_SHOW_TAG, showTags)
        // Before setupRecyclerView runs, the adapter does not exist; it then reads the stored flag
        // through showTags when it is constructed.
        if (::forumListAdapter.isInitialized) {
            forumListAdapter.isTagged = showTags
        }
    }

    /**
     * These getters re-read the Bundle each time and return null only when there are no arguments.
     * getInt and getBoolean return 0 and false for missing keys, so an unset empty-layout id comes
     * back as 0, not null.
     */
    private val forumListType get() = arguments?.getParcelable<ForumListType>(ARG_FORUM_LIST_TYPE)
    private val emptyListLayoutResource get() = arguments?.getInt(ARG_EMPTY_LIST_LAYOUT_ID)
    private val showTags get() = arguments?.getBoolean(ARG_SHOW_TAG)
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: the adapter must exist before observeViewModel, because the first
        // state emission calls forumListAdapter.submitList, and setupContentInput forwards the
        // stored list type to the view model.
        setupRecyclerView()
        setupContentInput()
        setupRefreshLayout()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // A null showTags, meaning no arguments Bundle, falls back to hiding tags.
        forumListAdapter = ForumListAdapter(
            showTags ?: false,
            object : ForumListEventListener {
                // Every row interaction, together with the row's item, comes back here and is
                // dispatched by onItemEvent.
                override fun onEvent(event: ForumListEvent, item: ForumListItem) {
                    onItemEvent(event, item)
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.forum_content_recyclerView).apply {
            adapter = forumListAdapter
            addDividerItemDecoration(R.drawable.forum_divider)
            // The cast expects the layout to give the RecyclerView a LinearLayoutManager. The page
            // and count arguments are ignored, and paging is left to viewModel.loadMore.
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    viewModel.loadMore()
                }
            })
        }
        // Does the same as a swipe-to-refresh.
        requireView().findViewById<TextView>(R.id.refresh_button_textView).setOnClickListener {
            viewModel.refreshContent()
        }
    }

    private fun setupRefreshLayout() {
        // The spinner is switched off again by onViewStateChanged once the working state is no
        // longer Loading.
        requireView().findViewById<SwipeRefreshLayout>(R.id.forum_swipeRefreshLayout).setOnRefreshListener {
            viewModel.refreshContent()
        }
    }

    private fun setupContentInput() {
        //Send留言.
        requireView().findViewById<ImageView>(R.id.create_article_imageView).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Sending reacts on ACTION_DOWN. A null or empty input sends nothing, but the
                // touch is still consumed; every other action returns false.
                val inputContent = requireView().findViewById<EditText>(R.id.article_input_editText).text?.toString()
                if (!inputContent.isNullOrEmpty()) viewModel.createArticle(inputContent)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        //Collapse模式focus click時,會轉變下方輸入框變collapse, focus會listen瞬間轉變所造成的click.
        requireView().findViewById<EditText>(R.id.article_input_editText).inputType = InputType.TYPE_NULL

        //隨時監聽留言輸入的內容.
        requireView().findViewById<EditText>(R.id.article_input_editText).addTextChangedListener(object : TextWatcher {
            // Switches the send icon to its active drawable as soon as the field holds any text,
            // and back when it is emptied.
            override fun afterTextChanged(editable: Editable?) {updateCreateArticleButton(editable)}
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //動畫由collapse轉到expand或反向時機.
        requireView().findViewById<EditText>(R.id.article_input_editText).setOnFocusChangeListener { view, focused ->
            val layoutToSetup = if (focused) R.layout.layout_create_article_input_expand else R.layout.layout_create_article_input_collapse
            // The included input layout takes the constraints of the expand or collapse layout
            // resource, so gaining focus switches the bar to its expanded arrangement and losing
            // focus switches it back.
            val layout = requireView().findViewById<View>(R.id.create_carticle_input_include) as ConstraintLayout
            ConstraintSet().apply {
                clone(view.context, layoutToSetup)
                applyTo(layout)
            }

            // Gaining focus does not open the keyboard directly. The view model decides, and the
            // keyboard appears only in onViewEvent's InputText branch when canPost is true.
            if (focused) viewModel.tryInputText()
            else activity?.hideKeyboard()
        }

        // Whether the question screen opens is decided in onViewEvent's AskQuestion branch after
        // the view model's permission check.
        requireView().findViewById<TextView>(R.id.ask_question_textView).setOnClickListener {
            viewModel.tryAskQuestion()
        }

        // An unset id arrives as 0, which makes setEmptyListLayout clear the frame without
        // inflating anything.
        emptyListLayoutResource?.let { setEmptyListLayout(it) }

        // Forwards a list type that was set before the fragment was added.
        forumListType?.let { viewModel.setForumListType(it) }
    }

    override fun onPause() {
        // Clearing here drops any share-link request still in flight when the screen is left.
        disposables.clear()
        super.onPause()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other codes or a non-OK result are ignored.
        if ((requestCode == REQUEST_CODE_ASK_QUESTION || requestCode == REQUEST_CODE_POST_ARTICLE) && resultCode == Activity.RESULT_OK) {
            //清空輸入欄位.
            requireView().findViewById<EditText>(R.id.article_input_editText).setText("")
            //回到最上方滑動列表.
            scrollToTop = true
            //透過forceRefresh狀態的變化，使其重新initData.
            viewModel.refreshContent(forceRefresh = true)
        }
    }

    private fun updateCreateArticleButton(editable: Editable?) {
        // A null or empty editable shows the inactive send icon.
        val upatedIconResId = if (editable.isNullOrEmpty()) R.drawable.ic_send else R.drawable.ic_send_actived
        requireView().findViewById<ImageView>(R.id.create_article_imageView).setImageResource(upatedIconResId)
    }

    private fun observeViewModel() {
        // The full state feeds the list and the indicators on every emission.
        viewModel.state.observe(viewLifecycleOwner, Observer { onViewStateChanged(it) })
        // Mapping to forumListType with distinctUntilChanged means the input bar and its touch
        // listeners are rebuilt only when the list type actually changes, not on every state
        // update.
        val forumListTypeLiveData = viewModel.state.map { it.forumListType }.distinctUntilChanged()
        forumListTypeLiveData.observe(viewLifecycleOwner, Observer { onForumListTypeChanged(it) })

        viewModel.event.observe(viewLifecycleOwner, EventObserver { onViewEvent(it) })
    }

    private fun onItemEvent(event: ForumListEvent, item: ForumListItem) {
        // This is empty unless the list type has exactly one stock. For example, a type with two
        // stocks makes singleOrNull return null, so the result is "". It gates like analytics and
        // is passed to the news page.
        val stockId = forumListType?.stocks?.singleOrNull()?.id.orEmpty()
        // Only Article rows carry an article; for other rows, such as RelatedStock, the
        // article-based branches do nothing.
        val article = (item as? ForumListItem.Article)?.article
        // A detached fragment has no context, so it ignores row events.
        val context = context ?: return

        when (event) {
            ForumListEvent.ViewPersonalChannel -> {
                if (article != null) {
                    //匿名問答不可進入作者分身頁面.
                    if (article is Article.Question && article.isAnonymous == true)
                        return
                    startActivity(PersonalChannelActivity.createIntent(context, article.author.channelId, from))
                }
            }
            is ForumListEvent.ViewFullContent.Article -> if (article != null) {
                // Opens started from Background are not logged; every other origin logs its
                // logText.
                if (event.from != ForumListEvent.ViewFullContent.From.Background)
                    FlurryModule.logEnterForumContentFromList(event.from.logText)
                startActivity(ArticleActivity.createIntent(context, article.articleId, from))
            }
            is ForumListEvent.ViewFullContent.Question -> {
                if (article != null) {
                    if (event.from != ForumListEvent.ViewFullContent.From.Background)
                        FlurryModule.logEnterForumContentFromList(event.from.logText)
                    startActivity(QuestionActivity.createIntent(context, article.articleId, from))
                }
            }
            ForumListEvent.PlayYoutubeVideo -> {
                if (article == null) return
                FirebaseEvent.ClickArticleVideo().logEvent()
                startActivity(WebViewActivity.createIntent(context, article.contentVideoUrl, "", false, false, from))
            }
            ForumListEvent.BookmarkArticle -> {
                if (article == null) return
                // Toggles on the article's current flag, and only bookmarking is logged.
                if (article.isBookmark) viewModel.cancelBookmark(article.articleId)
                else {
                    FlurryModule.logBookmarkArticle()
                    viewModel.bookmark(article.articleId)
                }
            }
            ForumListEvent.AnswerQuestion, ForumListEvent.InterestedInQuestion -> {
                // Both answering and showing interest open the question detail screen.
                if (article != null) startActivity(QuestionActivity.createIntent(context, article.articleId, from))
            }
            ForumListEvent.ViewRetweetSource -> {
                // Only retweets that carry an embedded tweeted article open the news page; for any
                // other article nothing happens.
                val retweet = article as? Article.Retweet
                retweet?.tweetedArticle?.let { tweetedArticle ->
                    FlurryModule.LogClickNews(tweetedArticle.articleId.toString(), NewsDisplayFrom.StockForum.value)
                    val intent = Intent(context, OceanArticlePageActivity::class.java)
                    val bundle = Bundle().apply {
                        // The news page receives a LayoutOceanArticle built from the tweeted
                        // article's fields, with its content used as the title and its channel as
                        // the source name.
                        putSerializable("Article", LayoutOceanArticle().apply {
                            articleId = tweetedArticle.articleId
                            retweetCount = tweetedArticle.retweetCount
                            likeCount = tweetedArticle.likeCount
                            title = tweetedArticle.content
                            sourceName = tweetedArticle.channelName
                            url = tweetedArticle.sourceUrl
                        })
                        // stockId may be empty here when the list does not target exactly one
                        // stock.
                        putString("stockId", stockId)
                        putString("stockName", "")
                        putInt("ArticleListCount", 1)
                        putString("From", from)
                        putString("ReplyMessageFromParam", "新聞轉推")
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            is ForumListEvent.LikeArticle -> {
                if (article != null) {
                    // Analytics are recorded only when the list targets a single stock; the like
                    // request itself is always sent.
                    if (stockId.isNotEmpty()) {
                        FirebaseEvent.Forum.ThumbUp(stockId).logEvent()
                        FlurryModule.logThumb(stockId)
                    }
                    viewModel.clickLike(article.articleId)

                    // The animation runs on the tapped like icon right after the like request is
                    // issued.
                    startLikeClickAnimation(event.likeImageView, article)
                }
            }
            is ForumListEvent.ShowActionMenu -> {
                if (article != null) {
                    FlurryModule.logOpenArticleOptionMenu()
                    showActionMenu(context, event, article)
                }
            }
            is ForumListEvent.ViewContentImage -> {
                if (article == null) return
                // The event's imageIndex indexes contentImage directly, so it must be within that
                // list's bounds.
                val imageUri = article.contentImage[event.imageIndex]
                val intent = ImageActivity.createIntent(context, imageUri)
                // The tapped image view is used to build the transition into the full-screen
                // viewer.
                startActivity(intent, ImageActivity.createTransitionAnimation(requireActivity(), event.imageView))
            }
            is ForumListEvent.ViewStock -> {
                // Lists opened from the custom-group source log an extra stock-detail entry.
                if (from == "自選股討論") {
                    FlurryModule.logCustomGroupForumEnterStockDetail(event.commKey)
                }
                redirectStockTag(context, event.commKey, event.commName)
            }
            is ForumListEvent.ViewRelatedStock -> {
                FirebaseEvent.ClickRelatedStock().logEvent()
                val index = event.index
                // getOrNull turns an out-of-range index or a non-RelatedStock item into no
                // navigation, though the click is still logged above.
                val relatedStocks = (item as? ForumListItem.RelatedStock)?.relatedStocks.orEmpty()
                val relatedStock = relatedStocks.getOrNull(index)
                if (relatedStock != null) redirectStockTag(context, relatedStock.id, relatedStock.name)
            }
        }
    }

    /**
     * Builds the per-article popup. Own articles show delete; other users' articles show block and
     * report. Exactly one of bookmark and cancel-bookmark is visible, depending on isBookmark, and
     * every menu click is reported as handled.
     */
    private fun showActionMenu(context: Context, event: ForumListEvent.ShowActionMenu, item: Article) {
        val popupMenu = PopupMenu(context, event.anchor)
        popupMenu.menuInflater.inflate(R.menu.menu_article, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete_article -> {
                    // Deletion, and its analytics, happen only after the user confirms the dialog.
                    showDeleteDialog(context) {
                        FirebaseEvent.Forum.DeleteArticle.logEvent()
                        FlurryModule.logDeleteArticle()
                        viewModel.deleteArticle(item.articleId)
                    }
                }
                R.id.block_user -> {
                    // A channelId of 0 is treated as having no channel, so the block option does
                    // nothing for it.
                    if (item.author.channelId != 0L) {
                        FlurryModule.logClickBlockUserFromForum()
                        showBlockDialog(context) { viewModel.blockUser(item.author.channelId) }
                    }
                }
                R.id.bookmark_article -> {
                    FlurryModule.logBookmarkArticle()
                    viewModel.bookmark(item.articleId)
                }
                R.id.cancel_bookmark_article -> viewModel.cancelBookmark(item.articleId)
                // The reason chosen in the dialog is passed with the article id.
                R.id.report_article -> showReportDialog(context) { reason -> viewModel.reportArticle(item.articleId, reason) }
                R.id.share_article -> {
                    FlurryModule.logClickShareArticle()
                    shareArticle(item)
                }
            }
            true
        }
        // Visibility is set after the listener and before show, so the menu opens already
        // filtered.
        popupMenu.menu.findItem(R.id.delete_article).isVisible = item.isFromUser
        popupMenu.menu.findItem(R.id.block_user).isVisible = item.isFromUser == false
        popupMenu.menu.findItem(R.id.report_article).isVisible = item.isFromUser == false
        popupMenu.menu.findItem(R.id.bookmark_article).isVisible = item.isBookmark == false
        popupMenu.menu.findItem(R.id.cancel_bookmark_article).isVisible = item.isBookmark == true
        popupMenu.show()
    }

    /**
     * Builds a share intent off the main thread and starts it on the main thread. An articleId of
     * 0 is skipped.
     */
    internal fun shareArticle(article: Article) {
        if (article.articleId == 0L) return
        // The first stock tag names the share, or "" when there are no tags.
        val stockName = article.stockTags.firstOrNull()?.commName ?: ""
        // The image is the first content image if any, otherwise the author's image if non-empty,
        // otherwise none.
        val contentImage = when {
            article.contentImage.isNotEmpty() -> article.contentImage.first()
            article.author.image.isNotEmpty() -> article.author.image
            else -> null
        }
        // The subscription is added to disposables, so pausing before the link arrives cancels the
        // share; errors show a toast only while a context exists.
        getShareArticleIntent(article.articleId, stockName, article.content, contentImage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { context?.let { Toast.makeText(it, "取得分享連結錯誤", Toast.LENGTH_SHORT).show() } },
                onSuccess = {
                    startActivity(it)
                }
            )
            .addTo(disposables)
    }

    private fun onViewEvent(viewEvent: ForumEvent) {
        when (viewEvent) {
            is ForumEvent.Toast -> {
                context?.let { viewEvent.show(it) }
            }
            ForumEvent.CreatingArticle -> {
                // The snackbar is indefinite, so it stays until the success or failure event
                // dismisses it.
                processingSnackbar = Snackbar.make(
                    requireView().findViewById<CoordinatorLayout>(R.id.snackbar_coodinatorLayout),
                    "留言傳送中，請稍後...",
                    Snackbar.LENGTH_INDEFINITE
                )
                processingSnackbar?.show()
            }
            ForumEvent.CreateArticleSuccess -> {
                FlurryModule.logComment(from)
                // The scroll itself happens on the next list change in onViewStateChanged.
                scrollToTop = true
                //清空輸入欄位.
                requireView().findViewById<EditText>(R.id.article_input_editText).setText("")
                processingSnackbar?.dismiss()
            }
            is ForumEvent.CreateArticleFailed -> {
                context?.let { viewEvent.show(it) }
                processingSnackbar?.dismiss()
            }
            is ForumEvent.TryPostActionResult -> {
                // Each post action shares one canPost flag, and any refusal is handled once, at
                // the end.
                val (action, postAbilityGroup) = viewEvent
                val canPost = postAbilityGroup.canPost
                val context = context ?: return
                when (action) {
                    is PostAction.InputText -> {
                        val editText = requireView().findViewById<EditText>(R.id.article_input_editText)
                        if (canPost) {
                            // The field is kept at TYPE_NULL until posting is allowed, so focusing
                            // it alone never brings up a keyboard.
                            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            activity?.showKeyboard(editText)
                        }
                        else {
                            // Clearing focus fires the focus listener, which collapses the bar and
                            // hides the keyboard.
                            editText.inputType = InputType.TYPE_NULL
                            editText.clearFocus()
                        }
                    }
                    is PostAction.PostFromOpenAction -> {
                        // Image, video and expand taps open the post screen tagged as a stock
                        // post, with tag editing disabled.
                        if (canPost) startPostArticleActivity(PostFrom.Stock, action.openAction, false)
                    }
                    is PostAction.AskQuestion -> {
                        if (canPost) {
                            // Asking requires exactly one stock in the current list type;
                            // otherwise nothing opens, even when posting is allowed.
                            val singleStockId = forumListType?.stocks?.singleOrNull()?.id
                            if (!singleStockId.isNullOrEmpty()) {
                                FlurryModule.logClickAskQuestion(singleStockId)
                                startActivityForResult(AskQuestionActivity.createIntent(context, singleStockId), REQUEST_CODE_ASK_QUESTION)
                            }
                        }
                    }
                }
                // Every action kind shows its own cannot-post dialog when permission is refused.
                if (!canPost) {
                    action.redirectCannotPostDialog(context, postAbilityGroup)
                }
            }
        }
    }

    private fun onViewStateChanged(viewState: ForumViewState) {
        // The callback exists only when the list really differs, since submitList runs it after
        // the new list is committed. For example, a state that changes only workingState passes
        // null, so scrollToTop stays set until real new content arrives.
        val submitListCallback =  if (viewState.forumList == forumListAdapter.currentList) null else Runnable {
            if (scrollToTop) {
                requireView().findViewById<RecyclerView?>(R.id.forum_content_recyclerView)?.scrollToPosition(0)
                scrollToTop = false
            }
        }
        forumListAdapter.submitList(viewState.forumList, submitListCallback)
        // The swipe spinner mirrors the Loading state, including loads started from the refresh
        // button or by loadMore.
        requireView().findViewById<SwipeRefreshLayout>(R.id.forum_swipeRefreshLayout).isRefreshing =
            (viewState.workingState is WorkingState.Loading)
        setErrorLayout(viewState)
    }

    private fun setErrorLayout(viewState: ForumViewState) {
        // The failure layout appears only for an Error with nothing to show. A non-empty list
        // keeps its rows on error, and Loading hides both layouts.
        requireView().findViewById<View>(R.id.loading_failed_layout)?.visibility =
            if (viewState.workingState is WorkingState.Error && viewState.forumList.isEmpty()) View.VISIBLE else View.GONE
        // The empty layout appears only after a Finished load that returned no items.
        requireView().findViewById<FrameLayout>(R.id.empty_list_frameLayout)?.visibility =
            if (viewState.workingState is WorkingState.Finished && viewState.forumList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Pre-fills the post screen with the current list's stocks as tags and the bar's current text
     * as content. A successful result returns through REQUEST_CODE_POST_ARTICLE and triggers a
     * forced refresh.
     */
    fun startPostArticleActivity(
        from: PostFrom,
        openAction: OpenAction = OpenAction.NONE,
        enabledTagEditing: Boolean = true
    ) {
        val context = context ?: return
        val stocks = forumListType?.stocks.orEmpty()
        val stackTagItems = stocks.map { StockTagItem.StockTag(it.id, it.name) }
        val inputContent = requireView().findViewById<EditText>(R.id.article_input_editText).text.toString()
        val parameter = PostParameter.Builder()
            .setStockTags(stackTagItems)
            .setContent(inputContent)
            .build()
        startActivityForResult(
            PostActivity.createIntent(context, from, parameter, openAction, enabledTagEditing),
            REQUEST_CODE_POST_ARTICLE
        )
    }

    private fun onForumListTypeChanged(listType: ForumListType) {
        // The whole input bar is hidden for list types whose showInput is false.
        val inputLayoutVisible = listType.showInput
        requireView().findViewById<View>(R.id.create_carticle_input_include)?.visibility =
            if (inputLayoutVisible) View.VISIBLE else View.GONE

        //讓貼文按鈕可點擊, 實際要點什麼動作由viewModel判斷.
        val postActionsClickListener = View.OnTouchListener { v, event ->
            return@OnTouchListener if (event.action == MotionEvent.ACTION_DOWN) {
                // One listener serves three icons: the image and video icons map to their pick
                // actions, and the expand icon maps to NONE.
                val openAction = when(v) {
                    requireView().findViewById<ImageView>(R.id.pick_image_imageView) -> OpenAction.PICK_PICTURE
                    requireView().findViewById<ImageView>(R.id.pick_video_imageView) -> OpenAction.PICK_VIDEO
                    else -> OpenAction.NONE
                }
                // Only ACTION_DOWN is acted on, and the view model decides whether posting may
                // proceed.
                viewModel.tryPostFromOpenAction(openAction)
                true
            } else false
        }
        requireView().findViewById<ImageView>(R.id.pick_image_imageView).setOnTouchListener(postActionsClickListener)
        requireView().findViewById<ImageView>(R.id.pick_video_imageView).setOnTouchListener(postActionsClickListener)
        requireView().findViewById<ImageView>(R.id.expand_imageView).setOnTouchListener(postActionsClickListener)
    }

    private fun startLikeClickAnimation(likeImageView: ImageView, article: Article) {
        likeAnimator.ContinuousClick(likeImageView, article.articleId.toInt())
        oneShotVibrate(100)
    }

    private fun setEmptyListLayout(@LayoutRes layoutResourceId: Int) {
        // Old empty-state content is removed first, so repeated calls never stack layouts. An id
        // of 0 leaves the frame empty.
        requireView().findViewById<FrameLayout>(R.id.empty_list_frameLayout)?.apply {
            removeAllViews()
            if (layoutResourceId != 0) {
                layoutInflater.inflate(layoutResourceId, requireView().findViewById<FrameLayout>(R.id.empty_list_frameLayout))
            }
        }
    }

    private val admobId : String get(){
        // Each known origin string has its own ad unit, and any other value, including
        // "notDefine", uses the stock-detail unit. It is read when the view model is created.
        return when (from) {
            "大盤討論" -> getString(R.string.AdUnitId_IndexForum)
            "熱門討論" -> getString(R.string.AdUnitId_newsForum)
            "自選股討論" -> getString(R.string.AdUnitId_customGroupForum)
            else -> getString(R.string.AdUnitId_stockDetail)
        }
    }

    override fun onStockChanged(
        stockId: String,
        stockName: String
    ) {
        // Empty ids are ignored; any other id replaces the list type, which reaches the view model
        // only while the fragment is added.
        if (stockId.isNotEmpty()) {
            this.setForumListType(ForumListType.Latest.Stock(stockId, stockName, true))
        }
    }

    override fun onProductChanged(
        productId: String,
        productName: String
    ) {
        if (productId.isNotEmpty()) {
            // Products reuse the Stock list type, with the product id and name in its place.
            this.setForumListType(ForumListType.Latest.Stock(productId, productName, true))
        }
    }
    /**
     * Instant quote updates do not affect the forum list.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {}
    override fun onInstantDataChanged(instantData: ProductInstantData) {}
}
