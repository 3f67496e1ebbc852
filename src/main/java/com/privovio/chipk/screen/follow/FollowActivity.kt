/*
 * Shows a channel's fans and following lists as two swipeable tabs. createIntent puts the channel
 * id into the intent, and the activity passes it to a Koin-built FollowViewModel. The ViewModel's
 * Success state fills in the channel name and submits the tab list to the pager adapter, and each
 * page change logs the selected tab.
 */
package com.privovio.chipk.screen.follow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.google.android.material.tabs.TabLayout
import module.chipk.FlurryModule
import module.viewpager.CommonFragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 頻道粉絲與追蹤中列表
 */
class FollowActivity : AppCompatActivity(R.layout.activity_follow) {

    companion object {
        private const val ARG_CHANNEL_ID = "argChannelId"
        fun createIntent(context: Context, channelId: Long) =
            Intent(context, FollowActivity::class.java).apply {
                putExtra(ARG_CHANNEL_ID, channelId)
            }
    }

    /**
     * Read from the intent on first use; a missing extra yields 0.
     */
    private val channelId: Long by lazy {
        intent.getLongExtra(ARG_CHANNEL_ID, 0L)
    }

    /**
     * The lambda runs when the ViewModel is first created and passes channelId as its constructor
     * parameter.
     */
    private val viewModel: FollowViewModel by viewModel {
        parametersOf(channelId)
    }

    private val tabAdapter: CommonFragmentStateAdapter by lazy {
        CommonFragmentStateAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }
        findViewById<ViewPager2>(R.id.follow_viewPager2).let {
            it.adapter = tabAdapter
            // Labels each tab with the title of the item at the same position in the adapter's
            // current list.
            findViewById<TabLayout>(R.id.follow_tabLayout).setupWithViewPager2(it) { tab, position ->
                tab.text =
                    tabAdapter.currentList[position].title
            }
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // getOrNull and the safe cast skip logging when the position has no item or the
                // item is not a FollowTab.
                override fun onPageSelected(position: Int) {
                    (tabAdapter.currentList.getOrNull(position) as? FollowTab)?.let { tab ->
                        FlurryModule.logFollowTab(tab.logTab)
                    }
                }
            })
        }

        // The LiveData starts as Loading, so the observer receives that value first and Success
        // after the request completes.
        viewModel.state.observe(this) {
            onViewStateChanged(it)
        }
    }

    private fun onViewStateChanged(viewState: FollowViewState) {
        when (viewState) {
            FollowViewState.Error -> {
            }
            FollowViewState.Loading -> {
            }
            is FollowViewState.Success -> {
                findViewById<TextView>(R.id.channel_name_textView).text = viewState.channelName
                tabAdapter.submitList(viewState.tabs)
            }
        }
    }
}
