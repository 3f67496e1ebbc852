/*
 * Exposes the referral hint text and link, parsed from a Firebase Remote Config JSON string with
 * Gson.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class ReferralRewardViewModel(
    private val gson: Gson
) : ViewModel() {

    /**
     * The value is parsed only once, on the first read of state, from the config value current at
     * that moment. Later Remote Config updates are not picked up by this instance.
     */
    private val _state: MutableLiveData<ReferralRewardInformation> by lazy {
        val information = gson.fromJson(
            FirebaseRemoteConfig.getInstance()
                .getString(RemoteConfigKey.ReferralRewardInformation),
            ReferralRewardInformation::class.java
        )
        // 重新建立物件以檢查欄位非空
        MutableLiveData(ReferralRewardInformation(information.content, information.url))
    }

    val state: LiveData<ReferralRewardInformation> get() = _state
}
