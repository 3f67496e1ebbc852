/*
 * Each service call is wrapped in withContext on the injected dispatcher and in runCatching.
 * Anything thrown by the request, or by the status and body checks that follow it, comes back as a
 * failed Result instead of escaping to the caller. The status check runs before the body is
 * required.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.realtimeaftermarket.service.api.searchstock.SearchStock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [RealTimeAfterMarketWeb] over [RealTimeAfterMarketService]. DtNo queries carry the member
 * credentials they are given; the search carries the setting's access token.
 */
class RealTimeAfterMarketWebImpl(
    private val service: RealTimeAfterMarketService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RealTimeAfterMarketWeb {

    /**
     * All credentials come from [param] as given, so the caller keeps the token current. The
     * setting is not read on this path.
     */
    override suspend fun getDtno(
        param: MemberApiParam,
        dtNo: Long,
        paramStr: String,
        keyMap: String,
        filterNo: String,
        assignSpid: Long
    ): Result<DtnoData> = withContext(ioDispatcher) {
        runCatching {
            service.getDtno(param.authToken, param.appId, param.guid, dtNo, paramStr, keyMap, filterNo, assignSpid)
                .checkIsSuccessful()
                .requireBody()
        }
    }

    /**
     * The access token is read from the setting anew on every call and passed through
     * createAuthorizationBearer before the request is sent.
     */
    override suspend fun searchStock(keyword: String): Result<List<SearchStock>> =
        withContext(ioDispatcher) {
            runCatching {
                service.searchStock(createAuthorizationBearer(setting.accessToken), keyword)
                    .checkIsSuccessful()
                    .requireBody()
            }
        }
}
