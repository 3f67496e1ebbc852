package module.flavor

import android.app.Application
import android.content.Context
import android.content.Intent
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import module.flavor.order.OrderType
import org.koin.core.KoinComponent

/**
 * 財富交易中的行為調整
 */
abstract class FlavorBehaviorAdapter : KoinComponent {
    /**
     * app id
     */
    abstract val appId: Int
    /**
     * client id
     */
    abstract val clientId: String
    /**
     * get order intent.
     *
     * @param context context
     * @param stockId stock id
     * @param stockName stock name
     * @param orderType the order type, it can be buy or sell
     */
    abstract fun getOrderIntent(
        context: Context,
        stockId: String,
        stockName: String,
        orderType: OrderType
    ) : Intent

    /**
     * Called with the Application to set up analytics and dependency modules for this flavor.
     */
    abstract fun setApplication(application: Application)

    /**
     * Applies this flavor's login page styles to the builder and returns it for chaining.
     */
    abstract fun getLoginLibraryStyle(builder: LoginLibraryMainActivity.IntentBuilder):
            LoginLibraryMainActivity.IntentBuilder

    /**
     * Passes the server data, token and guid on to the order library configuration.
     */
    abstract fun setCmoneyData(serverUrl: String, token: String, guid: String)

    /**
     * Logs the current user out of the order library.
     */
    abstract fun logout()
}
