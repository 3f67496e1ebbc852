/*
 * Decides which entry button appears at the top left and what tapping it opens. getType turns two
 * flags into one constant, and each constant supplies its own icon and its own clickEvent.
 */
package com.privovio.chipk.screen.loginreward.main

import android.content.Context

import androidx.annotation.DrawableRes

import com.privovio.chipk.R
import com.privovio.chipk.screen.loginreward.awardrecord.AwardRecordActivity
import com.privovio.chipk.screen.webview.WebViewActivity

import module.SharedPreferencesManager
import module.chipk.FlurryModule

enum class TopLeftButtonSetting(@DrawableRes val icon: Int) {
    RewardCampaign(R.drawable.checkin_giftbox) {
        override fun clickEvent(context: Context) {
            // Opens the login reward screen with isNeedOpenNotify set to false.
            val intent = LoginRewardActivity.createIntent(
                context = context,
                isNeedOpenNotify = false
            )
            context.startActivity(intent)
        }
    },
    /**
     * Uses the same icon as RewardCampaign; only the destination differs, which is the award
     * record screen.
     */
    RewardCampaignNoActive(R.drawable.checkin_giftbox) {
        override fun clickEvent(context: Context) {
            context.startActivity(
                AwardRecordActivity.createIntent(context = context)
            )
        }
    },
    PunchCard(R.drawable.btn_punchcard_entrance) {

        override fun clickEvent(context: Context) {
            // The click is logged before the web page opens.
            FlurryModule.logClickPunchCardEntrance()
            // The URL comes from formatting the punchcard string resource with the server template
            // stored in SharedPreferencesManager.
            val url =
                context.getString(R.string.punchcard_url, SharedPreferencesManager.getInstance().chipKServerTemplate)
            context.startActivity(
                WebViewActivity.createIntent(
                    context,
                    url,
                    context.getString(R.string.punchcard_title),
                    true,
                    false,
                    "notDefine"
                )
            )
        }
    };

    abstract fun clickEvent(context: Context)

    companion object {
        // When isShowLoginReward is false the result is PunchCard whatever isActive is. When it is
        // true, isActive picks RewardCampaign and otherwise RewardCampaignNoActive; for example
        // (false, true) gives RewardCampaignNoActive.
        fun getType(isActive: Boolean, isShowLoginReward: Boolean): TopLeftButtonSetting {

            return if (isShowLoginReward.not()) {
                PunchCard
            } else {
                if (isActive) {
                    RewardCampaign
                } else {
                    RewardCampaignNoActive
                }
            }
        }
    }
}
