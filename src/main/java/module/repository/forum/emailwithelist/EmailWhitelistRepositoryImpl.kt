/*
 * Fetches and activates Firebase Remote Config, then reads the forum email whitelist entry as a
 * JSON string, parses it with the JsonParser into ForumEmailWhitelist and emits only its whitelist
 * list. The value is read only after activation finishes, and an exception thrown while parsing
 * inside map reaches subscribers as onError.
 */
package module.repository.forum.emailwithelist

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.fetchAndActivateSingle
import com.privovio.chipk.fcm.getString
import com.privovio.mobilebackend.JsonParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single

class EmailWhitelistRepositoryImpl(
    private val remoteConfig: FirebaseRemoteConfig,
    private val jsonParser: JsonParser
) : EmailWhitelistRepository {
    override fun getWhitelist(): Single<List<String>> {
        return remoteConfig.fetchAndActivateSingle()
            .map { remoteConfig: FirebaseRemoteConfig ->
                val jsonStr: String =
                    remoteConfig.getString(key = RemoteConfigKey.ForumEmailWhitelist)
                val result: ForumEmailWhitelist =
                    jsonParser.fromJson(jsonStr, ForumEmailWhitelist::class.java)
                result.whitelist
            }
    }
}
