/*
 * Runs the price-monitor screen. It reads the stock id, name, price and starting tab from the
 * launching intent and passes the first three to the settings view model. Two tabs are shown in a
 * ViewPager2 that is linked to a TabLayout. The tab position goes through the shared view model:
 * page changes write it, and an observer of the shared state moves the pager back to it. Tab
 * selection logs an event, each resume refreshes a notification-settings banner, and returning
 * from billing refreshes the monitor limit.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorSettingViewModel
import com.privovio.chipk.utils.initLayoutEnableSettingNotificationViewStub
import com.privovio.chipk.utils.refreshLayoutEnabledSettingNotificationVisibility
import com.google.android.material.tabs.TabLayout
import module.chipk.FirebaseEvent
import module.viewpager.CommonFragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 到價監控主 activity
 */
class PriceMonitorActivity : AppCompatActivity(R.layout.activity_price_monitor) {

    /**
     * Carries the selected tab position as state, which is written on page changes and read back
     * by observeSharedViewModelState to drive the pager.
     */
    private val sharedViewModel: PriceMonitorSharedViewModel by viewModel()

    private val priceMonitorSettingViewModel: PriceMonitorSettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }

        /**
         * 初始化 title
         */
        findViewById<TextView>(R.id.title_textView).text = "到價監控"

        // 初始化及傳入參數
        intent.apply {
            // Missing string extras become empty strings and a missing price becomes NaN, the same
            // defaults createIntent uses.
            priceMonitorSettingViewModel.setPriceMonitorCondition(
                stockId = getStringExtra(ARG_STOCK_ID)
                    .orEmpty(),
                stockName = getStringExtra(ARG_STOCK_NAME)
                    .orEmpty(),
                monitorPrice = getDoubleExtra(ARG_MONITOR_PRICE, Double.NaN)
            )
        }

        // This order fixes the page indexes: settings is page 0 and the monitor list is page 1.
        // The tab labeller and the indexOf lookup below both depend on it.
        val tabs = listOf(
            PriceMonitorTab.PriceMonitorSetting,
            PriceMonitorTab.PriceMonitors
        )
        val tabAdapter = CommonFragmentStateAdapter(this).apply {
            submitList(tabs)
        }

        findViewById<ViewPager2>(R.id.price_monitor_viewPager2).adapter = tabAdapter

        // Every page change, whether by swipe or by setCurrentItem, is copied into the shared view
        // model.
        findViewById<ViewPager2>(R.id.price_monitor_viewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                sharedViewModel.setSelectedTabPosition(position)
            }
        })

        // Labels each tab from the same list and stores the enum as the tag, so the selection
        // listener can get it back.
        findViewById<TabLayout>(R.id.price_monitor_tabs_TabLayout).setupWithViewPager2(findViewById<ViewPager2>(R.id.price_monitor_viewPager2)) { tab, position ->
            val priceMonitorTab = tabs[position]
            tab.text = priceMonitorTab.title
            tab.tag = priceMonitorTab
        }

        // Only selection logs an event; unselect and reselect do nothing, so tapping the tab
        // already shown logs nothing.
        findViewById<TabLayout>(R.id.price_monitor_tabs_TabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.tag as? PriceMonitorTab)?.logOnEvent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Runs only on first creation, so a recreated screen is not sent back to the intent's tab.
        if (savedInstanceState == null) {
            // Falls back to the monitor list when the extra is missing or is not a
            // PriceMonitorTab.
            val targetTab = intent.getSerializableExtra(ARG_PRICE_MONITOR_TAB)
                    as? PriceMonitorTab ?: PriceMonitorTab.PriceMonitors
            // 設定預設頁面
            sharedViewModel.setSelectedTabPosition(targetTab.selectedTabPosition)

            // indexOf gives -1 for a tab that is not in the list, and then the pager is left
            // alone; otherwise it jumps to the tab without animation.
            tabs.indexOf(targetTab)
                .takeIf { it >= 0 }
                ?.let { index ->
                    findViewById<ViewPager2>(R.id.price_monitor_viewPager2).setCurrentItem(
                        index,
                        false
                    )
                }
        }

        // init enable app setting notification layout
        initLayoutEnableSettingNotificationViewStub(
            viewStub = findViewById(R.id.enable_setting_notification_viewStub),
            showEvent = FirebaseEvent.AppNotificationSetting.Show.PriceMonitor(),
            clickEvent = FirebaseEvent.AppNotificationSetting.Click.PriceMonitor()
        )

        // Called last in onCreate. LiveData sends values to this observer only once the activity
        // is at least started.
        observeSharedViewModelState()
    }


    /**
     * 監聽 SharedViewModel's state
     */
    private fun observeSharedViewModelState() {
        // Maps the state to the position alone and drops repeats, so a state change that keeps the
        // same position does not call setCurrentItem again.
        Transformations.map(sharedViewModel.state) { sharedState ->
            sharedState.selectedTabPosition
        }.distinctUntilChanged().observe(this) { selectedTabPosition ->
            findViewById<ViewPager2>(R.id.price_monitor_viewPager2).setCurrentItem(
                selectedTabPosition
            )
        }
    }

    /**
     * Called on every resume, because notification settings can change while the screen is away.
     */
    override fun onResume() {
        // Once the stub has been inflated it is replaced and findViewById for it returns null, so
        // the inflated constraint layout is passed instead.
        super.onResume()
        // 刷新外部通知Layout顯示
        refreshLayoutEnabledSettingNotificationVisibility(
            findViewById<ViewStub>(R.id.enable_setting_notification_viewStub)
                ?: findViewById<ConstraintLayout>(R.id.enable_app_setting_notification_constraintLayout)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches only the billing request code used by PriceMonitorLimit.FREE. The result code is
        // not checked, so any return from billing forces a limit refresh from the service.
        when (requestCode) {
            PriceMonitorLimit.GO_IN_APP_BILLING_ACTIVITY_REQUEST_CODE -> {
                sharedViewModel.refreshPriceMonitorLimit(isForceFromService = true)
            }
        }
    }

    /**
     * These keys are shared by createIntent and onCreate, and both sides must use the same names.
     */
    companion object {
        private const val ARG_STOCK_NAME = "argStockName"
        private const val ARG_STOCK_ID = "argStockId"
        private const val ARG_MONITOR_PRICE = "argMonitorPrice"
        private const val ARG_PRICE_MONITOR_TAB = "argPriceMonitorTab"

        /**
         * 產生到價監控的 intent
         *
         * @param defaultPriceMonitorTab 一進到價監控的預設頁
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            stockId: String = "",
            stockName: String = "",
            monitorPrice: Double = Double.NaN,
            defaultPriceMonitorTab: PriceMonitorTab = PriceMonitorTab.PriceMonitors
        ) = Intent(context, PriceMonitorActivity::class.java).apply {
            putExtra(ARG_STOCK_ID, stockId)
            putExtra(ARG_STOCK_NAME, stockName)
            putExtra(ARG_MONITOR_PRICE, monitorPrice)
            // The enum is stored as a Serializable extra and read back with getSerializableExtra
            // in onCreate.
            putExtra(ARG_PRICE_MONITOR_TAB, defaultPriceMonitorTab)
        }
    }
}
