package com.privovio.chipk.screen.mainpage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.assertShownApart
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.inventory.root.InventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.root.NoLoginFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncResultDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.winrate.InventoryWinRateViewModel
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertMessageSource
import com.privovio.crypto.di.KeyStoreRsaParam
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import io.reactivex.Single
import module.WorkingState
import module.usecase.inventory.InventoryAssetUseCase
import module.usecase.inventory.InventoryEncryption
import module.usecase.stockprofile.StockProfile
import module.usecase.stockprofile.StockProfileUseCase
import module.usecase.winrate.UseCaseWinRateStats
import module.usecase.winrate.WinRateStatsUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/**
 * The inventory tab holds the broker's positions: a member who has not signed in to the broker
 * (no broker token) is shown the broker sign-in page, with its sign-in and account-opening buttons,
 * instead of any inventory. The sync result dialog keeps its message when the screen is made
 * again, a broker's warning is empty while remote config has none, and the win-rate page loads
 * again on a refresh after a failed fetch.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryTabTest {

    @Test
    fun withoutABrokerSignInTheTabLeadsToTheBrokerSignIn() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use {
            val activity = MainPageTabs.open().get()
            activity.selectTab(CapitalMainPageType.Inventory)

            fun shown() = (activity.supportFragmentManager
                .findFragmentById(R.id.activity_mainPage_content_fragment) as? InventoryFragment)
                ?.takeIf { it.isAdded }
                ?.childFragmentManager?.findFragmentById(R.id.content_frameLayout)
            ScreenServer.waitUntil { shown() is NoLoginFragment && shown()?.view != null }
            // The sign-in and account-opening buttons show apart, each with its word.
            val page = shown()!!.requireView()
            val buttons = listOf(R.id.login_linearLayout, R.id.online_register_linearLayout).map { page.findViewById<View>(it) }
            assertEquals(listOf("登入", "線上開戶"), buttons.map { it.viewsOf(TextView::class.java).single().text.toString() })
            assertShownApart(page.findViewById(R.id.title_textView), *buttons.toTypedArray())
        }
    }

    @Test
    fun theSyncResultDialogKeepsItsMessageWhenTheScreenIsMadeAgain() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        InventorySyncResultDialogFragment.newInstance(hashMapOf("9800" to InventoryDiff(brokerId = "9800", brokerName = "元大證券", exception = null)))
            .showDialog(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = (controller.get().supportFragmentManager.fragments.single() as DialogFragment).requireDialog() as AlertDialog
        assertEquals("元大證券：已與券商持股同步更新", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun aBrokerHasNoWarningWhileRemoteConfigHoldsNone() {
        // Before a fetch, or with the key unset, the value read is blank.
        FirebaseRemoteConfig.getInstance().reset()
        assertEquals("", BrokerAlertMessageSource(Gson()).getAlertMessage("元大證券"))
    }

    @Test
    fun theWinRatePageLoadsOnARefreshAfterAFailedFetch() {
        var fetches = 0
        val winRates = object : WinRateStatsUseCase {
            // The first fetch fails as a dropped connection does; the next ones answer.
            override fun getWinRateStats(stockIds: List<String>): Single<List<UseCaseWinRateStats>> =
                if (fetches++ == 0) Single.error(IOException("connection reset")) else Single.just(emptyList())
        }
        val profiles = object : StockProfileUseCase {
            override fun getStockProfile(skipCache: Boolean) = Single.just(emptyList<StockProfile>())
            override fun filterStock(stockIds: List<String>, skipCache: Boolean) = Single.just(emptyList<StockProfile>())
        }
        val encryption = InventoryEncryption(
            Gson(),
            RsaKeyStoreHelper(RuntimeEnvironment.getApplication(), KeyStoreRsaParam("inventory_tab_test", emptyList()))
        )
        val viewModel = InventoryWinRateViewModel(InventoryAssetUseCase(profiles, encryption), winRates, encryption)

        ScreenServer.waitUntil { viewModel.state.value?.workingState is WorkingState.Error }
        viewModel.refresh()
        ScreenServer.waitUntil { viewModel.state.value?.workingState == WorkingState.Finished }
        assertEquals(2, fetches)
    }
}
