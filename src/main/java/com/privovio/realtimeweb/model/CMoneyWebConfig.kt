/*
 * Writes the app id, guid and token into the CMoneyWebSharedPreferences instance supplied by Koin,
 * or wipes that store; each call fetches the instance again.
 */
package com.privovio.realtimeweb.model

import org.koin.core.KoinComponent

object CMoneyWebConfig : KoinComponent {

    fun setCMoneyWebConfig(appId: Int, guid: String, token: String) {
        val sharedPreferences = getKoin().get<CMoneyWebSharedPreferences>()
        sharedPreferences.run {
            this.appId = appId
            this.guid = guid
            this.token = token
        }
    }

    fun clearCMoneyWebConfig() {
        // Removes every key in the backing preferences, not only the three written above.
        getKoin().get<CMoneyWebSharedPreferences>().clear()
    }
}
