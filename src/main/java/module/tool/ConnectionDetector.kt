package module.tool

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network connection, before a screen asks the servers.
 */
class ConnectionDetector(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isConnectingToInternet(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
