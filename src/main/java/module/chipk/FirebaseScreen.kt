/*
 * Names analytics screens and reports the current one. Each subclass builds screenName from a tab;
 * for example, StockTab("A") gives "STK_A_time". setCurrentScreen sends that name for the given
 * activity and logs it.
 */
package module.chipk

import android.app.Activity
import android.util.Log
import com.privovio.chipk.ChipKApplication
import com.google.firebase.analytics.FirebaseAnalytics

sealed class FirebaseScreen(open val screenName: String) {
    companion object {
        private val TAG by lazy { FirebaseScreen::class.java.simpleName }
    }

    data class StockTab(val tab: String) : FirebaseScreen("STK_" + tab + "_time")
    data class MainPageTab(val tab: String) : FirebaseScreen(tab + "_Tab(time)")

    fun setCurrentScreen(activity: Activity) {
        FirebaseAnalytics.getInstance(ChipKApplication.instance).setCurrentScreen(activity, screenName, null)
        Log.d(TAG, "Screen: $screenName")
    }
}
