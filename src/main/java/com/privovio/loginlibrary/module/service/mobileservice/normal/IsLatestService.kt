/*
 * Asks IdentityProviderWeb whether the current token is the latest and returns its Result as is,
 * with no mapping or fallback; the Unit parameter is ignored.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class IsLatestService : Backend2Service<Unit, Boolean>() {
    private val identityProviderWeb: IdentityProviderWeb = get()

    override suspend fun request(param: Unit): Result<Boolean> {
        return identityProviderWeb.isTokenLatest()
    }
}
