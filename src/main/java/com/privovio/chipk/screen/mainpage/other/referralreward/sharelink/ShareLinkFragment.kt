/*
 * Lets the user share or copy a referral link taken from ShareLinkViewModel and shows how many
 * times it has been shared. Two deduplicated streams mapped from the view model's state, the share
 * count and the link, fill text views. The link stream can also open the share chooser at once
 * when the shared view model's state is true. Both buttons read the link again and act only if it
 * passes isValid; otherwise they toast a retry hint.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.sharelink

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentShareLinkBinding
import com.privovio.chipk.extension.toast
import com.privovio.chipk.screen.mainpage.other.referralreward.ReferralRewardSharedViewModel
import com.privovio.chipk.screen.webview.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareLinkFragment : Fragment(R.layout.fragment_share_link) {
    private val viewModel : ShareLinkViewModel by viewModel()
    private val sharedViewModel : ReferralRewardSharedViewModel by sharedViewModel()
    private var _binding : FragmentShareLinkBinding? = null
    /**
     * Throws if used before onViewCreated or after onDestroyView, so every binding access must
     * stay inside that window.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance() : ShareLinkFragment {
            return ShareLinkFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentShareLinkBinding.bind(view)
        binding.rewardHistoryTextView.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(
                    requireContext(), "https://www.rewards.example/member/bonus/",
                    "",  true, false, "更多")
            )
        }
        binding.shareLinkButton.setOnClickListener {
            val sharedLink = viewModel.getSharedLink()
            // Any link without the invite prefix, such as an empty one, shows the retry hint
            // instead of opening the share sheet.
            if (sharedLink.isValid()) {
                shareReferralRewardLink(sharedLink)
            } else {
                showTryLaterHint()
            }
        }
        binding.copyLinkButton.setOnClickListener {
            val sharedLink = viewModel.getSharedLink()
            if (sharedLink.isValid()) {
                module.chipk.FirebaseEvent.ReferralReward.ShareLink("copybtn").logEvent()
                lifecycleActivity?.let { activity ->
                    val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboardManager?.let {
                        // Copies the text shown in linkTextView, not the value just checked; the
                        // two match once the link observer has run.
                        val clip = ClipData.newPlainText("RewardLink", binding.linkTextView.text)
                        it.setPrimaryClip(clip)
                        context.toast("連結已複製至剪貼簿")
                    }
                }
            } else {
                showTryLaterHint()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.state.map {
            it.sharedTimes
        }.distinctUntilChanged()
            .observe(viewLifecycleOwner, { shareTimes ->
                val shareTimesText = shareTimes?.toString() ?: "-"
                binding.shareTimesTextView.text = shareTimesText
        })
        viewModel.state.map {
            it.sharedLink
        }.distinctUntilChanged()
            .observe(viewLifecycleOwner, { sharedLink ->
                binding.linkTextView.text = sharedLink
                // Open the share sheet right away when the shared state asks for it
                val autoJump = sharedViewModel.state.value!!
                // Because of distinctUntilChanged, this runs once per distinct link, not on every
                // state emission. The shared state must already hold a value, or the !! on the
                // line above throws.
                if (sharedLink.isValid() && autoJump) {
                    shareReferralRewardLink(sharedLink)
                }
        })
    }

    private fun shareReferralRewardLink(sharedLink: String) {
        module.chipk.FirebaseEvent.ReferralReward.ShareLink("sharebtn").logEvent()
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, "籌碼K線APP，限時手機註冊開通，即有機會獲得「萬元紅包 」& 50P(購物金)! 馬上領取 >>> $sharedLink")
        // createChooser always shows the picker, even when the user has set a default share app.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to_friend)))
    }

    private fun String.isValid() : Boolean {
        // Validity is only this prefix test, so any string beginning with it counts as valid.
        return startsWith("https://invite.example")
    }

    private fun showTryLaterHint() = context.toast("請稍後嘗試")

    override fun onDestroyView() {
        // Drops the view references before the view is destroyed, so the fragment does not keep
        // dead views after onDestroyView.
        _binding = null
        super.onDestroyView()
    }
}
