/*
 * Supplies the three lists of tappable entries shown on the "more" page: main features, community
 * links, and help or support items. Each entry pairs a title and a drawable with an onClick lambda
 * that usually logs an analytics event first and then opens an activity, a web page, an external
 * app or a dialog. The getters build fresh lists on every read and resolve titles through
 * getString at that moment, so they need the fragment to be attached. Two entries start activities
 * for result through the hosting activity, so their results go to that activity's onActivityResult
 * and not to this fragment.
 */
package com.privovio.chipk.screen.mainpage.other

import android.content.Intent
import android.net.Uri

import com.privovio.capitalorder.model.CapitalDispatcher
import com.privovio.chipk.R
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.EnterOrder
import com.privovio.chipk.screen.intro.IntroActivity
import com.privovio.chipk.screen.mainpage.MainPageActivity
import com.privovio.chipk.screen.mainpage.other.media.MediaActivity
import com.privovio.chipk.screen.mainpage.other.otherfeature.OtherFeatureItem
import com.privovio.chipk.screen.mainpage.other.systemsetting.SystemSettingActivity
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorActivity
import com.privovio.chipk.screen.vipclub.VipClubActivity
import com.privovio.chipk.screen.webview.WebViewActivity

import module.SharedPreferencesManager
import module.chipk.CommonMethod
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.dialogs.showDialog

import variable.ChipKEnum

/**
 * Holds no fields of its own; all behaviour sits in the three overridden list getters and the
 * click lambdas inside them.
 */
class OtherFragment : BaseOtherFragment() {

    /**
     * A custom getter, not a stored list: each read calls getString and allocates new
     * OtherFeatureItem objects, and the entries keep the order written here.
     */
    override val mainFeatureItems: List<OtherFeatureItem>
        get() {
        // The order entry passes 10000 and the system-setting entry passes
        // MainPageActivity.SYSTEM_SETTING_PAGE_RESPONSE_CODE as request codes. Both go through
        // requireActivity(), so the activity must check those codes. The punch-card URL comes from
        // formatting the punchcard_url resource with the server template stored in
        // SharedPreferencesManager. The VIP club entry uses context?.let, so on a detached
        // fragment it does nothing, while the entries using requireContext or requireActivity
        // throw instead.
        val mainItems = listOf(
            OtherFeatureItem(
                title = getString(R.string.OtherFragmentItem_upgradeToPro),
                drawable = R.drawable.btn_vip,
                onClick = {
                    startInAppBillingActivity()
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.enter_in_order_page),
                drawable = R.drawable.option_bill,
                onClick = {
                    FlurryModule.logClickOrder()
                    UserLogger.logEnterOrder(EnterOrder.From.MORE)
                    // The result is delivered to the hosting activity
                    requireActivity().startActivityForResult(
                        CapitalDispatcher.createInventoryIntent(requireActivity()),
                        10000
                    )
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.video),
                drawable = R.drawable.option_video,
                onClick = {
                    FlurryModule.LogEnterCMMedia()
                    FlurryModule.LogViewVideo("直播")
                    Intent(requireContext(), MediaActivity::class.java)
                        .let { startActivity(it) }
                }
            ),
            OtherFeatureItem(
                title = "VIP專屬社團",
                drawable = R.drawable.btn_club,
                onClick = {
                    FirebaseEvent.OtherPageEvent.VipClub().logEvent()
                    context?.let { it.startActivity(VipClubActivity.createIntent(it)) }
                }),
            OtherFeatureItem(
                title = getString(R.string.check_in),
                drawable = R.drawable.btn_punchcard_entrance,
                onClick = {
                    FlurryModule.logClickPunchCardEntrance()
                    val url =
                        getString(R.string.punchcard_url, SharedPreferencesManager.getInstance().chipKServerTemplate)
                    startActivity(
                        WebViewActivity.createIntent(
                            this.requireContext(),
                            url,
                            getString(R.string.punchcard_title),
                            true,
                            false,
                            "notDefine"
                        )
                    )
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.price_monitor),
                drawable = R.drawable.icon_price_target_more,
                onClick = {
                    FlurryModule.logPriceMonitorEntrance("More")
                    startActivity(
                        PriceMonitorActivity.createIntent(requireContext())
                    )
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.system_setting),
                drawable = R.drawable.icon_menu_config,
                onClick = {
                    FlurryModule.LogEnterSystem()
                    Intent(requireContext(), SystemSettingActivity::class.java)
                        .let { requireActivity().startActivityForResult(it, MainPageActivity.SYSTEM_SETTING_PAGE_RESPONSE_CODE) }
                }
            )
        )
        // Returned as is; nothing caches it, so callers that read the property twice get two
        // distinct lists.
        return mainItems
    }

    /**
     * Each entry opens its URI with an ACTION_VIEW intent, so whichever installed app or browser
     * claims that URI handles it.
     */
    override val latestNewsItems: List<OtherFeatureItem>
        get() {
        // The first entry starts its intent through requireContext().startActivity and the other
        // two through the fragment's own startActivity. The Telegram entry logs through
        // FirebaseEvent.OtherPageEvent.Telegram, which is used as an object, while the VIP club
        // entry above constructs VipClub() before logging.
        val newsItems = listOf(
            OtherFeatureItem(
                title = getString(R.string.fb_god),
                drawable = R.drawable.icon_menu_fb,
                onClick = {
                    FlurryModule.LogEnterFB()
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_god_uri)))
                        .let { requireContext().startActivity(it) }
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.join_line),
                drawable = R.drawable.icon_menu_line,
                onClick = {
                    FlurryModule.LogEnterLINE()
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.join_line_uri)))
                        .let { startActivity(it) }
                }
            ),
            OtherFeatureItem(
                title = "加入Telegram",
                drawable = R.drawable.telegram,
                onClick = {
                    FirebaseEvent.OtherPageEvent.Telegram.logEvent()
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"))
                        .let { startActivity(it) }
                }
            )
        )
        // A new list per read, as with the main items.
        return newsItems
    }

    /**
     * The course URL is built by plain string concatenation of chipKServerTemplate and
     * "learn/course/kapp", so the template must end with a path separator. Without it, the
     * appended segment merges into the template's last path part. The customer-service entry opens
     * join_line_uri, the same target as the LINE entry in latestNewsItems, but logs no event.
     */
    override val otherItems: List<OtherFeatureItem>
        get() {
        // The bind-mobile and FAQ entries pass an empty title to WebViewActivity.createIntent.
        // Bind-mobile is wrapped in context?.let and is skipped when detached. The FAQ entry takes
        // its URL from CommonMethod.GetPrecautionsUrl with ChipKEnum.Precautions.NormalQuestion
        // and is the only web entry here passing false as the first boolean. The suggestion entry
        // only shows suggestDialog. The share entry sends share_content as a text/plain
        // ACTION_SEND through Intent.createChooser, so the user picks the target app each time,
        // and the chooser reuses this entry's label as its title.
        val otherItems = listOf(
            OtherFeatureItem(
                title = getString(R.string.bind_mobile),
                drawable = R.drawable.more_mobile,
                onClick = {
                    val url = getString(R.string.bind_mobile_url)
                    context?.let { context ->
                        startActivity(
                            WebViewActivity.createIntent(
                                context,
                                url,
                                "",
                                true,
                                false,
                                "更多"
                            )
                        )
                    }
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.new_hand_tour),
                drawable = R.drawable.btn_more_school,
                onClick = {
                    FlurryModule.logClickIntro()
                    startActivity(IntroActivity.createTeachIntent(requireContext()))
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.teach_secret_technique),
                drawable = R.drawable.btn_course,
                onClick = {
                    FlurryModule.logClickCourse()
                    val url = SharedPreferencesManager.getInstance().chipKServerTemplate + "learn/course/kapp"
                    startActivity(
                        WebViewActivity.createIntent(
                            requireContext(),
                            url,
                            getString(R.string.chipk_raid),
                            true,
                            false,
                            "更多"
                        )
                    )
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.often_question),
                drawable = R.drawable.fa_question_circle_g,
                onClick = {
                    startActivity(
                        WebViewActivity.createIntent(
                            requireContext(),
                            CommonMethod.GetPrecautionsUrl(ChipKEnum.Precautions.NormalQuestion),
                            "",
                            false,
                            false,
                            "更多"
                        )
                    )
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.customer_service),
                drawable = R.drawable.ic_customer_service,
                onClick = {
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.join_line_uri)))
                        .let { startActivity(it) }
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.suggest_to_us),
                drawable = R.drawable.fa_edit_g,
                onClick = {
                    suggestDialog.showDialog()
                }
            ),
            OtherFeatureItem(
                title = getString(R.string.share_to_friend),
                drawable = R.drawable.fa_share_g,
                onClick = {
                    FlurryModule.LogClickShare()
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content))
                    startActivity(
                        Intent.createChooser(
                            sendIntent,
                            getString(R.string.share_to_friend)
                        )
                    )
                }
            )
        )
        // Returned fresh on every read, like the other two getters, so titles always reflect the
        // current resources.
        return otherItems
    }
}
