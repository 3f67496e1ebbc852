/*
 * Defines the referral screen's pages as ViewPager2Item values, and each page creates its own
 * fragment. getTabs always returns the share-link tab first, then a receive-reward tab carrying
 * the referrer id.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward

import com.privovio.chipk.screen.mainpage.other.referralreward.receivereward.ReceiveRewardFragment
import com.privovio.chipk.screen.mainpage.other.referralreward.sharelink.ShareLinkFragment
import module.viewpager.ViewPager2Item

sealed class ReferralRewardTab(
    private val tabTitle: String
) : ViewPager2Item {

    object ShareLink : ReferralRewardTab(tabTitle = "分享我的連結") {
        override fun createFragment(): ShareLinkFragment {
            return ShareLinkFragment.newInstance()
        }
    }

    data class ReceiveReward(
        val referrerId: String?
    ) : ReferralRewardTab(tabTitle = "領取獎勵") {
        override fun createFragment(): ReceiveRewardFragment {
            return ReceiveRewardFragment.newInstance(referrerId)
        }
    }

    override val title: String
        get() = tabTitle
    /**
     * The id comes from hashCode. ShareLink is a single object, so its id stays fixed;
     * ReceiveReward is a data class, so its id changes with referrerId.
     */
    override val id: Long
        get() = hashCode().toLong()

    companion object {

        fun getTabs(referrerId: String?): List<ReferralRewardTab> {
            return listOf(
                ShareLink,
                ReceiveReward(referrerId)
            )
        }
    }
}
