/*
 * Runs a live-stream screen with a player fragment, a chat list and an input bar for text,
 * stickers and picked photos. User actions go to LiveStreamDetailViewModel: send text, send an
 * image, or fetch older messages when the list is scrolled to its top. Its LiveData streams come
 * back as message lists to display, an online count, a send-success signal and errors that are
 * only logged. Polling for new messages runs between onResume and onPause. The sticker toggle's
 * checked state decides whether the sticker panel is shown, and every path that closes the panel
 * does so by unchecking that toggle.
 */
package com.privovio.community.page.livestream.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.page.livestream.detail.chat.LiveStreamChatAdapter
import com.privovio.community.page.livestream.detail.sticker.StickerListFragment
import com.privovio.community.page.livestream.privobex.PrivobexPlayFragment
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.livestream.ShowMessage
import com.privovio.tools_android.extension.hideKeyBoard
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class LiveStreamDetailActivity : AppCompatActivity(R.layout.community_activity_live_stream_detail) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on one thread; here
     * that is the main thread, through lifecycle callbacks. Koin receives ROOM_ID as the view
     * model's constructor parameter.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LiveStreamDetailViewModel> { parametersOf(ROOM_ID) }
    }
    /**
     * Registered with StorageManager in onCreate; it receives the outcome of the photo picker
     * started from photo_imageView.
     */
    private val dealPickImage by lazy { DealPickImage() }
    /**
     * Both lateinit fields are set in initChatRecyclerView, which must run before
     * observeViewModel. The showMessages observer reads them and would throw if LiveData delivered
     * a value first.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var chatAdapter: LiveStreamChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener(onClickListener)
        // The checked-change listener shows or hides the sticker panel, while the click listener
        // on the same button only hides the keyboard.
        findViewById<ToggleButton>(R.id.sticker_toggleButton).setOnCheckedChangeListener(stickerCheckedListener)
        findViewById<ToggleButton>(R.id.sticker_toggleButton).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.photo_imageView).setOnClickListener(onClickListener)
        findViewById<EditText>(R.id.message_editText).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.message_editText).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.reply_send_imageView).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.photo_imageView).setOnClickListener(onClickListener)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // The player fragment is added on first creation only; on recreation the
                // fragment manager restores it.
                add(R.id.live_stream_player_frameLayout, PrivobexPlayFragment.newInstance("4BY7RaV3"))
                commit()
            }
        }

        StorageManager.getInstance().registerCallback(dealPickImage)
        initChatRecyclerView()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // StorageManager must receive activity results so it can finish the pick and call
        // DealPickImage.
        StorageManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // If the sticker panel is open, back closes it and leaves the activity in place; otherwise
        // the default back handling runs.
        if (findViewById<FrameLayout>(R.id.sticker_list_frameLayout).visibility == View.VISIBLE) {
            hideStickers()
            return
        }

        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts on every resume and is stopped in onPause, so no new messages are
        // fetched while the screen is hidden.
        viewModel.fetchNewMessages()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopFetchNewMessages()
    }

    /**
     * 初始化聊天室的訊息內容RecyclerView,並處理點擊以及上拉取的行為
     */
    private fun initChatRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        chatAdapter = LiveStreamChatAdapter(
            requestManager = Glide.with(this)
        )

        findViewById<RecyclerView>(R.id.content_recyclerView).run {
            layoutManager = this@LiveStreamDetailActivity.layoutManager
            this.adapter = chatAdapter
        }

        findViewById<RecyclerView>(R.id.content_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A direction of -1 asks about scrolling upward, so canScrollVertically(-1) being
                // false means the list is at its top.
                val WHEN_TOP_REACH = -1
                val NONE_SCROLLING = RecyclerView.SCROLL_STATE_IDLE

                // Checking only when idle fires one fetch per stop at the top, not on every scroll
                // frame.
                if (newState == NONE_SCROLLING && !recyclerView.canScrollVertically(WHEN_TOP_REACH)) {
                    // 當頂部到底
                    val oldestItem = chatAdapter.currentList.getOrNull(0)
                    oldestItem?.apply { viewModel.fetchOldMessages(id) }
                }
            }
        })

        findViewById<RecyclerView>(R.id.content_recyclerView).addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                // Every event is fed to the gesture detector, but returning false leaves scrolling
                // and child touches to the RecyclerView.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(e)
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
    }

    private val gestureDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            // Any single tap on the chat closes the sticker panel and the keyboard before checking
            // whether an image was tapped.
            override fun onSingleTapUp(event: MotionEvent?): Boolean {
                hideStickers()
                hideKeyBoard()

                event?.run {
                    // Tap coordinates map to a child view and then to its holder; a tap on empty
                    // space returns early.
                    val v = findViewById<RecyclerView>(R.id.content_recyclerView).findChildViewUnder(x, y)
                        ?: return super.onSingleTapUp(event)
                    val viewHolder = findViewById<RecyclerView>(R.id.content_recyclerView).findContainingViewHolder(v)
                        ?: return super.onSingleTapUp(event)
                    // getOrNull guards against adapterPosition being -1 (no position) while the
                    // layout is changing.
                    val item = chatAdapter.currentList.getOrNull(viewHolder.adapterPosition)
                    if (item?.messageType == ShowMessage.Type.IMAGE_ME ||
                        item?.messageType == ShowMessage.Type.IMAGE_OTHER
                    ) {
                        // Only image messages with a non-null imageUrl open PhotoDetailActivity.
                        item?.imageUrl?.let { startActivity(PhotoDetailActivity.createIntent(this@LiveStreamDetailActivity, it)) }
                    }
                }
                return super.onSingleTapUp(event)
            }
        })
    }

    /**
     * 各種View的onClick
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.back_imageView -> {
                finish()
            }
            R.id.sticker_toggleButton -> { //貼圖按鈕
                hideKeyBoard()
            }
            R.id.message_editText -> {
                hideStickers()
            }
            R.id.photo_imageView -> { //選擇圖片
                StorageManager.getInstance().startGetStoragePhoto(this)
            }
            R.id.reply_send_imageView -> { //發訊息
                val text = findViewById<EditText>(R.id.message_editText).text.toString()
                // Empty or whitespace-only input sends nothing. The field is cleared only when
                // sendTextSuccess emits, so the text stays after a failed send.
                if (text.isBlank()) {
                    return@OnClickListener
                }

                viewModel.sendText(text)
            }
        }
    }

    /**
     * 顯示發表貼圖或是發表text
     */
    private val stickerCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val stickerFragment = supportFragmentManager.findFragmentByTag("StickerListFragment")

        if (isChecked) {
            findViewById<FrameLayout>(R.id.sticker_list_frameLayout).visibility = View.VISIBLE

            // The fragment is looked up by tag, so it is added only on the first check; later
            // toggles only change the frame's visibility and keep the fragment.
            if (stickerFragment == null) {
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.sticker_list_frameLayout, StickerListFragment::class.java.newInstance(), "StickerListFragment")
                    commit()
                }
            }
        } else {
            findViewById<FrameLayout>(R.id.sticker_list_frameLayout).visibility = View.GONE
        }
    }

    /**
     * 訊息輸入框取得焦點時收起貼圖，失去焦點時收起鍵盤
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        when (v.id) {
            R.id.message_editText -> {
                if (hasFocus) {
                    hideStickers()
                } else {
                    hideKeyBoard()
                }
            }
        }
    }

    /**
     * 收起貼圖view
     */
    private fun hideStickers() {
        // Unchecking triggers stickerCheckedListener, which sets the panel to GONE; the check
        // skips that when it is already closed.
        if (findViewById<ToggleButton>(R.id.sticker_toggleButton).isChecked) {
            findViewById<ToggleButton>(R.id.sticker_toggleButton).isChecked = false
        }
    }

    /**
     * 處理選擇圖片
     */
    private inner class DealPickImage : IStorageOnResult {
        override fun onCancel() {
            Logger.d("Cancel")
        }

        override fun onError(resultCode: Int, t: Throwable?) {
            Logger.d("resultCode: $resultCode, error: $t")
        }

        override fun onSuccess(uri: Uri) {
            // Only a successful pick reaches the view model; cancel and error are just logged.
            viewModel.sendImage(uri)
        }
    }

    private fun observeViewModel() {
        // Errors of every kind are only logged and shown nowhere on screen.
        viewModel.fetchLatestError.observe(this) {
            Logger.d("fetchLatestError $it")
        }
        viewModel.fetchOldError.observe(this) {
            Logger.d("fetchOldError $it")
        }
        viewModel.initError.observe(this) {
            Logger.d("initError $it")
        }
        viewModel.sendTextError.observe(this) {
            Logger.d("sendTextError $it")
        }

        viewModel.sendStickerError.observe(this) {
            Logger.d("SendStickerError $it")
        }
        viewModel.sendImageError.observe(this) {
            Logger.d("sendImageError $it")
        }

        viewModel.onlineMemberCount.observe(this) {
            findViewById<TextView>(R.id.online_count_textView).text = getString(R.string.community_live_steam_online_count, it.toString())
        }

        // A null value is ignored; any non-null value clears the input.
        viewModel.sendTextSuccess.observe(this) { success -> success?.run { findViewById<EditText>(R.id.message_editText).text.clear() } }

        /**
         * 顯示訊息
         */
        viewModel.showMessages.observe(this) {
            // The pair holds a queue of pending scroll requests and the full list to display.
            val queue = it.first
            val newShowMessages = it.second

            //判斷是否在最底，如果是則捲到最新訊息
            val isInBottom = layoutManager.findLastVisibleItemPosition() + 1 == chatAdapter.itemCount

            // The callback runs after the diff is applied, so itemCount already reflects
            // newShowMessages.
            chatAdapter.submitList(newShowMessages) {
                //commit 回到畫面
                if (isInBottom || queue.poll() != null) {
                    //數目為零時不捲動
                    if (chatAdapter.itemCount > 0) {
                        findViewById<RecyclerView>(R.id.content_recyclerView).scrollToPosition(chatAdapter.itemCount - 1)
                    }
                }
            }
        }
        // Loading starts only after every observer is attached.
        viewModel.initChatroom()
    }

    companion object {
        /**
         * Passed to Koin when the view model is created.
         */
        private const val ROOM_ID = 4150
    }
}
