/*
 * Wraps a single Retrofit GET endpoint, /api/ChipK, in typed RxJava calls. Every request goes
 * through getFundId, where a numeric fundId picks the dataset and params carries an
 * underscore-joined argument string. The guid, Authorization header and appId are passed through
 * unchanged. Each extension function fixes the fundId, builds params and maps the raw
 * FundIdResponse into a list or map of one model class. The returned Single does nothing until it
 * is subscribed.
 */
package com.privovio.mobilebackend.dataservice

import com.privovio.mobilebackend.dataservice.model.BrokerIdMapResponse
import com.privovio.mobilebackend.dataservice.model.BrokerageData
import com.privovio.mobilebackend.dataservice.model.BrokerageHistory
import com.privovio.mobilebackend.dataservice.model.BrokerageRelation
import com.privovio.mobilebackend.dataservice.model.BrokerageTradeStatistic
import com.privovio.mobilebackend.dataservice.model.BrokerageTradeVolumeResponse
import com.privovio.mobilebackend.dataservice.model.ChipStatistic
import com.privovio.mobilebackend.dataservice.model.CompositeChangeStat
import com.privovio.mobilebackend.dataservice.model.FundId180Response
import com.privovio.mobilebackend.dataservice.model.FundIdResponse
import com.privovio.mobilebackend.dataservice.model.IndexGovernmentInvest
import com.privovio.mobilebackend.dataservice.model.ResponseAfterhoursTradeDate
import com.privovio.mobilebackend.dataservice.model.ResponseBrokerTradeStock
import com.privovio.mobilebackend.dataservice.model.ResponseMasterBroker
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DataService {
    @GET("/api/ChipK")
    @Throws(UnauthorizedException::class)
    fun getFundId(
        @Query("fundId") fundId: Int,
        @Query("params") params: String,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int
    ): Single<FundIdResponse>
}

/**
 * Unlike its neighbours, this call sends the literal "1" as params rather than an empty string.
 */
inline fun DataService.getAfterhoursTradeDate(
    guid: String,
    authToken: String,
    appId: Int
) = getFundId(179, "1", guid, authToken, appId)
    .map {
        it.toListOfSomething(ResponseAfterhoursTradeDate::class.java)
    }

inline fun DataService.getFundId180(
    guid: String,
    authToken: String,
    appId: Int
): Single<List<FundId180Response>> = getFundId(180, "", guid, authToken, appId)
    .map {
        // After conversion, entries whose isValid() returns false are dropped, so the list can be
        // shorter than the response.
        it.toListOfSomething(FundId180Response::class.java).filter { it.isValid() }
    }

/**
 * The parameter order here starts with appId, unlike most neighbours, so positional callers must
 * match it.
 */
inline fun DataService.getBrokerageTradeVolumes(
    appId: Int,
    guid: String,
    authToken: String,
    params: String
): Single<List<BrokerageTradeVolumeResponse>> {
    return getFundId(181, params, guid, authToken, appId)
        .map {
            it.toListOfSomething(BrokerageTradeVolumeResponse::class.java)
        }
}

inline fun DataService.getBrokerIdMap(
    appId: Int,
    guid: String,
    authToken: String
) = getFundId(182, "", guid, authToken, appId)
    .map {
        it.toListOfSomething(BrokerIdMapResponse::class.java)
    }

inline fun DataService.getTradeDate(
    guid: String,
    authToken: String,
    appId: Int
) = getFundId(9, "", guid, authToken, appId).map {
    // This is the only call without a model class: it flattens the nested rows into one list, and
    // a null data gives an empty list rather than an error.
    it.data?.flatten() ?: emptyList()
}

inline fun DataService.getChipStatistic(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    tradeDate: String,
    period: Int
) = getFundId(173, "${stockId}_${tradeDate}_${period}", guid, authToken, appId)
    .map {
        // Only the first row is kept, and an empty result falls back to ChipStatistic.EMPTY, so
        // the Single never emits null.
        it.toListOfSomething(ChipStatistic::class.java).firstOrNull() ?: ChipStatistic.EMPTY
    }

inline fun DataService.getBrokerageTradeStatistic(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    tradeDate: String,
    period: Int
): Single<List<BrokerageTradeStatistic>> =
    getFundId(2, "${stockId}_${tradeDate}_${period}_1", guid, authToken, appId)
        .map {
            it.toListOfSomething(BrokerageTradeStatistic::class.java)
        }

inline fun DataService.getBrokerageRelation(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    tradeDate: String
) = getFundId(168, "${tradeDate}_${stockId}", guid, authToken, appId)
    .map {
        it.toListOfSomething(BrokerageRelation::class.java)
    }

inline fun DataService.getMasterBroker(
    guid: String,
    authToken: String,
    appId: Int,
    dataId: Int,
    tradeDate: String
) = getFundId(dataId, "${tradeDate}_0_10_0", guid, authToken, appId)
    .map {
        it.toListOfSomething(ResponseMasterBroker::class.java)
    }

inline fun DataService.getBrokerTradeStock(
    guid: String,
    authToken: String,
    appId: Int,
    brokerId: String,
    tradeDate: String
): Single<List<ResponseBrokerTradeStock>> =
    getFundId(3, "${brokerId}_${tradeDate}_1_2", guid, authToken, appId)
        .map {
            it.toListOfSomething(ResponseBrokerTradeStock::class.java)
        }

inline fun DataService.getBrokerageData(
    guid: String,
    authToken: String,
    appId: Int
): Single<Map<String, BrokerageData>> =
    getFundId(6, "", guid, authToken, appId).map {
        // associateBy keeps the last row for a repeated id, and rows missing the id key all land
        // under "".
        it.toListOfSomething(BrokerageData::class.java).associateBy { data -> data.id }
    }

inline fun DataService.getIndexGovernmentInvest(
    guid: String,
    authToken: String,
    appId: Int
) = getFundId(153, "", guid, authToken, appId)
    .map {
        it.toListOfSomething(IndexGovernmentInvest::class.java)
    }

inline fun DataService.getBrokerageHistory(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    brokerId: String
) = getFundId(10, "${stockId}_${brokerId}", guid, authToken, appId)
    .map {
        it.toListOfSomething(BrokerageHistory::class.java)
    }

inline fun DataService.getCompositeChangeStat(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String
) = getFundId(154, stockId, guid, authToken, appId)
    .map {
        it.toListOfSomething(CompositeChangeStat::class.java)
    }
