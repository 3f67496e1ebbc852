/*
 * Supplies fetch settings where only the version code is required; the defaults XML, the
 * 900-second minimum interval and the 5-second timeout have defaults.
 */
package com.privovio.remoteconfig_library

data class RemoteConfigSettingImpl(
    override val appVersionCode: Int,
    override val defaultXml: Int = R.xml.remote_config_library_defaults,
    override val minimumFetchIntervalInSeconds: Long = FETCH_INTERVAL,
    override val fetchTimeoutInSeconds: Long = FETCH_TIME_OUT_SECONDS
) : IRemoteConfigSetting {
    companion object {
        // 15分鐘
        private const val FETCH_INTERVAL: Long = 15 * 60L
        /**
         * Unit is seconds, matching fetchTimeoutInSeconds.
         */
        private const val FETCH_TIME_OUT_SECONDS: Long = 5L
    }
}
