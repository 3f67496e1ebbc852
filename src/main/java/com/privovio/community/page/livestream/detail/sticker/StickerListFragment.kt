/*
 * Shows sticker folders as ViewPager2 pages, each with an icon tab. The adapter is created in
 * onViewCreated. Each list that the view model's stickerFolders emits then detaches the previous
 * TabLayoutMediator, passes the list to the adapter and attaches a new mediator. That mediator
 * gives the tab at position 0 a clock icon and loads every other tab's icon from the folder string
 * parsed as a Uri.
 */
package com.privovio.community.page.livestream.detail.sticker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.privovio.community.R
import com.google.android.material.tabs.TabLayoutMediator

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 顯示貼圖列表
 */
class StickerListFragment : Fragment() {
    private val viewModel by viewModel<StickerListViewModel>()

    private lateinit var pagerAdapter: StickerListFragmentStateAdapter
    /**
     * Kept so that the next folder list can detach the old mediator before a new one links the
     * same tab layout and pager.
     */
    private var latestMediator: TabLayoutMediator? = null // 紀錄前一個mediator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_sticker_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = StickerListFragmentStateAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.sticker_viewPager).adapter = pagerAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observation starts here, after onViewCreated, so pagerAdapter is already set when the
        // first list arrives.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.stickerFolders.observe(this, Observer { folders ->
            // 如果之前有生產mediator需要更新
            latestMediator?.detach()
            // Replacing the whole list and notifying a full change makes the pager refresh its
            // pages before the new mediator builds tabs for them.
            pagerAdapter.stickerFolders = folders
            pagerAdapter.notifyDataSetChanged()
            // 動態生成tab
            latestMediator = TabLayoutMediator(
                requireView().findViewById(R.id.sticker_tabLayout),
                requireView().findViewById(R.id.sticker_viewPager),
            ) { tab, position ->
                tab.apply {
                    setCustomView(R.layout.community_item_sticker_folder)
                }
                tab.customView?.findViewById<ImageView>(R.id.folder_imageView)?.apply {
                    // Position 0 is the history page (see createFragment), so folders[0] is never
                    // loaded as an icon.
                    if (position == 0) {
                        // 設定圖示
                        Glide.with(this@StickerListFragment)
                            .load(R.drawable.community_ic_clock_white) // 歷史紀錄icon
                            .into(this)
                    } else {
                        Glide.with(this@StickerListFragment)
                            .load(Uri.parse(folders[position]))
                            .into(this)
                    }
                }

            }
            latestMediator?.attach()
        })
    }

    companion object {
        const val TAG = "StickerListFragment"
        fun newInstance(bundle: Bundle? = null) = StickerListFragment().apply {
            arguments = bundle
        }
    }

}
