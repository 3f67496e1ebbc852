/*
 * Shows one page of login-reward items in a three-column grid and routes taps on them. The page
 * index given to newInstance picks which inner list of the shared view model's rewardLists this
 * fragment renders, and each status emission resubmits that list to the adapter. Taps on received
 * items open their content by type, while taps on unreceived items show a toast or a detail
 * dialog. LINK rewards go through the view model: the tap sets isLinkRequested, and the observer
 * later opens the returned linkUrl.
 */
package com.privovio.chipk.screen.loginreward.main

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentHeadLoginRewardPageBinding
import com.privovio.chipk.screen.authmanual.AuthManualActivity
import com.privovio.chipk.screen.loginreward.main.adapter.GiftRecyclerViewAdapter
import com.privovio.chipk.screen.loginreward.main.data.RewardItem
import com.privovio.chipk.screen.loginreward.main.data.RewardType
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.notes.CMNotesService
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.recyclerview.GridItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoginRewardListFragment :
    Fragment(R.layout.fragment_head_login_reward_page) {

    /**
     * Scoped to the host activity, so every page fragment observes the same LoginRewardStatus, and
     * a link lookup made by one page reaches all of them.
     */
    private val sharedViewModel : LoginRewardViewModel by sharedViewModel()
    /**
     * Read once from the arguments and used to index rewardLists in the observer, so the fragment
     * must be built through newInstance with a page inside that list.
     */
    private val page : Int by lazy { arguments?.getInt(PAGE_NUMBER)?: -1}

    private var _binding : FragmentHeadLoginRewardPageBinding? = null
    /**
     * Only usable between onViewCreated and onDestroyView, because the backing field is null
     * outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Set when this page asks the view model for a link, so only this page opens it, once.
     */
    private var isLinkRequested = false

    companion object{

        private const val GRID_SPAN_COUNT = 3
        private const val ITEM_SPACE = 8
        private const val EDGE_SPACE = 4

        private const val PAGE_NUMBER = "page_number"

        fun newInstance(page : Int) : LoginRewardListFragment {
            return LoginRewardListFragment().apply {
                arguments = Bundle().apply {
                    putInt(PAGE_NUMBER, page)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentHeadLoginRewardPageBinding.bind(view)

        requireActivity().window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.rewardRecyclerView.let{
            it.itemAnimator = null
            val gridLayoutManager = GridLayoutManager(requireContext(), GRID_SPAN_COUNT)
            // every fifth item spans two columns
            gridLayoutManager.spanSizeLookup = object  : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                        // Positions 4, 9, 14 and so on take two of the three columns, so rows
                        // alternate: items 0 to 2 fill one row, items 3 and 4 fill the next, then
                        // 5 to 7, then 8 and 9.
                        return if((position + 1) % 5 == 0) 2 else 1
                }
            }

            it.addItemDecoration(GridItemDecoration(it.resources, ITEM_SPACE, EDGE_SPACE, ITEM_SPACE, 0))
            it.layoutManager = gridLayoutManager
            // The adapter hands back the tapped RewardItem, which goes to itemClickEvent.
            it.adapter = GiftRecyclerViewAdapter { rewardItem ->
                itemClickEvent(rewardItem)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and never
        // touches a null binding.
        sharedViewModel.loginRewardStatus.observe(viewLifecycleOwner, Observer { loginRewardStatus->
            if(loginRewardStatus.rewardLists.isNotEmpty()){
                // With an empty rewardLists the adapter keeps its current list; otherwise this
                // page's inner list replaces it.
                val list = loginRewardStatus.rewardLists[page]
                (binding.rewardRecyclerView.adapter as GiftRecyclerViewAdapter).submitList(list)
            }
            // A non-empty linkUrl opens the web view without login, once, on the page that
            // requested it.
            if(isLinkRequested && loginRewardStatus.linkUrl.isNotEmpty()){
                // Cleared before the activity starts, so later emissions that still carry the same
                // linkUrl do not open it again.
                isLinkRequested = false
                startWebViewActivity(loginRewardStatus.linkUrl, false)
            }
        })
    }

    private fun itemClickEvent(item: RewardItem){
        if(item.isReceived){
            FirebaseEvent.LoginRewardEvent.ClickReceivedGift().logEvent()
            when (item.type) {
                RewardType.VIDEO -> {
                    PaidMediaPlayActivity.createIntent(
                        requireContext(),
                        item.itemId.toLong(),
                        true,
                        false
                    ).let {
                        startActivity(it)
                    }
                }
                RewardType.P_COIN -> {
                    val pCoinUrl = "https://www.bonus-site.example/member/bonus/"
                    // Opened with needLogin set, unlike link results from the observer.
                    startWebViewActivity(pCoinUrl, true)
                }
                RewardType.ARTICLE -> {
                    // The article URL is built from the server template stored in shared
                    // preferences and the reward's itemId.
                    val url = CMNotesService.getNoteContentUrl(
                        SharedPreferencesManager.getInstance().chipKServerTemplate,
                        item.itemId
                    )
                    startWebViewActivity(url, true)
                }
                RewardType.TREASURE -> {
                    AuthManualActivity.createIntent(requireContext()).let {
                        startActivity(it)
                    }
                }
                RewardType.LINK ->{
                    // Nothing opens here; the observer opens linkUrl once the view model publishes
                    // it for item.id, which is not itemId.
                    isLinkRequested = true
                    sharedViewModel.searchAndOpenLink(item.id)
                }
                else -> {}
            }
        }else{
            FirebaseEvent.LoginRewardEvent.ClickIsNotReceivedGift().logEvent()
            clickNotReceivedGiftEvent(item)
        }
    }
    private fun clickNotReceivedGiftEvent(item: RewardItem) {
        // The literal "null_detail" counts the same as an empty detail, so such gifts only show
        // their name in a short toast.
        if(item.giftDetail == "null_detail" || item.giftDetail.isEmpty()){
            Toast.makeText(requireContext(), item.name, Toast.LENGTH_SHORT)
                .show()
        }else{
            RewardDetailDialogFragment.newInstance(item)
                .show(childFragmentManager)
        }
    }

    private fun startWebViewActivity(url: String, needLogin : Boolean){
        // Every web view opened here uses the same fixed title and an empty second string; only
        // url and needLogin change.
        WebViewActivity.createIntent(
            requireContext(),
            url,
            "",
            needLogin,
            false,
            "\u734e\u52f5\u6d3b\u52d5"
        ).let {
            startActivity(it)
        }
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // outlive it.
        _binding = null
        super.onDestroyView()
    }
}
