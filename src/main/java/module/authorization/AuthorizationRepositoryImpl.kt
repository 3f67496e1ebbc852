/*
 * Supplies an HTTP interceptor with bearer tokens: it decides which requests need one, asks the
 * identity service at most once per updateIntervalInMillis whether the current access token is
 * still the latest, and refreshes the token when a request is rejected. newLatestTokenRequest
 * relies on the cached isAuthorizationLatest check. newRefreshTokenRequest may clear
 * tokenExpireTime and then calls refreshToken, which calls the api only once that time has passed.
 * Each check uses double-checked locking on its own lock, so concurrent requests share one network
 * call. reset clears the cached times so the next calls query again.
 */
package module.authorization

import android.util.Log
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.chipk.extension.toLongOrZero
import com.privovio.mobilebackend.interceptor.AuthorizationRepository
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import module.SharedPreferencesManager
import okhttp3.Request

/**
 * 鑑別資訊存取介面實作
 * @param identityWebProvider 身分驗證 Web
 * @param setting 使用者 token
 * @param updateIntervalInMillis 更新 token 的間隔時間
 */
class AuthorizationRepositoryImpl(
    private val identityWebProvider: () -> IdentityProviderWeb?,
    private val setting: Setting,
    private val updateIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(1)
) : AuthorizationRepository {
    /**
     * 上一次更新 token 的時間點
     */
    private var latestUpdateTime = 0L

    /**
     * token 過期的時間
     */
    private var tokenExpireTime = 0L

    /**
     * 同步查詢 token 是否為最新
     */
    private val latestLock = Object()

    /**
     * token 是否為最新的
     */
    private var isAuthorizationLatest = true

    /**
     * 同步更新 token
     */
    private val refreshLock = Object()

    /**
     * @see AuthorizationRepository.newLatestTokenRequest
     */
    override fun newLatestTokenRequest(request: Request): Request {
        // When the identity service has reported the token as not latest, the request is refused
        // outright, with its string form as the exception message.
        if(!isAuthorizationLatest()) {
            throw UnauthorizedException(request.toString())
        }

        // The header is built from the stored access token as it is now; no refresh happens on
        // this path.
        return replaceAuthorizationHeader(request, setting.accessToken.createAuthorizationBearer())
    }

    /**
     * 回應鑑別失敗訊號後，再次更新 token 資訊
     * @param request 請求資訊
     * @return 更新 token 後的請求資訊
     * @throws UnauthorizedException 呼叫重新更新 token 的 api 時失敗
     * @see AuthorizationRepository.newLatestTokenRequest
     */
    override fun newRefreshTokenRequest(request: Request): Request {
        // A request that still carries the current token was rejected with it, so the stored
        // expiry no longer holds and the next refresh must call the api.
        synchronized(refreshLock) {
            if (request.header(AUTHORIZATION_HEADER_KEY) == setting.accessToken.createAuthorizationBearer()) {
                tokenExpireTime = 0L
            }
        }
        // If another thread already refreshed and pushed tokenExpireTime into the future,
        // refreshToken skips the api and the rejected request is retried with that newer token.
        return replaceAuthorizationHeader(request, refreshToken())
    }

    /**
     * 攔截的 api
     * 斷言需要攔截的 api 未達到要攔截的條件，
     * 可以直接執行不經過攔截器
     * 不需攔截：
     * 1. identity prefix 開頭的服務，例如：登入或換 token
     * 2. notificationservice/statistics 開頭的服務，目前用來回報廣告統計資訊
     * 3. 非 Json Web Token 的 ....
     */
    override fun onInterceptRequest(request: Request): Boolean {
        // A header without the "Bearer " prefix becomes an empty string, which the regex rejects.
        // A missing header gives null, so isJwt is false.
        val bearerToken = request.header(AUTHORIZATION_HEADER_KEY)?.substringAfter(BEARER_HEADER_PREFIX, "")
        val isJwt = bearerToken?.matches(JSON_WEB_TOKEN_REGEX) ?: false
        // Only the first path segment is compared, case-insensitively, so a path such as
        // /Identity/connect/token gives "identity" and is not intercepted.
        val servicePrefix = request.url.encodedPathSegments.firstOrNull()?.toLowerCase(Locale.getDefault())
        val noInterceptIdentityAPI = servicePrefix == IDENTITY_SERVICE_PATH
        val apiPath = request.url.encodedPathSegments.getOrNull(1)?.toLowerCase(Locale.getDefault())
        // Only the notificationservice/statistics pair is exempt; other notificationservice paths
        // are still intercepted when they carry a JWT.
        val noInterceptNotificationStatisticsAPI = servicePrefix == NOTIFICATION_SERVICE_PATH && apiPath == STATISTICS_PATH

        val intercept = (!noInterceptIdentityAPI) &&
                (!noInterceptNotificationStatisticsAPI) &&
                isJwt

        if (DEBUG_INTERCEPT) {
            debugMessage("$INTERCEPT_REQUEST_PREFIX: api($request), intercept($intercept), isJwt($isJwt)")
        }

        return  intercept
    }

    /**
     * 重置更新時間紀錄
     */
    override fun reset() {
        // After this, the next isAuthorizationLatest call queries the service, and the next
        // refreshToken call hits the api.
        isAuthorizationLatest = true
        latestUpdateTime = 0L
        tokenExpireTime = 0L
    }

    /**
     * 向 api 查詢 token 是否為最新的
     * @return true token 為最新的
     */
    private fun isAuthorizationLatest(): Boolean {
        // The unlocked check keeps most calls lock-free, and the check inside the lock stops
        // waiting threads from repeating the query. Because latestUpdateTime starts at 0, the
        // first call always queries.
        if (System.currentTimeMillis() - latestUpdateTime > updateIntervalInMillis) {
            synchronized(latestLock) {
                if (System.currentTimeMillis() - latestUpdateTime > updateIntervalInMillis) {
                    // If no IdentityProviderWeb is available, the previous answer is kept, yet the
                    // timestamp below still advances, so no retry happens until the interval
                    // passes again.
                    isAuthorizationLatest = identityWebProvider()?.let { identityProviderWeb ->
                        val result = runBlocking {
                            runCatching {
                                withTimeout(REQUEST_TIMEOUT_MILLISECONDS) {
                                    identityProviderWeb.isTokenLatest().getOrThrow()
                                }
                            }
                        }.onFailure {
                            // return@let leaves the let block with a value and skips getOrThrow.
                            // UnauthorizedException means not latest and also forces the next
                            // refresh to call the api. Any other failure, including the timeout,
                            // counts as latest.
                            when(it) {
                                is UnauthorizedException -> {
                                    tokenExpireTime = 0L
                                    return@let false
                                }
                                else -> return@let true
                            }
                        }.getOrThrow()
                        result
                    } ?: isAuthorizationLatest
                    // This is stamped after every query, whether it succeeded or failed.
                    latestUpdateTime = System.currentTimeMillis()
                }
            }
        }

        if (DEBUG) {
            debugMessage(
                "$IS_TOKEN_LATEST_PREFIX: " +
                        "latest($isAuthorizationLatest), " +
                        "updated(${(System.currentTimeMillis() - latestUpdateTime)/1000}s ago)"
            )
        }
        return isAuthorizationLatest
    }

    /**
     * 向 api 取得新的 token 資訊
     * @return Authorization 字串內容
     * @throws UnauthorizedException 呼叫取得新的 token 時失敗
     */
    private fun refreshToken(): String {
        // This uses the same double-checked pattern as isAuthorizationLatest, guarded by
        // refreshLock, which newRefreshTokenRequest also holds while clearing the expiry.
        if (System.currentTimeMillis() > tokenExpireTime) {
            synchronized(refreshLock) {
                if (System.currentTimeMillis() > tokenExpireTime) {
                    var expireTimeDuration = identityWebProvider()?.let { identityProviderWeb ->
                        val result = runBlocking {
                            runCatching {
                                withTimeout(REQUEST_TIMEOUT_MILLISECONDS) {
                                    identityProviderWeb.refreshToken(setting.refreshToken).getOrThrow()
                                }
                            }
                        }
                        result.onFailure {
                            // UnauthorizedException propagates to the caller of
                            // newRefreshTokenRequest. Other failures leave the token unchanged and
                            // delay the next attempt by updateIntervalInMillis.
                            when(it) {
                                is UnauthorizedException -> throw it
                                else -> return@let updateIntervalInMillis
                            }
                        }.getOrThrow()

                        /**
                         * 重新設置 user 資訊
                         */
                        with(result.getOrThrow()) {
                            val token = AccessToken(accessToken ?: "{}")
                            // Both tokens are replaced in the shared Setting, so later
                            // newLatestTokenRequest calls use them. A missing refresh token is
                            // stored as an empty string.
                            setting.accessToken = token
                            setting.refreshToken = refreshToken.orEmpty()
                            // The new bearer string is also persisted through
                            // SharedPreferencesManager.
                            SharedPreferencesManager.getInstance().setAuthToken(token.createAuthorizationBearer())
                            // expiresIn is in seconds, so 3600 becomes 3600000 ms and the next api
                            // refresh waits an hour. If it converts to 0, the expiry is now and
                            // the next rejection refreshes again.
                            TimeUnit.SECONDS.toMillis(expiresIn.toLongOrZero())
                        }
                    } ?: updateIntervalInMillis

                    // When no provider is available, this still pushes the expiry
                    // updateIntervalInMillis ahead without changing the token.
                    tokenExpireTime = System.currentTimeMillis() + expireTimeDuration
                }
            }
        }

        // The stored token is returned whether or not this call refreshed it.
        return setting.accessToken.createAuthorizationBearer()
    }

    private fun debugMessage(message: String) {
        Log.d(TAG, message)
    }

    /**
     * 將 Authorization header 更換，其餘資訊不變
     * @param request 舊的請求資訊
     * @param newHeader 新的 Authorization
     * @return 更換 Authorization header 後的請求資訊
     */
    private fun replaceAuthorizationHeader(request: Request, newHeader: String): Request {
        // Removing before adding leaves exactly one Authorization header on the copied request.
        return request.newBuilder()
            .removeHeader(AUTHORIZATION_HEADER_KEY)
            .addHeader(AUTHORIZATION_HEADER_KEY, newHeader)
            .build()
    }

    companion object {
        private const val AUTHORIZATION_HEADER_KEY = "Authorization"
        private const val BEARER_HEADER_PREFIX = "Bearer "
        private const val IDENTITY_SERVICE_PATH = "identity"
        private const val NOTIFICATION_SERVICE_PATH = "notificationservice"
        private const val STATISTICS_PATH = "statistics"

        /**
         * This bounds each identity call, and since the call runs inside runBlocking, the calling
         * thread can wait up to this long.
         */
        private const val REQUEST_TIMEOUT_MILLISECONDS = 5000L
        private val TAG by lazy {
            AuthorizationRepositoryImpl::class.java.simpleName
        }

        private const val IS_TOKEN_LATEST_PREFIX = "isTokenLatest"
        /**
         * With these flags false, the debug log branches never run.
         */
        private const val DEBUG = false
        private const val INTERCEPT_REQUEST_PREFIX = "interceptRequest"
        private const val DEBUG_INTERCEPT = false
        private const val REFRESH_TOKEN_PREFIX = "refreshToken"

        /**
         * Json Web Token 格式
         */
        private val JSON_WEB_TOKEN_REGEX =
            Regex("""^[A-Za-z0-9-_=]+\.[A-Za-z0-9-_=]+\.?[A-Za-z0-9-_.+/=]*$""")
    }
}
