package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.chipk.variable.AskTickInfo
import com.privovio.mobilebackend.chipkservice.model.ResponseDayKd
import com.privovio.mobilebackend.chipkservice.model.ResponseDayMacd
import com.privovio.mobilebackend.chipkservice.model.ResponseDayRsi
import com.privovio.mobilebackend.chipkservice.model.ResponseMonthKd
import com.privovio.mobilebackend.chipkservice.model.ResponseMonthMacd
import com.privovio.mobilebackend.chipkservice.model.ResponseWeekKd
import com.privovio.mobilebackend.chipkservice.model.ResponseWeekMacd
import com.privovio.mobilebackend.mobileService.model.Area
import com.privovio.mobilebackend.mobileService.model.CommListResponse
import com.privovio.mobilebackend.mobileService.model.CreateArticleResponse
import com.privovio.mobilebackend.mobileService.model.CreateArticleType
import com.privovio.mobilebackend.mobileService.model.FundHeldStock
import com.privovio.mobilebackend.mobileService.model.FundNetAssetValue
import com.privovio.mobilebackend.mobileService.model.InternationalResponse
import com.privovio.mobilebackend.mobileService.model.KLineData
import com.privovio.mobilebackend.mobileService.model.LegalPerson
import com.privovio.mobilebackend.mobileService.model.MonthTechnicalIndicatorResponse
import com.privovio.mobilebackend.mobileService.model.MysteryBroker
import com.privovio.mobilebackend.mobileService.model.PopularStockListResponse
import com.privovio.mobilebackend.mobileService.model.PopularStockType
import com.privovio.mobilebackend.mobileService.model.PostMentionTag
import com.privovio.mobilebackend.mobileService.model.ReplyArticleResponse
import com.privovio.mobilebackend.mobileService.model.ResponseBasicInformation
import com.privovio.mobilebackend.mobileService.model.ResponseEarningPerShare
import com.privovio.mobilebackend.mobileService.model.ResponseFundPerformance
import com.privovio.mobilebackend.mobileService.model.ResponseImportantBroker
import com.privovio.mobilebackend.mobileService.model.ResponseMainForceVolume
import com.privovio.mobilebackend.mobileService.model.ResponseProfit
import com.privovio.mobilebackend.mobileService.model.ResponseReturnOnEquity
import com.privovio.mobilebackend.mobileService.model.ResponseStockHeldByFund
import com.privovio.mobilebackend.mobileService.model.ResponseTrader
import com.privovio.mobilebackend.mobileService.model.Revenue
import com.privovio.mobilebackend.mobileService.model.SecuritiesLending
import com.privovio.mobilebackend.mobileService.model.ServiceFundPerformance
import com.privovio.mobilebackend.mobileService.model.ServiceStockHeldByFund
import com.privovio.mobilebackend.mobileService.model.StockInstantDataResponse
import com.privovio.mobilebackend.mobileService.model.StockStatus
import com.privovio.mobilebackend.mobileService.model.TaiwanFuturesResponse
import com.privovio.mobilebackend.mobileService.model.TaiwanIndexResponse
import com.privovio.mobilebackend.mobileService.model.UsaPreviousPrice
import com.privovio.mobilebackend.mobileService.model.WeekTechnicalIndicatorResponse
import com.privovio.mobilebackend.mobileService.model.WinRateStatsResponse
import com.privovio.mobilebackend.mobileService.model.allstocklist.Stock
import com.privovio.mobilebackend.mobileService.model.directorandsupervisor.ResponseDirectorAndSupervisorDetail
import com.privovio.mobilebackend.mobileService.model.distribution.ResponseChipDistribution
import com.privovio.mobilebackend.mobileService.model.dividend.DividendHistory
import com.privovio.mobilebackend.mobileService.model.dividend.ResponseDividendHistory
import com.privovio.mobilebackend.mobileService.model.foreignexchangetick.ForeignExchangeTickResponse
import com.privovio.mobilebackend.mobileService.model.indextick.IndexTickInfoResponse
import com.privovio.mobilebackend.mobileService.model.kchart.cost.ResponseCostDatum
import com.privovio.mobilebackend.mobileService.model.kchart.maink.ResponseKDatum
import com.privovio.mobilebackend.mobileService.model.kchart.subchart.ResponseBrokerVolume
import com.privovio.mobilebackend.mobileService.model.kchart.subchart.ResponseFinancingShortSale
import com.privovio.mobilebackend.mobileService.model.kchart.subchart.ResponseFoundation
import com.privovio.mobilebackend.mobileService.model.kchart.subchart.ResponseHoldingRate
import com.privovio.mobilebackend.mobileService.model.kchart.subchart.ResponseRichManVolume
import com.privovio.mobilebackend.mobileService.model.mainforcehidden.ResponseMainForceHidden
import com.privovio.mobilebackend.mobileService.model.mainforcepoured.ResponseMainForcePoured
import com.privovio.mobilebackend.mobileService.model.newtick.NewTickInfoResponse
import com.privovio.mobilebackend.mobileService.model.pricechanged.ResponseRecentPriceChanged
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.privovio.mobilebackend.toListOfSomething

import io.reactivex.Single

import java.io.File
import java.net.URLEncoder

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

//region createArticle
/**
 * 建立文章
 *
 * @param appId 誰用這隻API
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param createArticleType 文章類型
 * @param content 內容
 * @param stockId 文章歸屬股票代碼 (選填)
 * @param mentionTags 指定tag (選填)
 * @param images 照片 (選填)
 * @param videoUrl 影片 (選填)
 * @param stockImage 問答文章股票圖片,Base64字串
 * @param askBonus 無標題文章,問答文章 懸賞
 * @param isAnonymous 是否匿名
 * @param clubChannelId 專屬頻道id
 * @param isUseClubToPost 是否使用暱稱
 */
private fun MobileService.createArticle(
        appId: Int,
        guid: String,
        authToken: String,
        createArticleType: CreateArticleType,
        content: String,
        stockId: String?,
        mentionTags: List<PostMentionTag>,
        images: List<File>,
        videoUrl: String? = null,
        stockImage: String?,
        askBonus: Int?,
        isAnonymous: Boolean?,
        clubChannelId: Long?,
        isUseClubToPost: Boolean? = null
): Single<CreateArticleResponse> {
    val builder = MultipartBody.Builder()
    // FORM is needed so the parts go out as multipart/form-data fields.
    builder.setType(MultipartBody.FORM)
    // "action" picks the server operation. `replyArticle` uses the same endpoint style with
    // "ReplyArticle".
    builder.addFormDataPart("action", "CreateArticle")
    builder.addFormDataPart("appId", appId.toString())
    builder.addFormDataPart("guid", guid)
    builder.addFormDataPart("ArticleType", createArticleType.value)
    builder.addFormDataPart("Content", content)
    // `isNullOrEmpty` already rules out null, so `toString()` here only ever sees a real,
    // non-empty id.
    if (stockId.isNullOrEmpty().not()){
        builder.addFormDataPart("StockId", stockId.toString())
    }
    // Tags go in their transport form joined with commas, for example "2330:1,2317:-1". An empty
    // `mentionTags` gives "", so the part is left out.
    val tagString = mentionTags.joinToString(separator = ",") { mentionTag -> mentionTag.toTransportFormat() }
    if (tagString.isNotEmpty()) {
        builder.addFormDataPart("MentionTags", tagString)
    }
    images.forEach {
        // Each file becomes its own part, all under the same name "Image", with the file name and
        // no media type.
        builder.addFormDataPart("Image" , it.name, it.asRequestBody(null))
    }
    if (videoUrl.isNullOrEmpty().not()) {
        builder.addFormDataPart("videoUrl",  videoUrl.toString())
    }
    if (stockImage.isNullOrEmpty().not()){
        builder.addFormDataPart("StockImage",  stockImage.toString())
    }
    if (askBonus != null){
        // The form key is spelled exactly as written. Renaming it changes which field the server
        // receives.
        builder.addFormDataPart("AskBouns",  askBonus.toString())
    }
    // Null means the field is left out. False is still sent, as "false".
    if (isAnonymous != null){
        builder.addFormDataPart("IsAnonymous",  isAnonymous.toString())
    }
    if (clubChannelId != null){
        builder.addFormDataPart("ClubChannelId",  clubChannelId.toString())
    }
    // Null means the field is left out. False is still sent, as "false".
    if (isUseClubToPost != null){
        builder.addFormDataPart("IsUseClubToPost",  isUseClubToPost.toString())
    }
    // In this function `authToken` goes only to the call, never into the form. In `replyArticle`
    // it is also added as a form part.
    return createArticle(
            authToken = authToken,
            multipartBody = builder.build()
    )
}

/**
 * 建立文章(一般文章)
 *
 * @param appId 誰用這隻API
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param content 內容
 * @param stockId 文章歸屬股票代碼 (選填)
 * @param mentionTags 指定tag (選填)
 * @param images 照片 (選填)
 * @param videoUrl 影片 (選填)
 */
fun MobileService.createRegularArticle(
        appId: Int,
        guid: String,
        authToken: String,
        content: String,
        stockId: String?,
        mentionTags: List<PostMentionTag>,
        images: List<File>,
        videoUrl: String?
): Single<CreateArticleResponse> {
    // Fields that only other article types use are passed as null, so `createArticle` leaves them
    // out of the form.
    return createArticle(
            appId = appId,
            guid = guid,
            authToken = authToken,
            createArticleType = CreateArticleType.RegularArticle,
            content = content,
            stockId = stockId,
            mentionTags = mentionTags,
            images = images,
            videoUrl = videoUrl,
            stockImage = null,
            askBonus = null,
            isAnonymous = null,
            clubChannelId = null,
            isUseClubToPost = null
    )
}

/**
 * 建立文章(問答文章)
 *
 * @param appId 誰用這隻API
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param content 內容
 * @param stockId 文章歸屬股票代碼 (選填)
 * @param mentionTags 指定tag (選填)
 * @param images 照片 (選填)
 * @param videoUrl 影片 (選填)
 * @param stockImage 問答文章股票圖片,Base64字串 (選填)
 * @param askBonus 無標題文章,問答文章 懸賞 (選填)
 * @param isAnonymous 是否匿名 (選填)
 */
fun MobileService.createQuestionArticle(
        appId: Int,
        guid: String,
        authToken: String,
        content: String,
        stockId: String?,
        mentionTags: List<PostMentionTag>,
        images: List<File>,
        videoUrl: String?,
        stockImage: String?,
        askBonus: Int?,
        isAnonymous: Boolean?
): Single<CreateArticleResponse> {
    // `clubChannelId` and `isUseClubToPost` are null here, so this form never carries those
    // fields.
    return createArticle(
            appId = appId,
            guid = guid,
            authToken = authToken,
            createArticleType = CreateArticleType.QuestionArticle,
            content = content,
            stockId = stockId,
            mentionTags = mentionTags,
            images = images,
            videoUrl = videoUrl,
            stockImage = stockImage,
            askBonus = askBonus,
            isAnonymous = isAnonymous,
            clubChannelId = null,
            isUseClubToPost = null
    )
}
//endregion

//region replyArticle
/**
 * 回覆文章
 *
 * @param appId 誰用這隻API
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param stockId 股票代碼
 * @param articleId 文章ID
 * @param content 內容
 * @param images 照片列表
 * @param isUseClubToReply 是否使用暱稱
 */
fun MobileService.replyArticle(
    appId: Int,
    guid: String,
    authToken: String,
    stockId: String? = null,
    articleId: Long,
    content: String,
    images: List<File> = emptyList(),
    isUseClubToReply: Boolean? = null
): Single<ReplyArticleResponse> {
    val builder = MultipartBody.Builder()
    builder.setType(MultipartBody.FORM)
    builder.addFormDataPart("action", "ReplyArticle")
    builder.addFormDataPart("appId", appId.toString())
    builder.addFormDataPart("guid", guid)
    // Unlike `createArticle`, the token is sent both as a form part and to the call itself.
    builder.addFormDataPart("authToken", authToken)

    if (stockId.isNullOrEmpty().not()) {
        builder.addFormDataPart("stockId", stockId.toString())
    }
    builder.addFormDataPart("articleId", articleId.toString())
    builder.addFormDataPart("content", content)
    images.forEach {
        // Each image is a separate part, all named "image". An empty list adds no parts.
        builder.addFormDataPart("image", it.name , it.asRequestBody(null))
    }
    // The flag is sent only when it is non-null. False is sent as "false".
    if (isUseClubToReply != null){
        builder.addFormDataPart("isUseClubToReply",  isUseClubToReply.toString())
    }

    return replyArticle(
        authToken = authToken,
        multipartBody = builder.build()
    )
}
//endregion

//region getStockInstantData
/**
 * 即時股價
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param askTickInfos 要查詢的股票
 */
fun MobileService.getStockInstantData(
    guid: String,
    authToken: String,
    appId: Int,
    vararg askTickInfos: AskTickInfo
): Single<StockInstantDataResponse> {
    // Both strings are built from the same array in the same order, so the n-th code in
    // `statusCode` belongs to the n-th `commKey`. With no `askTickInfos`, both strings are empty.
    return getStockInstantData(
        authToken = authToken,
        guid = guid,
        appId = appId,
        askTickInfo = askTickInfos.joinToString(separator = ",") { stock ->
            stock.commKey
        },
        statusCode = askTickInfos.joinToString(separator = ",") { stock ->
            stock.statusCode.toString()
        }
    )
}
//endregion

//region getCommList
/**
 * 商品列表
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param areas 產業列表
 */
fun MobileService.getCommList(
    guid: String,
    authToken: String,
    appId: Int,
    vararg areas: Area
): Single<CommListResponse> {
    // Area ids are joined with commas. With no areas, the list is sent as an empty string.
    return getCommList(
        guid = guid,
        authToken = authToken,
        appId = appId,
        areaIdList = areas.map { area ->
            area.id
        }.joinToString(",")
    )
}
//endregion

//region getNewTickInfo
/**
 * 跑馬燈資料
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param isSimplified 是否顯示簡短資料,value=1時代表簡短資料,value=0或無給時代表完整資料
 * @param askTickInfo 股票列表
 */
fun MobileService.getNewTickInfo(
    guid: String,
    authToken: String,
    appId: Int,
    isSimplified: Boolean,
    askTickInfo: List<AskTickInfo>
): Single<NewTickInfoResponse> {
    // `commodityIdList` and `statusCode` come from the same list in the same order, so their
    // entries pair up by position.
    return getNewTickInfo(
        guid = guid,
        authToken = authToken,
        appId = appId,
        commodityIdList = askTickInfo.map { tick ->
            tick.commKey
        }.joinToString(","),
        statusCode = askTickInfo.joinToString(separator = ",") { tick ->
            tick.statusCode.toString()
        },
        simplified = isSimplified
    )
}
//endregion

//region getPopularStockList
/**
 * 熱門標的
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param type 哪種類型的熱門股票
 * @param count 回給多少股票
 * @param statusCode 市場代號
 */
fun MobileService.getPopularStockList(
    guid: String,
    authToken: String,
    appId: Int,
    type: PopularStockType,
    count: Int,
    statusCode: Int
): Single<PopularStockListResponse> {
    // The enum is sent by its `value`, not its name.
    return getPopularStockList(
        guid = guid,
        authToken = authToken,
        appId = appId,
        type = type.value,
        count = count,
        statusCode = statusCode
    )
}
//endregion

//region getForeignExchangeTicks
/**
 * 外匯報價
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 */
fun MobileService.getForeignExchangeTicks(
    guid: String,
    authToken: String,
    appId: Int,
    askTickInfo: List<AskTickInfo>
): Single<ForeignExchangeTickResponse> {
    // `commodityIdList` and `statusCode` come from the same list in the same order, so their
    // entries pair up by position.
    return getForeignExchangeTicks(
        guid = guid,
        authToken = authToken,
        appId = appId,
        commodityIdList = askTickInfo.map { tick ->
            tick.commKey
        }.joinToString(","),
        statusCode = askTickInfo.joinToString(separator = ",") { tick ->
            tick.statusCode.toString()
        }
    )
}
//endregion

//region DTNo
/**
 * 得到Datatool的資料
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param dtno datatool 編號
 * @param paramStr infomation of datatool
 * @param assignSpid selected stock ids(";" append between each id)
 * @param keyMap key-value map related to datatool ("|" append between each pair)
 */
private fun MobileService.getDtnoData(
    guid: String,
    authToken: String,
    appId: Int,
    dtno: Long,
    paramStr: String,
    assignSpid: String?,
    keyMap: String?,
    filterNo: Long,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<DtnoResponse> {
    // This is the member call on `MobileService`, not this extension. It sends `filterNo` as a
    // string, and the raw body is parsed below.
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = dtno,
            paramStr = paramStr,
            assignSpid = assignSpid,
            keyMap = keyMap,
            filterNo = filterNo.toString()
    ).map {
        val body = it.string()
        // An empty body becomes "{}", so the parser gets an empty object instead of failing on
        // empty input. Any other malformed body still reaches `fromJson` and fails the Single.
        val json = if (body.isEmpty()) {
            "{}"
        } else {
            body
        }
        // This parse uses the `jsonParser` passed to this function. Most callers don't pass one,
        // so it falls back to `GlobalInstance.jsonParser` even when their own `.map` step uses a
        // different parser.
        jsonParser.fromJson(json, DtnoResponse::class.java)
    }
}
//endregion

// region getDividendHistory
/**
 * 股利歷史, 單一股票
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The unique identifier for the stock.
 */
fun MobileService.getDividendHistory(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<ResponseDividendHistory> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 5039891,
        paramStr = "AssignID=$stockId;DTMode=0;DTRange=10;DTOrder=1;MajorTable=M810;MTPeriod=3;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0L,
        jsonParser = jsonParser
    ).map {
        // The `DtnoResponse` is turned into a list of `DividendHistory` rows with the same parser.
        val list = it.toListOfSomething<DividendHistory>(jsonParser = jsonParser)
        ResponseDividendHistory(
            dividendHistories = list
        )
    }
}
// endregion

//region getIndexTickInfo
/**
 * 得到最新的指數資料
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param commKeys 指數代號清單
 * @param statusCodes 市場代號清單
 */
fun MobileService.getIndexTickInfo(
    guid: String,
    authToken: String,
    appId: Int,
    commKeys: List<String>,
    statusCodes: List<Int>
): Single<IndexTickInfoResponse> {
    // These two lists are joined separately and are never checked against each other. Callers must
    // pass `commKeys` and `statusCodes` of equal length and in matching order.
    return getIndexTickInfo(
        guid = guid,
        authToken = authToken,
        appId = appId,
        commodityIdList = commKeys.joinToString(","),
        statusCode =  statusCodes.joinToString(","),
    )
}
//endregion

// region getRecentPriceChanged
/**
 * Get high/low price changed
 * (近期股價變化)
 *
 * @param guid 裝置的ID
 * @param authToken 登入後取得的憑證
 * @param appId 誰用這隻API
 * @param stockIds 股票代碼清單
 */
fun MobileService.getRecentPriceChanged(
    guid: String,
    authToken: String,
    appId: Int,
    stockIds: List<String>
): Single<ResponseRecentPriceChanged> {
    // Stock ids are joined with ";", the separator `assignSpid` expects, for example "2330;2317".
    // An empty list sends "".
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 8783412,
        paramStr = "SPMode=1;DTMode=0;",
        assignSpid = stockIds.joinToString(";"),
        keyMap = null,
        filterNo = 0L
    ).map {
        // `ResponseRecentPriceChanged` is built straight from the raw `DtnoResponse`.
        ResponseRecentPriceChanged(it)
    }
}
// endregion

// region getFundPerformance
/**
 * 基金績效指標
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 */
fun MobileService.getFundPerformance(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<ResponseFundPerformance> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 9035018,
        paramStr = "SPMode=2;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        val performances = it.toListOfSomething<ServiceFundPerformance>(jsonParser = jsonParser)
        ResponseFundPerformance(performances)
    }
}
// endregion

// region getMonthFundHeldStockHistory
/**
 * 個股被基金持有，單一股票(2個月)
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The ID of the stock to retrieve the funds that hold it.
 */
fun MobileService.getMonthFundHeldStockHistory(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<ResponseStockHeldByFund> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 9034942,
        paramStr = "AssignID=$stockId;DTMode=0;DTRange=7;DTOrder=1;MajorTable=M089;MTPeriod=2;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        val histories = it.toListOfSomething<ServiceStockHeldByFund>(jsonParser = jsonParser)
        ResponseStockHeldByFund(histories)
    }
}
// endregion

// region getQuarterFundHeldStockHistory
/**
 * 個股被基金持有，單一股票( 6 個季報)
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The ID of the stock to retrieve the funds that hold it.
 */
fun MobileService.getQuarterFundHeldStockHistory(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<ResponseStockHeldByFund> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 9035059,
        paramStr = "AssignID=$stockId;DTMode=0;DTRange=7;DTOrder=1;MajorTable=M089;" +
                "MTPeriod=7;MTDurationOP=2;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        val histories = it.toListOfSomething<ServiceStockHeldByFund>(jsonParser = jsonParser)
        ResponseStockHeldByFund(histories)
    }
}
// endregion

// region getFundHeldStockList
/**
 * 個股被基金持有，單一基金、單季
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param fundId The ID of the fund to retrieve the stocks that hold it.
 */
fun MobileService.getFundHeldStockList(
    guid: String,
    authToken: String,
    appId: Int,
    fundId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<FundHeldStock>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 9073171,
        paramStr = "AssignID=$fundId;DTMode=0;DTRange=2;DTOrder=1;MajorTable=M048;MTPeriod=2;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toListOfSomething<FundHeldStock>(jsonParser = jsonParser)
    }
}
// endregion

//region getFundNetAssetValue
/**
 * 基金淨資產指標，單檔基金查詢(10年)
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param fundId The ID of the fund to retrieve the stocks that hold it.
 */
fun MobileService.getFundNetAssetValue(
    guid: String,
    authToken: String,
    appId: Int,
    fundId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<FundNetAssetValue>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 8887375,
        paramStr = "AssignID=$fundId;DTMode=0;DTRange=1200;DTOrder=1;MajorTable=M042;MTPeriod=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toListOfSomething<FundNetAssetValue>(jsonParser = jsonParser)
    }
}
//endregion

//region getDtnoAllStockList
/**
 * 大清單代號名稱
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 */
fun MobileService.getDtnoAllStockList(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<Stock>> {
    // `assignSpid` holds several entries separated by ";". Each entry has "|"-separated fields.
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 12946480,
        paramStr = "SPMode=2;HideDTField=0;DTMode=0;",
        assignSpid = "1|所有上市股|A058|上市上櫃='1';2|所有上櫃股|A058|上市上櫃='2';A039-5|指數型股票基金|A040|所屬ID='5';A039-2135|指數投資證券|A040|所屬ID='2135'",
        keyMap = null,
        filterNo = 0
    ).map {
        it.toListOfSomething<Stock>(jsonParser = jsonParser)
    }
}
//endregion

//region getAllMysteryBroker
/**
 * 主力券商資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 */
fun MobileService.getAllMysteryBroker(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<MysteryBroker>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 5269734,
        paramStr = "OrderFlds=5|D;SPMode=0;HideDTField=0;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toListOfSomething<MysteryBroker>(jsonParser = jsonParser)
    }
}
//endregion

//region getResponseDayKData
/**
 * 得到日k線資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseDayKData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseKDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10519905,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MajorTable=M002;MTPeriod=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseKDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到原始日k線資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseOriginalDayKData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseKDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 8730148,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MajorTable=M061;MTPeriod=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseKDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到週k線資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseWeekKData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseKDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 7290478,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MajorTable=M254;MTPeriod=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseKDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到原始週k線資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseOriginalWeekKData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseKDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10520524,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MajorTable=M779;MTPeriod=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseKDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到月K線資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseMonthKData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseKDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10520254,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MajorTable=M255;MTPeriod=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseKDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到原始月K線資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseOriginalMonthKData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseKDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10520463,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MajorTable=M780;MTPeriod=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseKDatum>(jsonParser = jsonParser)
    }
}
//endregion

//region getResponseDayCosts
/**
 * 得到日成本資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseDayCosts(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseCostDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 7324047,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M006;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseCostDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到原始日成本資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseOriginalDayCosts(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseCostDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 12582883,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M006;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseCostDatum>(jsonParser = jsonParser)
    }
}

/**
 * 得到周成本資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseWeekCosts(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseCostDatum>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 4363423,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M254;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseCostDatum>(jsonParser = jsonParser)
    }
}
//endregion

//region getResponseMainForceVolumes
/**
 * 得到主力量資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getResponseMainForceVolumes(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseMainForceVolume>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 6031230,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M668;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toListOfSomething<ResponseMainForceVolume>(jsonParser = jsonParser)
    }
}
//endregion

//region getProfit
/**
 * 得到獲利資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getProfit(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseProfit>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10838713,
            paramStr = "AssignID=$stockId;DTMode=0;DTRange=20;DTOrder=1;" +
                    "MajorTable=M527;MTPeriod=3;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0,
            jsonParser = jsonParser
    ).map {
        it.toListOfSomething<ResponseProfit>(jsonParser = jsonParser)
    }
}
//endregion

//region getReturnOnEquity
/**
 * 得到股東權益報酬率資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getReturnOnEquity(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseReturnOnEquity>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10839081,
            paramStr = "AssignID=$stockId;DTMode=0;DTRange=20;" +
                    "DTOrder=1;MajorTable=M527;MTPeriod=3;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0,
            jsonParser = jsonParser
    ).map {
        it.toListOfSomething<ResponseReturnOnEquity>(jsonParser = jsonParser)
    }
}
//endregion

//region getEarningPerShare
/**
 * 得到股東每股盈餘資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getEarningPerShare(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseEarningPerShare>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10839405,
            paramStr = "AssignID=$stockId;DTMode=0;DTRange=20;" +
                    "DTOrder=1;MajorTable=M527;MTPeriod=3;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0,
            jsonParser = jsonParser
    ).map {
        it.toListOfSomething<ResponseEarningPerShare>(jsonParser = jsonParser)
    }
}
//endregion

//region getIncomesDtnoData
/**
 * 損益資料資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The Id of the stock.
 * @param fetchCount The number of K data to fetch.
 */
fun MobileService.getIncomesDtnoData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int
): Single<DtnoResponse> {
    // The raw `DtnoResponse` is returned without mapping, so the caller parses it.
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10840548,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;" +
                    "DTOrder=1;MajorTable=M527;MTPeriod=3;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    )
}
//endregion

//region getBalancesDtnoData
/**
 * 資產負債資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The Id of the stock.
 * @param fetchCount The number of K data to fetch.
 */
fun MobileService.getBalancesDtnoData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int
): Single<DtnoResponse> {
    // The raw `DtnoResponse` is returned without mapping, so the caller parses it.
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10829253,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;" +
                    "DTOrder=1;MajorTable=M527;MTPeriod=3;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    )
}
//endregion

//region getCashFlowsDtnoData
/**
 * 現金流量資料
 *
 * @param appId The ID of the app accessing the API.
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param stockId The Id of the stock.
 * @param fetchCount The number of K data to fetch.
 */
fun MobileService.getCashFlowsDtnoData(
        appId: Int,
        guid: String,
        authToken: String,
        stockId: String,
        fetchCount: Int
): Single<DtnoResponse> {
    // The raw `DtnoResponse` is returned without mapping, so the caller parses it.
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10840761,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;" +
                    "DTOrder=1;MajorTable=M540;MTPeriod=3;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    )
}
//endregion

//region getFinancialRatesDtnoData
/**
 * 基本報酬率資料
 *
 * @param appId The ID of the app accessing the API.
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param stockId The Id of the stock.
 * @param fetchCount The number of K data to fetch.
 */
fun MobileService.getFinancialRatesDtnoData(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int
): Single<DtnoResponse> {
    // The raw `DtnoResponse` is returned without mapping, so the caller parses it.
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 10841261,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;" +
                    "DTOrder=1;MajorTable=M525;MTPeriod=3;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    )
}
//endregion

//region getStockStatus
/**
 * 得到股票狀態資料
 * DTWebPro:11159821
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param jsonParser
 */
fun MobileService.getStockStatus(
        guid: String,
        authToken: String,
        appId: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<StockStatus>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 11159821,
            paramStr = "SPMode=2;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0,
            jsonParser = jsonParser
    ).map {
        // The response is turned into a JSON array first, so `fromJson` can read it as a list of
        // `StockStatus`.
        val  jsonArray = it.toJsonArray()
        jsonParser.fromJson(
                jsonArray,
                ListOfSomething(StockStatus::class.java)
        )
    }
}
//endregion

//region getResponseTraders
/**
 * 得到交易員籌碼資料
 * DTWebPro:11116097
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The Id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser
 */
fun MobileService.getResponseTraders(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    fetchCount: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseTrader>> {
    // This call sends "0" for both `assignSpid` and `keyMap`, where the other queries here send
    // null.
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 11116097,
        paramStr = "AssignID=$stockId;DTRange=$fetchCount;" +
                "DTOrder=1;MajorTable=M678;MTPeriod=0;DTMode=0;",
        assignSpid = "0",
        keyMap = "0",
        filterNo = 0,
        jsonParser = jsonParser
    ).map {
        val  jsonArray = it.toJsonArray()
        jsonParser.fromJson(
            jsonArray,
            ListOfSomething(ResponseTrader::class.java)
        )
    }
}
//endregion

//region getLegalPerson
/**
 * 法人賣賣超
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 */
fun MobileService.getLegalPerson(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<LegalPerson>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 6031341,
        paramStr = "AssignID=$stockId;MTPeriod=0;DTMode=0;" +
                "DTRange=60;DTOrder=1;MajorTable=M059;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0,
        jsonParser = jsonParser
    ).map {
        val jsonArray = it.toJsonArray()
        jsonParser.fromJson(
            jsonArray,
            ListOfSomething(LegalPerson::class.java)
        )
    }
}
//endregion

//region getRevenue
/**
 * 營收
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 */
fun MobileService.getRevenue(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<Revenue>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 6074549,
        paramStr = "AssignID=$stockId;MTPeriod=2;DTMode=0;" +
                "DTRange=60;DTOrder=1;MajorTable=M009;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0,
        jsonParser = jsonParser
    ).map {
        val jsonArray = it.toJsonArray()
        jsonParser.fromJson(
            jsonArray,
            ListOfSomething(Revenue::class.java)
        )
    }
}
//endregion

//region getSecuritiesLending
/**
 * 借券歷史資料
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 */
fun MobileService.getSecuritiesLending(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<SecuritiesLending>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 6031657,
        paramStr = "AssignID=$stockId;MTPeriod=0;DTMode=0;" +
                "DTRange=60;DTOrder=1;MajorTable=M002;",
        assignSpid =null,
        keyMap = null,
        filterNo = 0,
        jsonParser = jsonParser
    ).map {
        val jsonArray = it.toJsonArray()
        jsonParser.fromJson(
            jsonArray,
            ListOfSomething(SecuritiesLending::class.java)
        )
    }
}
//endregion

//region getRichManVolume
/**
 * 得到大戶比率資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getRichManVolume(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseRichManVolume>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 872092,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M059;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseRichManVolume::class.java))
        }
    }
}
//endregion

//region getFoundation
/**
 * 投顧喊進喊出
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getFoundation(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseFoundation>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 5875162,
            paramStr = "AssignID=$stockId;MTPeriod=0;DTMode=0;" +
                    "DTRange=$fetchCount;DTOrder=1;MajorTable=M059;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseFoundation::class.java))
        }
    }
}
//endregion

//region getBrokerDealerVolume
/**
 * 得到券商交易量資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getBrokerDealerVolume(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseBrokerVolume>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 8079921,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M007;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseBrokerVolume::class.java))
        }
    }
}
//endregion

//region getFinancingShortSale
/**
 * 券資比率資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getFinancingShortSale(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseFinancingShortSale>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 9212358,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "MajorTable=M004;MTPeriod=0;DTMode=0;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseFinancingShortSale::class.java))
        }
    }
}
//endregion

//region getHoldingRate
/**
 * 得到進場持股水位資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getHoldingRate(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseHoldingRate>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 528886,
            paramStr = "AssignID=$stockId;MTPeriod=0;DTMode=0;" +
                    "DTRange=$fetchCount;DTOrder=1;MajorTable=M678;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseHoldingRate::class.java))
        }
    }
}
//endregion

//region getDayKd
/**
 * 得到日KD線標的訊號資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getDayKd(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseDayKd>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 7302937,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MTPeriod=0;MajorTable=M080;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseDayKd::class.java))
        }
    }
}
//endregion

//region getWeekKd
/**
 * 得到周KD線標的訊號資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getWeekKd(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseWeekKd>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 8421735,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MTPeriod=5;MajorTable=M080;MTDurationOP=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseWeekKd::class.java))
        }
    }
}
//endregion

//region getMonthKd
/**
 * 得到月KD線標的訊號資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getMonthKd(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseMonthKd>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 8421738,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MTPeriod=6;MajorTable=M080;MTDurationOP=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseMonthKd::class.java))
        }
    }
}
//endregion

//region getDayMacd
/**
 * 得到日MACD資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getDayMacd(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseDayMacd>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 7302903,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MTPeriod=0;MajorTable=M059;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseDayMacd::class.java))
        }
    }
}
//endregion

//region getWeekMacd
/**
 * 得到周MACD資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getWeekMacd(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseWeekMacd>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 8421739,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MTPeriod=5;MajorTable=M080;MTDurationOP=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseWeekMacd::class.java))
        }
    }
}
//endregion

//region getMonthMacd
/**
 * 得到月MACD資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getMonthMacd(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseMonthMacd>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 8421740,
            paramStr = "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;" +
                    "DTMode=0;MTPeriod=6;MajorTable=M080;MTDurationOP=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseMonthMacd::class.java))
        }
    }
}
//endregion

//region getDayRsi
/**
 * 得到日RSI資料
 *
 * @param guid The unique identifier for the device or session.
 * @param authToken The authentication token used for access.
 * @param appId The ID of the app accessing the API.
 * @param stockId The id of the stock.
 * @param fetchCount The number of K data to fetch.
 * @param jsonParser The Json parser to parser the response of K data.
 */
fun MobileService.getDayRsi(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseDayRsi>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 7302922,
            paramStr = "AssignID=$stockId;MTPeriod=0;DTMode=0;" +
                    "DTRange=$fetchCount;DTOrder=1;MajorTable=M080;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(ResponseDayRsi::class.java))
        }
    }
}
//endregion

//region getInternationalIndex
/**
 * 主頁shortcut變動幅度資料
 *
 * @param guid
 * @param authToken
 * @param appId
 */
fun MobileService.getInternationalIndex(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<InternationalResponse>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 13316494,
        paramStr = "SPMode=1;HideDTField=0;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                jsonArray, ListOfSomething(InternationalResponse::class.java))
        }
    }
}
//endregion

//region getImportantBrokers
/**
 * 主頁重點分點資料
 *
 * @param guid
 * @param authToken
 * @param appId
 */
fun MobileService.getImportantBrokers(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<ResponseImportantBroker>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 13852351,
        paramStr = "SPMode=0;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                jsonArray, ListOfSomething(ResponseImportantBroker::class.java))
        }
    }
}
//endregion

//region getTaiwanStocksIndex
/**
 * 台股指標資料
 * DTWebPro:14471428
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param jsonParser
 */
fun MobileService.getTaiwanStocksIndex(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<TaiwanIndexResponse>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 14471428,
        paramStr = "SPMode=1;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                jsonArray, ListOfSomething(TaiwanIndexResponse::class.java))
        }
    }
}
//endregion

//region getTaiwanFuturesIndex
/**
 * 台灣期貨資料
 * DTWebPro:14472026
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param jsonParser
 */
fun MobileService.getTaiwanFuturesIndex(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<TaiwanFuturesResponse>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 14472026,
        paramStr = "SPMode=1;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                jsonArray, ListOfSomething(TaiwanFuturesResponse::class.java))
        }
    }
}
//endregion

//region getDirectorAndSupervisorDetail
/**
 * 董監事明細
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 * @param fetchMonth 搜尋月份數量
 */
fun MobileService.getDirectorAndSupervisorDetail(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    fetchMonth: Int
): Single<ResponseDirectorAndSupervisorDetail> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 6823904,
        paramStr = "AssignID=$stockId;DTMode=0;DTRange=$fetchMonth;" +
                "DTOrder=1;MajorTable=M057;MTPeriod=2;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        // Parsing is left to `ResponseDirectorAndSupervisorDetail.parse`.
        ResponseDirectorAndSupervisorDetail.parse(it)
    }
}
//endregion

//region getWinRate
/**
 * 訊號勝率
 * DTWebPro:14974528
 *
 * @param guid
 * @param authToken
 * @param appId
 */
fun MobileService.getWinRate(
    guid: String,
    authToken: String,
    appId: Int,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<WinRateStatsResponse>> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 14974528,
        paramStr = "SPMode=2;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                jsonArray, ListOfSomething(WinRateStatsResponse::class.java))
        }
    }
}
//endregion

//region getChipDistribution
/**
 * 籌碼分布
 * DTWebPro:5874435
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 * @param fetchCount
 */
fun MobileService.getChipDistribution(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    fetchCount: Int
): Single<ResponseChipDistribution> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 5874435,
        paramStr = "AssignID=$stockId;MTPeriod=0;DTMode=0;" +
                "DTRange=${fetchCount + 20};DTOrder=1;MajorTable=M059;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        ResponseChipDistribution.parse(
            stockId = stockId,
            dtnoResponse = it,
            fetchCount = fetchCount,
            // The 20 extra rows asked for above are what each row's monthly change compares with.
            monthlyChangeOffset = 20
        )
    }
}
//endregion

//region getBasicInformation
/**
 * 個股基本資料查詢
 * DTWebPro:14797254
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 * @param jsonParser
 */
fun MobileService.getBasicInformation(
    guid: String,
    authToken: String,
    appId: Int,
    stockId: String,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<ResponseBasicInformation> {
    // A single stock id goes in `assignSpid` rather than in `AssignID`.
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 14797254,
        paramStr = "SPMode=1;DTMode=0;",
        assignSpid = stockId,
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            val data = jsonParser.fromJson<List<ResponseBasicInformation>>(
                jsonArray, ListOfSomething(ResponseBasicInformation::class.java)
            ).singleOrNull()
            // `singleOrNull` gives null when there are zero rows or more than one row. Both cases
            // map to `ResponseBasicInformation.DEFAULT`, so this Single never emits null.
            data ?: ResponseBasicInformation.DEFAULT
        }
    }
}
//endregion

//region getMainForceHidden
/**
 * 主力隱蔽
 * DTWebPro:5781903
 *
 * @param guid
 * @param authToken
 * @param appId
 */
fun MobileService.getMainForceHidden(
    guid: String,
    authToken: String,
    appId: Int
): Single<ResponseMainForceHidden> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 5781903,
        paramStr = ";OrderFlds=35|D;SPMode=0;HideDTField=0;DTMode=0;",
        assignSpid = null,
        keyMap = null,
        filterNo = 0
    ).map {
        // Parsing is left to `ResponseMainForceHidden.parse`.
        ResponseMainForceHidden.parse(it)
    }
}
//endregion

//region getMainForcePoured
/**
 * 主力倒貨
 * DTWebPro:5781927
 *
 * @param guid
 * @param authToken
 * @param appId
 */
fun MobileService.getMainForcePoured(
    guid: String,
    authToken: String,
    appId: Int
): Single<ResponseMainForcePoured> {
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 5781927,
        paramStr = ";OrderFlds=4|D,2|D;SPMode=0;HideDTField=0;DTMode=0;",
        assignSpid =  null,
        keyMap = null,
        filterNo = 0
    ).map {
        // Parsing is left to `ResponseMainForcePoured.parse`.
        ResponseMainForcePoured.parse(it)
    }
}
//endregion

//region getAccessTokenRedirectUrl
/**
 * 取得access token redirect url
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param domainUrl 台股inside domain
 * @param redirectUrl
 */
fun MobileService.getAccessTokenRedirectUrl(
    guid: String,
    authToken: String,
    appId: Int,
    domainUrl: String,
    redirectUrl: String
): Single<String> {
    // `domainUrl` is joined straight onto the path, so it must end with "/". Only `redirectUrl` is
    // URL-encoded here, as UTF-8, so its own `?` and `&` don't break this query string.
    return getAccessToken(
        guid = guid,
        authToken = authToken,
        appId = appId
    ).map { accessTokenResponse ->
        "${domainUrl}datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?" +
                "action=login&accesstoken=${accessTokenResponse.accessToken}" +
                "&redirect=${URLEncoder.encode(redirectUrl, "UTF-8")}"
    }
}
//endregion

//region getWeekTechnicalIndicator
/**
 * K線指標(周)
 * DTWebPro:527060
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 */
fun MobileService.getWeekTechnicalIndicator(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<WeekTechnicalIndicatorResponse>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 527060,
            paramStr = "AssignID=$stockId;SPMode=0;DTMode=0;DTRange=60;DTOrder=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(WeekTechnicalIndicatorResponse::class.java))
        }
    }
}
//endregion

//region getMonthTechnicalIndicator
/**
 * K線指標 ( 月)
 * DTWebPro:527071
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 */
fun MobileService.getMonthTechnicalIndicator(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<MonthTechnicalIndicatorResponse>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 527071,
            paramStr = "AssignID=$stockId;SPMode=0;DTMode=0;DTRange=60;DTOrder=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(MonthTechnicalIndicatorResponse::class.java))
        }
    }
}
//endregion

//region getDayKLine
/**
 * 日線 (日K)
 * DTWebPro:3920597
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 * @param fetchCount
 */
fun MobileService.getDayKLine(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<KLineData>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 3920597,
            paramStr = "AssignID=$stockId;SPMode=0;CaptionMode=0;DTMode=0;" +
                    "DTRange=$fetchCount;DTOrder=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(KLineData::class.java))
        }
    }
}
//endregion

//region getWeekKLine
/**
 * 週線 (週K)
 * DTWebPro:3920598
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 * @param fetchCount
 */
fun MobileService.getWeekKLine(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<KLineData>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 3920598,
            paramStr = "AssignID=$stockId;SPMode=0;CaptionMode=0;DTMode=0;" +
                    "DTRange=$fetchCount;DTOrder=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(KLineData::class.java))
        }
    }
}
//endregion

//region getMonthKLine
/**
 * 月線 (月K)
 * DTWebPro:3920599
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockId
 * @param fetchCount
 */
fun MobileService.getMonthKLine(
        guid: String,
        authToken: String,
        appId: Int,
        stockId: String,
        fetchCount: Int,
        jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<KLineData>> {
    return getDtnoData(
            guid = guid,
            authToken = authToken,
            appId = appId,
            dtno = 3920599,
            paramStr = "AssignID=$stockId;SPMode=0;CaptionMode=0;DTMode=0;" +
                    "DTRange=$fetchCount;DTOrder=2;",
            assignSpid = null,
            keyMap = null,
            filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(
                    jsonArray, ListOfSomething(KLineData::class.java))
        }
    }
}
//endregion

//region getUsaPreviousPrice
/**
 * 美股昨收
 * DTWebPro:15954081
 *
 * @param guid
 * @param authToken
 * @param appId
 * @param stockIds
 * @param jsonParser
 */
fun MobileService.getUsaPreviousPrice(
    guid: String,
    authToken: String,
    appId: Int,
    stockIds: List<String>,
    jsonParser: JsonParser = GlobalInstance.jsonParser
): Single<List<UsaPreviousPrice>> {
    // Ids are joined with ";", for example "AAPL;MSFT". An empty list sends "".
    return getDtnoData(
        guid = guid,
        authToken = authToken,
        appId = appId,
        dtno = 15954081,
        paramStr = "SPMode=1;DTMode=0;",
        assignSpid = stockIds.joinToString(";"),
        keyMap = null,
        filterNo = 0
    ).map {
        it.toJsonArray().let { jsonArray->
            jsonParser.fromJson(jsonArray, ListOfSomething(UsaPreviousPrice::class.java))
        }
    }
}
//endregion
