package com.privovio.capitalweb.web

import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.capitalweb.web.changeorder.ChangeOrderResponseBody
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyResponseBody
import com.privovio.capitalweb.web.getstockquotanumber.GetStockQuotaNumberResponseBody
import com.privovio.capitalweb.web.login.LoginResponseBody
import com.privovio.capitalweb.web.order.OrderDelegateResponseBody
import com.privovio.capitalweb.web.threedaysettlementmoney.GetThreeDaySettlementMoneyResponseBody

import io.reactivex.Single

import kotlin.Result

/**
 * Public API over CapitalService. Each call gives a Single of kotlin.Result, so server error codes
 * arrive as failures that hold the exceptions in the model package instead of errors on the
 * stream. Nothing is sent until the Single is subscribed to.
 */
interface CapitalWeb {

    /**
     * 取得公開密鑰
     * @return datas 加密密文與加密key
     */
    fun getPublicKey(): Single<Result<GetPublicKeyResponseBody.Datas>>

    /**
     * 登入獲取userToken
     * @param userId 登入者帳號
     * @param password 登入者密碼
     * @param keyName 登入者憑證路徑
     * @return reportDatas 回報ws連線資料
     * @return tokenDatas 登入之後所獲得的tokens
     */
    fun login(
        userId: String,
        password: String,
        keyName: String
    ): Single<Result<LoginResponseBody.Datas>>

    /**
     * 下單API
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param account 帳戶號碼
     * @param stockId 股票代號
     * @param orderType 委託方式0:信用,1:現股
     * @param bs 委託類別1:買進,2:賣出
     * @param stockQuantity 委託股數
     * @param price 委託金額(只有價格限定單需要)
     * @param priceType 委託選項, 1:價格限定單 , 2:市價單
     * @param priceMark 委託價格別, D:定價, M:市價, R:範圍
     * @param condition 委託條件, 0:現股, 1:當日沖銷, 3:券商零股(現股), 7:券商零股(當日沖銷)
     * @param tradeType 委託類別0:委託單
     * @param rawData 原始下單資訊必需與sign的sign的raw data一致(需自己加密)
     * @param sign 原始下單資訊base64()後得出的字串(需自己加密)
     * @param cn 憑證路徑
     * @param certId 憑證ID
     * @return Data 下單回傳資訊
     */
    fun orderDelegate(
        userId: String,
        token: String,
        brokerId: String,
        account: String,
        stockId: String,
        orderType: String,
        bs: String,
        stockQuantity: String,
        price: String,
        priceType: String,
        priceMark: String,
        condition: String,
        tradeType: String,
        rawData: String,
        sign: String,
        cn: String,
        certId: String
    ): Single<Result<OrderDelegateResponseBody.Datas>>

    /**
     * 改量API
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param account 帳戶號碼
     * @param stockId 股票代號
     * @param price 委託金額
     * @param quantity 委託股數
     * @param tradeType 委託選項
     * @param originalElectronicSerialNumber 原始委託電子序號
     * @param delegateBookId 委託書編號
     * @param condition 委託條件
     * @param rawData 原始下單資訊必需與sign的sign的raw data一致(需自己加密)
     * @param sign 原始下單資訊base64()後得出的字串(需自己加密)
     * @param cn 憑證路徑
     * @param certId 憑證ID
     * @return Data 下單回傳資訊
     */
    fun changeOrderQuantity(
        userId: String,
        token: String,
        brokerId: String,
        account: String,
        stockId: String,
        price: String,
        quantity: String,
        tradeType: String,
        originalElectronicSerialNumber: String,
        delegateBookId: String,
        condition: String,
        rawData: String,
        sign: String,
        cn: String,
        certId: String
    ): Single<Result<ChangeOrderResponseBody.Datas>>

    /**
     * 改價API
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param account 帳戶號碼
     * @param stockId 股票代號
     * @param price 委託金額
     * @param quantity 委託股數
     * @param tradeType 委託選項
     * @param originalElectronicSerialNumber 原始委託電子序號
     * @param delegateBookId 委託書編號
     * @param condition 委託條件
     * @param rawData 原始下單資訊必需與sign的sign的raw data一致(需自己加密)
     * @param sign 原始下單資訊base64()後得出的字串(需自己加密)
     * @param cn 憑證路徑
     * @param certId 憑證ID
     * @return Data 下單回傳資訊
     */
    fun changeOrderPrice(
        userId: String,
        token: String,
        brokerId: String,
        account: String,
        stockId: String,
        price: String,
        quantity: String,
        tradeType: String,
        originalElectronicSerialNumber: String,
        delegateBookId: String,
        condition: String,
        rawData: String,
        sign: String,
        cn: String,
        certId: String
    ): Single<Result<ChangeOrderResponseBody.Datas>>

    /**
     * 刪單API
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param account 帳戶號碼
     * @param stockId 股票代號
     * @param price 委託金額
     * @param quantity 委託股數
     * @param tradeType 委託選項
     * @param priceType 委託價格別
     * @param priceMark 委託價格別
     * @param originalElectronicSerialNumber 原始委託電子序號
     * @param delegateBookId 委託書編號
     * @param condition 委託條件
     * @param rawData 原始下單資訊必需與sign的sign的raw data一致(需自己加密)
     * @param sign 原始下單資訊base64()後得出的字串(需自己加密)
     * @param cn 憑證路徑
     * @param certId 憑證ID
     * @return Data 下單回傳資訊
     */
    fun deleteOrder(
        userId: String,
        token: String,
        brokerId: String,
        account: String,
        stockId: String,
        price: String,
        quantity: String,
        tradeType: String,
        priceType: String,
        priceMark: String,
        originalElectronicSerialNumber: String,
        delegateBookId: String,
        condition: String,
        rawData: String,
        sign: String,
        cn: String,
        certId: String
    ): Single<Result<ChangeOrderResponseBody.Datas>>

    /**
     * 當日未實現損益資訊
     * 0:帳戶餘額, 1:未實現損益, 2:已實現損益, 3:當日已實現損益, 4:當日已實現損益明細, 5:未實現損益明細
     * 6:當沖2.0與五檔報價, 7:券商零股未實現損益, 8:融資融券未實現損益, 9:融資融券資訊, 10:下單最大張數
     * 11:當沖2.0與五檔報價(Streaming), 12:大戶資券資訊, 15:客戶現股庫存與融券資訊, 16:沖銷金額、主管身份, 17:現股資訊
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param accountNo 帳戶號碼
     * @param stockId 股票代號
     * @param tradeType 委託類別(普通單:0, 零股單:1)
     * @return [GetUnrealizedProfitTotalResponseBody.Data]
     */
    fun getUnrealizedMoneyTotal(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String,
        stockId: String = "",
        tradeType: String = ""
    ): Single<Result<List<GetUnrealizedProfitTotalResponseBody.Data>>>

    /**
     * 股票可下單數量
     * @param userId 使用者ID
     * @param token 使用者token
     * @param stockId 股票代號
     * @return [GetStockQuotaNumberResponseBody.Data]
     */
    fun getStockQuotaNumber(
        userId: String,
        token: String,
        stockId: String
    ): Single<Result<List<GetStockQuotaNumberResponseBody.Data>>>

    /**
     * 回報ws連線資料中的成功回報
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param accountNo 帳戶號碼
     * @return [Result]<[String]>
     */
    fun getSuccessReport(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String
    ): Single<Result<String>>

    /**
     * 回報ws連線資料中的委託回報
     * @param userId 使用者ID
     * @param token 使用者token
     * @param brokerId 券商代號
     * @param accountNo 帳戶號碼
     * @return [Result]<[String]>
     */
    fun getDelegateReport(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String
    ): Single<Result<String>>

    /**
     * 目前三日交割預算款項
     * @param userId 使用者ID
     * @param token 使用者token
     * @param accountNo 帳戶號碼
     * @param brokerId 券商代號
     * @return [GetThreeDaySettlementMoneyResponseBody.Data]
     */
    fun getThreeDaySettlementMoney(
        userId: String,
        token: String,
        accountNo: String,
        brokerId: String
    ): Single<Result<List<GetThreeDaySettlementMoneyResponseBody.Data>>>
}
