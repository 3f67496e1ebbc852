/*
 * Shows a forum for the user's inventory stocks as tabs over a pager that cannot be swiped. It
 * loads the stocks through InventoryListUseCase on an IO thread, builds pager pages from the stock
 * ids via InventoryForumTab, and opens the page for the mode given to newInstance. Tab selections
 * are written to an optional ForumModeProvider, and the provider's mode is read back when the
 * fragment becomes visible. Starting a load cancels any load still running, a load cut off by
 * onPause is restarted in onResume, and a broker change starts a new load.
 */
package com.privovio.chipk.screen.mainpage.inventory.forum

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventoryChangeBrokerDialogFragment
import com.privovio.mobilebackend.generalTools.UnswipeableViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import module.chipk.CommonMethod
import module.usecase.inventory.InventoryListUseCase
import module.usecase.stockprofile.StockProfile
import module.viewpager.CommonFragmentStatePagerAdapter
import org.koin.java.KoinJavaComponent

/**
 * 我的庫存 > 論壇
 */
class InventoryForumFragment : Fragment(R.layout.fragment_inventory_forum), InventoryChangeBrokerDialogFragment.InventoryChangeBrokerDialogListener {

    companion object {

        private val TAG by lazy { InventoryForumFragment::class.java.simpleName }

        private const val ARG_INVENTORY_FORUM_MODE = "ARG_INVENTORY_FORUM_MODE"

        /**
         * Tab text is compared with these strings to recover the mode, so the pager's page titles
         * must match them exactly.
         */
        private const val TITLE_POPULAR = "最熱"

        private const val TITLE_LATEST = "最新"

        const val POPULAR = 1

        private const val LATEST = 2

        private const val INVENTORY_FORUM_VIEW_STATE_NORMAL = 1

        private const val INVENTORY_FORUM_VIEW_STATE_EMPTY_STOCK = 2

        /**
         * The mode is stored in the arguments so it survives recreation; onCreate calls
         * requireArguments, which throws if the fragment was not created through this factory.
         */
        fun newInstance(@InventoryForumMode inventoryForumMode: Int) = InventoryForumFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_INVENTORY_FORUM_MODE, inventoryForumMode)
            }
        }

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(POPULAR, LATEST)
        annotation class InventoryForumMode

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(INVENTORY_FORUM_VIEW_STATE_NORMAL, INVENTORY_FORUM_VIEW_STATE_EMPTY_STOCK)
        annotation class InventoryForumViewState
    }

    /**
     * The mode is written here on each tab selection and read in setUserVisibleHint.
     */
    interface ForumModeProvider {
        var inventoryForumMode: Int
    }

    var forumModeProvider: ForumModeProvider? = null

    private val titles = listOf(TITLE_POPULAR, TITLE_LATEST)

    /**
     * Holds 0, which is neither mode, until onCreate runs; getPositionFromInventoryForumMode
     * treats any value other than POPULAR as LATEST.
     */
    @InventoryForumMode
    private var inventoryForumMode: Int = 0

    /**
     * Holds at most the one running load, so onPause can tell from a non-empty container that a
     * load was interrupted.
     */
    private var disposables = CompositeDisposable()

    private var reloadOnResume = false

    private val inventoryUseCase: InventoryListUseCase by KoinJavaComponent.inject(InventoryListUseCase::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inventoryForumMode = requireArguments().getInt(ARG_INVENTORY_FORUM_MODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initTabLayout()
        getInventoryStocks()
    }

    private fun initTabLayout() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.inventory_forum_tabLayout)

        // The TabLayout's first child is its strip of tab views; when that strip is a
        // LinearLayout, vertical dividers are drawn between tabs with 9dp padding.
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is LinearLayout) {
            tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            tabStrip.dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_vertical)
            tabStrip.dividerPadding = CommonMethod.getPixelFromDp(tabStrip.resources, 9f)
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Written only when a provider is attached; text that matches no title falls back
                // to POPULAR.
                if (forumModeProvider != null && tab.text != null) {
                    forumModeProvider!!.inventoryForumMode = getInventoryForumModeFromTitle(tab.text.toString())
                }
            }
        })
    }

    @InventoryForumMode
    private fun getInventoryForumModeFromTitle(title: String): Int {
        return when (title) {
            // 最熱
            TITLE_POPULAR -> POPULAR
            // 最新
            TITLE_LATEST -> LATEST
            else -> POPULAR
        }
    }

    /*
     * 取得使用者庫存中的股票。
     */
    private fun getInventoryStocks() {
        inventoryUseCase.getInventoryStocks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disposables.clear()
                }
                .subscribe(object : SingleObserver<List<StockProfile?>> {
                    override fun onSubscribe(d: Disposable) {
                        // Clearing first disposes any earlier load still running, so only the
                        // latest request can update the views.
                        disposables.clear()
                        disposables.add(d)
                    }

                    override fun onSuccess(stockProfiles: List<StockProfile?>) {
                        val adapter = CommonFragmentStatePagerAdapter(
                                childFragmentManager,
                                InventoryForumTab.getTabs(stockProfiles.mapNotNull {
                                    it?.stockId
                                })
                        )
                        requireView().findViewById<UnswipeableViewPager>(R.id.inventory_forum_viewPager).apply {
                            this.adapter = adapter
                        }

                        requireView().findViewById<TabLayout>(R.id.inventory_forum_tabLayout).apply {
                            // With the tabs bound to the pager, they mirror the adapter's pages
                            // and take their text from its page titles.
                            setupWithViewPager(requireView().findViewById(R.id.inventory_forum_viewPager))
                        }

                        // Uses the mode from the arguments, not the provider, so each load reopens
                        // the initial mode's page.
                        requireView().findViewById<UnswipeableViewPager>(R.id.inventory_forum_viewPager).currentItem =
                                getPositionFromInventoryForumMode(inventoryForumMode)

                        updateViewState(INVENTORY_FORUM_VIEW_STATE_NORMAL)
                    }

                    override fun onError(e: Throwable) {
                        // Failures are only logged, and the tabs and pager keep their previous
                        // state.
                        Log.d(TAG, "onError: ${e.message}")
                    }
                })
    }

    /**
     * The index comes from the order of titles, so POPULAR gives 0 and LATEST gives 1; 0 is also
     * returned if nothing matches.
     */
    private fun getPositionFromInventoryForumMode(inventoryForumMode: Int): Int {
        val str = if (inventoryForumMode == POPULAR) TITLE_POPULAR else TITLE_LATEST
        for (i in 0 until titles.size) {
            if (titles[i] == str) {
                return i
            }
        }

        return 0
    }

    /*
     * 根據狀態更新畫面。
     */
    private fun updateViewState(@InventoryForumViewState viewState: Int) {
        when (viewState) {
            INVENTORY_FORUM_VIEW_STATE_NORMAL -> {
                requireView().findViewById<TabLayout>(R.id.inventory_forum_tabLayout).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<TabLayout>(R.id.inventory_forum_tabLayout).visibility = View.GONE
            }
        }
    }

    /**
     * On becoming visible, jumps to the page for the mode last written to the provider.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && forumModeProvider != null) {
            requireView().findViewById<UnswipeableViewPager>(R.id.inventory_forum_viewPager).currentItem = getPositionFromInventoryForumMode(
                    forumModeProvider!!.inventoryForumMode
            )
        }
    }

    /**
     * Cancels the running load on pause. A load cancelled here is started again on resume.
     */
    override fun onPause() {
        if (disposables.size() > 0) {
            reloadOnResume = true
        }
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before reloading, so each interrupted load is restarted only once.
        if (reloadOnResume) {
            reloadOnResume = false
            getInventoryStocks()
        }
    }

    override fun onDestroy() {
        // Unlike clear in onPause, dispose makes the container dispose any load added afterwards
        // as soon as it subscribes.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Reloads the stocks and rebuilds the pager adapter and tabs from the new list.
     */
    override fun onBrokerChanged(selectedName: String) {
        getInventoryStocks()
    }

    override fun onImportOtherBroker() {

    }
}
