package com.privovio.chipk.screen.mainpage.other.referralreward.receivereward

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.screen.loginreward.awardrecord.AwardRecordActivity
import com.privovio.chipk.screen.mainpage.other.referralreward.ReferralRewardSharedViewModel
import com.privovio.chipk.screen.webview.WebViewActivity
import module.WorkState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The receive tab of the referral page: the member takes the reward of the referrer's link, and
 * the result shows as a dialog or toast whose button leads on (to the rewards, to sharing, or to
 * binding a cellphone).
 */
class ReceiveRewardFragment : Fragment(R.layout.fragment_receive_reward) {

    companion object {
        private const val ARG_REFERRER_ID = "argReferrerId"

        fun newInstance(referrerId: String?) = ReceiveRewardFragment().apply {
            arguments = Bundle().apply { putString(ARG_REFERRER_ID, referrerId) }
        }
    }

    private val viewModel: ReceiveRewardViewModel by viewModel {
        parametersOf(arguments?.getString(ARG_REFERRER_ID))
    }

    private val sharedViewModel: ReferralRewardSharedViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val button = view.findViewById<Button>(R.id.receive_reward_button)
        val loading = view.findViewById<View>(R.id.loading_include)
        button.setOnClickListener { viewModel.receiveReferralReward() }
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            button.isEnabled = state.isReceiveRewardEnable
            loading.visibility = if (state.workState is WorkState.Loading) View.VISIBLE else View.GONE
        })
        // Each result shows once: the view model sets the state again with the same result when the
        // request ends (doFinally), which changes only the loading and the button.
        viewModel.state.map { it.receiveRewardResultState }.distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer { it.showResultHint(this) })
    }

    /** The result dialogs report their button here under the request code of their result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (ReceiveRewardResultState.getByRequestCode(requestCode)) {
            ReceiveRewardResultState.SUCCESS ->
                startActivity(AwardRecordActivity.createIntent(requireContext()))
            ReceiveRewardResultState.HAS_RECEIVED_REWARD -> sharedViewModel.setNeedStartSharedIntent()
            ReceiveRewardResultState.NEED_BIND_CELLPHONE -> startActivity(
                WebViewActivity.createIntent(
                    requireContext(),
                    getString(R.string.bind_mobile_url),
                    "",
                    true,
                    false,
                    "推薦獎勵"
                )
            )
            else -> Unit
        }
    }
}
