/*
 * Adds typed wrappers over ChipKServiceV2. Each wrapper issues a raw request and then maps the
 * DtnoResponse inside the Single into model objects. The conversion goes through toJsonArray and
 * then JsonParser.fromJson with a list Type, so anything thrown while parsing surfaces as an error
 * of the returned Single rather than as an exception at the call site. The JsonParser defaults to
 * GlobalInstance.jsonParser and can be passed in to replace it.
 */
package com.privovio.mobilebackend.chipkservice

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.chipkservice.model.CompanyEvent
import com.privovio.mobilebackend.chipkservice.model.IndexAnalysis
import com.privovio.mobilebackend.chipkservice.model.ResponseMajorVolumeAndDiff
import com.privovio.mobilebackend.chipkservice.model.ResponseMarginTrade
import com.privovio.mobilebackend.chipkservice.model.ResponseMysteryBrokerVolume
import com.privovio.mobilebackend.chipkservice.model.ResponseRetailVolume
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import io.reactivex.Single
import java.lang.reflect.Type

/**
 * 產業行事曆
 * 呼叫 getChipKData
 */
fun ChipKServiceV2.getCompanyCalendar(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<CompanyEvent>> {
    // fundId 188 selects this dataset on the shared getChipKData endpoint, and the stock id is
    // sent as params unchanged.
    return this.getChipKData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        fundId = 188,
        params = stockId
    ).map { rawString ->
        val type: Type =
            ListOfSomething(CompanyEvent::class.java)
        // The list Type is built at runtime because the type argument of fromJson alone is erased,
        // so the parser could not otherwise know the element class.
        return@map jsonParser.fromJson<List<CompanyEvent>>(
            rawString.toJsonArray(),
            type
        )
    }
}

/**
 * This extension shares the member's name. The inner three-argument call resolves to the member,
 * because Kotlin prefers members over extensions, so the function does not recurse.
 */
fun ChipKServiceV2.getIndexAnalysis(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser,
): Single<IndexAnalysis> {
    return this.getIndexAnalysis(
        guid = guid,
        authToken = authToken,
        appId = appId
    ).map {
        // Wrap the single data row so it can be parsed like a regular Dtno response
        val dtnoResponse = DtnoResponse(
            title = it.title,
            data = listOf(it.data)
        )
        // The response is parsed as a list because the wrapped DtnoResponse holds exactly one row.
        // first() takes that row, and an empty result would become a NoSuchElementException
        // emitted as the Single's error.
        val type: Type =
            ListOfSomething(IndexAnalysis::class.java)
        return@map jsonParser.fromJson<List<IndexAnalysis>>(
            dtnoResponse.toJsonArray(),
            type
        ).first()
    }
}

fun ChipKServiceV2.getMajorVolumeAndDiff(
    appId: Int,
    guid: String,
    authToken: String,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseMajorVolumeAndDiff>> {
    // This follows the same pattern as getCompanyCalendar; only fundId (158) and the model type
    // differ.
    return this.getChipKData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        fundId = 158,
        params = stockId
    ).map { rawString ->
        val type: Type =
            ListOfSomething(ResponseMajorVolumeAndDiff::class.java)
        return@map jsonParser.fromJson<List<ResponseMajorVolumeAndDiff>>(
            rawString.toJsonArray(),
            type
        )
    }
}

/** 散戶成交量 */
fun ChipKServiceV2.getResponseRetailVolume(
    appId: Int,
    guid: String,
    authToken: String,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseRetailVolume>> {
    // Uses the dedicated retail-volume endpoint instead of getChipKData, leaving type at its
    // interface default of 7.
    return this.getRetailVolume(
        appId = appId,
        guid = guid,
        authToken = authToken,
        stockId = stockId,
    ).map {
        // The whole DtnoResponse is converted, so every row returned becomes one
        // ResponseRetailVolume in the same order.
        val type: Type =
            ListOfSomething(ResponseRetailVolume::class.java)
        return@map jsonParser.fromJson<List<ResponseRetailVolume>>(
            it.toJsonArray(),
            type
        )
    }
}

/** 融資融券資訊 */
fun ChipKServiceV2.getMarginTrade(
    appId: Int,
    guid: String,
    authToken: String,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseMarginTrade>> {
    // fundId 159 on getChipKData, with the stock id passed as params.
    return this.getChipKData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        fundId = 159,
        params = stockId
    ).map { rawString ->
        val type: Type =
            ListOfSomething(ResponseMarginTrade::class.java)
        return@map jsonParser.fromJson<List<ResponseMarginTrade>>(
            rawString.toJsonArray(),
            type
        )
    }
}

/** 主力分點買賣超 */
fun ChipKServiceV2.getMysteryBrokerVolume(
    appId: Int,
    guid: String,
    authToken: String,
    param: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseMysteryBrokerVolume>> {
    // param is forwarded to params as it is, so the caller builds the whole argument string rather
    // than only a stock id. fundId is 10.
    return this.getChipKData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        fundId = 10,
        params = param
    ).map { rawString ->
        val type: Type =
            ListOfSomething(ResponseMysteryBrokerVolume::class.java)
        return@map jsonParser.fromJson<List<ResponseMysteryBrokerVolume>>(
            rawString.toJsonArray(),
            type
        )
    }
}
