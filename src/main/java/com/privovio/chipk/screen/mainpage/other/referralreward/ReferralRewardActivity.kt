/*
 * Shows a two-tab referral reward screen. It builds the tabs from an optional reward id given to
 * createIntent, hands them to a ViewPager2 adapter, and labels the TabLayout with each tab's
 * title. The screen opens on the receive tab when an id is present, and jumps to the share tab
 * when the shared view model turns true. A hint line shows the text and link from
 * ReferralRewardViewModel: it is hidden while the text is blank, and tapping it opens the link.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityReferralRewardBinding
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.extension.startDeepLinkOrWebViewActivity
import module.viewpager.CommonFragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralRewardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReferralRewardBinding

    private val viewModel: ReferralRewardViewModel by viewModel()

    private val sharedViewModel: ReferralRewardSharedViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReferralRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.referralRewardTitleInclude.backImageView.setOnClickListener { finish() }
        binding.referralRewardTitleInclude.titleTextView.text =
            getString(R.string.referral_reward_title)

        // This is null when the activity was started without the extra; the value travels into
        // ReceiveReward as referrerId.
        val rewardId = intent?.getStringExtra(ARG_REWARD_ID)
        val tabs = ReferralRewardTab.getTabs(rewardId)
        binding.referralRewardViewPager2.apply {
            adapter = CommonFragmentStateAdapter(this@ReferralRewardActivity).also {
                it.submitList(tabs)
            }
        }
        // The label callback indexes the same tabs list that the adapter received, so both must
        // keep using that one list.
        binding.referralRewardTabLayout.setupWithViewPager2(binding.referralRewardViewPager2) { tab, position ->
            tab.text = tabs[position].title
        }

        // 選取的 tab
        if (rewardId != null) {
            // With the current getTabs order this index is 1; indexOfFirst would give -1 only if
            // the tab were missing.
            val index = tabs.indexOfFirst { it is ReferralRewardTab.ReceiveReward }
            binding.referralRewardViewPager2.setCurrentItem(index, false)
        }

        binding.referralRewardHintTextView.setOnClickListener {
            // Reads the current value instead of observing it, so a null state or a blank url
            // makes the tap do nothing.
            val url = viewModel.state.value?.url
            if (!url.isNullOrBlank()) {
                url.startDeepLinkOrWebViewActivity(
                    this,
                    "更多"
                )
            }
        }

        // The flag starts false, so the first delivery does nothing. Once it is true it never
        // returns to false, so every later delivery to this observer selects the share tab again.
        sharedViewModel.state.observe(this) {
            if (it) {
                // 切換到分享連結
                val index = tabs.indexOfFirst { tab -> tab is ReferralRewardTab.ShareLink }
                binding.referralRewardViewPager2.setCurrentItem(index, false)
            }
        }

        // Blank content hides the hint entirely, so an unconfigured text leaves no empty row.
        viewModel.state.observe(this) {
            with(binding.referralRewardHintTextView) {
                visibility =
                    if (it.content.isNotBlank()) View.VISIBLE
                    else View.GONE
                text = it.content
            }
        }
    }

    companion object {

        private const val ARG_REWARD_ID = "argRewardId"

        /**
         * When rewardId is omitted the extra is stored as null, which onCreate reads back as "no
         * reward id".
         */
        fun createIntent(
            context: Context,
            rewardId: String? = null
        ): Intent = Intent(context, ReferralRewardActivity::class.java)
            .putExtra(ARG_REWARD_ID, rewardId)
    }
}
