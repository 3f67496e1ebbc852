/*
 * Maps a deep link's page name to the Intent that opens that screen. Each enum constant reads its
 * own query parameters from the Uri, applies defaults or fallbacks, and builds the matching
 * RedirectPage, whose getIntent produces the result. Callers first turn the raw name into a
 * constant with getDeepLinkPageByName and then call getTargetIntent on it. A null return means a
 * required parameter is absent. Strict parsers such as toInt throw NumberFormatException, a
 * subclass of IllegalArgumentException, which DeepLinkUtils catches.
 */
package com.privovio.chipk.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privovio.chipk.fcm.RedirectPage
import com.privovio.chipk.screen.leaderboard.LeaderboardTab
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.index.IndexPage
import com.privovio.chipk.screen.mainpage.index.IndexSubpage
import com.privovio.chipk.screen.mainpage.news.NewsTab
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import java.util.Locale

/**
 * deeplink page
 */
enum class DeepLinkPage {
    /**
     * deep link to stock page
     * optional query: subpage
     */
    STOCK {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            val stockId = deepLink.getQueryParameter("stockid")
            // Only stockid is required, and without it the method returns null; stockname defaults
            // to an empty string.
            return if (stockId != null) {
                val stockName = deepLink.getQueryParameter("stockname") ?: ""
                // toInt throws NumberFormatException on non-numeric text such as "abc". Being an
                // IllegalArgumentException, it is caught in getTargetIntentFromDeepLink, so the
                // whole link resolves to null.
                val subpage = deepLink.getQueryParameter("subpage")?.toInt() ?: 0
                // fromValue may return null for an unmatched number, and the Realtime tab is used
                // in that case.
                val subPageTab = SubPageTab.fromValue(subpage)
                RedirectPage.Stock(
                    stockId,
                    stockName,
                    subPageTab ?: SubPageTab.Realtime
                ).getIntent(context)
            } else {
                null
            }
        }
    },
    /**
     * deep link to recommend stock page
     * optional query: subpage
     */
    SELECT {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            val subpage = deepLink.getQueryParameter("subpage")?.toInt() ?: 0
            // Numbers 0 to 4 pick a page type in order, so subpage=3 gives FEATURED; a missing
            // subpage (read as 0) or any other number gives BULL.
            val pageType = when (subpage) {
                0 -> {
                    PickStockPageType.BULL
                }
                1 -> {
                    PickStockPageType.BEAR
                }
                2 -> {
                    PickStockPageType.LEADER_BOARD
                }
                3 -> {
                    PickStockPageType.FEATURED
                }
                4 -> {
                    PickStockPageType.FOCUS
                }
                else -> PickStockPageType.BULL
            }
            return RedirectPage.RecommendStock(pageType = pageType, index = 0).getIntent(context)
        }
    },
    /**
     * deep link to index page
     * optional query: subpage
     */
    INDEX {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // Unlike STOCK, this uses toIntOrNull, so a missing, non-numeric or unmatched subpage
            // falls back to TaiwanIndex instead of failing the link.
            val subpage = deepLink.getQueryParameter("subpage")?.let { subpageStr ->
                subpageStr.toIntOrNull()?.let { value ->
                    IndexSubpage.fromDeepLinkValue(value) ?: IndexSubpage.TaiwanIndex
                } ?: IndexSubpage.TaiwanIndex
            } ?: IndexSubpage.TaiwanIndex

            return RedirectPage.Index(
                IndexPage.Index(
                    subpage = subpage
                ),
                false
            ).getIntent(context)
        }
    },
    /**
     * deep link to personal channel
     * channelid : channel id
     */
    PERSON {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // A missing channelid becomes 0L, but non-numeric text throws from toLong and fails
            // the whole link.
            val id = deepLink.getQueryParameter("channelid")?.toLong() ?: 0L
            return RedirectPage.PersonalChannel(id, "DeepLink").getIntent(context)
        }
    },
    /**
     * deep link to live page
     * optional query : roomid, roomname
     */
    FREELIVE {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // Follows the same rule as channelid: a missing roomid becomes 0 and a non-numeric one
            // throws; roomname defaults to empty.
            val roomid = deepLink.getQueryParameter("roomid")?.toInt() ?: 0
            val roomName = deepLink.getQueryParameter("roomname") ?: ""
            return RedirectPage.Live(roomid, roomName, true).getIntent(context)
        }
    },
    /**
     * deep link to web page
     * query : url, needlogin, title, vip
     */
    WEB {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            val url = deepLink.getQueryParameter("url")
            return if (url != null) {
                // toBoolean is true only for "true" in any letter case, so values like "1" or
                // "yes" count as false.
                val needLogin = deepLink.getQueryParameter("needlogin")?.toBoolean() ?: false
                val title = deepLink.getQueryParameter("title") ?: ""
                val vip = deepLink.getQueryParameter("vip")?.toBoolean() ?: false
                RedirectPage.Web(url, title, needLogin, vip, "DeepLink").getIntent(context)
            } else {
                null
            }
        }
    },
    /**
     * deep link to article page
     * articleid
     */
    DISCUSSION {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // toLongOrNull makes a missing or malformed articleid return null rather than throw.
            val articleId = deepLink.getQueryParameter("articleid")?.toLongOrNull()
            return articleId?.let { RedirectPage.Article(it, "DeepLink").getIntent(context) }
        }
    },
    /**
     * deep link to paid video page
     */
    PAIDVIDEO {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // Query keys are matched case-sensitively, so the link must spell this key exactly
            // paidVideoId.
            val paidVideoId = deepLink.getQueryParameter("paidVideoId")?.toLongOrNull()
            return paidVideoId?.let { RedirectPage.PaidVideo(it, true).getIntent(context) }
        }
    },
    /**
     * deep link to login reward page
     */
    LOGINREWARD {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            return RedirectPage.EveryDayLogin().getIntent(context)
        }
    },
    /**
     * deep link to my stock page
     * subpage: realtime, afterhour
     */
    MYSTOCK {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            val subpage = deepLink.getQueryParameter("subpage")
            // Only these two exact strings select a mode; anything else, including no subpage,
            // passes null to CustomGroup.
            val mode = when (subpage) {
                "realtime" -> CustomGroupMode.REALTIME
                "afterhour" -> CustomGroupMode.AFTER_HOURS
                else -> null
            }
            return RedirectPage.CustomGroup(mode).getIntent(context)
        }
    },
    /**
     * deep link to sector page
     * sectorId
     */
    SECTOR {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            val id = deepLink.getQueryParameter("sectorId")
            val name = deepLink.getQueryParameter("sectorName") ?: ""
            // A missing or empty sectorId gives null; sectorName alone never produces an Intent.
            if (id.isNullOrEmpty()) return null
            return RedirectPage.Sector(id, name).getIntent(context)
        }

    },
    /**
     * deep link to leader stock page
     */
    ACTIVESTOCK {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // A missing or non-numeric subpage is treated as 0 before
            // LeaderboardTab.fromDeepLinkValue maps it.
            val subpage = deepLink.getQueryParameter("subpage")?.toIntOrNull() ?: 0
            val tab = LeaderboardTab.fromDeepLinkValue(subpage)
            return RedirectPage.StockLeaderboard(tab).getIntent(context)
        }

    },
    /**
     * deep link to add broker page
     */
    ADDBROKER {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            return RedirectPage.ImportBroker().getIntent(context)
        }

    },
    /**
     * deep link to referral reward page
     * optional query: memberid -> uid
     */
    SHARECONNECTION {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            // memberid is optional and is passed on as null when absent.
            val uid = deepLink.getQueryParameter("memberid")
            return RedirectPage.ReferralReward(uid).getIntent(context)
        }

    },
    /**
     * deep link to news page
     */
    NEWS {
        override fun getTargetIntent(context: Context, deepLink: Uri): Intent? {
            val subpage = deepLink.getQueryParameter("subpage")
            // A missing or unrecognised subpage lands on NewsForum, the same tab that hotTopic
            // selects.
            val tab = when(subpage){
                "todayNews"->{
                     NewsTab.DailyHeadline
                }
                "report"->{
                    NewsTab.ResearchReport
                }
                "hotTopic"->{
                    NewsTab.NewsForum
                }
                "blog"->{
                    NewsTab.Note
                }
                else->{
                    NewsTab.NewsForum
                }
            }
            return RedirectPage.News(tab).getIntent(context)
        }

    };
    /**
     * 根據不同的 page 獲得 targetIntent
     */
    abstract fun getTargetIntent(context: Context, deepLink: Uri): Intent?

    companion object {
        // Uppercasing with Locale.ROOT makes the name case-insensitive regardless of device
        // locale, so "freelive" becomes FREELIVE. An unknown name makes valueOf throw
        // IllegalArgumentException.
        @Throws(IllegalArgumentException::class)
        fun getDeepLinkPageByName(name: String): DeepLinkPage {
            return valueOf(name.toUpperCase(Locale.ROOT))
        }
    }
}
