/*
 * Runs the forum post composer: the user writes text, adds stock tags, and attaches either up to
 * three images or one YouTube video, never both. Every input is pushed into PostViewModel through
 * its setters. The view model's state LiveData is split into distinctUntilChanged slices, and each
 * slice redraws one area of the screen. One-shot PostEvents drive the progress dialog, the move to
 * the new article and the error dialogs. The PostParameter must be read from the saved state or
 * the intent before viewModel is first touched, because the Koin factory receives it as a
 * parameter.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.app.Activity
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.observe
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.article.ArticleActivity
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogMessage
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogTitle
import com.privovio.chipk.screen.forum.v3.getPickImageIntent
import com.privovio.chipk.screen.forum.v3.needWriteStoragePermission
import com.privovio.chipk.screen.forum.v3.showBaseForumErrorDialog
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog
import com.privovio.chipk.screen.forum.v3.showNeedPermissionDialog
import com.privovio.chipk.screen.image.ImageActivity
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.chipk.utils.getYoutubeVideoId
import com.privovio.chipk.utils.getYoutubeVideoPreviewImageUrl
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.android.synthetic.main.activity_post.*
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.ProgressDialogFragment
import module.displayImage
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 發文頁面
 */
class PostActivity : AppCompatActivity(R.layout.activity_post) {
    /**
     * Keys for the intent extras and saved state that createIntent writes and onCreate reads back,
     * plus the image picker's request code.
     */
    companion object {

        /**
         * 貼文的參數
         */
        private const val ARG_POST_PARAMETER = "argPostParameter"

        /**
         * 打開後要執行的動作
         */
        private const val ARG_OPEN_ACTION = "argOpenAction"

        /**
         * 是否開啟 "股票標籤"。若開啟則使用者可隨意選自己想編輯的股票
         */
        private const val ARG_ENABLED_TAG_EDITING = "argEnabledTagEditing"

        /**
         * Read only by the lazy postFrom, which casts without a fallback, so an intent that lacks
         * this extra makes the first analytics call throw.
         */
        private const val ARG_POST_FROM = "argPostFrom"

        /**
         * 用於選照片 [Request Code]
         */
        private const val REQUEST_CODE_PICK_IMAGE = 5613

        /**
         * 產生發文頁
         *
         * @param context [Context]
         * @param from 從哪進來
         * @param parameter 產生初始資料
         * @param openAction 打開後要做什麼
         * @param enabledTagEditing 是否開啟 "股票標籤編輯"
         *
         */
        fun createIntent(context: Context,
                         from: PostFrom,
                         parameter: PostParameter = PostParameter.EMPTY,
                         openAction: OpenAction = OpenAction.NONE,
                         enabledTagEditing: Boolean = true): Intent {
            // All four extras are always written. The parameter is stored as a Parcelable and the
            // open action as a Serializable, matching how onCreate reads them. The defaults give
            // an empty post, no automatic action and tag editing on.
            return Intent(context, PostActivity::class.java).apply {
                putExtra(ARG_POST_PARAMETER, parameter)
                putExtra(ARG_OPEN_ACTION, openAction)
                putExtra(ARG_ENABLED_TAG_EDITING, enabledTagEditing)
                putExtra(ARG_POST_FROM, from)
            }
        }
    }

    /**
     * 貼文的參數
     */
    private lateinit var parameter: PostParameter

    /**
     * Created on the first Loading event and then reused, so repeated posts do not create several
     * progress dialogs.
     */
    private var progressDialogFragment: ProgressDialogFragment? = null
    /**
     * Resolved on first use, which is the Entered event in onCreate or the first tap on post. It
     * supplies both the Firebase and the Flurry parameter.
     */
    private val postFrom by lazy {
        intent.getSerializableExtra(ARG_POST_FROM) as PostFrom
    }

    /**
     * 發文 [ViewModel]
     */
    internal val viewModel: PostViewModel by viewModel(
            parameters = {
                parametersOf(parameter)
            }
    )

    /**
     * [StockTag] 列表
     */
    private lateinit var tagAdapter: StockTagAdapter

    /**
     * Holds the current stock search results for the popup. The queryResult observer replaces its
     * items, and the popup's click listener reads them back by position.
     */
    private lateinit var queryAdapter: QueryAdapter

    /**
     * Suggestion list anchored under view51. Its height is recomputed on every non-empty result,
     * so it fills the space below the tag area.
     */
    private lateinit var listPopupWindow: ListPopupWindow

    /**
     * The parameter is assigned first because the viewModel delegate reads it when it is first
     * accessed. The first such access is the text watcher or observeViewState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state wins over the intent, so edits survive recreation. The Entered event is
        // logged only on a fresh start. A null from either source fails fast.
        parameter = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<PostParameter>(ARG_POST_PARAMETER)
        } else {
            FirebaseEvent.PostPage.Entered(postFrom.firebaseParameter).logEvent()
            intent.getParcelableExtra<PostParameter>(ARG_POST_PARAMETER)
        } ?: throw IllegalStateException("post parameter should not be null")

        // 點 x
        back_imageView.setOnClickListener {
            finish()
        }

        //region 發文文字
        content_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The whole text is sent on every keystroke. The editingText observer then sees
                // that the field already matches and skips setText, which keeps the watcher from
                // looping.
                viewModel.setEditingText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing
            }
        })
        //endregion

        //region 按下發文
        post_textView.setOnClickListener {
            // Logs to both analytics services and then only asks the view model to post. Progress,
            // success and failure come back through viewModel.event.
            FlurryModule.logComment(postFrom.flurryParameter)
            FirebaseEvent.PostPage.PostArticle(postFrom.firebaseParameter).logEvent()
            viewModel.postArticle()
        }


        // This overlay is made visible by the video observer only while a video is set. Tapping it
        // explains that images and a video cannot be combined.
        lock_add_image_view.setOnClickListener {
            showUploadOptionsDialog(context = it.context, fromVideo = false)
        }

        // This overlay is made visible by the images observer while at least one image exists.
        lock_add_video_view.setOnClickListener {
            showUploadOptionsDialog(context = it.context, fromVideo = true)
        }

        //endregion

        //region 加入影片
        add_video_constraintLayout.setOnClickListener {
            FirebaseEvent.PostPage.ClickAddVideo().logEvent()
            // Only flips showVideoInput in state. The showVideoInput observer shows the input,
            // checks the clipboard and takes focus.
            viewModel.toggleVideoInput()
        }
        video_input_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable counts as empty. The finish button and the clear icon are both
                // active only while there is text.
                val enabled = editable?.isNotEmpty() == true
                findViewById<TextView>(R.id.video_input_finish_textView).isEnabled = enabled

                val visibility = if (enabled.not()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                findViewById<ImageView>(R.id.clear_video_input_imageView).visibility = visibility
            }

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        clear_video_input_imageView.setOnClickListener {
            // Setting null fires the watcher above, which disables finish and hides the clear icon
            // again.
            video_input_editText.setText(null)
        }

        // 按下完成
        video_input_finish_textView.setOnClickListener {
            FirebaseEvent.PostPage.FinishAddVideo().logEvent()
            val url = video_input_editText.text.toString()
            // A link is accepted only when getYoutubeVideoId extracts a non-empty id. Anything
            // else opens the format dialog, which also logs VideoFormatNotSupport.
            if (getYoutubeVideoId(url).isNotEmpty()) {
                viewModel.setVideo(url)
            } else {
                showNotValidUrlDialog(context = it.context)
            }
        }

        // 從剪貼簿貼上影片
        paste_copied_text_textView.setOnClickListener {
            FirebaseEvent.PostPage.PasteVideoLink().logEvent()
            // No validation is done here because the paste bar is shown only after
            // considerShowPasteCopiedVideoLayout has already checked this text for a YouTube id.
            val url = copied_text_textView.text.toString()
            viewModel.setVideo(url)
        }

        // 移除影片
        remove_video_imageView.setOnClickListener {
            FirebaseEvent.PostPage.DeleteVideo().logEvent()
            viewModel.removeVideo()
        }
        //endregion

        //region 移除圖片
        listOf(
                remove_preview1_imageView,
                remove_preview2_imageView,
                remove_preview3_imageView
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // The position in this list matches the position in the images list, so the second
                // remove icon removes images[1].
                viewModel.removeImageAt(index)
            }
        }
        //endregion

        // RecyclerView Setting for "All Stock Tags"

        val flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            // Tags flow left to right and wrap onto new lines, with items centred vertically in
            // each line.
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
        }
        // The list holds the StockTag chips plus one trailing placeholder, either AddTag or
        // TagQuery. Clicking a chip removes that tag, and clicking AddTag turns the placeholder
        // into the query field. Query events forward the typed text, losing focus turns the field
        // back into AddTag, and RemoveLastTag drops the newest tag.
        tagAdapter = StockTagAdapter(
                onItemClickListener = { stockTag, action ->
                    if (action is StockTagItemViewHolder.ItemEvent.Click) {
                        when (stockTag) {
                            is StockTagItem.StockTag -> {
                                viewModel.removeTag(tag = stockTag)
                            }
                            StockTagItem.AddTag -> {
                                FirebaseEvent.PostPage.ClickAddTag().logEvent()
                                switchTagQuerying()
                            }
                            // The query field reports its input through the Query event below.
                            StockTagItem.TagQuery -> Unit
                        }
                    } else if (action is StockTagItemViewHolder.ItemEvent.Query) {
                        // The search results come back as state.queryResult and are handled by the
                        // popup observer.
                        viewModel.setQuery(action.query)
                    } else if (action is StockTagItemViewHolder.ItemEvent.LostQueryFocus) {
                        switchAddQuery()
                    } else if (action is StockTagItemViewHolder.ItemEvent.RemoveLastTag) {
                        viewModel.removeLastTag()
                    }
                }
        )
        tag_recyclerView.run {
            layoutManager = flexboxLayoutManager
            adapter = tagAdapter
        }

        // 是否顯示股票標籤編輯區
        val enabledTagEditing = intent.getBooleanExtra(ARG_ENABLED_TAG_EDITING, true)

        // view51 is also the popup's anchor, so hiding it together with the tag list keeps the tag
        // editing area fully out of view.
        listOf(
                tag_recyclerView, view51
        ).forEach { view ->
            view.visibility = if (enabledTagEditing) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        queryAdapter = QueryAdapter()
        // The theme wrapper supplies the divider style for the list rows. The background is
        // cleared, and the height is replaced before each show.
        listPopupWindow = ListPopupWindow(ContextThemeWrapper(this, R.style.Divider424242Theme)).also {
            it.setAdapter(queryAdapter)
            it.setBackgroundDrawable(null)
            it.anchorView = view51
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setOnItemClickListener { _, _, position, _ ->
                val item = queryAdapter.items[position]
                viewModel.addTag(item)
                FirebaseEvent.PostPage.RealAddTag(item.id).logEvent()
                // Finds the bound query field among the visible children and clears its text, so
                // the next search starts empty. The loop stops at the first match.
                for (holder in tag_recyclerView.children) {
                    val tmp = tag_recyclerView.getChildViewHolder(holder)
                    if (tmp is TagQueryViewHolder) {
                        (tmp.itemView as EditText).setText(null)
                        break
                    }
                }
                // The popup is closed after the tag is handed to the view model, whatever the next
                // query results are.
                it.dismiss()
            }
        }
        //endregion 股票標籤

        // 檢查是否要打開後做事
        if (savedInstanceState == null) {
            // This runs only on a fresh start, so a recreated activity does not reopen the picker
            // or the video input. A missing or wrongly typed extra falls back to NONE.
            val openAction = intent.getSerializableExtra(ARG_OPEN_ACTION) as? OpenAction ?: OpenAction.NONE
            when (openAction) {
                OpenAction.PICK_PICTURE -> pickImage()
                OpenAction.PICK_VIDEO -> viewModel.toggleVideoInput()
                else -> Unit
            }
        }

        // Registered last because the observers use tagAdapter, queryAdapter and listPopupWindow,
        // and these lateinit fields must already be assigned.
        observeViewState()
    }

    override fun onResume() {
        super.onResume()

        // 是否要將從剪貼簿偵測到的影片連結讓使用者貼上
        if (add_video_input_constraintLayout.visibility == View.VISIBLE) {
            // The clipboard is checked again on every resume while the video input is open, since
            // the user may have copied a link in another app.
            considerShowPasteCopiedVideoLayout()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The parameter field is kept current by the state observer, so what is saved here
        // includes the latest text, tags and media.
        outState.putParcelable(ARG_POST_PARAMETER, parameter)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // 選照片前要求權限的 request code
            55688 -> {
                // Only the first result is checked. Any value other than denied starts the picker
                // straight away.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    pickImage()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                // Cancelled picks and results without data are ignored. A null dataString is
                // skipped, and otherwise the URI string is passed on as an image.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.dataString?.let {
                        viewModel.addImage(it)
                    }
                }
            }
        }
    }

    //region Keyboard Configuration
    private fun switchTagQuerying() {
        // Swaps the AddTag placeholder for the query field and leaves the tags as they are. For
        // example, [A, B, AddTag] becomes [A, B, TagQuery]. ListAdapter then rebinds only the last
        // item.
        val current = tagAdapter.currentList
            .map { stockTag ->
                if (stockTag == StockTagItem.AddTag) {
                    StockTagItem.TagQuery
                } else {
                    stockTag
                }
            }
        tagAdapter.submitList(current)
    }

    private fun switchAddQuery() {
        // The reverse of switchTagQuerying. For example, [A, TagQuery] becomes [A, AddTag].
        val current = tagAdapter.currentList
            .map { stockTag ->
                if (stockTag == StockTagItem.TagQuery) {
                    StockTagItem.AddTag
                } else {
                    stockTag
                }
            }
        tagAdapter.submitList(current)
    }
    //endregion

    /**
     * 影片連結格式不符提示
     */
    private fun showNotValidUrlDialog(context: Context) {
        // Logs the unsupported-format event and shows a dialog with a single confirm button that
        // closes it without any further action.
        FirebaseEvent.PostPage.VideoFormatNotSupport().logEvent()
        AlertDialog.Builder(context)
                .setTitle("影片格式不符合")
                .setMessage("目前只支援Youtube來源影片網址，請輸入正確的格式")
                .setPositiveButton(R.string.confirm, null)
                .show()
                .window
    }

    /**
     * 顯示，圖片、影片互斥的提示框
     */
    private fun showUploadOptionsDialog(context: Context, fromVideo: Boolean) {
        // fromVideo is true when the user tapped the video lock, which is shown only while images
        // exist, so the message asks them to remove the images first.
        val message = if (fromVideo) {
            "如需改上傳影片，請先將圖片移除"
        } else {
            "如需改上傳圖片，請先將影片移除"
        }
        AlertDialog.Builder(context)
                .setTitle("圖片與影片只能擇一喔！")
                .setMessage(message)
                .setPositiveButton(R.string.i_know, null)
                .show()
    }

    /**
     * 顯示達到圖片最大限制提示框
     */
    internal fun showImageLimitDialog(context: Context) {
        // Reached from the add-image listener once the images observer sees three images.
        AlertDialog.Builder(context)
                .setMessage("限上傳 3 張圖片喔！")
                .setPositiveButton(R.string.i_know, null)
                .show()
    }

    /**
     * 顯示發文進度條
     */
    private fun showProcessingDialog() {
        // The same fragment instance is shown again on later attempts.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance("發文中")
        }
        progressDialogFragment?.show(supportFragmentManager)
    }

    /**
     * 取消發文進度條
     */
    private fun cancelProcessingDialog() {
        (progressDialogFragment
                ?: supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>().firstOrNull())
                ?.dismiss()
    }

    private fun showPostFailedDialog(errorCode: Int) {
        // One error code gets the luxurious dialog, with the post forum type and the COMMENT event
        // name. Every other code falls through to the base dialog, whose title is built without a
        // forum type.
        when (errorCode) {
            267992 -> {
                showLuxuriousForumErrorDialog(
                        context = this,
                        errorTitle = getForumErrorDialogTitle(errorCode = errorCode, forumType = "發文"),
                        errorMessage = getForumErrorDialogMessage(errorCode = errorCode),
                        eventName = LuxuriousForumErrorDialogEvent.COMMENT.eventName
                )
            }
            else -> {
                showBaseForumErrorDialog(
                        context = this,
                        errorTitle = getForumErrorDialogTitle(errorCode = errorCode),
                        errorMessage = getForumErrorDialogMessage(errorCode = errorCode)
                )
            }
        }
    }

    private fun handlePostSuccess(newArticleId: Long) {
        // Opens the new article and then returns RESULT_OK to the caller before closing the
        // composer.
        startActivity(
                ArticleActivity.createIntent(
                        context = this,
                        articleId = newArticleId,
                        from = "發文"
                )
        )
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 觀察畫面狀態
     */
    private fun observeViewState() {
        // EventObserver hands each event over once. Success and Failed both dismiss the progress
        // dialog before they navigate or report the error.
        viewModel.event.observe(this, EventObserver { event ->
            when (event) {
                PostEvent.PostArticle.Loading -> {
                    showProcessingDialog()
                }

                is PostEvent.PostArticle.Success -> {
                    cancelProcessingDialog()
                    handlePostSuccess(newArticleId = event.newArticleId)
                }

                is PostEvent.PostArticle.Failed -> {
                    cancelProcessingDialog()
                    showPostFailedDialog(
                            errorCode = event.errorCode
                    )
                }
            }
        })

        // Post Parameter
        viewModel.state.map { postState -> postState.parameter }.distinctUntilChanged().observe(this) {
            // This is the only place the parameter field is updated after onCreate, and
            // onSaveInstanceState relies on it.
            parameter = it
        }

        // STOCK TAGS
        viewModel.state.map { postState -> postState.parameter.stockTags }.distinctUntilChanged().observe(this) { stockTagList ->
            tagAdapter.submitList(
                    if (stockTagList.size >= 5) {
                        // At five or more tags no placeholder is appended, so the user cannot add
                        // more, and focus moves to the text body. For example, a list of five tags
                        // is submitted exactly as it is.
                        content_editText.requestFocus()
                        stockTagList // 不用再出現 "新增" 讓使用者選取股票了
                    } else {
                        // Keeps the query field open if it already was, so adding a tag while
                        // searching does not collapse it. For example, [A, TagQuery] plus a new
                        // tag B becomes [A, B, TagQuery].
                        val tagQueryExists = tagAdapter.currentList.any { stockTagItem ->
                            stockTagItem == StockTagItem.TagQuery
                        }
                        stockTagList
                            .toMutableList<StockTagItem>()
                            .apply {
                                if (tagQueryExists) {
                                    add(StockTagItem.TagQuery)
                                } else {
                                    add(StockTagItem.AddTag)
                                }
                            }
                            .toList()
                    }
            )
        }

        // 發文訊息
        viewModel.state.map { postState -> postState.parameter.editingText }.distinctUntilChanged().observe(this) { editingText ->
            val enabledPost = editingText.isNotEmpty()
            // Posting stays disabled while the text is empty.
            post_textView.isEnabled = enabledPost
            // Text is written back only when it differs, for example after a restore. This avoids
            // moving the cursor while the user types, and the cursor is then placed at the end.
            if (content_editText.text.toString() != editingText) {
                content_editText.setText(editingText, TextView.BufferType.EDITABLE)
                content_editText.setSelection(editingText.length)
            }
        }

        // 圖片
        viewModel.state.map { it.parameter.images }.distinctUntilChanged().observe(this) { images ->
            val viewMode = images.isNotEmpty()

            // 顯示圖片預覽或大圖示
            image_preview_constraintLayout.visibility = if (viewMode) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 處理加號
            if (images.size < 3) {
                // The listener is replaced on every emission. Below three images it opens the
                // picker, and at three it shows the limit dialog instead.
                add_image_constraintLayout.setOnClickListener {
                    FirebaseEvent.PostPage.ClickAddImage().logEvent()
                    pickImage()
                }
            } else {
                add_image_constraintLayout.setOnClickListener {
                    FirebaseEvent.PostPage.ClickAddImage().logEvent()
                    showImageLimitDialog(context = it.context)
                }
            }

            if (viewMode) {
                // The second and third preview groups are shown only when the list is long enough.
                // For example, two images show slot two but hide slot three.
                preview2_group.visibility = if (images.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                preview3_group.visibility = if (images.size >= 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Only indices 0 to 2 have a preview view, so any further images are not drawn.
                // Tapping a preview opens ImageActivity with a shared element transition from that
                // view.
                images.forEachIndexed { index, imageUrl ->
                    val imageView = when (index) {
                        0 -> preview1_imageView
                        1 -> preview2_imageView
                        2 -> preview3_imageView
                        else -> null
                    }

                    if (imageView != null) {
                        imageView.displayImage(imageUrl)
                        imageView.setOnClickListener {
                            val transitionAnimation = ImageActivity.createTransitionAnimation(this, imageView)
                            startActivity(
                                    ImageActivity.createIntent(this@PostActivity, imageUrl, false),
                                    transitionAnimation)
                        }
                    }
                }
            }

            // 如果沒有圖片才能設置影片
            val visibility = if (viewMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // While any image exists, the lock overlay covers the add-video button.
            lock_add_video_view.visibility = visibility
        }

        // 影片
        viewModel.state.map { it.parameter.video }.distinctUntilChanged().observe(this) { videoLink ->
            val viewMode = videoLink.isNotEmpty()
            // The preview shows only for a non-empty link, and an empty string means no video.
            video_preview_constraintLayout.visibility = if (viewMode) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (viewMode) {
                // The input field is filled with the current link, so a later clipboard check
                // hides the paste bar if it holds the same link.
                video_input_editText.setText(videoLink, TextView.BufferType.EDITABLE)
                findViewById<ImageView>(R.id.video_preview_imageView).displayImage(getYoutubeVideoPreviewImageUrl(videoLink))

                findViewById<ImageView>(R.id.video_preview_imageView).setOnClickListener {
                    // Tapping the thumbnail opens the video link in WebViewActivity.
                    startActivity(WebViewActivity.createIntent(it.context, videoLink, "", false, false, "發文"))
                }
            }

            // 如果沒有影片才能設置圖片
            lock_add_image_view.visibility = if (viewMode) {
                // While a video is set, the lock overlay covers the add-image button.
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // 是否顯示影片輸入框
        viewModel.state.map { it.showVideoInput }.distinctUntilChanged().observe(this) { shouldShow ->
            add_video_input_constraintLayout.visibility = if (shouldShow) {
                // Showing the input checks the clipboard and focuses the field. Hiding it also
                // hides the paste bar, which belongs to the input.
                View.VISIBLE
            } else {
                View.GONE
            }

            if (shouldShow) {
                considerShowPasteCopiedVideoLayout()
                video_input_editText.requestFocus()
            } else {
                paste_copied_text_constraintLayout.visibility = View.GONE
            }
        }

        // The popup is shown or hidden on the next pre-draw of the tag list, so view51 has its
        // final position before the available height is measured. An empty result only closes a
        // popup that is showing.
        viewModel.state.map { it.queryResult }.distinctUntilChanged().observe(this) { result ->
            queryAdapter.items = result
            OneShotPreDrawListener.add(
                tag_recyclerView,
                Runnable {
                    if (result.isEmpty()) {
                        if (listPopupWindow.isShowing) {
                            listPopupWindow.dismiss()
                        }
                    } else {
                        // For example, a parent 1800 px tall with view51 ending at 600 px gives
                        // the popup a height of 1200 px.
                        listPopupWindow.height = view51.getDistanceToParentBottom()
                        listPopupWindow.show()
                    }
                }
            )
        }
    }

    internal fun View.getDistanceToParentBottom(): Int {
        // The cast requires the direct parent to be a View, and the result is in the parent's own
        // coordinates.
        val parent = this.parent as View
        return parent.height - this.bottom
    }

    internal fun pickImage() {
        // The request code given to the permission dialog is the one that
        // onRequestPermissionsResult matches before it retries the picker.
        if (needWriteStoragePermission(context = this)) {
            showNeedPermissionDialog(context = this, requestCode = 55688)
        } else {
            startActivityForResult(getPickImageIntent(), REQUEST_CODE_PICK_IMAGE)
        }
    }

    /**
     * 考慮是否將從剪貼簿剪來的影片，讓使用者貼使用
     */
    private fun considerShowPasteCopiedVideoLayout() {
        // The paste bar appears only when the clipboard holds a YouTube link that differs from
        // what the input already contains. In every other case it is hidden.
        val copiedText = getCopiedText()
        if (getYoutubeVideoId(copiedText).isNotEmpty()) {
            val currentInputText = video_input_editText.text.toString()

            // 是否目前輸入框已有相同內容
            if (currentInputText == copiedText) {
                paste_copied_text_constraintLayout.visibility = View.GONE
            } else {
                paste_copied_text_constraintLayout.visibility = View.VISIBLE
                copied_text_textView.text = copiedText
            }
        } else {
            paste_copied_text_constraintLayout.visibility = View.GONE
        }
    }

    /**
     * 從剪貼簿取得文字
     *
     * @return 剪貼簿文字
     */
    private fun getCopiedText(): String {
        // Stays empty unless the clipboard is available and its primary clip is plain text. In
        // that case the first item's text is used. An empty result then fails the YouTube id
        // check.
        var result = ""
        (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
            ?.let { clipboard ->
                if (clipboard.hasPrimaryClip()) {
                    val clipDescription = clipboard.primaryClipDescription
                    if (clipDescription?.hasMimeType(MIMETYPE_TEXT_PLAIN) == true) {
                        result = clipboard.primaryClip
                            ?.getItemAt(0)
                            ?.text
                            ?.toString()
                            ?: ""
                    }
                }
            }
        return result
    }
}
