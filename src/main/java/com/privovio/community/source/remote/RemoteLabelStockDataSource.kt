/*
 * Serves stock tags from a remote after-market data service, and rejects the cache, history and
 * save operations by throwing. getStockTags reads an access token from the setting registered in
 * Koin and requests one fixed data table. It finds the stock code and stock name columns by their
 * header titles and maps each non-null row to a StockTag. Failures after the token lookup are
 * handed to the callback as a CommunityError inside a failed Result.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketService
import com.privovio.community.source.CommunityError
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import org.koin.java.KoinJavaComponent.getKoin
import retrofit2.HttpException
import java.util.Calendar

/**
 * 遠端的標簽股票來源
 */
class RemoteLabelStockDataSource(
    private val realTimeAfterMarket: RealTimeAfterMarketService
) : LabelStockDataSource {

    /**
     * This always throws a CommunityError with code ILLEGAL, so this source never returns a cached
     * list.
     */
    override fun getCacheStockTags(): List<StockTag> {
        throw CommunityError(
            error = CommunityError.Code.ILLEGAL,
            api = CommunityError.API.GET_CACHE_STOCK_TAGS,
            origin = IllegalArgumentException("No cache list in Remote.")
        )
    }

    /**
     * The error is thrown before block could run, so the callback never receives a result.
     */
    override suspend fun getTagHistory(block: suspend Result<List<StockTag>>.() -> Unit) {
        throw CommunityError(
            error = CommunityError.Code.ILLEGAL,
            api = CommunityError.API.GET_LABEL_STOCK_HISTORY,
            origin = IllegalArgumentException("No History list in Remote.")
        )
    }

    override suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>,
        block: suspend Result<List<StockTag>>.() -> Unit
    ) {
        // Unlike the other rejected operations, this throws a plain IllegalArgumentException
        // rather than a CommunityError.
        throw IllegalArgumentException("Don't do the save action in remote.")
    }

    override suspend fun getStockTags(
        nowTime: Calendar,
        user: User,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) {
        // The token is looked up on every call and outside runCatching, so a failed Koin lookup is
        // thrown to the caller rather than passed to block.
        val accessToken = getKoin().get<Setting>(BACKEND2_SETTING).accessToken
        // Failures inside this block, the request itself included, become a failed Result and are
        // passed to the block, not thrown.
        val result = kotlin.runCatching {
            val response = realTimeAfterMarket.getDtno(
                authorization = accessToken.createAuthorizationBearer(),
                dtNo = 4210983,
                paramStr = "",
                keyMap = "",
                filterNo = "",
                assignSpid = 0,
                appId = user.appId,
                guid = user.guid
            )
            // A non-2xx response becomes a SERVER error, and the fold below passes it through
            // unchanged.
            if (response.isSuccessful.not())
                throw CommunityError(
                    error = CommunityError.Code.SERVER,
                    api = CommunityError.API.GET_STOCK_TAGS,
                    origin = HttpException(response)
                )
            val dtnoWithError = response.body()
            val title = dtnoWithError?.title
            val list = dtnoWithError?.data
            // A missing body, header row or data list is also treated as a SERVER error.
            if (dtnoWithError == null || title == null || list == null) {
                throw CommunityError(
                    error = CommunityError.Code.SERVER,
                    api = CommunityError.API.GET_STOCK_TAGS,
                    origin = HttpException(response)
                )
            }

            val indexList = ArrayList<Int>()
            // Indexes are added in the order the headers appear, so the title ["股票代號", "股票名稱",
            // "x"] gives indexList [0, 1].
            for ((index, it) in title.withIndex()) {
                if (it == "股票代號")
                    indexList.add(index)
                else if (it == "股票名稱")
                    indexList.add(index)
            }
            // Exactly two matches are required: a missing header gives one and a repeated header
            // gives three, and either is rejected as SERVER.
            if (indexList.size != 2) {
                throw CommunityError(
                    error = CommunityError.Code.SERVER,
                    api = CommunityError.API.GET_STOCK_TAGS,
                    origin = HttpException(response)
                )
            }
            val tagsList = ArrayList<StockTag>()
            for (tagsDto in list) {
                // Null rows are skipped. Other rows are indexed directly, so a row shorter than
                // the header throws, and the fold reports that as NETWORK.
                tagsDto ?: continue
                val stockCodeIndex = indexList[0]
                val stockNameIndex = indexList[1]
                val stockTag = StockTag(
                    stockKey = tagsDto[stockCodeIndex],
                    stockName = tagsDto[stockNameIndex]
                )
                tagsList.add(stockTag)
            }
            // Rows keep their response order, and an empty data list gives a successful empty
            // list.
            tagsList
        }.fold(
            onSuccess = {
                Result.success(it)
            },
            onFailure = {
                it.printStackTrace()
                if (it is CommunityError)
                    Result.failure(it)
                else
                    Result.failure(
                        CommunityError(
                            error = CommunityError.Code.NETWORK,
                            api = CommunityError.API.GET_STOCK_TAGS,
                            origin = it
                        )
                    )
            }
        )
        // The block is invoked once, with either the tag list or the error.
        block.invoke(result)
    }
}
