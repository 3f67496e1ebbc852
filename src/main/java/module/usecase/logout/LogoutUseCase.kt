/*
 * Builds a deferred logout step. When the returned Completable is subscribed, it signs out through
 * LoginHelper, resets several stored preference values to their signed-out defaults, empties two
 * in-memory stock caches, and zeroes the stored check-in time. Nothing runs until subscription,
 * and the steps run in the order written.
 */
package module.usecase.logout

import android.content.Context

import com.privovio.loginlibrary.util.LoginHelper

import io.reactivex.Completable

import module.SharedPreferencesManager
import module.chipk.memorycache.ChipkPickConditionDataCache
import module.chipk.memorycache.ChipkPickConditionStockCache

class LogoutUseCase(private val context: Context,
                    private val sharedPreferencesManager: SharedPreferencesManager) {

    /**
     * 登出
     * @return
     *
     * - onComplete : 登出成功
     */
    fun logout(): Completable =
            Completable.fromRunnable {
                // Signing out comes first. If it throws, fromRunnable reports onError and none of
                // the resets below run.
                LoginHelper.logOut(context)

                sharedPreferencesManager.setIsForceGetBrokerListFromNetWork(false)
                sharedPreferencesManager.setIsForceGetRsaKeyFromNetWork(false)
                sharedPreferencesManager.isInventoryImported = false
                sharedPreferencesManager.encryptBrokerImportedStatuses = ""
                sharedPreferencesManager.lastSeenBrokerName = null
                sharedPreferencesManager.inventorySyncTime = "---/--/-- --:--"

                //清除股票清單記憶體快取
                ChipkPickConditionDataCache.getInstance().clearCache()
                ChipkPickConditionStockCache.getInstance().clearMyChipKPickCache()

                //清除chipK app首次進入app時間
                sharedPreferencesManager.lastCheckInTime = 0L
            }
}
