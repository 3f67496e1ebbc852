/*
 * Sends the user's suggestion text to the mobile backend, along with the user's credentials and
 * details of the device environment. The backend's reply is turned into a plain success or
 * failure.
 */
package module.repository.suggestion

import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Completable

internal class SendUsSuggestionRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User,
    private val environmentInfo: EnvironmentInfo
) : SendUsSuggestionRepository {

    override fun sendSuggestion(content: String): Completable {
        // The call counts as successful only when the reply carries a newArticleId. A null id
        // becomes a RequestFailedException, even if the request itself returned normally.
        return mobileService.sendUsSuggestion(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            content = content,
            deviceName = environmentInfo.deviceModel,
            osVersion = environmentInfo.androidVersion,
            appVersion = environmentInfo.appVersion
        ).flatMapCompletable { apiResult ->
            if (apiResult.newArticleId != null) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }
}
