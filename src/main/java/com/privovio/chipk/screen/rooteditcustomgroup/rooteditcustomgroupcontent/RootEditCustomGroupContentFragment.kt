/*
 * Shows each custom group as a tab page in a ViewPager2 fed by the view model's state list, and
 * opens search to add a stock to a group. On each distinct state emission it first decides which
 * group id should stay selected, then submits the new list and jumps to that group's index without
 * animation. Tab titles are read from the adapter's current list, so they follow the last
 * submitted list.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent
import com.privovio.chipk.screen.search.SearchActivity
import com.privovio.chipk.screen.search.SearchEventType
import com.google.android.material.tabs.TabLayout
import module.viewpager.CommonFragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 自訂分組顯示其內容 Fragment
 *
 */
class RootEditCustomGroupContentFragment : Fragment(R.layout.fragment_root_edit_custom_group_content) {
    companion object {
        private const val ARG_CUSTOM_GROUP_ID = "argCustomGroupId"

        /**
         * 建立 instance
         *
         * @param customGroupId 分組 id
         */
        fun newInstance(customGroupId: String): RootEditCustomGroupContentFragment {
            // The group id travels in the arguments bundle so it survives fragment recreation; it
            // is read only on the first non-empty state.
            return RootEditCustomGroupContentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CUSTOM_GROUP_ID, customGroupId)
                }
            }
        }
    }

    private val pagerAdapter: CommonFragmentStateAdapter by lazy {
        CommonFragmentStateAdapter(this)
    }
    private val viewModel by viewModel<RootEditCustomGroupContentViewModel>()

    /**
     * 紀錄第一次被初始化
     */
    private var isTabIndexNotInitialized = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager2>(R.id.viewPager2).adapter = pagerAdapter

        //綁定 tabLayout 與 viewPager2 並設置顯示 title
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager2(requireView().findViewById<ViewPager2>(R.id.viewPager2)) { tab, position ->
                val data = pagerAdapter.currentList.getOrNull(position)
                // getOrNull gives a null title instead of throwing when the position is past the
                // list end.
                tab.text = data?.title
            }

        //客製化分組按鈕 點擊事件
        requireView().findViewById<Button>(R.id.add_button).setOnClickListener {
            // Opens search in add-to-custom-group mode, tagged as an edit-custom-group add.
            startActivity(SearchActivity.createIntent(requireContext(), SearchEventType.AddToCustomGroup(addStockEvent = AddStockEvent.EDIT_CUSTOM_GROUP)))
        }

        // Equal lists are dropped here, so a re-emitted identical tab list neither resubmits nor
        // moves the page.
        viewModel.state
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // An empty list matches no group; the first non-empty list selects the id from the
                // arguments; later lists keep the group now on screen by id, so a reorder keeps
                // the same group selected.
                val selectedId = when {
                    it.isEmpty() -> {
                        //沒有客製化分組
                        ""
                    }
                    isTabIndexNotInitialized -> {
                        //初始化
                        isTabIndexNotInitialized = false

                        arguments?.getString(ARG_CUSTOM_GROUP_ID)
                    }
                    else -> {
                        val currentPagerItems = pagerAdapter.currentList
                        val selectedCurrentIndex =
                            requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem

                        (currentPagerItems.getOrNull(selectedCurrentIndex) as? RootEditCustomGroupContentTab)?.customGroupId
                    }
                }

                // The index is looked up in the submit callback, after the adapter has taken the
                // new list.
                pagerAdapter.submitList(it) {
                    if (view == null) return@submitList
                    // Yields -1 when no tab has the id, e.g. when the argument id is null.
                    val currentIndex = it.indexOfFirst {
                        it.customGroupId == selectedId
                    }
                    requireView().findViewById<ViewPager2>(R.id.viewPager2)
                        .setCurrentItem(currentIndex, false)
                }
            }
    }
}
