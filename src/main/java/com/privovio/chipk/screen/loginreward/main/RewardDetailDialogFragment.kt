/*
 * Shows one reward's name, image and detail text in a dialog. The RewardItem is passed in through
 * newInstance, which stores it in the fragment arguments so it is restored with the fragment. For
 * article, video and treasure rewards a confirm button is shown; it opens the matching screen and
 * then closes the dialog. The view binding is held only between onViewCreated and onDestroyView.
 */
package com.privovio.chipk.screen.loginreward.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.DialogRewardDescriptionBinding
import com.privovio.chipk.screen.authmanual.AuthManualActivity
import com.privovio.chipk.screen.loginreward.main.data.RewardItem
import com.privovio.chipk.screen.loginreward.main.data.RewardType
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.notes.CMNotesService
import module.ChipKImage
import module.SharedPreferencesManager

/**
 * 登入獎勵詳細頁面
 */
class RewardDetailDialogFragment : DialogFragment() {
    private var _binding: DialogRewardDescriptionBinding? = null

    /**
     * Throws outside the window between onViewCreated and onDestroyView, because _binding is null
     * there.
     */
    private val binding: DialogRewardDescriptionBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window background is cleared so only the layout's own drawing is visible around the
        // content.
        requireDialog().window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.dialog_reward_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogRewardDescriptionBinding.bind(view)
        // requireArguments throws if no bundle was set. If the reward is missing from the bundle,
        // nothing is filled in and no listener is attached, including the close button.
        requireArguments().getParcelable<RewardItem>(REWARD_ITEM)?.let { rewardItem ->
            binding.confirmTextView.isVisible = when (rewardItem.type) {
                RewardType.ARTICLE, RewardType.TREASURE, RewardType.VIDEO -> {
                    true
                }
                else -> {
                    false
                }
            }
            binding.titleTextView.text = rewardItem.name
            ChipKImage.displayImage(
                requireContext(),
                rewardItem.image,
                binding.iconImageFilterView
            )
            binding.descriptionTextView.text = rewardItem.giftDetail

            binding.closeImageView.setOnClickListener {
                //關閉頁面
                dismiss()
            }
            binding.confirmTextView.setOnClickListener { text ->
                when (rewardItem.type) {
                    RewardType.ARTICLE -> {
                        // The article URL is built from the server template kept in
                        // SharedPreferencesManager plus the item id, then opened in the web view
                        // with the title 獎勵活動.
                        val integration = SharedPreferencesManager.getInstance().chipKServerTemplate
                        val noteContentUrl = CMNotesService.getNoteContentUrl(
                            integration,
                            rewardItem.itemId
                        )
                        val intent = WebViewActivity.createIntent(
                            requireContext(),
                            noteContentUrl,
                            "",
                            false,
                            false,
                            "獎勵活動"
                        )
                        startActivity(intent)
                    }
                    RewardType.VIDEO -> {
                        val intent = PaidMediaPlayActivity.createIntent(
                            requireContext(),
                            rewardItem.itemId.toLong(),
                            false,
                            false
                        )
                        startActivity(intent)
                    }
                    RewardType.TREASURE -> {
                        val intent = AuthManualActivity.createIntent(requireContext())
                        startActivity(intent)
                    }
                    else -> {
                        // do nothing
                    }
                }
                // Dismisses after every type, including the do-nothing branch, so a tap always
                // closes the dialog.
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Uses a fixed tag so the dialog can be found in the FragmentManager by its class name.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        private val TAG by lazy { RewardDetailDialogFragment::class.java.simpleName }
        private const val REWARD_ITEM = "reward_item"

        /**
         * Create the dialog through this method rather than the constructor, so the reward
         * survives recreation through the arguments bundle.
         */
        fun newInstance(item: RewardItem): RewardDetailDialogFragment {
            val fragment = RewardDetailDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(REWARD_ITEM, item)
            }
            return fragment
        }
    }
}
