package com.privovio.remoteconfig_library

/**
 * Supplies the inputs for one update: the defaults resource, the throttling interval, the timeout,
 * and the app version.
 */
interface IRemoteConfigSetting {

    /**
     * firebase default xml 設定
     */
    val defaultXml: Int

    /**
     * 最小更新間隔(秒)
     */
    val minimumFetchIntervalInSeconds: Long

    /**
     * 網路逾時時間
     */
    val fetchTimeoutInSeconds: Long

    /**
     * 當前版本號
     */
    val appVersionCode: Int
}
