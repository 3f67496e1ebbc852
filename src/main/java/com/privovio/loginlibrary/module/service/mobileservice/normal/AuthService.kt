/*
 * Fetches the billing authorization status and converts it into this library's own Authorization
 * model with an expiry date. Callers then see only FREE, MOBILE or COMPUTER, never the billing
 * package's enum.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.common.Authorization as BillingAuthorization
import com.privovio.loginlibrary.module.service.base.Backend2Service
import java.util.Date
import kotlin.Unit
import org.koin.core.get

class AuthService : Backend2Service<Unit, AuthService.Authorization>() {

    private val billingWeb = get<BillingWeb>()

    /**
     * The state gives the tier, and expireDate is taken directly from the billing response's
     * expireTime.
     */
    class Authorization(
        val state: State,
        val expireDate: Date
    ) {
        enum class State {
            FREE,
            MOBILE,
            COMPUTER
        }
    }

    /**
     * Takes no input; Unit only satisfies the base class's parameter type.
     */
    override suspend fun request(param: Unit): Result<Authorization> {
        val response = billingWeb.getAuthStatus()
        return response.getOrNull()?.let {
            try {
                // This when has no else, so it must cover every billing state. Phone maps to
                // MOBILE and Pc to COMPUTER, and a new billing state will not compile until it is
                // mapped here.
                val state = when (it.state) {
                    BillingAuthorization.State.Free -> Authorization.State.FREE
                    BillingAuthorization.State.Phone -> Authorization.State.MOBILE
                    BillingAuthorization.State.Pc -> Authorization.State.COMPUTER
                }
                Result.success(
                    Authorization(
                        state = state,
                        expireDate = it.expireTime
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } ?: Result.failure(response.exceptionOrNull() ?: Exception("Unknown exception"))
    }
}
