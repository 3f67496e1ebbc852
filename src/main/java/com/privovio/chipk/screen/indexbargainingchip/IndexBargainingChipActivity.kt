/*
 * Shows one product's bargaining-chip index screen: a header with the product name, a summary
 * fragment of live price data, and a tab pager whose pages come from the shared view model.
 * onCreate wires up the back button, pager, tab strip and summary container. It then gives the
 * product id and name to the view model and subscribes to its state stream. That stream is split
 * into four slices, and each slice is mapped and deduplicated before it updates one part of the
 * UI. Ticking starts in onResume and stops in onPause, so live updates are requested only while
 * the screen is in the foreground.
 */
package com.privovio.chipk.screen.indexbargainingchip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.internal.FlowableObserver
import com.privovio.chipk.screen.indexbargainingchip.tab.IndexTab
import com.privovio.chipk.screen.product.summary.ProductSummaryFragment
import com.privovio.chipk.screen.product.summary.Summary
import com.privovio.chipk.screen.product.summary.ValueDisplayItem
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import com.google.android.material.tabs.TabLayout

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import module.WorkingState
import module.chipk.FlurryModule
import module.viewpager.CommonFragmentStateAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

class IndexBargainingChipActivity : AppCompatActivity(R.layout.activity_index_bargaining_chip) {

    /**
     * Read lazily from the launching intent. A missing extra or bundle gives an empty string
     * instead of null.
     */
    private val productId: String by lazy {
        intent.extras?.getString(ARG_PRODUCT_ID).orEmpty()
    }

    private val productName: String by lazy {
        intent.extras?.getString(ARG_PRODUCT_NAME).orEmpty()
    }

    /**
     * Holds a tab title, not a position; observeTab compares it with each tab's title to pick the
     * first page shown.
     */
    private val initialTabTitle: String by lazy {
        intent.extras?.getString(ARG_TAB_INDEX).orEmpty()
    }
    /**
     * Assigned in onCreate before the state subscription starts, because both observeTab and the
     * tab title callback read its current list.
     */
    private lateinit var viewPagerAdapter: CommonFragmentStateAdapter

    /**
     * Becomes true only after the requested tab has been found and selected. Until then, every new
     * tab list is searched again.
     */
    private var isTabInitial: Boolean = false

    private lateinit var summaryFragment: ProductSummaryFragment

    /**
     * Collects every view-state subscription so they are all disposed together in onDestroy.
     */
    private val viewStateDisposables by lazy {
        CompositeDisposable()
    }

    private val viewModel: SharedViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val backImageView = findViewById<ImageView>(R.id.back_imageView)
        backImageView.setOnClickListener {
            finish()
        }

        viewPagerAdapter = CommonFragmentStateAdapter(this)
        findViewById<ViewPager2>(R.id.content_viewPager2).adapter = viewPagerAdapter
        // The title lambda reads the adapter's current list by position, so tab titles follow
        // whichever list was submitted last.
        findViewById<TabLayout>(R.id.content_tabLayout).setupWithViewPager2(
            viewPager2 = findViewById(R.id.content_viewPager2)
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = viewPagerAdapter.currentList[position].title
        }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getOrNull and the safe cast mean that an out-of-range position, or a page that
                // is not an IndexTab, is not logged.
                val tab = viewPagerAdapter.currentList.getOrNull(position) as? IndexTab
                if (tab != null) {
                    FlurryModule.logIndexTab(productName, tab.getLogTitle())
                }
            }
        }
        findViewById<ViewPager2>(R.id.content_viewPager2).registerOnPageChangeCallback(
            callback
        )

        summaryFragment = ProductSummaryFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(
                findViewById<FrameLayout>(R.id.summary_container_frameLayout).id, summaryFragment
            )
            commit()
        }

        // The product is set on the view model before the state is observed.
        viewModel.setProduct(productId, productName)
        FlowableObserver(viewModel.state).apply {
            observeViewState(flowable)
        }.observeBy(this)
    }

    private fun observeViewState(viewState: Flowable<SharedViewState>) {
        observeWorkingState(viewState)
        observeProductName(viewState)
        observeSummary(viewState)
        observeTab(viewState)
    }

    private fun observeWorkingState(viewState: Flowable<SharedViewState>) {
        // distinctUntilChanged stops a repeated identical error state from showing the alert again
        // on every emission.
        viewState.map { it.workingState }.distinctUntilChanged().subscribeBy(onNext = {
            if (it is WorkingState.Error && it.throwable is UnauthorizedException) {
                showNoAuthAlert()
            }
        }).addTo(viewStateDisposables)
    }

    private fun observeTab(viewState: Flowable<SharedViewState>) {
        viewState.map { it.tabs }.distinctUntilChanged().subscribeBy(onNext = { tabs ->
            viewPagerAdapter.submitList(tabs)

            val tabMode =
                if (tabs.size < TAB_SCROLLABLE_THRESHOLD) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
            findViewById<TabLayout>(R.id.content_tabLayout).apply {
                this.tabMode = tabMode
            }
            // Jump to the requested tab once, as soon as a tab list containing it arrives
            if (isTabInitial.not()) {
                // indexOfFirst returns -1 when no tab has the requested title, including for an
                // empty list, and in that case the flag stays false.
                val currentTabIndex =
                    tabs.indexOfFirst { tab -> tab.title == initialTabTitle }
                if (currentTabIndex != -1) {
                    // Passing false jumps straight to the requested page instead of animating
                    // through the pages before it.
                    findViewById<ViewPager2>(R.id.content_viewPager2).setCurrentItem(
                        currentTabIndex, false
                    )
                    isTabInitial = true
                }
            }
        }).addTo(viewStateDisposables)
    }

    private fun observeSummary(viewState: Flowable<SharedViewState>) {
        // Each state emission builds a new Summary. distinctUntilChanged compares consecutive
        // values with equals, so the fragment is updated only when a value differs.
        viewState.map {
            Summary(
                commonKey = it.productId,
                closePrice = it.productInstantData.nowPrice,
                priceChanged = it.productInstantData.priceChanged,
                priceChangedPercentage = it.productInstantData.priceChangedPercentage,
                highestPrice = it.productInstantData.highestPrice,
                lowestPrice = it.productInstantData.lowestPrice,
                openPrice = it.productInstantData.openPrice,
                valueDisplayItem0 = ValueDisplayItem(
                    displayName = "單量",
                    displayValue = it.productInstantData.tickVolume,
                    displayUnit = getProductVolumeUnit(productId)
                ),
                valueDisplayItem1 = ValueDisplayItem(
                    displayName = "總量",
                    displayValue = it.productInstantData.totalVolume,
                    displayUnit = getProductVolumeUnit(productId)
                ),
                timeMs = TimeUnit.SECONDS.toMillis(it.productInstantData.tickTimeInSeconds)
            )
        }.distinctUntilChanged().subscribeBy(onNext = {
            summaryFragment.setSummary(it)
        }).addTo(viewStateDisposables)
    }

    private fun observeProductName(viewState: Flowable<SharedViewState>) {
        viewState.map { it.productName }.distinctUntilChanged().subscribeBy(onNext = {
            findViewById<TextView>(R.id.product_name_textView).text = it
        }).addTo(viewStateDisposables)
    }

    override fun onResume() {
        super.onResume()

        // Ticking starts after super.onResume and stops in onPause before super.onPause, so each
        // foreground period has one start and one stop.
        viewModel.startInstantTick()
    }

    override fun onPause() {
        viewModel.stopInstantTick()

        super.onPause()
    }

    override fun onDestroy() {
        // Ends all view-state subscriptions so that none of them update views after the activity
        // is destroyed.
        viewStateDisposables.dispose()

        super.onDestroy()
    }

    companion object {

        private const val ARG_PRODUCT_ID = "argProductId"
        private const val ARG_PRODUCT_NAME = "argProductName"
        private const val ARG_TAB_INDEX = "argTabIndex"
        private const val TAB_SCROLLABLE_THRESHOLD = 5

        /**
         * JvmOverloads gives Java callers an overload without initialTabTitle, which then defaults
         * to an empty string. A null id or name is read back as an empty string.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            stockId: String?,
            stockName: String?,
            initialTabTitle: String = ""
        ): Intent {
            return Intent(context, IndexBargainingChipActivity::class.java).apply {
                putExtra(ARG_PRODUCT_ID, stockId)
                putExtra(ARG_PRODUCT_NAME, stockName)
                putExtra(ARG_TAB_INDEX, initialTabTitle)
            }
        }
    }
}
