/*
 * Shows the user's gift reward records in a list and opens the matching content when a row is
 * tapped. On view creation it binds the layout, starts observing the view model's record list,
 * asks it to load, and attaches a RecordRecyclerAdapter. The adapter's click callback routes each
 * reward type to an activity: the manual screen, a paid media player, or a web view with a fixed
 * URL, a note URL, or the item's own link. The binding lives only between onViewCreated and
 * onDestroyView.
 */
package com.privovio.chipk.screen.loginreward.awardrecord

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentAwardRecordPageBinding
import com.privovio.chipk.extension.gone
import com.privovio.chipk.screen.authmanual.AuthManualActivity
import com.privovio.chipk.screen.loginreward.awardrecord.adapter.RecordRecyclerAdapter
import com.privovio.chipk.screen.loginreward.main.data.RewardType
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.notes.CMNotesService
import module.SharedPreferencesManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class AwardRecordPageFragment : Fragment(R.layout.fragment_award_record_page) {
    private val viewModel: AwardRecordViewModel by viewModel()
    private var _binding: FragmentAwardRecordPageBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentAwardRecordPageBinding.bind(view)
        // The observer is registered before the load starts, so the result is never missed. It
        // casts the adapter, but LiveData delivers values only once the view is at least started,
        // which is after the adapter is set just below.
        observerLiveData()
        viewModel.getRecordList()
        with(binding) {
            prizeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            prizeRecyclerView.adapter = RecordRecyclerAdapter { item ->
                when (item.type) {
                    RewardType.TREASURE -> {
                        startActivity(AuthManualActivity.createIntent(requireContext()))
                    }
                    RewardType.VIDEO -> {
                        startActivity(
                            PaidMediaPlayActivity.createIntent(
                                requireContext(),
                                item.itemId.toLong(),
                                true,
                                false
                            )
                        )
                    }
                    RewardType.P_COIN -> {
                        startWebViewActivity(
                            web = "https://www.rewards.example/member/bonus/",
                            needLogin = true
                        )
                    }
                    RewardType.ARTICLE -> {
                        // The note URL is built from the server template kept in
                        // SharedPreferencesManager and the item's id.
                        val noteUrl = CMNotesService.getNoteContentUrl(
                            SharedPreferencesManager.getInstance().chipKServerTemplate,
                            item.itemId
                        )
                        startWebViewActivity(
                            web = noteUrl,
                            needLogin = true
                        )
                    }
                    // For links, itemData is used as the URL itself, and no login is asked for.
                    RewardType.LINK -> {
                        startWebViewActivity(
                            web = item.itemData,
                            needLogin = false
                        )
                    }
                }
            }
        }
    }

    private fun observerLiveData() {
        with(viewModel) {
            recordList.observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    binding.noItemConstrainLayout.gone()
                    (binding.prizeRecyclerView.adapter as RecordRecyclerAdapter).submitList(
                        list
                    )
                }
            }
        }
    }

    /**
     * Every web target opens through WebViewActivity with the same fixed title text. Only the URL
     * and the login flag differ between callers.
     */
    private fun startWebViewActivity(
        web: String,
        needLogin: Boolean
    ) {
        startActivity(
            WebViewActivity.createIntent(
                requireContext(),
                web,
                "",
                needLogin,
                false,
                "獎勵活動"
            )
        )
    }

    override fun onDestroyView() {
        // Clearing the binding here keeps the fragment from holding destroyed views while it sits
        // on the back stack.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AwardRecordPageFragment {
            return AwardRecordPageFragment()
        }
    }

    /**
     * This throws if it is read after onDestroyView and before the next onViewCreated.
     */
    private val binding get() = _binding!!
}
