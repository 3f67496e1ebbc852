/*
 * Implements the additional-information web calls on top of the Retrofit service. Each method
 * joins its column and key lists with commas, so ["Id","Name"] is sent as "Id,Name". The query
 * goes in a GetRequestParam body. The Authorization value is built fresh for every request. Every
 * call passes through call, which runs it on ioDispatcher and returns any failure inside the
 * Result instead of throwing it.
 */
package com.privovio.backend2.additioninformationrevisit.service

import com.google.gson.Gson
import com.privovio.backend2.additioninformationrevisit.service.api.getmultiple.IGetMultipleValue
import com.privovio.backend2.additioninformationrevisit.service.api.getotherquery.IGetOtherQueryValue
import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * [AdditionalInformationRevisitWeb] over [AdditionalInformationRevisitService]; each request
 * names the app and member of the setting, and carries its query as the Json of the body.
 */
class AdditionalInformationRevisitWebImpl(
    private val setting: Setting,
    private val gson: Gson,
    private val service: AdditionalInformationRevisitService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AdditionalInformationRevisitWeb {

    /**
     * Because this is a getter, setting.accessToken is read on every request, so a token replaced
     * in the setting is used from the next call on.
     */
    private val bearer get() = createAuthorizationBearer(setting.accessToken)

    /**
     * Pairs the query JSON with the appId and member guid, both read from the setting when the
     * request is made.
     */
    private fun param(json: String) = GetRequestParam(setting.appId, setting.identityToken.memberGuid, json)

    override suspend fun getAll(dataType: String, columns: List<String>) = call {
        // getAll has no query JSON; its body is only a RequestIds with the appId and member guid.
        service.getAll(
            bearer, dataType, columns.joinToString(","),
            RequestIds(setting.appId, setting.identityToken.memberGuid)
        )
    }

    override suspend fun getTarget(
        dataType: String,
        queryColumns: List<String>,
        keyName: List<String>,
        keys: List<String>
    ) = call {
        // gson writes keys as a JSON array, so listOf("a","b") is sent as the string ["a","b"].
        service.getTarget(
            bearer, dataType, queryColumns.joinToString(","), keyName.joinToString(","),
            param(gson.toJson(keys))
        )
    }

    override suspend fun getMultiple(
        dataType: String,
        columnNames: List<String>,
        keyNamePath: List<String>,
        value: IGetMultipleValue
    ) = call {
        service.getMultiple(
            bearer, dataType, columnNames.joinToString(","), keyNamePath.joinToString(","),
            param(value.getValue())
        )
    }

    override suspend fun getOtherQuery(
        requestType: String,
        responseType: String,
        columnNames: List<String>,
        value: IGetOtherQueryValue
    ) = call {
        service.getOtherQuery(bearer, requestType, responseType, columnNames.joinToString(","), param(value.getValue()))
    }

    override suspend fun getSignal(params: List<String>) = call {
        // The signal keys are sent the same way as getTarget's keys, as a JSON array string.
        service.getSignal(bearer, param(gson.toJson(params)))
    }

    /**
     * checkIsSuccessful runs first, so a non-2xx response becomes a ServerException or
     * HttpException before requireBody can report a missing body as EmptyBodyException.
     * runCatching turns each of these into a failed Result.
     */
    private suspend fun call(request: suspend () -> Response<List<List<String>>>): Result<List<List<String>>> =
        withContext(ioDispatcher) { runCatching { request().checkIsSuccessful().requireBody() } }
}
