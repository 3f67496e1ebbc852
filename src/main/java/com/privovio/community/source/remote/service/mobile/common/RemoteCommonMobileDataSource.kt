/*
 * Implements the access-token fetch by delegating to the injected CommonWeb service and returning
 * its Result as is.
 */
package com.privovio.community.source.remote.service.mobile.common

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken

/**
 * Holds no state of its own, so every call goes to the service.
 */
internal class RemoteCommonMobileDataSource(
    private val service: CommonWeb
) : CommonMobileDataSource {

    /**
     * 取得access token
     *
     * @return access token
     */
    override suspend fun getAccessToken(): Result<GetAccessToken> = service.getAccessToken()
}
