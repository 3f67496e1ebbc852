/*
 * Defines the contract for reading remote config. It exposes four typed sections and an aggregate
 * AppConfig, all read-only. A suspending update takes fetch settings and returns a Result wrapping
 * FetchAndActivateResult, which carries the success flag and the resulting AppConfig.
 */
package com.privovio.remoteconfig_library

import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.config.ChatConfig
import com.privovio.remoteconfig_library.model.config.RealtimeConfig

/**
 * Callers refresh the properties only through updateAppConfig, which suspends and so must run
 * inside a coroutine.
 */
interface IRemoteConfig {

    /**
     * App狀態
     */
    val appStatus: AppStatus

    /**
     * api config
     */
    val apiConfig: ApiConfig

    /**
     * 即時通對應的config
     */
    val realtimeConfig: RealtimeConfig

    /**
     * 聊天室相關
     */
    val chatConfig: ChatConfig

    /**
     * 取得config資訊
     */
    val appConfig: AppConfig

    /**
     * 更新所有remote config欄位
     *
     * @param remoteConfigSetting 更新條件
     * @return 更新結果
     *          true => 有更新到最新數值
     *          false => 沒有拿到最新資料
     */
    suspend fun updateAppConfig(remoteConfigSetting: IRemoteConfigSetting): Result<FetchAndActivateResult>
}
