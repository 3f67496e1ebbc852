/*
 * Declares the mobile backend's HTTP calls for config and login checks, forum channels and posts,
 * stock quotes, news and a few other lookups. Each method joins a relative path, which often fixes
 * an action name and sometimes device=2, with its @Query arguments, and takes the caller's token
 * as the Authorization header. Every call returns an RxJava Single holding one parsed response or
 * an error, except addNewsViewCount, which returns a Completable and ignores any body.
 * getDtnoData's Single carries the raw ResponseBody for the caller to parse. The interface keeps
 * no state, and Retrofit sends a request only when the returned stream is subscribed, sending it
 * again on each new subscription.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.mobileService.model.AccessTokenResponse
import com.privovio.mobilebackend.mobileService.model.CommListResponse
import com.privovio.mobilebackend.mobileService.model.ConfigResponse
import com.privovio.mobilebackend.mobileService.model.CreateArticleResponse
import com.privovio.mobilebackend.mobileService.model.DealDetailResponse
import com.privovio.mobilebackend.mobileService.model.ForumArticleInfo
import com.privovio.mobilebackend.mobileService.model.GetChannelsResponse
import com.privovio.mobilebackend.mobileService.model.GetIsReadyPurchaseProductResponse
import com.privovio.mobilebackend.mobileService.model.GetIsShowKDataResponse
import com.privovio.mobilebackend.mobileService.model.GetLoginRewardResponse
import com.privovio.mobilebackend.mobileService.model.GetMediaPurchaseUrlResponse
import com.privovio.mobilebackend.mobileService.model.GetMemberBonusResponse
import com.privovio.mobilebackend.mobileService.model.GetStockPictureResponse
import com.privovio.mobilebackend.mobileService.model.InternationalTicksResponse
import com.privovio.mobilebackend.mobileService.model.OceanNewsInfo
import com.privovio.mobilebackend.mobileService.model.PictureType
import com.privovio.mobilebackend.mobileService.model.PopularStockListResponse
import com.privovio.mobilebackend.mobileService.model.QuoteChangeStatisticResponse
import com.privovio.mobilebackend.mobileService.model.ReplyArticleResponse
import com.privovio.mobilebackend.mobileService.model.StockInstantDataResponse
import com.privovio.mobilebackend.mobileService.model.StocksInIndexResponse
import com.privovio.mobilebackend.mobileService.model.SuccessResult
import com.privovio.mobilebackend.mobileService.model.dailyheadline.GetDailyHeadlineListResponse
import com.privovio.mobilebackend.mobileService.model.foreignexchangetick.ForeignExchangeTickResponse
import com.privovio.mobilebackend.mobileService.model.indextick.IndexTickInfoResponse
import com.privovio.mobilebackend.mobileService.model.newtick.NewTickInfoResponse
import com.privovio.mobilebackend.mobileService.model.popularstock.PopularStockRes

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * get stock 一些東西
 */

interface MobileService {

    @GET("MobileService/ashx/MobileCode.ashx?action=followchannel")
    fun followChannel(@Query("guid") guid: String,
                      @Header("Authorization") authToken: String,
                      @Query("appid") appId: Int,
                      @Query("channelid") channelId: Long) : Single<SuccessResult>


    /**
     * This call sends no guid and no Authorization header, so it needs only the app id and a
     * version string. device=2 is fixed in the path, so callers cannot change it. The query names
     * are written "AppId" and "Version" with capitals and are sent exactly as spelled.
     */
    @GET("MobileService/ashx/SystemCheck.ashx?action=getconfig&device=2")
    fun getConfig(@Query("AppId") appId: Int, @Query("Version") version: String) : Single<ConfigResponse>

    /**
     * This call shares its handler with getLoginReward, and the two differ only in the fixed
     * action value. Both spell their parameters "Guid" and "appId", unlike the lower-case
     * "guid"/"appid" of the channel calls. The names are sent as written, so making them match
     * elsewhere would change the request the server receives.
     */
    @GET("MobileService/Ashx/LoginCheck/LoginCheck.ashx?action=getmemberbonus")
    fun getMemberBonus(@Query("Guid") guid: String,
                       @Header("Authorization") authToken: String,
                       @Query("appId") appId: Int) : Single<GetMemberBonusResponse>

    /**
     * 取得是否當日初次登入且有禮物可領
     */
    @GET("MobileService/Ashx/LoginCheck/LoginCheck.ashx?action=loginreward")
    fun getLoginReward(@Query("Guid") guid: String,
                       @Header("Authorization") authToken: String,
                       @Query("appId") appId: Int) : Single<GetLoginRewardResponse>


    /**
     * This call takes no arguments and sends no token, so the whole request is the fixed path and
     * action. The Single emits whatever GetIsShowKDataResponse the server returns, or an error if
     * the call fails.
     */
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=IsShowKData")
    fun getIsShowKData() : Single<GetIsShowKDataResponse>

    /**
     * The request uses only the app id and the fixed device=2 in the path, with no guid or
     * Authorization header. Callers therefore get the same answer for a given app id whichever
     * user is signed in.
     */
    @GET("MobileService/ashx/IApCheck/IApCheck.ashx?action=IsReadyPurchaseProduct&device=2")
    fun getIsReadyPurchaseProduct(@Query("appId") appId: Int) : Single<GetIsReadyPurchaseProductResponse>


    //////////////////////////// START:ForumApi /////////////////////////////////////
    @GET("MobileService/ashx/MobileCode.ashx?action=getattentionchannel")
    fun getAttentionChannel(@Query("guid") guid: String,
                            @Header("Authorization") authToken: String,
                            @Query("appid") appId: Int,
                            @Query("channelid") channelId: Long,
                            @Query("fetchCount") fetchCount: Int,
                            @Query("skipCount") skipCount: Int,
                            @Query("needInfo") needInfo: Int) : Single<GetChannelsResponse>

    //粉絲團
    @GET("MobileService/ashx/MobileCode.ashx?action=getfanschannel")
    fun getFansChannel(@Query("guid") guid: String,
                       @Header("Authorization") authToken: String,
                       @Query("appid") appId: Int,
                       @Query("channelid") channelId: Long,
                       @Query("fetchCount") fetchCount: Int,
                       @Query("skipCount") skipCount: Int,
                       @Query("needInfo") needInfo: Int): Single<GetChannelsResponse>

    //發文
    @POST("MobileService/ashx/MobileCode.ashx")
    fun createArticle(@Header("Authorization") authToken: String,
                      @Body multipartBody : MultipartBody) : Single<CreateArticleResponse>

    /**
     * Unlike the multipart createArticle and replyArticle calls, this retweet sends its text as a
     * URL query value. Retrofit percent-encodes the content into the query string, so it travels
     * in the URL and not in a request body. The parameter names use the "Guid"/"appId"/"ArticleId"
     * casing, and the result has the same SuccessResult type as followChannel and leaveChannel.
     */
    @GET("MobileService/ashx/MobileCode.ashx?action=RetweetArticleWithTags")
    fun retweetArticleWithTags(@Query("Guid") guid: String,
                               @Header("Authorization") authToken: String,
                               @Query("appId") appId: Int,
                               @Query("ArticleId") articleId: Long,
                               @Query("Content") content: String) : Single<SuccessResult>

    /**
     * This call takes the same four arguments, under the same lower-case wire names, as
     * followChannel, and both return SuccessResult. Only the fixed action value in the path
     * differs between the two. Changing the shared parameters in one method without the other
     * would make the paired calls diverge.
     */
    @GET("MobileService/ashx/MobileCode.ashx?action=leavechannel")
    fun leaveChannel(@Query("guid") guid: String,
                     @Header("Authorization") authToken: String,
                     @Query("appid") appId: Int,
                     @Query("channelid") channelId: Long) : Single<SuccessResult>

    //取得媒體購買網址
    @GET("MobileService/ashx/Media/Media.ashx?action=getmediapurchaseurl")
    fun getMediaPurchaseUrl(@Query("guid") guid: String,
                     @Header("Authorization") authToken: String,
                     @Query("appid") appId: Int,
                     @Query("mediaId") mediaId: Long) : Single<GetMediaPurchaseUrlResponse>

    //回文 若有圖片使用multipart傳遞
    @POST("MobileService/ashx/MobileCode.ashx")
    fun replyArticle(@Header("Authorization") authToken: String,
                     @Body multipartBody : MultipartBody) : Single<ReplyArticleResponse>

    //貼文轉推列表
    @GET("MobileService/ashx/MobileCode.ashx?action=GetArticleRetweetList")
    fun getArticleRetweetList(@Query("guid") guid: String,
                              @Header("Authorization") authToken: String,
                              @Query("appid") appId: Int,
                              @Query("ArticleId") articleId: Long,
                              @Query("BeginIndex") beginIndex: Int,
                              @Query("FetchSize") fetchSize: Int) : Single<ForumArticleInfo>

    /**
     * The token endpoint itself also requires an Authorization header from the caller, besides
     * guid and appid. The response is parsed into AccessTokenResponse, and this interface does not
     * store the token or pass it on to later calls.
     */
    @GET("MobileService/ashx/AccessToken.ashx?action=getaccesstoken")
    fun getAccessToken(@Query("guid") guid: String,
                              @Header("Authorization") authToken: String,
                              @Query("appid") appId: Int) : Single<AccessTokenResponse>
    //////////////////////////// END:ForumApi /////////////////////////////////////


    //////////////////////////// START:StockApi /////////////////////////////////////

    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=getpopularstocklist")
    fun getPopularStockList(@Query("guid") guid: String,
                            @Header("Authorization") authToken: String,
                            @Query("appid") appId: Int,
                            @Query("Type") type: Int,
                            @Query("Count") count: Int,
                            @Query("statusCode") statusCode: Int) : Single<PopularStockListResponse>

    /**
     * The Kotlin parameter order here, appId then guid then authToken, differs from most calls in
     * this interface. Retrofit reads the annotations, so the order does not affect the request.
     * Positional callers, however, must follow it, and guid and authToken are both String, so
     * swapping them still compiles while sending the token as guid. This call hits MobileCode.ashx
     * and returns PopularStockRes, which is not the handler or type used by getPopularStockList.
     */
    @GET("MobileService/ashx/MobileCode.ashx?action=getpopularstocks")
    fun getPopularStocks(@Query("appid") appId: Int,
                         @Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("fetchCount") fetchCount: Int) : Single<PopularStockRes>

    /**
     * The Kotlin parameter fetchCount is sent as "PerReturnCount", and commKey is sent as
     * "CommKey". The annotation text, not the Kotlin name, decides the wire name. TimeCode is an
     * Int, and Retrofit converts it to its decimal string in the query.
     */
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=getdealdetail")
    fun getDealDetail(@Query("guid") guid: String,
                      @Header("Authorization") authToken: String,
                      @Query("appid") appId: Int,
                      @Query("CommKey") commKey: String,
                      @Query("TimeCode") timeCode: Int,
                      @Query("PerReturnCount") fetchCount: Int) : Single<DealDetailResponse>

    //即時股價查詢 (盤後&即時)
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=getstockinstantdata")
    fun getStockInstantData(@Query("guid") guid: String,
                      @Header("Authorization") authToken: String,
                      @Query("appid") appId: Int,
                      @Query("commkey") askTickInfo: String,
                      @Query("statusCodes") statusCode: String) : Single<StockInstantDataResponse>

    //取得報價漲跌統計
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=getquotechangestatistic")
    fun getQuoteChangeStatistic(@Query("guid") guid: String,
                                @Header("Authorization") authToken: String,
                                @Query("appid") appId: Int,
                                @Query("statusCode") statusCode: Int) : Single<QuoteChangeStatisticResponse>


    //取得(指數 或 新增商品)資訊
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=GetIndexTickInfo")
    fun getIndexTickInfo(@Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("appid") appId: Int,
                         @Query("commkeys") commodityIdList: String,
                         @Query("statusCodes") statusCode: String) : Single<IndexTickInfoResponse>


    /**
     * This is the same parameter set as getIndexTickInfo but on a different handler; commodityIdList
     * and statusCode are each passed as one string, so any joining of several keys is up to the
     * caller.
     */
    @GET("MobileService/ashx/InstantTrading/ForeignExchangeTrading.ashx?action=GetForeignExchangeTicks")
    fun getForeignExchangeTicks(@Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("appid") appId: Int,
                         @Query("commkeys") commodityIdList: String,
                         @Query("statusCodes") statusCode: String) : Single<ForeignExchangeTickResponse>

    //取得(期貨)資訊
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=GetNewTickInfo")
    fun getNewTickInfo(@Query("guid") guid: String,
                       @Header("Authorization") authToken: String,
                       @Query("appid") appId: Int,
                       @Query("commkeys") commodityIdList: String,
                       @Query("statusCodes") statusCode: String,
                       @Query("isSimplified") simplified: Boolean) : Single<NewTickInfoResponse>
    //取得「即時揭示訊息」-「類股分類」
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=getcommlist")
    fun getCommList(@Query("guid") guid: String,
                                    @Header("Authorization") authToken: String,
                                    @Query("appid") appId: Int,
                                    @Query("AreaIds") areaIdList: String) : Single<CommListResponse>

    /**
     * 取得指數內容
     */
    @GET("MobileService/ashx/InstantTrading/InstantTrading.ashx?action=getstocksinindex")
    fun getStocksInIndex(@Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("appid") appId: Int,
                         @Query("Commkey") commKey: String) : Single<StocksInIndexResponse>


    //取得國際與指數 N 分鐘線資料
    @GET("MobileService/ashx/InstantTrading/InternationalTrading.ashx?action=getinternationalticks")
    fun getInternationalTicks(@Query("guid") guid: String,
                              @Header("Authorization") authToken: String,
                              @Query("appid") appId: Int,
                              @Query("Commkey") commKey: String,
                              @Query("statusCode") statusCode: Int) : Single<InternationalTicksResponse>

    //////////////////////////// END:StockApi /////////////////////////////////////


    //////////////////////////// START:News International /////////////////////////////////////

    /**
     * 個股新聞來源
     */
    @GET("MobileService/ashx/StockNews/StockNews.ashx?action=getstockrssarticleswithfiltertype")
    fun getOceanNewsList(@Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("appid") appId: Int,
                         @Query("baseArticleId") baseArticleId: Long,
                         @Query("fetchsize") fetchSize: Int,
                         @Query("stockid") stockid: String,
                         @Query("condition") condition: String,
                         @Query("fromDate") fromDate: String,
                         @Query("beforeDays") beforeDays: Int,
                         @Query("filterType") filterType: Int) : Single<OceanNewsInfo>

    //每日頭條列表
    @GET("MobileService/ashx/StockNews/StockNews.ashx?action=getdailyheadline")
    fun getDailyHeadlineList(@Query("basearticleid") baseArticleId: Long,
                        @Query("fetchsize") fetchSize: Int,
                        @Query("guid") guid: String,
                        @Header("Authorization") authToken: String,
                        @Query("newsType") newsType: Int,
                        @Query("appid") appId: Int) : Single<GetDailyHeadlineListResponse>

    //新增新聞點閱數
    @GET("MobileService/ashx/StockNews/StockNews.ashx?action=addrssarticleclickcount")
    fun addNewsViewCount(@Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("appid") appId: Int,
                         @Query("ArticleId") articleId: Long) : Completable

    /**
     * 股票圖片列表
     */
    @GET("MobileService/ashx/MobileCode.ashx?action=getstockpicture")
    fun getStockPicture(@Query("guid") guid: String,
                        @Header("Authorization") authToken: String,
                        @Query("stockid") stockId: String,
                        @Query("picturetype") pictureType: PictureType,
                        @Query("appid") appId: Int) : Single<GetStockPictureResponse>
    //////////////////////////// END:News International /////////////////////////////////////

    /**
     * 透過 DtNo 取得資料
     */
    @GET("MobileService/ashx/GetDtnoData.ashx?action=getdtnodata")
    fun getDtnoData(@Query("guid") guid: String,
                    @Header("Authorization") authToken: String,
                    @Query("appid") appId: Int,
                    @Query("DtNo") dtno: Long,
                    @Query("ParamStr") paramStr: String,
                    @Query("AssignSPID") assignSpid: String?,
                    @Query("KeyMap") keyMap: String?,
                    @Query("FilterNo") filterNo: String) : Single<ResponseBody>

    /**
     * 傳送使用者建議
     */
    @GET("MobileService/ashx/MobileCode.ashx?action=CreateArticleToOcean&device=2")
    fun sendUsSuggestion(@Query("guid") guid: String,
                         @Header("Authorization") authToken: String,
                         @Query("appid") appId: Int,
                         @Query("content") content: String,
                         @Query("deviceName") deviceName: String,
                         @Query("osVersion") osVersion: String,
                         @Query("appVersion") appVersion: String) : Single<CreateArticleResponse>
}
