/*
 * On click, logs analytics events for the daily event and then opens its link as a deep link or
 * web page.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import com.privovio.chipk.extension.startDeepLinkOrWebViewActivity
import module.chipk.FirebaseEvent

class DailyCheckInClickListener(
    private val dailyCheckInEvent: CustomGroupPagerViewState.DailyEvent
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val webUrlOfCheckInPage = dailyCheckInEvent.link
        // Only this one fixed landing-page link logs the bottom-left check-in entry event, while
        // every click logs the custom group open event.
        if (webUrlOfCheckInPage == "https://www.example-vendor.example/app/landing_page/app?page=loginReward") {
            FirebaseEvent.CheckInEvent.OpenFrom.BottomLeftEntry().logEvent()
        }
        FirebaseEvent.CustomGroupEvent.Open.logEvent()

        // The view must not be null, because its context is needed to start the activity.
        webUrlOfCheckInPage.startDeepLinkOrWebViewActivity(
            view!!.context,
            "行銷活動"
        )
    }
}
