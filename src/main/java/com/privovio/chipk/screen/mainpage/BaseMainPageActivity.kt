/*
 * Base screen for the main page that builds the layout, wires the marquee, the dawn report entry
 * and the notification badge, and offers factories for intents that target MainPageActivity.
 * onCreate inflates the binding before any observer is attached, then subscribes to the view
 * model's marquee, unread count and one-shot events. onResume asks the view model to refresh the
 * unread count and ongoing lives, and the results come back through those observers. The popup
 * dismiss timer is state shared between showNewNotifyPopup and onDestroy.
 */
package com.privovio.chipk.screen.mainpage

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.privovio.chipk.databinding.ActivityMainpageBinding
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.extension.startDeepLinkOrWebViewActivity
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.dawnreport.DawnReportActivity
import com.privovio.chipk.screen.dawnreport.isDawnReportShowTime
import com.privovio.chipk.screen.dialog.checkinreward.CheckInRewardRemindWorker
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.index.IndexPage
import com.privovio.chipk.screen.mainpage.index.IndexSubpage
import com.privovio.chipk.screen.mainpage.news.NewsTab
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.InventoryFetchActivity
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import com.privovio.chipk.screen.notification.NotificationPopupWindow
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_mainpage.*
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.dialogs.NewOngoingLiveDialog
import module.event.EventObserver
import module.screenshot.ScreenshotContentObserver
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Abstract, so only subclasses are launched; every factory below names MainPageActivity as the
 * target class.
 */
abstract class BaseMainPageActivity : AppCompatActivity() {

    companion object {
        private const val IS_NEED_RENEW_MENTION = "isNeedRenewMention"
        const val REDIRECT_INDEX = "redirectIndex"
        const val RECOMMEND_STOCK_PAGE = "recommendStockPage"
        const val ARG_CUSTOM_GROUP_MODE = "argCustomGroupMode"
        const val ARG_SHOW_MASK_INFO = "argShowMaskInfo"
        const val ARG_INDEX_PAGE = "argIndexPage"
        const val ARG_NEWS_TAB = "argNewsTab"
        const val ACTION_GOTO_RECOMMEND_STOCK = "action.gotoRecommendStock"
        const val ACTION_GOTO_CUSTOM_GROUP = "action.gotoCustomGroup"
        const val ACTION_GOTO_INDEX = "action.gotoIndex"
        const val ACTION_GOTO_INDEX_FORUM = "action.gotoIndexForum"
        const val ACTION_GOTO_NEWS = "action.gotoNews"
        const val ACTION_IMPORT_INVENTORY = "action.importInventory"
        const val ACTION_OPEN_REWARD_DIALOG = "action.openRewardDialog"
        /**
         * Counts above this show MAX_NOTIFY_DISPLAY instead of the number, e.g. 150 unread shows
         * "99+", while exactly 99 shows "99".
         */
        const val MAX_NOTIFY_UNREAD = 99
        const val MAX_NOTIFY_DISPLAY = "99+"
        /**
         * Sets no action; the redirect intent travels nested as a parcelable extra under the
         * literal key "redirectIntent", and it may be null.
         */
        fun createIntent(
            context: Context?,
            isNeedRenewMention: Boolean,
            redirectIntent: Intent?
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            putExtra(IS_NEED_RENEW_MENTION, isNeedRenewMention)
            putExtra("redirectIntent", redirectIntent)
        }

        fun createCustomGroupRedirectIntent(context: Context?, customGroupMode: CustomGroupMode?) =
            Intent(
                context,
                MainPageActivity::class.java
            ).apply {
                action = ACTION_GOTO_CUSTOM_GROUP
                putExtra(ARG_CUSTOM_GROUP_MODE, customGroupMode)
            }

        /**
         * Stores the page type's tag rather than the enum itself, so the receiver must map the tag
         * back to a page type.
         */
        fun createRecommendStockRedirectIntent(
            context: Context?,
            stockPickType: PickStockPageType,
            redirectIndex: Int
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            action = ACTION_GOTO_RECOMMEND_STOCK
            putExtra(RECOMMEND_STOCK_PAGE, stockPickType.tag)
            putExtra(REDIRECT_INDEX, redirectIndex)
        }

        /**
         * hasMask and the IndexPage are read back through ARG_SHOW_MASK_INFO and ARG_INDEX_PAGE.
         */
        fun createIndexRedirectIntent(
            context: Context?,
            hasMask: Boolean,
            indexPage: IndexPage
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            action = ACTION_GOTO_INDEX
            putExtra(ARG_SHOW_MASK_INFO, hasMask)
            putExtra(ARG_INDEX_PAGE, indexPage)
        }

        fun createIndexForumRedirectIntent(
            context: Context?
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            action = ACTION_GOTO_INDEX_FORUM
        }

        fun createImportInventoryIntent(
            context: Context
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            action = ACTION_IMPORT_INVENTORY
        }

        fun createOpenRewardDialogIntent(
            context: Context?
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            action = ACTION_OPEN_REWARD_DIALOG
        }

        fun createNewsRedirectIntent(
            context: Context?,
            tab: NewsTab
        ) = Intent(
            context,
            MainPageActivity::class.java
        ).apply {
            action = ACTION_GOTO_NEWS
            putExtra(ARG_NEWS_TAB, tab)
        }

        /**
         * Request code passed by startInventoryImportActivity, used to tell that screen's result
         * apart in onActivityResult.
         */
        const val INVENTORY_REQUEST_CODE = 1005
    }

    /**
     * Assigned in initView during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: ActivityMainpageBinding

    /**
     * Protected destination state with defaults; nothing in this class changes them after
     * construction.
     */
    protected var pendingCustomGroupMode: CustomGroupMode? = null
    protected var pendingIndexPage: IndexPage = IndexPage.Index(IndexSubpage.TaiwanIndex)
    protected var pendingNewsTab: NewsTab = NewsTab.NewsForum

    /**
     * Resolved lazily through Koin on first access, which is the first observe call in onCreate.
     */
    internal val viewModel: BaseMainPageViewModel by viewModel()
    /**
     * Lazy, so the popup is created the first time the badge becomes visible, not at activity
     * start.
     */
    internal val newNotifyPopupWindow by lazy {
        NotificationPopupWindow(this)
    }
    /**
     * Holds the auto-dismiss timer of the latest popup so a new popup or onDestroy can cancel it.
     */
    internal var notifyPopupDismissDisposable: Disposable? = null

    /**
     * initView must run first because the observers write into views that setContentView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        observeMarquee()
        observeUnreadNotifyCount()
        observeEvent()
    }

    override fun onResume() {
        super.onResume()
        refreshUnreadNotifyCount()
        refreshOngoingLive()
        // Rechecked on every resume, so the morning news entry appears or hides as the clock
        // crosses the report window without recreating the screen.
        binding.morningNewsConstraintLayout.isVisible = isDawnReportShowTime()
    }

    override fun onDestroy() {
        // Stops a pending timer from calling dismiss on the popup after the activity is gone.
        notifyPopupDismissDisposable?.dispose()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 截圖權限請求
        if (requestCode == ScreenshotContentObserver.SCREENSHOT_PERMISSIONS_REQUEST_CODE) {
            // An interrupted request delivers an empty array, and firstOrNull turns that into
            // null, so nothing runs.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                val screenshotContentObserver: ScreenshotContentObserver = get()
                screenshotContentObserver.executeLatestUri()
            }
        }
    }

    // 點擊輸入框以外的區域時取消焦點並收起鍵盤
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The touch is dispatched first, so the tapped view gets the event before focus is
        // cleared.
        val retValue = super.dispatchTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // Raw coordinates are screen-based, matching the global rect; a tap inside the
                // focused field leaves the keyboard open.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    hideKeyboard()
                }
            }
        }
        return retValue
    }

    /**
     * 開啟庫存匯入頁面
     */
    fun startInventoryImportActivity(){
        // The result comes back with INVENTORY_REQUEST_CODE.
        startActivityForResult(
            InventoryFetchActivity.createIntent(this),
            INVENTORY_REQUEST_CODE
        )
    }

    private fun initView() {
        binding = ActivityMainpageBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.closeMarqueeImageView.setOnClickListener {
            FlurryModule.logCloseMarquee()
            // Hides the bar only until the next marquee emission, since observeMarquee shows it
            // again when isEnable is true.
            marquee_constraintLayout.isVisible = false
        }
        binding.marqueeAnnouncementTextView.setOnClickListener {
            // Only the first announcement's URL is opened, even when several are joined into the
            // text; a null marquee or an empty list does nothing.
            viewModel.marquee.value?.announcement
                ?.firstOrNull()
                ?.let { marqueeAnnouncement ->
                    FlurryModule.logClickMarquee()
                    // An empty URL still logs the click but opens nothing.
                    if (marqueeAnnouncement.url.isNotEmpty()) {
                        marqueeAnnouncement.url.startDeepLinkOrWebViewActivity(
                            this,
                            "跑馬燈"
                        )
                    }
                }
        }
        // The three views share one click action so any part of the morning news entry opens the
        // dawn report.
        listOf(
            binding.morningNewsTextView,
            binding.morningNewsCheckTextView,
            binding.morningNewsCheckImageView
        ).forEach { view ->
            view.setOnClickListener {
                FirebaseEvent.MorningNews.EnterEntrance().logEvent()
                startActivity(
                    DawnReportActivity.createIntent(this)
                )
            }
        }
    }

    private fun observeMarquee() {
        viewModel.marquee.observe(this, Observer { response ->
            if (response.isEnable) {
                marquee_constraintLayout.visible()
                val announcementBuilder = SpannableStringBuilder()
                // Texts are joined with single spaces, e.g. "A" and "B" become "A B"; an empty
                // list gives empty text while the bar stays visible.
                response.announcement.forEachIndexed { index, announcement ->
                    if (index != 0) {
                        announcementBuilder.append(" ")
                    }
                    announcementBuilder.append(announcement.text)
                }
                marquee_announcement_textView.text = announcementBuilder
            } else {
                marquee_constraintLayout.gone()
            }
        })
    }

    private fun observeUnreadNotifyCount() {
        // distinctUntilChanged drops repeats, so the same count emitted on each resume does not
        // re-show the popup.
        viewModel.unreadCount
            .distinctUntilChanged()
            .observe(this, Observer { unreadCount ->
                updateUnreadNotifyCount(unreadCount)
            })
    }

    private fun observeEvent() {
        viewModel.event.observe(this, EventObserver { event ->
            when (event) {
                is MainPageEvent.UnreadOngoingLive -> {
                    // One dialog per unread live, all shown at once; each marks only its own live
                    // as read when dismissed.
                    for (item in event.lives) {
                        val dialog = NewOngoingLiveDialog.createDialog(this, item)
                        dialog.setOnDismissListener {
                            viewModel.readLive(item.id)
                        }
                        dialog.show()
                    }
                }
                else -> Unit
            }
        })
    }

    private fun updateUnreadNotifyCount(unreadCount: Int) {
        val view = binding.textViewNotificationUnreadcount
        // Zero or a negative count hides the badge; the text is still set but never shown.
        view.isVisible = unreadCount > 0
        when {
            unreadCount > MAX_NOTIFY_UNREAD -> view.text = MAX_NOTIFY_DISPLAY
            else -> view.text = unreadCount.toString()
        }
        // The popup is triggered only when the badge is visible, i.e. for a count above zero.
        if (view.isVisible) {
            showNewNotifyPopup()
        }
    }

    private fun showNewNotifyPopup() {
        // Skips when already showing, so a count change during the three seconds neither stacks
        // popups nor restarts the timer.
        if (!newNotifyPopupWindow.isShowing) {
            val view = binding.textViewNotificationUnreadcount
            // Waits for the next pre-draw so the badge has been laid out and has a position to
            // anchor the popup to.
            OneShotPreDrawListener.add(view) {
                newNotifyPopupWindow.show(view)
                // Cancels any earlier timer before starting the new one so an old timer cannot
                // close the new popup early.
                notifyPopupDismissDisposable?.dispose()
                // Completes three seconds after show and dismisses on the main thread; the
                // isShowing check skips popups the user already closed.
                notifyPopupDismissDisposable = Completable
                    .timer(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onComplete = {
                            if (newNotifyPopupWindow.isShowing) {
                                newNotifyPopupWindow.dismiss()
                            }
                        }
                    )
            }
        }
    }

    protected fun refreshUnreadNotifyCount(){
        viewModel.refreshUnreadNotifyCount()
    }

    protected fun handleRedirectIntent(redirectIntent: Intent) {
        // Queued through the dialog manager instead of launched at once, so the redirect waits its
        // turn behind other queued items.
        MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
            override fun show(context: Context) {
                // Only logs the notice click; the redirect below runs either way.
                if (CheckInRewardRemindWorker.isFromWorkerNotification(redirectIntent)){
                    FlurryModule.LogClickNotice("行銷活動")
                }
                // A redirect back to this screen is started with startActivity and the queue
                // advanced at once; other targets go through the two-argument
                // startActivityForResult and do not pop the next item here.
                if (isMainActivityRedirectIntent(redirectIntent)) {
                    startActivity(redirectIntent)
                    MainActivityDialogManager.popNextDialog()
                } else {
                    startActivityForResult(context, redirectIntent)
                }
            }
        })
    }

    private fun isMainActivityRedirectIntent(intent: Intent): Boolean {
        // Compares the explicit component's class name; an implicit intent has no component, so it
        // yields false.
        return intent.component?.className == MainPageActivity::class.java.name
    }

    protected fun refreshOngoingLive(){
        viewModel.refreshOngoingLive()
    }
}
