/*
 * Defines a suspending access-token fetch that returns success or failure wrapped in a Result
 * instead of throwing.
 */
package com.privovio.community.source.remote.service.mobile.common

import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken

internal interface CommonMobileDataSource {

    /**
     * 取得access token
     *
     * @return access token
     */
    suspend fun getAccessToken(): Result<GetAccessToken>
}
