/*
 * Defines the variants of the popup for picking stocks on first launch. Each constant fixes title
 * visibility, description text, preselected count and list layout style. The variant is chosen at
 * runtime from a Firebase Remote Config string.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * 首次打開 app 時選股彈窗的測試列舉
 *
 * @property isShowTitle 是否顯示標題
 * @property description 彈窗文字說明
 * @property defaultSelectedCount 預設會選擇幾個股票
 * @property isBuildStockLayoutSimple 產生的股票列表 Layout 是否為簡易版
 */
enum class FirstAddStockABTest(
    val isShowTitle: Boolean,
    val description: String,
    val defaultSelectedCount: Int,
    val isBuildStockLayoutSimple: Boolean
) {
    A(true, "以下爲近期投資人最關心的個股，點選幾檔加入自選股吧！", 0, true),
    B(false, "Hi！以下爲近期投資人最關心的個股，先點選幾檔加入自選股吧！", 0, false),
    /**
     * C is the only variant that preselects stocks, two of them; the others start with none.
     */
    C(true, "以下爲近期投資人最關心的個股，點選幾檔加入自選股吧！", 2, true),
    D(false, "", 0, false);


    companion object {
        fun getFromRemoteConfigValue(): FirstAddStockABTest {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val remoteConfigValue = firebaseRemoteConfig.getString(RemoteConfigKey.NoviceSelectStockType)
            // Only these three exact strings select A, B or C; any other value falls back to D,
            // which has no title, an empty description and no preselection.
            return when (remoteConfigValue) {
                "新手選股A" -> A
                "新手選股B" -> B
                "新手選股C" -> C
                else -> D
            }
        }
    }
}
