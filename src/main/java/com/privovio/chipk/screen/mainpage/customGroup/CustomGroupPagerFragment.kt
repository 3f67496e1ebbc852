/*
 * Hosts the custom-group stock pages. It holds a ViewPager2 of tabs fed by
 * CustomGroupPagerViewModel, a top bar that switches between real-time, after-hours and forum
 * modes, and a floating action menu for sort, layout, period and editing. It also shows a daily
 * event banner that can be dismissed and a tutorial card driven by remote config. User actions
 * write through setCustomGroupSetting on the shared view model, and its state LiveData flows back
 * into onCustomGroupSettingChanged, which redraws the FAB icons, the period row and the top bar
 * colors. Each menu-item tap is pushed into a PublishSubject whose debounce closes the menu after
 * a quiet period.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.animation.Animator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.DialogPeriodBinding
import com.privovio.chipk.databinding.TopViewCustomGroupBinding
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.fcm.REMOTE_CONFIG_KEY_CUSTOM_GROUP_CHIP_TUTORIAL_VIDEO_LINK
import com.privovio.chipk.fcm.REMOTE_CONFIG_KEY_CUSTOM_GROUP_MOUSE
import com.privovio.chipk.fcm.getRemoteConfig
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.mainpage.customGroup.forum.CustomGroupForumPagerFragment
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import com.privovio.chipk.screen.mainpage.customGroup.setting.FabEvent
import com.privovio.chipk.screen.mainpage.customGroup.setting.LayoutState
import com.privovio.chipk.screen.mainpage.customGroup.setting.MainForceDrawableType
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import com.privovio.chipk.screen.mainpage.customGroup.setting.SortStrategy
import com.privovio.chipk.screen.rooteditcustomgroup.RootEditCustomGroupActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager
import module.chipk.ColorCollection
import module.chipk.CommonMethod
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.displayImage
import module.event.EventObserver
import module.viewpager.CommonFragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Only the FAB menu state, the lazily built forum fragment and the Rx subscriptions live here;
 * every setting itself is read from and written to the shared view model.
 */
class CustomGroupPagerFragment :
    MainPageBaseFragment(R.layout.fragment_custom_group_pager) {
    /**
     * Collects the two remote config subscriptions made in onViewCreated; they are disposed
     * together in onDestroy.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Assigned in onActivityCreated, because it observes the shared state with viewLifecycleOwner,
     * which exists only once the view does.
     */
    private lateinit var flurryHelper: FlurryHelper
    /**
     * Resolved through Koin with the CustomGroupMode read from the arguments; the safe cast yields
     * null when the argument is absent or of another type, and that null is what gets passed as
     * the parameter.
     */
    private val sharedViewModel: CustomGroupSharedViewModel by viewModel {
        parametersOf(
            arguments?.getSerializable(
                ARG_CUSTOM_GROUP_MODE
            ) as? CustomGroupMode
        )
    }

    /**
     * Supplies the tab list and the daily event, both observed in onActivityCreated.
     */
    private val viewModel: CustomGroupPagerViewModel by viewModel()

    /**
     * Menu rows in the order openFabMenu stacks them: index 0 moves up the least and index 3, the
     * period row, the most; the period row is the one special-cased there.
     */
    private lateinit var fabMenuItems: List<View>
    /**
     * Built on the first forum tap in the top view and reused afterwards, with only its page index
     * updated.
     */
    private var forumPagerFragment: CustomGroupForumPagerFragment? = null
    /**
     * One adapter per fragment instance; the ViewPager2, the tab titles and
     * startEditCustomGroupActivity all read its current list, and observePagerViewStateChanged
     * replaces that list.
     */
    private val pagerAdapter by lazy { CommonFragmentStateAdapter(this) }
    /**
     * Every menu-item tap is pushed here; the menu-button listener set in closeFabMenu debounces
     * it so that the menu closes after a stretch with no taps.
     */
    private val interactFabSubject: PublishSubject<View> by lazy { PublishSubject.create<View>() }

    /**
     * Read only by onCustomGroupSettingChanged, to decide whether the period row should appear at
     * once when the mode turns to AFTER_HOURS.
     */
    private var isFabMenuOpen = false // 一般進入預設為 false
    /**
     * True only after an AFTER_HOURS state; openFabMenu makes the period row visible only while
     * this is set.
     */
    private var isShowPeriodMenuFab = false
    /**
     * The running auto-close subscription; it is replaced each time the menu button opens the menu
     * and disposed on every close, so at most one auto-close timer is alive at a time.
     */
    private var closeFabMenuDisposable: Disposable? = null

    /**
     * Performance trace created with the fragment, started in onCreate and stopped in onResume, so
     * it spans creation up to the page resuming.
     */
    private val trace: Trace =
        FirebasePerformance.getInstance().newTrace(TAG)

    /**
     * Every instance starts with an empty arguments bundle; newInstance then replaces it with one
     * holding the mode.
     */
    init {
        // Set default arguments
        arguments = Bundle()
    }

    companion object {
        private val TAG by lazy { CustomGroupPagerFragment::class.java.simpleName }
        private const val ARG_CUSTOM_GROUP_MODE = "argCustomGroupMode"
        private const val CHECK_IN_EVENT_DEEP_LINK = "https://www.app-vendor.example/app/landing_page/chipk?page=loginReward"
        /**
         * Gap in dp added to the FAB size between stacked menu rows; openFabMenu converts it to
         * pixels.
         */
        private const val FAB_MENU_ITEM_MARGIN = 12f
        /**
         * Quiet time after the last menu-item tap before the menu closes itself.
         */
        private const val FAB_CLOSE_DEBOUNCE_DELAY_MILLIS = 6000L

        /**
         * A null mode is stored as is, so the shared view model then receives null as its
         * parameter.
         */
        @JvmStatic
        fun newInstance(customGroupMode: CustomGroupMode?) = CustomGroupPagerFragment().apply {
            // A new fragment has no arguments yet, so they are made here for the mode to reach
            // the shared view model.
            arguments = Bundle().apply { putSerializable(ARG_CUSTOM_GROUP_MODE, customGroupMode) }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trace.start()
    }
    /**
     * Wires the pager and tabs, the menu-item click handlers, the banner toggles and the two
     * remote config reads; all of them find views through requireView, so they depend on the view
     * existing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager2>(R.id.viewpager_custom_group).adapter = pagerAdapter
        // Tab titles are read from the adapter's current list. An index beyond that list gives a
        // null title. The adapter outlives this view: a tab list diffed while the view stood may
        // reach the tabs after the view is gone, so the titles come from the adapter, not the view.
        requireView().findViewById<TabLayout>(R.id.custom_group_TabLayout).setupWithViewPager2(
            requireView().findViewById<ViewPager2>(R.id.viewpager_custom_group), { tab, index ->
                tab.text = pagerAdapter.currentList.getOrNull(
                    index
                )?.title
            }
        )
        // Order matters: openFabMenu offsets row i by (i + 1) steps and checks the period row by
        // identity, and that row has to stay last to sit at the top of the stack.
        fabMenuItems = listOf(
            requireView().findViewById(R.id.change_sort_linearLayout),
            requireView().findViewById(R.id.change_layout_linearLayout),
            requireView().findViewById(R.id.edit_custom_group_linearLayout),
            requireView().findViewById(R.id.change_period_linearLayout)
        )

        // Besides navigating away with the current tab's group id, the tap still feeds the
        // auto-close debounce.
        requireView().findViewById<FloatingActionButton>(R.id.edit_custom_group_floatingActionButton).setOnClickListener {
            interactFabSubject.onNext(it)
            FlurryModule.logEditCustomGroupFabClicked()
            startEditCustomGroupActivity()
        }

        // Toggles between GRID and LIST; the analytics call receives the mode and layout from
        // before the toggle, and the new icon arrives later through onCustomGroupSettingChanged.
        requireView().findViewById<FloatingActionButton>(R.id.change_layout_floatingActionButton).setOnClickListener {
            interactFabSubject.onNext(it)
            val currentCustomGroupMode = sharedViewModel.customGroupMode
            val currentLayoutState = sharedViewModel.layoutState
            FlurryModule.logCustomGroupChangeLayoutStateFrom(currentCustomGroupMode,currentLayoutState)
            when (currentLayoutState) {
                LayoutState.GRID -> sharedViewModel.setCustomGroupSetting(layoutState = LayoutState.LIST)
                LayoutState.LIST -> sharedViewModel.setCustomGroupSetting(layoutState = LayoutState.GRID)
                else -> {}
            }
        }

        // Cycles the sort: NONE or any strategy not listed goes to price-change percentage, then
        // to price. In AFTER_HOURS, price leads to one-day main force and then to NONE, while
        // other modes go from price straight to NONE. For example, three taps from NONE in
        // REALTIME give PRICE_CHANGED_PERCENTAGE_DECREASE, PRICE_DECREASE, then NONE.
        requireView().findViewById<FloatingActionButton>(R.id.change_sort_floatingActionButton).setOnClickListener {
            interactFabSubject.onNext(it)
            // Analytics label for the new strategy; it keeps this default for both transitions
            // into NONE.
            var flurryContent = "預設"
            val currentCustomGroupMode = sharedViewModel.customGroupMode
            when (sharedViewModel.sortStrategy) {
                SortStrategy.PRICE_DECREASE -> {
                    //從價格排序切換
                    if (currentCustomGroupMode == CustomGroupMode.AFTER_HOURS) {//為盤後，則排序籌碼
                        flurryContent = "籌碼"
                        sharedViewModel.setCustomGroupSetting(sortStrategy = SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE)
                    } else {
                        sharedViewModel.setCustomGroupSetting(sortStrategy = SortStrategy.NONE)
                    }
                }

                SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE -> {
                    sharedViewModel.setCustomGroupSetting(sortStrategy = SortStrategy.PRICE_DECREASE)
                    flurryContent = "股價"
                }

                SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE -> {//從籌碼接著切換
                    sharedViewModel.setCustomGroupSetting(sortStrategy = SortStrategy.NONE)
                }

                else -> {
                    sharedViewModel.setCustomGroupSetting(sortStrategy = SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE)
                    flurryContent = "漲跌幅"
                }
            }
            // Logged with the mode read before the change, together with the label picked above.
            FlurryModule.logCustomGroupChangeSortStrategyFabClicked(currentCustomGroupMode, flurryContent)
        }

        // The period row opens a dialog instead of changing a setting directly.
        requireView().findViewById<FloatingActionButton>(R.id.change_period_floatingActionButton).setOnClickListener {
            onPeriodMenuFabClick(it)
        }

        // Shared by both close icons. Only the dialog's positive button runs the block, which
        // records the close in the view model and hides both banner forms; cancelling leaves the
        // banner as it was.
        val closeDailyEventListener: (View) -> Unit = {
            showCloseEventDialog {
                viewModel.onUserCloseDailyEvent()
                requireView().findViewById<ConstraintLayout>(R.id.expand_daily_event_constraintLayout).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.collapse_daily_event_constraintLayout).visibility = View.GONE
            }
        }

        requireView().findViewById<ImageView>(R.id.close_expand_daily_event_imageView).setOnClickListener(closeDailyEventListener)

        requireView().findViewById<ImageView>(R.id.close_collapse_daily_event_imageView).setOnClickListener(closeDailyEventListener)

        // Tapping the collapsed image expands the banner, and the fold text below does the
        // reverse; both only switch visibility and log.
        requireView().findViewById<ImageView>(R.id.collapse_daily_event_imageView).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.expand_daily_event_constraintLayout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.collapse_daily_event_constraintLayout).visibility = View.GONE
            FirebaseEvent.CustomGroupEvent.Expand.logEvent()
        }

        requireView().findViewById<TextView>(R.id.fold_daily_event_textView).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.expand_daily_event_constraintLayout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.collapse_daily_event_constraintLayout).visibility = View.VISIBLE
            FirebaseEvent.CustomGroupEvent.Collapse.logEvent()
        }

        // Shows the hint animation only when the remote flag is true; onResume starts playback
        // only if the view is already visible at that moment.
        getRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { remoteConfig ->
                    val showMouse = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_CUSTOM_GROUP_MOUSE)
                    requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView).isVisible =
                        showMouse
                }
            ).addTo(disposables)

        // A second, separate fetch: its string value both decides whether the tutorial card is
        // shown and whether tapping it opens anything.
        getRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { remoteConfig ->
                    val afterHoursTutorialLink =
                        remoteConfig.getString(REMOTE_CONFIG_KEY_CUSTOM_GROUP_CHIP_TUTORIAL_VIDEO_LINK)
                    // 若為"1"則不顯示教學卡片，若為 http 開頭，點擊時開啟連結
                    requireView().findViewById<ConstraintLayout>(R.id.show_tutorial_constraintLayout).isVisible =
                        afterHoursTutorialLink != "1"
                    requireView().findViewById<View>(R.id.click_tutorial_view).setOnClickListener {
                        FlurryModule.logClickTutorialCard(sharedViewModel.layoutState.logText)
                        // Any value other than exactly "1" shows the card; if the value does not
                        // start with "http", a tap on the card only logs.
                        if (afterHoursTutorialLink.startsWith("http")) {
                            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(afterHoursTutorialLink)))
                        }
                    }
                    requireView().findViewById<TextView>(R.id.guide_tutorial_textView)
                        .setOnClickListener {
                            FirebaseEvent.ScreenShot.TutorialClick().logEvent()
                            FlurryModule.logClickTutorialCard(sharedViewModel.layoutState.logText, "導覽")
                        }
                    requireView().findViewById<ImageView>(R.id.close_tutorial_imageView)
                        .setOnClickListener {
                            // Only a close in AFTER_HOURS is logged, but the card hides in every
                            // mode.
                            if (sharedViewModel.customGroupMode == CustomGroupMode.AFTER_HOURS) {
                                FlurryModule.logClickTutorialCard(
                                    CustomGroupMode.AFTER_HOURS.title,
                                    "關閉"
                                )
                            }
                            requireView().findViewById<ConstraintLayout>(R.id.show_tutorial_constraintLayout).isVisible =
                                false
                        }
                }
            ).addTo(disposables)
    }

    /**
     * Confirmation before the banner is removed; nothing happens when the fragment has no context,
     * and the callback runs only from the positive button.
     */
    internal fun showCloseEventDialog(userClickedCloseEventListener: () -> Unit) {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle("關閉後將不再顯示此活動入口唷")
                .setPositiveButton("關閉") { _, _ ->
                    userClickedCloseEventListener.invoke()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    /**
     * Registers observers with viewLifecycleOwner, so they stop with the view; this runs after
     * onViewCreated, so fabMenuItems and the views are ready for the first emissions.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets the shared view model open or close the menu through the same methods the menu
        // button uses.
        sharedViewModel.fabEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                FabEvent.OPEN_FAB -> openFabMenu()
                FabEvent.CLOSE_FAB -> closeFabMenu()
                else -> {}
            }
        })
        // Every setting emission, including the current value delivered when observation starts,
        // goes to onCustomGroupSettingChanged.
        sharedViewModel.state.observe(
            viewLifecycleOwner,
            Observer(::onCustomGroupSettingChanged)
        )
        // Reacts only when the daily event value itself changes. The banner shows when an event
        // exists and the last close did not fall on today's calendar day.
        viewModel.state.map { it.dailyEvent }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { dailyEvent ->
                val lastCloseDailyEventCalendar = Calendar.getInstance(Locale.TAIWAN).apply {
                    timeInMillis = SharedPreferencesManager.getInstance().lastCloseDailyEventTime
                }
                val nowCalendar = Calendar.getInstance(Locale.TAIWAN)
                // Compares year and day-of-year. A close at 23:59 hides the banner only until
                // midnight, and a close on 31 December compared with now on 1 January differs by
                // year, so the banner shows again.
                val isOtherDay =
                    lastCloseDailyEventCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)
                        || lastCloseDailyEventCalendar.get(Calendar.DAY_OF_YEAR) != nowCalendar.get(
                    Calendar.DAY_OF_YEAR
                )

                requireView().findViewById<ConstraintLayout>(R.id.daily_event_constraintLayout).isVisible =
                    dailyEvent != null && isOtherDay
                // The expanded and collapsed forms are set from the event even while the outer
                // container stays hidden after a same-day close.
                if (dailyEvent != null) {
                    requireView().findViewById<ConstraintLayout>(R.id.expand_daily_event_constraintLayout).isVisible =
                        dailyEvent.isExpand
                    requireView().findViewById<ConstraintLayout>(R.id.collapse_daily_event_constraintLayout).isVisible =
                        dailyEvent.isExpand.not()
                    requireView().findViewById<ImageView>(R.id.collapse_daily_event_imageView)
                        .displayImage(dailyEvent.collapseImage)
                    requireView().findViewById<ImageView>(R.id.expand_daily_event_imageView)
                        .displayImage(dailyEvent.expandImage)
                    // The tap opens the event link with an ACTION_VIEW intent from the clicked
                    // view's context, then logs the link with the event's start and end time.
                    requireView().findViewById<View>(R.id.click_expand_daily_event_view)
                        .setOnClickListener { clickedView ->
                            clickedView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(dailyEvent.link)))
                            // The remote config names the event by its link alone.
                            FirebaseEvent.DailyEvent.UserClicked(
                                dailyEvent.link,
                                dailyEvent.startTime,
                                dailyEvent.endTime
                            ).logEvent()
                        }
                }
            }
        // Created after the state observer above, so both observe the same LiveData. Its init logs
        // the default layout, and its first state starts the list timer if that state is REALTIME
        // with LIST.
        flurryHelper = FlurryHelper(viewLifecycleOwner, sharedViewModel)
        // Connects the tab list to the adapter; placed after the other observers, with the same
        // view lifecycle.
        observePagerViewStateChanged()
    }

    /**
     * Stops the trace, then closeFabMenu resets the menu to closed and installs the menu button's
     * listener that opens it.
     */
    override fun onResume() {
        super.onResume()
        trace.stop()
        closeFabMenu()
        // 只有在手勢教學 Lottie 顯示時才播放動畫
        val isEnableShowMouseLottie =
            requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView).isVisible
        if (isEnableShowMouseLottie) {
            requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView).playAnimation()
        }
    }

    /**
     * Stops the list timer, then disposes the auto-close subscription and the remote config
     * subscriptions.
     */
    override fun onDestroy() {
        flurryHelper.stopTimer()
        closeFabMenuDisposable?.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Builds the top bar with the three mode buttons. Each inflation gets its own listener object,
     * and its previousClickButton starts as the real-time button.
     */
    override fun getTopView(viewGroup: ViewGroup): View {
        val binding = TopViewCustomGroupBinding.inflate(LayoutInflater.from(viewGroup.context))
        val realTimeButton = binding.mainPageActivityButtonRealTime
        val afterMarketButton = binding.mainPageActivityButtonAfterMarket
        val forumButton = binding.mainPageActivityButtonForum
        val onClickListener = object : View.OnClickListener {
            private var previousClickButton: View = realTimeButton

            override fun onClick(view: View) {
                // The page index carries over between the stock and forum views: coming from a
                // stock mode it is the pager's current item, and coming from the forum it is the
                // forum pager's index. For example, on stock tab 2, tapping forum opens the forum
                // at page 2.
                val redirectIndex = when (previousClickButton) {
                    realTimeButton, afterMarketButton -> requireView().findViewById<ViewPager2>(R.id.viewpager_custom_group)?.currentItem
                        ?: 0

                    forumButton -> forumPagerFragment?.pageIndex ?: 0
                    else -> 0
                }
                // Stays null for a view that is none of the three buttons, and it is logged as
                // null.
                var tutorialTabName: String? = null
                // Real-time and after-hours both jump the stock pager to the carried index before
                // switching mode; the else branch below brings the stock container back.
                if (view == realTimeButton) {
                    setPagerIndex(redirectIndex)
                    sharedViewModel.setCustomGroupSetting(customGroupMode = CustomGroupMode.REALTIME)
                    tutorialTabName = "即時"
                }

                if (view == afterMarketButton) {
                    setPagerIndex(redirectIndex)
                    sharedViewModel.setCustomGroupSetting(customGroupMode = CustomGroupMode.AFTER_HOURS)
                    tutorialTabName = "盤後"
                }

                if (view == forumButton) {
                    requireView().findViewById<FrameLayout?>(R.id.custom_group_forum_container_frameLayout)?.isVisible =
                        true
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_stock_container_constraintLayout).isVisible =
                        false
                    // The forum fragment is built once with the carried index and later only gets
                    // pageIndex set, so switching back reuses the same instance.
                    if (forumPagerFragment != null) {
                        forumPagerFragment?.pageIndex = redirectIndex
                    } else {
                        val fragment = CustomGroupForumPagerFragment.newInstance(redirectIndex)
                        forumPagerFragment = fragment
                        childFragmentManager.beginTransaction().run {
                            replace(
                                requireView().findViewById<FrameLayout>(R.id.custom_group_forum_container_frameLayout).id,
                                fragment
                            )
                            commit()
                        }
                    }
                    tutorialTabName = "討論"
                    // The mode change comes after the container swap; onCustomGroupSettingChanged
                    // then closes the FAB menu and hides its button for FORUM.
                    sharedViewModel.setCustomGroupSetting(customGroupMode = CustomGroupMode.FORUM)
                } else {
                    requireView().findViewById<FrameLayout?>(R.id.custom_group_forum_container_frameLayout)?.isVisible =
                        false
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_stock_container_constraintLayout).isVisible =
                        true
                }
                FlurryModule.logCustomGroupTabClick(tutorialTabName)
                // Remembered so that the next tap knows which pager to read the index from.
                previousClickButton = view
            }
        }

        realTimeButton.setOnClickListener(onClickListener)
        afterMarketButton.setOnClickListener(onClickListener)
        forumButton.setOnClickListener(onClickListener)
        return binding.root
    }

    /**
     * Lets the host switch mode from outside; the effects follow through the same state observer
     * as a tap does.
     */
    fun setCustomGroupMode(customGroupMode: CustomGroupMode) {
        sharedViewModel.setCustomGroupSetting(customGroupMode = customGroupMode)
    }

    /**
     * Each distinct tab list replaces the adapter's list, which both the ViewPager2 and the tab
     * titles read.
     */
    private fun observePagerViewStateChanged() {
        viewModel.state.map { it.tabs }.distinctUntilChanged()
            .observe(
                viewLifecycleOwner,
                Observer(pagerAdapter::submitList)
            )
    }

    /**
     * The mode decides the menu. REALTIME hides the period row and shows the menu button.
     * AFTER_HOURS allows the period row and shows it at once only if the menu is open. FORUM
     * closes the menu and hides the button. The sort icon, top bar colors and layout icon are
     * redrawn on every emission.
     */
    private fun onCustomGroupSettingChanged(customGroupSetting: CustomGroupSetting) {
        when (customGroupSetting.customGroupMode) {
            CustomGroupMode.REALTIME -> {
                isShowPeriodMenuFab = false
                // Hidden straight away rather than animated, since the period row is not offered
                // in this mode.
                requireView().findViewById<LinearLayout>(R.id.change_period_linearLayout).visibility = View.GONE
                requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton).show()
            }

            CustomGroupMode.AFTER_HOURS -> {
                isShowPeriodMenuFab = true
                if (isFabMenuOpen) {
                    // 因為我們是在FAB選單開啟時才開啟本項目，所以需要是開啟狀態
                    requireView().findViewById<LinearLayout>(R.id.change_period_linearLayout).visibility = View.VISIBLE
                }
                requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton).show()
            }

            CustomGroupMode.FORUM -> {
                closeFabMenu()
                requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton).hide()
            }

            else -> {}
        }
        updateSortFabButton(customGroupSetting.sortStrategy)
        updateTopViewBackgroundColor(customGroupSetting.customGroupMode)
        when (customGroupSetting.layoutState) {
            LayoutState.GRID -> requireView().findViewById<FloatingActionButton>(R.id.change_layout_floatingActionButton)
                .setImageResource(R.drawable.icon_float_field_1)

            LayoutState.LIST -> requireView().findViewById<FloatingActionButton>(R.id.change_layout_floatingActionButton)
                .setImageResource(R.drawable.icon_float_field_2)

            else -> {}
        }
    }

    /**
     * Builds a new dialog on each tap. The period choice is held in the buttons' activated state
     * and the drawable choice in the radio group, until confirm writes both to the shared view
     * model in one call.
     */
    private fun onPeriodMenuFabClick(view: View) {
        interactFabSubject.onNext(view)
        FlurryModule.logClickPeriodMenu(sharedViewModel.layoutState.logText)
        // When there is no context, the tap has already fed the debounce and been logged before
        // this return.
        val context = this.context ?: return

        val currentPeriodState = sharedViewModel.periodState
        val currentMainForceDrawableType = sharedViewModel.mainForceDrawableType

        val binding = DialogPeriodBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(context).setView(binding.root).create()

        binding.onePeriodButtonLinearLayout.setOnClickListener {
            onPeriodChanged(binding, Period.ONE_PERIOD)
        }

        binding.threePeriodButtonLinearLayout.setOnClickListener {
            onPeriodChanged(binding, Period.THREE_PERIOD)
        }

        // Preselects the stored period; for any other value the buttons keep their inflated state,
        // and confirm reads THREE_PERIOD whenever the one-period button is not activated.
        when (currentPeriodState) {
            Period.ONE_PERIOD -> onPeriodChanged(binding, Period.ONE_PERIOD)
            Period.THREE_PERIOD -> onPeriodChanged(binding, Period.THREE_PERIOD)
            else -> {}
        }

        when (currentMainForceDrawableType) {
            MainForceDrawableType.WEATHER -> binding.weatherRadioButton.isChecked = true
            MainForceDrawableType.WORD -> binding.wordRadioButton.isChecked = true
            MainForceDrawableType.COIN -> binding.coinRadioButton.isChecked = true
            else -> {}
        }
        // Draws the preview once for the preselected state, then again on every radio change.
        updateMainForcePreview(binding, binding.mainForceDrawableRadioGroup.checkedRadioButtonId)
        binding.mainForceDrawableRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            updateMainForcePreview(binding, checkedId)
        }

        binding.mainforceInfoTextView.setOnClickListener {
            FlurryModule.logClickMainforceHelp()
        }

        // The period comes from the one-period button alone: activated gives ONE_PERIOD, anything
        // else gives THREE_PERIOD. The drawable type is null when no radio is checked, and that
        // null is passed on.
        binding.confirmTextView.setOnClickListener {
            val selectPeriod = if (binding.onePeriodButtonLinearLayout.isActivated) {
                Period.ONE_PERIOD
            } else {
                Period.THREE_PERIOD
            }
            val selectDrawableType =
                getDrawableTypeFromId(binding.mainForceDrawableRadioGroup.checkedRadioButtonId)
            sharedViewModel.setCustomGroupSetting(
                period = selectPeriod,
                mainForceDrawableType = selectDrawableType
            )
            builder.dismiss()
        }

        binding.cancelTextView.setOnClickListener {
            builder.dismiss()
        }

        builder.show()
    }

    /**
     * Maps the dialog's radio ids to drawable types, with the word id taken from a different R
     * class than the other two; -1 from an empty group, or any other id, yields null.
     */
    private fun getDrawableTypeFromId(checkedId: Int): MainForceDrawableType? {
        return when (checkedId) {
            R.id.weather_radioButton -> MainForceDrawableType.WEATHER
            com.privovio.chipk.capital.R.id.word_radioButton -> MainForceDrawableType.WORD
            R.id.coin_radioButton -> MainForceDrawableType.COIN
            else -> null
        }
    }

    /**
     * Keeps the two period buttons exclusive through isActivated, swaps the word button's end
     * drawable for the sample matching the period, and refreshes the preview, which reads the
     * activated state just set.
     */
    private fun onPeriodChanged(binding: DialogPeriodBinding, period: Period) {
        binding.run {
            if (period == Period.ONE_PERIOD) {
                onePeriodButtonLinearLayout.isActivated = true
                wordRadioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.review_words_sample,
                    0
                )
            } else {
                onePeriodButtonLinearLayout.isActivated = false
            }

            if (period == Period.THREE_PERIOD) {
                threePeriodButtonLinearLayout.isActivated = true
                wordRadioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.review_words_sample_2,
                    0
                )
            } else {
                threePeriodButtonLinearLayout.isActivated = false
            }

            updateMainForcePreview(binding, mainForceDrawableRadioGroup.checkedRadioButtonId)
        }
    }

    /**
     * Slides each row up by (i + 1) steps of FAB size plus 12 dp while fading it in. For example,
     * if the FAB size is 112 px and 12 dp converts to 24 px, the rows move to -136, -272, -408 and
     * -544 px. Rows become visible when their animation starts, except the period row, which stays
     * hidden unless isShowPeriodMenuFab is set.
     */
    private fun openFabMenu() {
        val size = fabMenuItems.size
        for (i in 0 until size) {
            var margin =
                -(resources.getDimension(R.dimen.custom_group_fab_size) + CommonMethod.getPixelFromDp(
                    resources,
                    FAB_MENU_ITEM_MARGIN
                ))
            val fabMenuItem = fabMenuItems[i]
            fabMenuItem
                .animate()
                .alpha(1f)
                .translationY(margin * (i + 1))
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // 這邊要注意 change period fab menu 若為false，且他是最後一個時，要隱藏起來
                        if (fabMenuItem == requireView().findViewById<LinearLayout>(R.id.change_period_linearLayout)) {
                            if (isShowPeriodMenuFab) {
                                fabMenuItem.visibility = View.VISIBLE
                            }
                        } else {
                            fabMenuItem.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .start()
        }
        // The menu button becomes a close button while the menu is open; closeFabMenu puts the
        // opening listener back.
        requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton)
            .setImageResource(R.drawable.icon_float_close)
        requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton)
            .setOnClickListener { closeFabMenu() }
        isFabMenuOpen = true
        // Logged here only in AFTER_HOURS, apart from the logCustomGroupFabMenuClicked call in the
        // menu-button listener.
        if (sharedViewModel.customGroupMode == CustomGroupMode.AFTER_HOURS) {
            FlurryModule.logAfterhoursCustomGroupFabMenu(sharedViewModel.layoutState.logText)
        }
    }

    /**
     * Fades every row back to its resting position and sets it GONE when the animation ends,
     * restores the gear icon, and rebinds the menu button. The current auto-close subscription is
     * disposed on every close, whether it came from the timer, the button, an event or a FORUM
     * state.
     */
    private fun closeFabMenu() {
        fabMenuItems.forEach { fabMenuItem ->
            fabMenuItem.animate()
                .alpha(0f)
                .translationY(0f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        fabMenuItem.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .start()
        }
        requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton)
            .setImageResource(R.drawable.fa_gear)
        requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton)
            .setOnClickListener {
                logCustomGroupFabMenuClicked()
                openFabMenu()
                // Drops any older timer before subscribing again. The debounce emits only after a
                // menu-item tap followed by 6000 ms of quiet, so a menu that is opened and never
                // touched stays open.
                closeFabMenuDisposable?.dispose()
                // 最後一次操作選單後一段時間自動收起
                closeFabMenuDisposable = interactFabSubject
                    .debounce(FAB_CLOSE_DEBOUNCE_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = { closeFabMenu() })
            }
        // Disposing here cancels a pending auto-close once the menu is already closing.
        closeFabMenuDisposable?.dispose()
        isFabMenuOpen = false
    }

    /**
     * Picks the single-period or cycle variant of the preview for the checked drawable type; an
     * unknown id gives resource id 0.
     */
    private fun updateMainForcePreview(binding: DialogPeriodBinding, checkedId: Int) {
        val isOnePeriod = binding.onePeriodButtonLinearLayout.isActivated
        val resId = when (checkedId) {
            com.privovio.chipk.capital.R.id.word_radioButton -> if (isOnePeriod) R.drawable.review_words else R.drawable.review_words_cycle
            R.id.weather_radioButton -> if (isOnePeriod) R.drawable.review_weather else R.drawable.review_weather_cycle
            R.id.coin_radioButton -> if (isOnePeriod) R.drawable.review_coin else R.drawable.review_coin_cycle
            else -> 0
        }
        binding.previewImageView.setImageResource(resId)
    }

    /**
     * Both directions of a sort share one icon; NONE and any strategy not listed get the default
     * icon.
     */
    private fun updateSortFabButton(newStrategy: SortStrategy) {
        val src = when (newStrategy) {
            SortStrategy.STOCK_ID_DECREASE,
            SortStrategy.STOCK_ID_INCREASE -> R.drawable.icon_float_sort_number
            SortStrategy.PRICE_DECREASE,
            SortStrategy.PRICE_INCREASE -> R.drawable.icon_float_sort_price
            SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE,
            SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> R.drawable.icon_float_sort_fu
            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE,
            SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> R.drawable.icon_float_sort_chip
            else -> R.drawable.icon_float_sort_default
        }
        requireView().findViewById<FloatingActionButton>(R.id.change_sort_floatingActionButton)
            .setImageResource(src)
    }

    /**
     * Opens the editor for the group behind the current tab. It returns without starting anything
     * if the pager is not found, and falls back to an empty id string when the index is out of
     * range or the tab is not a CustomGroupTab.
     */
    private fun startEditCustomGroupActivity() {
        context?.let { context ->
            val currentItemIndex =
                requireView().findViewById<ViewPager2>(R.id.viewpager_custom_group)?.currentItem
                    ?: return
            val currentCustomGroupId =
                (pagerAdapter.currentList.getOrNull(currentItemIndex) as? CustomGroupTab)?.customGroupId
                    ?: ""
            startActivity(RootEditCustomGroupActivity.createIntent(context, currentCustomGroupId))
        }
    }

    /**
     * Jumps without smooth scrolling; does nothing if the pager view is absent.
     */
    fun setPagerIndex(redirectIndex: Int) {
        (requireView().findViewById<ViewPager2?>(R.id.viewpager_custom_group))?.setCurrentItem(
            redirectIndex,
            false
        )
    }

    /**
     * Flurry 計時記錄
     */
    private class FlurryHelper(
        lifecycleOwner: LifecycleOwner,
        model: CustomGroupSharedViewModel
    ) {
        /**
         * Both stay null until the first state arrives, which marks that call as the first. That
         * first call can only start the timer, for REALTIME with LIST, and never stops it.
         */
        private var previousLayoutState: LayoutState? = null
        private var previousCustomGroupMode: CustomGroupMode? = null
        /**
         * The same event name is used by start and stop, so every stop ends the one timed list
         * event.
         */
        private val flurryEvent: String = "即時頁條列顯示D"

        init {
            model.state.observe(
                lifecycleOwner,
                Observer(::onStateChanged)
            )
            FlurryModule.logDefaultLayoutState(model.layoutState)
        }

        /**
         * After the first state, a change in mode or layout starts the timer for REALTIME with
         * LIST and stops it for REALTIME with GRID, AFTER_HOURS or FORUM. For example, REALTIME
         * LIST to AFTER_HOURS LIST stops it, and going back starts it again; a repeat of the same
         * mode and layout does nothing.
         */
        private fun onStateChanged(customGroupSetting: CustomGroupSetting) {
            if (previousLayoutState != null && previousCustomGroupMode != null) {
                if (previousCustomGroupMode != customGroupSetting.customGroupMode || previousLayoutState != customGroupSetting.layoutState) {
                    when (customGroupSetting.customGroupMode) {
                        CustomGroupMode.REALTIME -> {
                            when (customGroupSetting.layoutState) {
                                LayoutState.LIST -> startTimer()
                                LayoutState.GRID -> stopTimer()
                                else -> {}
                            }
                        }

                        CustomGroupMode.AFTER_HOURS, CustomGroupMode.FORUM -> {
                            stopTimer()
                        }

                        else -> {}
                    }
                }

            } else if (customGroupSetting.customGroupMode == CustomGroupMode.REALTIME
                && customGroupSetting.layoutState == LayoutState.LIST
            ) {
                startTimer()
            }

            previousLayoutState = customGroupSetting.layoutState
            previousCustomGroupMode = customGroupSetting.customGroupMode
        }

        fun startTimer() {
            FlurryModule.startLogCustomGroupList(flurryEvent)
        }

        fun stopTimer() {
            FlurryModule.stopLogCustomGroupList(flurryEvent)
        }
    }

    /**
     * Logs the menu-button tap with a label for the current layout, in REALTIME and AFTER_HOURS
     * only.
     */
    private fun logCustomGroupFabMenuClicked() {
        when (sharedViewModel.customGroupMode) {
            CustomGroupMode.REALTIME -> {
                FlurryModule.logRealtimeCustomGroupFabMenu(getCurrentLayoutStateFromParameter())
            }

            CustomGroupMode.AFTER_HOURS -> {
                FlurryModule.logAfterhoursCustomGroupFabMenu(getCurrentLayoutStateFromParameter())
            }

            else -> {}
        }
    }

    /**
     * The when has no else branch, so the compiler requires GRID and LIST to cover every
     * LayoutState value.
     */
    private fun getCurrentLayoutStateFromParameter(): String {
        return when (sharedViewModel.layoutState) {
            LayoutState.GRID -> "方塊"
            LayoutState.LIST -> "條列"
        }
    }

    /**
     * Looks the three mode buttons up in the activity rather than in this fragment's view, and
     * skips any button that is not found.
     */
    private fun updateTopViewBackgroundColor(customGroupMode: CustomGroupMode) {
        activity?.let { activity ->
            val realTimeButton =
                activity.findViewById<Button>(R.id.mainPage_activity_button_realTime)
            val afterMarketButton =
                activity.findViewById<Button>(R.id.mainPage_activity_button_afterMarket)
            val forumButton = activity.findViewById<Button>(R.id.mainPage_activity_button_forum)

            val selectedColor = ColorCollection.SELECTED_ACTIONBAR_BUTTON
            val unselectedColor = ColorCollection.UNSELECTED_ACTIONBAR_BUTTON

            // For example, with AFTER_HOURS only the after-market button gets the selected color,
            // and the other two get the unselected one.
            val colorOf: (CustomGroupMode) -> Int = { mode ->
                if (mode == customGroupMode) selectedColor else unselectedColor
            }

            realTimeButton?.setBackgroundColor(
                colorOf(CustomGroupMode.REALTIME)
            )

            afterMarketButton?.setBackgroundColor(
                colorOf(CustomGroupMode.AFTER_HOURS)
            )

            forumButton?.setBackgroundColor(
                colorOf(CustomGroupMode.FORUM)
            )
        }
    }

}
