/*
 * Runs the screen for composing a community post: it reads the author and a style object from the
 * launching intent, builds the header, text box, image grid and stock-tag list, and sends every
 * edit and pick to NewPostViewModel. The view model owns the draft, and the activity only renders
 * what its newPostPage, sendResult, sendError and closeLabelStock LiveData emit. Image picks and
 * camera shots come back through onActivityResult, go to StorageManager and CameraManager, and
 * reach the inner callback classes, which wrap each outcome in a Result for uploadImage. The stock
 * search screen is a fragment found by a fixed tag, and both the back key and the view model can
 * close it. In onCreate, the user and style must be resolved before any init step reads them, and
 * the adapters must exist before observation starts.
 */
package com.privovio.community.page.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community.R
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.di.COMMUNITY_NEW_POST_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.newpost.ICancelLabelStock
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.page.labelstock.LabelStockSearchFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.source.CommunityError
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.utils.camara.ICameraOnResult
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.tools_android.extension.hideKeyBoard
import com.privovio.tools_android.extension.showKeyBoard
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 發文頁面
 */
internal class NewPostActivity : AppCompatActivity(),
    ICancelLabelStock,
    ICancelUploadImage {

    /**
     * Resolved by Koin with the COMMUNITY_NEW_POST_VIEWMODEL qualifier; it holds the draft state
     * and performs the send and upload work.
     */
    private val newPostViewModel: NewPostViewModel by viewModel(COMMUNITY_NEW_POST_VIEWMODEL)
    /**
     * Created lazily on first use in registerCallback; inner class, so its callbacks reach
     * newPostViewModel through this activity.
     */
    private val dealPickImage by lazy { DealPickImage() }
    private val dealPictureCapture by lazy { DealPictureCapture() }
    private val cameraManager: CameraManager by inject()
    /**
     * Read only when logging the cancel event in onBackPressed, for the pro-user flag and author
     * id.
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * Both adapters are assigned in initImages and initHeader, and observeViewModel must run after
     * them, because the observer calls submitList on them.
     */
    private lateinit var imagesAdapter: NewPostImagesAdapter
    private lateinit var labelStocksAdapter: LabelStockAdapter

    /**
     * Set to true only by the EditText's focus and click listeners, and cleared only when a tap on
     * the page content hides the keyboard; it decides whether that tap hides or shows the
     * keyboard.
     */
    private var hasShowKeyBoard = false

    /**
     * Null when the activity was started through the createIntent overload without a user, and
     * also when the view model's user is null; initHeader then leaves the header unfilled.
     */
    private var user: User? = null
    /**
     * Always assigned in onCreate before any init step, either from the intent or with default
     * values.
     */
    private lateinit var newPostStyle: CommunityNewPostStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_activity_new_post)

        /**
         * Get style and user
         */
        intent?.let { safeIntent ->
            user = safeIntent.getParcelableExtra(USER_KEY)
            // A missing or null style extra falls back to a default CommunityNewPostStyle.
            newPostStyle =
                safeIntent.getParcelableExtra(NEW_POST_STYLE_KEY) ?: CommunityNewPostStyle()
        }

        /**
         * Get user
         */
        if (user == null) {
            // Used when the intent carried no user, for example when the activity was launched
            // with the style-only createIntent.
            user = newPostViewModel.user
        }

        /**
         * Style
         */
        if (!::newPostStyle.isInitialized) {
            // Covers a null intent, where the let block above never runs and the lateinit would
            // otherwise stay unset.
            newPostStyle = CommunityNewPostStyle()
        }
        // A tap anywhere on the content toggles the keyboard for the text box, based on
        // hasShowKeyBoard rather than on the keyboard's actual state.
        findViewById<ConstraintLayout>(R.id.newPost_page_content_constrainLayout).setOnClickListener {
            if (hasShowKeyBoard) {
                hasShowKeyBoard = false
                hideKeyBoard(this, findViewById(R.id.newPost_text_content_editText))
            } else {
                showKeyBoard(this, findViewById(R.id.newPost_text_content_editText))
            }
        }
        // Order matters: initHeader and initImages read newPostStyle and create the adapters, and
        // observeViewModel comes last so that a value already held by the LiveData finds the
        // adapters initialised.
        registerCallback()
        initToolbar()
        initHeader()
        initEditText()
        initImages()
        initBottomButtons()
        setStyle()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to both the storage and the camera manager, which
        // then call back into DealPickImage or DealPictureCapture.
        StorageManager.getInstance().onActivityResult(requestCode, resultCode, data)
        cameraManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The tag must match the one used in initBottomButtons. The fragment is not added to the
        // back stack, so back presses are routed to it by hand here.
        val labelStockFragment =
            supportFragmentManager.findFragmentByTag("LabelStockSearchFragment")
        if (labelStockFragment != null && labelStockFragment.isAdded) {
            // close LabelStockSearchFragment
            closeLabelStockSearch(labelStockFragment)
            // Return so that one back press only closes the stock search and keeps the draft
            // screen open.
            return
        }

        /**
         * If not write anything, and don't need to show a dialog.
         */
        val shouldShowWarning =
            newPostViewModel.newPostPage.value?.newPost?.isAvailablePost ?: true

        // The warning defaults to true when the page or its newPost is null, so the dialog appears
        // unless the view model reports isAvailablePost as false.
        if (!shouldShowWarning) {
            super.onBackPressed()
            return
        }

        // Confirming logs the cancel analytics event and then leaves with the default back
        // behaviour; the negative button does nothing beyond closing the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.community_new_post_cancel_edit_title)
            .setMessage(R.string.community_new_post_cancel_edit_message)
            .setPositiveButton(R.string.community_new_psot_positive_button) { _, _ ->
                LoggerAnalyticsAdapter.logEvent(
                    CommunityEvent.NewPost.NewPostCancel(
                        AccessType.getType(sharedPreferences.isProUser),
                        sharedPreferences.authorId
                    )
                )
                super.onBackPressed()
            }
            .setNegativeButton(R.string.community_new_post_negative_button) { _, _ ->

            }.show()
    }

    private fun initToolbar() {
        /**
         * Close page
         */
        findViewById<View>(R.id.cancel_touch_view).setOnClickListener {
            // The cancel control reuses the back-key path, so it gets the same stock-search
            // closing and discard warning.
            onBackPressed()
        }

        /**
         * Send
         */
        findViewById<Button>(R.id.send_touch_button).setOnClickListener { view ->
            /**
             * Check newPost length
             */
            val isOverRequirement = findViewById<EditText>(R.id.newPost_text_content_editText).length() > MAXIMUM_CONTENT_LENGTH
            // The check uses the raw character count: a text exactly MAXIMUM_CONTENT_LENGTH long
            // is sent, while one more character shows the limit dialog and sends nothing.
            if (isOverRequirement) {
                AlertDialog.Builder(view.context)
                    .setPositiveButton(com.privovio.community.R.string.community_confirm_text, null)
                    .setTitle(
                        getString(
                            R.string.community_content_reach_maximum_number,
                            MAXIMUM_CONTENT_LENGTH
                        )
                    )
                    .show()
            } else {
                val currentUser = user
                // The "Progressing" tag is looked up again in the sendResult observer to dismiss
                // this dialog when sending fails; a successful send finishes the activity instead.
                ProgressingDialogFragment.newInstance()
                    .show(supportFragmentManager,"Progressing")
                currentUser?.let {
                    newPostViewModel.sendNewPost()
                } ?: newPostViewModel.sendNewPost()
            }
        }
    }

    private fun initHeader() {
        // With no user, the avatar, name and ranking views are left as the layout defines them.
        user?.let { safeUser ->
            Glide.with(this)
                .load(safeUser.author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.profile_imageView))

            findViewById<TextView>(R.id.author_name_textView).apply {
                text = safeUser.author.displayName
            }

            // A null ranking leaves ranking_group untouched. Otherwise the style's showUserRanking
            // decides whether the group is shown and filled with the ranking's icon and name.
            safeUser.author.ranking?.let { userRanking ->
                val showRanking = newPostStyle.showUserRanking.isShowRanking(userRanking)
                findViewById<Group>(R.id.ranking_group).isVisible = showRanking
                if (showRanking) {
                    findViewById<ImageView>(R.id.author_ranking_icon_imageView).apply {
                        setImageResource(userRanking.iconDrawable)
                    }
                    findViewById<TextView>(R.id.author_ranking_textView).apply {
                        text = userRanking.displayName
                    }
                }
            }
        }

        /**
         * Hide post content action
         */
        findViewById<ImageView>(R.id.more_action_imageView).isGone = true
        // The more-action icon, its touch area and the creation time are hidden on this screen.
        findViewById<View>(R.id.more_action_touch_view).isGone = true
        findViewById<TextView>(R.id.post_createTime_textView).isGone = true

        /**
         * Stock tag
         */
        findViewById<RecyclerView>(R.id.stockTag_container_recyclerView).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Flexbox with wrapping lets stock tags flow onto new lines instead of scrolling sideways.
        val layoutManager = FlexboxLayoutManager(this).apply {
            this.flexWrap = FlexWrap.WRAP
        }
        findViewById<RecyclerView>(R.id.stockTag_container_recyclerView).apply {
            this.layoutManager = layoutManager
        }

        // The adapter gets this activity only through a WeakReference.
        labelStocksAdapter = LabelStockAdapter(
            requestManager = Glide.with(this),
            contextWeakReference = WeakReference(this)
        )
        findViewById<RecyclerView>(R.id.stockTag_container_recyclerView).apply {
            this.adapter = labelStocksAdapter
        }
    }

    private fun initEditText() {
        /**
         * newPost editText
         */
        findViewById<EditText>(R.id.newPost_text_content_editText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Pure whitespace counts as empty, so typing "   " keeps the send button disabled.
                setSendNewPostAvailable((s != null && !s.isBlank()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the full current text to the view model, with null turned
                // into an empty string; the draft, and so isAvailablePost in onBackPressed,
                // follows from this.
                newPostViewModel.onTextChange(s?.toString() ?: "")
            }

        })
        findViewById<EditText>(R.id.newPost_text_content_editText).apply {
            this.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Losing focus does not clear the flag; only the content-tap path in onCreate
                    // resets it.
                    hasShowKeyBoard = true
                }
            }
        }
        findViewById<EditText>(R.id.newPost_text_content_editText).setOnClickListener {
            hasShowKeyBoard = true
        }
    }

    /**
     * Keeps the send label colour and the send button's enabled state in step; afterTextChanged is
     * its only caller.
     */
    private fun setSendNewPostAvailable(isAvailable: Boolean) {
        if (isAvailable) {
            findViewById<TextView>(R.id.send_newPost_textView).apply {
                setTextColor(
                    ContextCompat.getColor(
                        this@NewPostActivity,
                        newPostStyle.publishAbleTextColor
                    )
                )
            }
            findViewById<Button>(R.id.send_touch_button).isEnabled = true
        } else {
            findViewById<TextView>(R.id.send_newPost_textView).apply {
                setTextColor(
                    ContextCompat.getColor(
                        this@NewPostActivity,
                        newPostStyle.publishUnableTextColor
                    )
                )
            }
            findViewById<Button>(R.id.send_touch_button).isEnabled = false
        }
    }

    private fun initImages() {
        findViewById<RecyclerView>(R.id.newPost_images_recyclerView).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // The span count of 2 here must match the 2 given to ImagesDividerItemDecoration so that
        // the spacing fits the grid.
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.newPost_images_recyclerView).apply {
            this.layoutManager = layoutManager
        }

        val itemDecoration = ImagesDividerItemDecoration(this, 2)
        findViewById<RecyclerView>(R.id.newPost_images_recyclerView).addItemDecoration(
            itemDecoration
        )

        val sendPhotoCardStyle: SendPhotoCardStyle = newPostStyle.sendPhotoCardStyle
        // The adapter reports removed images through ICancelUploadImage, held only weakly, which
        // lands in cancelUpload below.
        imagesAdapter = NewPostImagesAdapter(
            style = sendPhotoCardStyle,
            requestManager = Glide.with(this),
            iCancelUploadImage = WeakReference(this)
        )
        findViewById<RecyclerView>(R.id.newPost_images_recyclerView).apply {
            adapter = imagesAdapter
        }
    }

    private fun initBottomButtons() {
        findViewById<ImageButton>(R.id.community_label_stock_imageButton).setOnClickListener {
            // The container is made visible before the fragment is placed in it. replace means a
            // second tap swaps in a fresh search fragment rather than stacking another one.
            findViewById<FrameLayout>(R.id.label_stock_page_container_frameLayout).isVisible = true
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.label_stock_page_container_frameLayout,
                    LabelStockSearchFragment.newInstance(),
                    "LabelStockSearchFragment"
                ).commit()
        }

        findViewById<ImageButton>(R.id.community_photo_imageButton).setOnClickListener {
            // The picked photo comes back through onActivityResult and then DealPickImage.
            StorageManager.getInstance().startGetStoragePhoto(this)
        }

        findViewById<ImageButton>(R.id.community_camera_imageButton).setOnClickListener {
            cameraManager.startToTakePicture(this)
        }
    }

    /**
     * A null fragment does nothing, so the container keeps its current visibility. Otherwise the
     * fragment is removed and its container hidden.
     */
    private fun closeLabelStockSearch(labelStockFragment: Fragment?) {
        labelStockFragment?.let {
            supportFragmentManager.beginTransaction().remove(labelStockFragment).commit()
            findViewById<FrameLayout>(R.id.label_stock_page_container_frameLayout).isGone = true
        }
    }

    private fun observeViewModel() {
        // A null page is ignored. Null stockTags or images keep the previous list on screen rather
        // than clearing it.
        newPostViewModel.newPostPage.observe(this, Observer { page ->
            page?.let {

                /**
                 * Header
                 */
                page.header.stockTags?.let { stockTag ->
                    labelStocksAdapter.submitList(stockTag)
                }

                /**
                 * Images
                 */
                page.newPost.images?.let { images ->
                    imagesAdapter.submitList(images)
                    // Only a list of exactly one entry hides both the camera and photo buttons.
                    // Any other size, 0 or 2 or more, shows them again: with one entry both
                    // buttons go, and after it is removed and the list is empty they come back.
                    val isOnlyCancelButton = images.size == 1
                    if (isOnlyCancelButton) {
                        findViewById<ImageButton>(R.id.community_camera_imageButton).isGone = true
                        findViewById<ImageButton>(R.id.community_photo_imageButton).isGone = true
                    } else {
                        findViewById<ImageButton>(R.id.community_camera_imageButton).isVisible =
                            true
                        findViewById<ImageButton>(R.id.community_photo_imageButton).isVisible =
                            true
                    }
                }
            }
        })

        /**
         * Send result
         */
        newPostViewModel.sendResult.observe(this, Observer {
            // Success shows a toast, returns RESULT_OK to the caller and closes the screen. A
            // false result only dismisses the progress dialog, leaving the draft in place for
            // another try.
            it?.let { success ->
                if (success) {
                    Toast.makeText(
                        this,
                        R.string.community_new_post_success, Toast.LENGTH_SHORT
                    ).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    (supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)?.dismiss()
                }
            }
        })
        // Only ServerException messages are shown to the user; other error types reach this
        // observer but produce no message here.
        newPostViewModel.sendError.observe(this, Observer {
            it?.let { throwable ->
                if (throwable is ServerException) {
                    Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show()
                }
            }
        })

        /**
         * Close label stock
         */
        newPostViewModel.closeLabelStock.observe(this, Observer {
            // Lets the view model close the stock search, through the same tag lookup and removal
            // path as the back key.
            it?.let { shouldClose ->
                if (shouldClose) {
                    val labelStockFragment =
                        supportFragmentManager.findFragmentByTag("LabelStockSearchFragment")
                    closeLabelStockSearch(labelStockFragment)
                }
            }
        })
    }

    companion object {
        private const val USER_KEY = "community_user_key"
        private const val NEW_POST_STYLE_KEY = "community_new_post_style_key"

        /**
         * Both overloads put the style extra, and only this one carries the user; onCreate falls
         * back to the view model's user when it is absent.
         */
        fun createIntent(context: Context, user: User, style: CommunityNewPostStyle): Intent {
            return Intent(context, NewPostActivity::class.java)
                .putExtra(USER_KEY, user)
                .putExtra(NEW_POST_STYLE_KEY, style)
        }

        fun createIntent(context: Context, style: CommunityNewPostStyle): Intent {
            return Intent(context, NewPostActivity::class.java)
                .putExtra(NEW_POST_STYLE_KEY, style)
        }
    }

    private fun registerCallback() {
        // Both managers must hold their callbacks before any photo or camera flow starts, which is
        // why this runs first in onCreate.
        StorageManager.getInstance().registerCallback(dealPickImage)
        cameraManager.registerCallback(dealPictureCapture)
    }

    private fun setStyle() {
        findViewById<ConstraintLayout>(R.id.newPost_container_constraintLayout).apply {
            setBackgroundColor(ContextCompat.getColor(this@NewPostActivity, newPostStyle.backgroundColor))
        }

        findViewById<TextView>(R.id.newPost_page_title_textView).apply {
            setText(newPostStyle.title)
            setTextColor(ContextCompat.getColor(this@NewPostActivity, newPostStyle.titleTextColor))
        }

        findViewById<TextView>(R.id.cancel_newPost_textView).apply {
            setTextColor(ContextCompat.getColor(this@NewPostActivity, newPostStyle.cancelTextColor))
        }

        // Only the send label's colour is set here, from the text present at this point. The
        // button's enabled state changes only once afterTextChanged calls setSendNewPostAvailable.
        with(findViewById<EditText>(R.id.newPost_text_content_editText).text) {
            if (isBlank()) {
                findViewById<TextView>(R.id.send_newPost_textView).apply {
                    setTextColor(
                        ContextCompat.getColor(
                            this@NewPostActivity,
                            newPostStyle.publishUnableTextColor
                        )
                    )
                }
            } else {
                findViewById<TextView>(R.id.send_newPost_textView).apply {
                    setTextColor(
                        ContextCompat.getColor(
                            this@NewPostActivity,
                            newPostStyle.publishAbleTextColor
                        )
                    )
                }
            }
        }

        findViewById<TextView>(R.id.author_name_textView).apply {
            setTextColor(
                ContextCompat.getColor(
                    this@NewPostActivity,
                    newPostStyle.headerStyle.nameTextColor
                )
            )
        }

        findViewById<ImageView>(R.id.author_ranking_icon_imageView).apply {
            // The ranking icon is tinted with a single colour across all states.
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@NewPostActivity,
                    newPostStyle.headerStyle.rankingIconTintColor
                )
            )
        }

        findViewById<TextView>(R.id.author_ranking_textView).apply {
            setTextColor(
                ContextCompat.getColor(
                    this@NewPostActivity,
                    newPostStyle.headerStyle.rankingTextColor
                )
            )
        }

        findViewById<EditText>(R.id.newPost_text_content_editText).apply {
            setHint(newPostStyle.hint)
            setHintTextColor(
                ContextCompat.getColor(
                    this@NewPostActivity,
                    newPostStyle.hintTextColor
                )
            )
            setTextColor(ContextCompat.getColor(this@NewPostActivity, newPostStyle.inputTextColor))
        }

        findViewById<ImageButton>(R.id.community_camera_imageButton).apply {
            setImageResource(newPostStyle.cameraIcon)
        }

        findViewById<ImageButton>(R.id.community_photo_imageButton).apply {
            setImageResource(newPostStyle.photoIcon)
        }
    }


    //region implement
    override fun cancelLabelStock(stock: StockTag) {
        // Called back from the stock-tag list; the view model updates the tags, and the new list
        // comes back through the newPostPage observer.
        newPostViewModel.cancelLabelStock(stock)
    }

    override fun cancelUpload(image: Image) {
        // Removal goes through the view model, so the grid and the camera and photo button
        // visibility update only when newPostPage emits again.
        newPostViewModel.cancelUploadImage(image)
    }
    //endregion

    //region IStorageOnResult
    private inner class DealPickImage : IStorageOnResult {
        /**
         * Each outcome is wrapped in a Result, so uploadImage receives success, cancellation and
         * failure through one entry point.
         */
        override fun onSuccess(uri: Uri) {
            newPostViewModel.uploadImage(Result.success(uri))
        }

        /**
         * A cancel is sent as a failure with Code.CANCEL and no cause, which tells it apart from a
         * real error with Code.ILLEGAL.
         */
        override fun onCancel() {
            newPostViewModel.uploadImage(
                Result.failure(
                    CommunityError(
                        CommunityError.Code.CANCEL,
                        CommunityError.API.PICK_IMAGE,
                        null
                    )
                )
            )
        }

        /**
         * The resultCode is not passed on; only the throwable, which may be null, goes into the
         * CommunityError.
         */
        override fun onError(resultCode: Int, t: Throwable?) {
            newPostViewModel.uploadImage(
                Result.failure(
                    CommunityError(
                        CommunityError.Code.ILLEGAL,
                        CommunityError.API.PICK_IMAGE,
                        t
                    )
                )
            )
        }
    }

    /**
     * Mirrors DealPickImage but tags every outcome with API.PICTURE_CAPTURE, so the view model can
     * tell camera results from picker results.
     */
    private inner class DealPictureCapture : ICameraOnResult {
        override fun onSuccess(uri: Uri) {
            newPostViewModel.uploadImage(Result.success(uri))
        }

        /**
         * A camera cancel, like a picker cancel, has no cause and uses Code.CANCEL.
         */
        override fun onCancel() {
            newPostViewModel.uploadImage(
                Result.failure(
                    CommunityError(
                        CommunityError.Code.CANCEL,
                        CommunityError.API.PICTURE_CAPTURE,
                        null
                    )
                )
            )
        }

        /**
         * Capture errors are reported with API.PICTURE_CAPTURE, the same tag as a capture cancel,
         * so they can be told apart from picker errors.
         */
        override fun onError(resultCode: Int, t: Throwable?) {
            newPostViewModel.uploadImage(
                Result.failure(
                    CommunityError(
                        CommunityError.Code.ILLEGAL,
                        CommunityError.API.PICTURE_CAPTURE,
                        t
                    )
                )
            )
        }

    }
    //endregion
}
