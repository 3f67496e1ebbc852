/*
 * Maps each outcome of a referral-reward claim to the feedback shown on a host fragment. Each
 * constant has its own requestCode and implements showResultHint. PENDING shows nothing,
 * SAME_REFERRER_ID shows a short toast, and the rest show a ReceiveRewardDialogFragment on the
 * fragment's parent fragment manager. SUCCESS, HAS_RECEIVED_REWARD and NEED_BIND_CELLPHONE
 * register the fragment as target with their requestCode, which getByRequestCode turns back into
 * the constant.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.receivereward

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import module.chipk.FirebaseEvent

/**
 * Each constant has a distinct requestCode, so a lookup by code finds at most one constant.
 * PENDING uses -1.
 */
enum class ReceiveRewardResultState(
    val requestCode: Int
) {
    PENDING(-1) {
        override fun showResultHint(fragment: Fragment) {
            // Do nothing
        }
    },
    SUCCESS(1) {
        override fun showResultHint(fragment: Fragment) {
            val dialogFragment = ReceiveRewardDialogFragment.newInstance(
                message = "恭喜領取成功！",
                imageResourceId = R.drawable.event_share_popup_gift,
                buttonText = "查看獎勵"
            ).apply {
                // Only the dialogs built with a buttonText register a target fragment.
                // INVALID_EVENT_ID and OTHER_FAIL show theirs without one.
                setTargetFragment(fragment, requestCode)
            }
            dialogFragment.show(fragment.parentFragmentManager)
        }
    },
    SAME_REFERRER_ID(2) {
        override fun showResultHint(fragment: Fragment) {
            val message = "貪心鬼，無法分享給自己喔！"
            // requireActivity throws if the fragment is not attached to an activity when the hint
            // is shown.
            Toast.makeText(fragment.requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    },
    INVALID_EVENT_ID(3) {
        override fun showResultHint(fragment: Fragment) {
            val dialogFragment = ReceiveRewardDialogFragment.newInstance(
                message = "領取失敗\n該獎勵不存在，請回報客服人員處理。"
            )
            dialogFragment.show(fragment.parentFragmentManager)
        }
    },
    HAS_RECEIVED_REWARD(4) {
        override fun showResultHint(fragment: Fragment) {
            val dialogFragment = ReceiveRewardDialogFragment.newInstance(
                message = "您已經領取過獎勵囉！\n分享自己的連結也能獲得獎勵，趕快分享吧！",
                buttonText = "馬上分享"
            ).apply {
                setTargetFragment(fragment, requestCode)
            }
            dialogFragment.show(fragment.parentFragmentManager)
        }
    },
    NEED_BIND_CELLPHONE(5) {
        override fun showResultHint(fragment: Fragment) {
            // The event is logged on every call for this constant, before the dialog is built.
            FirebaseEvent.ReferralReward.Normal(eventName = "GRP_ConnectMobile_popup").logEvent()
            val dialogFragment = ReceiveRewardDialogFragment.newInstance(
                buttonText = "快速綁定",
                message = "您尚未綁定手機號碼，請先綁定手機號碼方可領取獎勵。"
            ).apply {
                setTargetFragment(fragment, requestCode)
            }
            dialogFragment.show(fragment.parentFragmentManager)
        }
    },
    OTHER_FAIL(6) {
        override fun showResultHint(fragment: Fragment) {
            val dialogFragment = ReceiveRewardDialogFragment.newInstance(
                message = "領取失敗\n請確認網路連線狀況，或者稍後再試一次。"
            )
            dialogFragment.show(fragment.parentFragmentManager)
        }
    };

    abstract fun showResultHint(fragment: Fragment)

    companion object {
        fun getByRequestCode(requestCode: Int): ReceiveRewardResultState? {
            // Scans values() in declaration order. An unknown code such as 0 or 7 gives null, and
            // -1 gives PENDING.
            return values().firstOrNull { it.requestCode == requestCode }
        }
    }
}
