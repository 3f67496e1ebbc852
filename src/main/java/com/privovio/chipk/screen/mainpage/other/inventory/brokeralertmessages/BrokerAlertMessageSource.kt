package com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventoryChangeBrokerDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 *  券商警示訊息資料來源
 */
class BrokerAlertMessageSource(private val gson: Gson) {

    /**
     *  從Remote config 取得 券商警示訊息
     */
    private fun getAlertDataList(): List<BrokerAlertData> {
        return FirebaseRemoteConfig.getInstance()
            .getString(RemoteConfigKey.BrokerAlertMessages)
            .let {
                val type = object : TypeToken<List<BrokerAlertData>>() {}.type
                // A blank (not fetched yet or unset) or malformed config value gives no entries, so
                // no broker shows a warning.
                runCatching { gson.fromJson<List<BrokerAlertData>>(it, type) }.getOrNull().orEmpty()
            }
    }

    /**
     *  取得券商警示訊息
     */
    fun getAlertMessage(brockName: String): String {
        // The all-brokers selection never shows a warning, so the remote list is not even read.
        return if (brockName != InventoryChangeBrokerDialogFragment.ALL_BROKER) {
            getAlertDataList().firstOrNull {
                // Prefix match, so a configured name covers every branch name that begins with it;
                // the first matching entry in list order wins.
                brockName.startsWith(it.name)
            }?.alertMessage.orEmpty()
        } else ""
    }
}
