/*
 * Decides whether a seven-day free trial can be granted and, if so, requests it from the backend.
 * active() reads the member auth status, then calls canActive() inside Single.fromCallable, so the
 * config read, the date check and the blocking service call run only on subscription. canActive()
 * parses a JSON campaign from Firebase Remote Config and checks the current time against its
 * window. It then sends the campaign's serial number with the stored member credentials, and a
 * true result refreshes the auth status cache.
 */
package com.privovio.chipk.model.usecase

import com.privovio.mobilebackend.chipk.ChipKService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import module.SharedPreferencesManager
import module.chipk.memorycache.AuthStatusCache
import module.flavor.FlavorBehavior
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 贈送免費試用
 */
class FreeTrialUseCase(private val gson: Gson) {

    /**
     * 是否可啟動 7 天免費試用
     * @return Single<Boolean>
     */
    fun active(): Single<Boolean> {
        // An error while reading the auth status becomes false here, so only errors raised inside
        // canActive() reach the subscriber.
        return AuthStatusCache.getMemberAuthStatus()
            .map {
                //是否為免費會員
                it.isFree
            }
            .onErrorReturn { false }
            .flatMap {
                Single.fromCallable {
                    //可啟用或是已經啟用
                    canActive()
                }
            }
            .doOnSuccess { canActive ->
                if (canActive) {
                    // Runs only when the backend reported success; a false result leaves the cache
                    // untouched.
                    AuthStatusCache.getInstance().refreshData()
                }
            }
    }

    /**
     * 是否可試用
     * @return 免費試用是否啟用成功
     */
    private fun canActive(): Boolean {
        //取得可試用時間與試用識別碼
        val freeTrialJson = FirebaseRemoteConfig.getInstance()
            .getString(FREE_TRIAL_KEY)
        val freeTrial = gson.fromJson<FreeTrial>(freeTrialJson, object : TypeToken<FreeTrial>() {}.type)

        // Dates are parsed in the device's default time zone, so the campaign window follows that
        // setting.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        val startTime = freeTrial.startTime ?: return false
        // A string not matching the pattern makes parse throw, which fromCallable delivers as an
        // error of the Single.
        val startDate = format.parse(startTime)
        val endTime = freeTrial.endTime ?: return false
        val endDate = format.parse(endTime)
        val serialNumber = freeTrial.serialNumber
        //取得目前時間
        val currentDate = Calendar.getInstance().time

        //在可試用時間內
        if (!currentDate.after(startDate)) return false
        // Both bounds are exclusive: a current time exactly equal to the start or end returns
        // false.
        if (!currentDate.before(endDate)) return false

        val chipKServerTemplate =
            SharedPreferencesManager.getInstance().chipKServerTemplate
        val memberGuid = SharedPreferencesManager.getInstance().memberGuid
        val authToken = SharedPreferencesManager.getInstance().authToken

        //申請免費試用
        val productKeyIsSuccess = ChipKService.getProductKeyIsSuccess(
            chipKServerTemplate,
            memberGuid,
            serialNumber,
            authToken,
            FlavorBehavior.appId
        )

        return productKeyIsSuccess.isSuccess
    }

    private data class FreeTrial(
        @SerializedName("start") val startTime: String?,
        @SerializedName("end") val endTime: String?,
        @SerializedName("Serialnum") val serialNumber: String?
    )

    companion object {
        private const val FREE_TRIAL_KEY = "gift7DaysActivity"
    }
}
