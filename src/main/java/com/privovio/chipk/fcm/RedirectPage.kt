/*
 * Models each in-app destination a redirect can target as a subclass of a sealed type that holds
 * only the arguments that screen needs. Callers turn a value into a launchable Intent with
 * getIntent, which delegates to the target screen's own intent factory. Index, CustomGroup,
 * ImportBroker, RecommendStock, LoginReward and News all build their intents through
 * BaseMainPageActivity factories; the rest use their own activity's factory. Because the class is
 * sealed, a when expression over RedirectPage can be exhaustive without an else branch. Adding a
 * subclass makes such expressions fail to compile until they handle it.
 */
package com.privovio.chipk.fcm

import android.content.Context
import android.content.Intent
import com.privovio.chipk.model.Industry
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.chatroom.LiveChatRoomActivity
import com.privovio.chipk.screen.dialog.DialogActivity
import com.privovio.chipk.screen.dialog.DialogType
import com.privovio.chipk.screen.forum.v3.article.ArticleActivity
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity
import com.privovio.chipk.screen.industry.IndustryDashboardActivity
import com.privovio.chipk.screen.leaderboard.LeaderboardTab
import com.privovio.chipk.screen.leaderboard.StockLeaderboardActivity
import com.privovio.chipk.screen.mainpage.BaseMainPageActivity
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.index.IndexPage
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import com.privovio.chipk.screen.mainpage.news.NewsTab
import com.privovio.chipk.screen.mainpage.other.referralreward.ReferralRewardActivity
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.webview.WebViewActivity

sealed class RedirectPage {

    /**
     * Each subclass builds a new Intent from its stored fields on every call and does no
     * validation of its own.
     */
    abstract fun getIntent(context: Context): Intent

    /**
     * The stock id, name and sub-page tab are passed straight to
     * StockBargainingChipActivity.createCheckTrialLimitIntent.
     */
    class Stock(val stockId: String, val stockName: String, val subPage: SubPageTab) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return StockBargainingChipActivity.createCheckTrialLimitIntent(context, stockId, stockName, subPage)
        }
    }

    /**
     * roomId, roomName and the fromUrlOrPushing flag go unchanged to
     * LiveChatRoomActivity.createIntent.
     */
    class Live(
        val roomId: Int,
        val roomName: String,
        val fromUrlOrPushing: Boolean
    ) :
        RedirectPage() {
            override fun getIntent(context: Context): Intent {
                return LiveChatRoomActivity.createIntent(context, roomId, roomName, fromUrlOrPushing)
            }
    }

    /**
     * Note the argument order in the factory call: hasMask comes before page, unlike the
     * constructor order.
     */
    class Index(val page: IndexPage, val hasMask: Boolean) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return BaseMainPageActivity.createIndexRedirectIntent(context, hasMask, page)
        }
    }

    /**
     * The from value is forwarded as is to PersonalChannelActivity.
     */
    class PersonalChannel(val channelId: Long, val from: String) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return PersonalChannelActivity.createIntent(context, channelId, from)
        }
    }

    class Article(val articleId: Long, val from: String) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return ArticleActivity.createIntent(context, articleId, from)
        }
    }

    /**
     * initialTabTitle is optional, and its default is forwarded unchanged to
     * IndexBargainingChipActivity.
     */
    class IndexDetail(
        val stockId: String,
        val stockName: String,
        val initialTabTitle: String = ""
    ) :
        RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return IndexBargainingChipActivity.createIntent(context, stockId, stockName, initialTabTitle)
        }
    }

    /**
     * All five fields are passed through in the same order to WebViewActivity.createIntent.
     */
    class Web(
        val url: String,
        val title: String,
        val needLogin: Boolean,
        val showVipIcon: Boolean,
        val from: String
    ) :
        RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return WebViewActivity.createIntent(
                context,
                url,
                title,
                needLogin,
                showVipIcon,
                from
            )
        }
    }

    /**
     * The fourth argument to PaidMediaPlayActivity.createIntent is fixed at false for every
     * PaidVideo redirect. Only mediaId and hasAuth vary.
     */
    class PaidVideo(
        val mediaId: Long,
        val hasAuth: Boolean
    ) :
        RedirectPage() {
            override fun getIntent(context: Context): Intent {
                return PaidMediaPlayActivity.createIntent(
                    context,
                    mediaId,
                    hasAuth,
                    false
                )
            }
    }

    /**
     * This destination carries no data and always opens DialogActivity with
     * DialogType.CheckInReward.
     */
    class EveryDayLogin : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return DialogActivity.createIntent(context, DialogType.CheckInReward)
        }
    }

    /**
     * customGroupMode may be null and is forwarded as is to BaseMainPageActivity.
     */
    class CustomGroup(
        val customGroupMode: CustomGroupMode?,
    ) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return BaseMainPageActivity.createCustomGroupRedirectIntent(context, customGroupMode)
        }
    }

    /**
     * The single sector is wrapped in a one-element Industry list, with sectorName as name and
     * sectorId as commKey, and 0 is passed as the last argument. For example, Sector("A1", "Tech")
     * yields listOf(Industry(name = "Tech", commKey = "A1")) with 0.
     */
    class Sector(val sectorId: String, val sectorName: String) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return IndustryDashboardActivity.createIntent(
                context,
                listOf(Industry(name = sectorName, commKey = sectorId)),
                0)
        }
    }

    class StockLeaderboard(val tab: LeaderboardTab) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return StockLeaderboardActivity.createIntent(context, tab)
        }
    }

    /**
     * This destination carries no data and delegates entirely to
     * BaseMainPageActivity.createImportInventoryIntent.
     */
    class ImportBroker : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return BaseMainPageActivity.createImportInventoryIntent(context)
        }
    }

    /**
     * pageType and index are forwarded together to
     * BaseMainPageActivity.createRecommendStockRedirectIntent.
     */
    class RecommendStock(val pageType: PickStockPageType, val index: Int) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return BaseMainPageActivity.createRecommendStockRedirectIntent(context, pageType, index)
        }
    }

    /**
     * rewardId is nullable and passes through unchanged to ReferralRewardActivity.
     */
    class ReferralReward(val rewardId: String?) : RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return ReferralRewardActivity.createIntent(context, rewardId)
        }
    }

    /**
     * This destination carries no data and opens through
     * BaseMainPageActivity.createOpenRewardDialogIntent, not DialogActivity.
     */
    class LoginReward: RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return BaseMainPageActivity.createOpenRewardDialogIntent(context)
        }
    }

    /**
     * The chosen NewsTab is handed to BaseMainPageActivity.createNewsRedirectIntent.
     */
    class News(val tab: NewsTab): RedirectPage() {
        override fun getIntent(context: Context): Intent {
            return BaseMainPageActivity.createNewsRedirectIntent(context, tab)
        }
    }
}
