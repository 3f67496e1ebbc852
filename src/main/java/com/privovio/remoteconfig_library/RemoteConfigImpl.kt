/*
 * Wraps FirebaseRemoteConfig so callers get typed config objects instead of raw keys.
 * updateAppConfig runs on the injected dispatcher and compares the setting's app version code with
 * the one stored in private shared preferences. When they differ, it stores the new code and
 * resets Firebase. It then applies the fetch settings and defaults, fetches and activates, and
 * returns the activation flag with a freshly built AppConfig. The config getters read Firebase's
 * current values on every access, and any exception from the update steps comes back as a failed
 * Result.
 */
package com.privovio.remoteconfig_library

import android.content.Context
import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.extension.getKeyValue as getValue
import com.privovio.remoteconfig_library.model.SharedPreferencesManager
import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.config.ChatConfig
import com.privovio.remoteconfig_library.model.config.RealtimeConfig
import com.privovio.remoteconfig_library.model.key.data.ChatUrl
import com.privovio.remoteconfig_library.model.key.data.ChatWsUrl
import com.privovio.remoteconfig_library.model.key.data.RealtimeWsServerUrl
import com.privovio.remoteconfig_library.model.key.data.ServerPushUrl
import com.privovio.remoteconfig_library.model.key.data.ServerUrl
import com.privovio.remoteconfig_library.model.key.data.StatusAnnouncement
import com.privovio.remoteconfig_library.model.key.data.VipChatUrl
import com.privovio.remoteconfig_library.model.key.data.VipChatWsUrl
import com.privovio.remoteconfig_library.model.key.data.VipRealtimeWsServerUrl
import com.privovio.remoteconfig_library.model.key.data.VipServerPushUrl
import com.privovio.remoteconfig_library.model.key.data.VipServerUrl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Only the application context is kept, so this object does not hold a shorter-lived context such
 * as an Activity.
 */
class RemoteConfigImpl(
	context: Context,
	val firebaseRemoteConfig: FirebaseRemoteConfig,
	private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) :IRemoteConfig{

	private val context = context.applicationContext

	/**
	 * The cached version code lives in the "remote_config_library_sp" preference file, read and
	 * written through this manager.
	 */
	private val sharedPreferencesManager: SharedPreferencesManager = SharedPreferencesManager.getInstance(
		this.context.getSharedPreferences("remote_config_library_sp", Context.MODE_PRIVATE)
	)

	/**
	 * Call this before relying on the getters, since until activation they return only defaults or
	 * previously activated values.
	 */
	override suspend fun updateAppConfig(remoteConfigSetting: IRemoteConfigSetting): Result<FetchAndActivateResult> {
		return withContext(dispatcher){
			runCatching {

				val appVersionCodeSettingValue = remoteConfigSetting.appVersionCode

				val versionCodeValueInCache = versionCode

				//當setting版本號,與快取版本號不同,更新SharedPreference的自訂版本號,並重置,將更新後的版本資訊拉回來
				if(appVersionCodeSettingValue != versionCodeValueInCache) {
					// The new code is stored before reset runs, so a later call with the same code
					// skips the reset even if this call fails afterwards.
					updateVersionCode(appVersionCodeSettingValue)
					// For example, with 5 stored and 6 in the setting, 6 is saved and Firebase
					// values are cleared. A following call with 6 goes straight to fetching.
					reset()
				}

				//設定firebase config
				setConfigSetting(remoteConfigSetting)
				//設定defaults配置
				setDefaults(remoteConfigSetting)
				// This is true when fetched values were activated. It is false when nothing new
				// was activated.
				val result = fetchAndActivate()
				// The config is read after activation, so it reflects the values just activated.
				FetchAndActivateResult(result, appConfig)
			}
		}
	}

	/**
	 * 重置firebase remote config
	 */
	private suspend fun reset(){
		firebaseRemoteConfig.reset().await()
	}

	private val versionCode:Int
		get() {
			return sharedPreferencesManager.appVersionCode
		}

	private fun updateVersionCode(versionCode:Int){
		sharedPreferencesManager.appVersionCode = versionCode
	}

	/**
	 * 設定firebase remote config的參數
	 * @param remoteConfigSetting firebase remote config參數設定
	 */
	private suspend fun setConfigSetting(remoteConfigSetting: IRemoteConfigSetting){
		val configSettings = FirebaseRemoteConfigSettings.Builder()
			.setFetchTimeoutInSeconds(remoteConfigSetting.fetchTimeoutInSeconds)//抓遠端秒數
			.setMinimumFetchIntervalInSeconds(remoteConfigSetting.minimumFetchIntervalInSeconds)
			.build()
		// Awaiting here makes sure the timeout and interval are in place before the fetch below
		// uses them.
		firebaseRemoteConfig.setConfigSettingsAsync(configSettings).await()
	}

	private suspend fun setDefaults(remoteConfigSetting: IRemoteConfigSetting){
		firebaseRemoteConfig.setDefaultsAsync(remoteConfigSetting.defaultXml).await()
	}

	private suspend fun fetchAndActivate() :Boolean{
		return firebaseRemoteConfig.fetchAndActivate().await()
	}


	/**
	 * Each access builds a new snapshot from the four getters, so repeated reads can differ after
	 * another update.
	 */
	override val appConfig: AppConfig
		get() = AppConfig(appStatus, apiConfig, realtimeConfig, chatConfig)

	override val appStatus: AppStatus
		get() {
			// The fully qualified names separate the config AppStatus from the key AppStatus of
			// the same simple name.
			return com.privovio.remoteconfig_library.model.config.AppStatus.create(
				code = firebaseRemoteConfig.getValue(com.privovio.remoteconfig_library.model.key.data.AppStatus()),
				announcement = firebaseRemoteConfig.getValue(StatusAnnouncement()))
		}

	override val apiConfig: ApiConfig
		get() {
			// Each getValue call reads one key through the imported extension, so every URL comes
			// from Firebase's current state.
			val server= firebaseRemoteConfig.getValue(ServerUrl())
			val serverPush = firebaseRemoteConfig.getValue(ServerPushUrl())
			val vipServer = firebaseRemoteConfig.getValue(VipServerUrl())
			val vipServerPush = firebaseRemoteConfig.getValue(VipServerPushUrl())
			return ApiConfig(server, serverPush, vipServer, vipServerPush)
		}

	override val realtimeConfig: RealtimeConfig
		get() {
			val realtime = firebaseRemoteConfig.getValue(RealtimeWsServerUrl())
			val vipRealtime = firebaseRemoteConfig.getValue(VipRealtimeWsServerUrl())
			return RealtimeConfig(realtime, vipRealtime)
		}
	override val chatConfig: ChatConfig
		get() {
			val chat = firebaseRemoteConfig.getValue(ChatUrl())
			val chatWs = firebaseRemoteConfig.getValue(ChatWsUrl())
			val vipChat = firebaseRemoteConfig.getValue(VipChatUrl())
			val vipChatWs = firebaseRemoteConfig.getValue(VipChatWsUrl())
			return ChatConfig(chat, chatWs, vipChat, vipChatWs)
		}
}
