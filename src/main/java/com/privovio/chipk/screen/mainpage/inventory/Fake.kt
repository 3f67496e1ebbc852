/*
 * Implements the CapitalWeb interface locally, with no network access, and answers
 * unrealized-profit queries with fixed data. getUnrealizedMoneyTotal ignores its arguments and
 * returns an RxJava Single that already holds a success Result wrapping two holdings. The class
 * keeps no state, so calls cannot affect one another. Each call builds a new list with the same
 * values, so a caller can rely on identical content on every request. That makes the inventory
 * screen's handling of the list, including its currency, quantity and type fields, repeatable
 * across runs.
 */
package com.privovio.chipk.screen.mainpage.inventory

import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.capitalweb.web.changeorder.ChangeOrderResponseBody
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyResponseBody
import com.privovio.capitalweb.web.getstockquotanumber.GetStockQuotaNumberResponseBody
import com.privovio.capitalweb.web.login.LoginResponseBody
import com.privovio.capitalweb.web.order.OrderDelegateResponseBody
import com.privovio.capitalweb.web.threedaysettlementmoney.GetThreeDaySettlementMoneyResponseBody
import io.reactivex.Single

/**
 * Holds no fields, so any instance behaves the same as any other and one instance can be shared
 * freely.
 */
class Fake : CapitalWeb {
    override fun changeOrderPrice(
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
    ): Single<Result<ChangeOrderResponseBody.Datas>> {
        TODO("Not yet implemented")
    }

    override fun changeOrderQuantity(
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
    ): Single<Result<ChangeOrderResponseBody.Datas>> {
        TODO("Not yet implemented")
    }

    override fun deleteOrder(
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
    ): Single<Result<ChangeOrderResponseBody.Datas>> {
        TODO("Not yet implemented")
    }

    override fun getDelegateReport(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String
    ): Single<Result<String>> {
        TODO("Not yet implemented")
    }

    override fun getPublicKey(): Single<Result<GetPublicKeyResponseBody.Datas>> {
        TODO("Not yet implemented")
    }

    override fun getStockQuotaNumber(
        userId: String,
        token: String,
        stockId: String
    ): Single<Result<List<GetStockQuotaNumberResponseBody.Data>>> {
        TODO("Not yet implemented")
    }

    override fun getSuccessReport(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String
    ): Single<Result<String>> {
        TODO("Not yet implemented")
    }

    override fun getThreeDaySettlementMoney(
        userId: String,
        token: String,
        accountNo: String,
        brokerId: String
    ): Single<Result<List<GetThreeDaySettlementMoneyResponseBody.Data>>> {
        TODO("Not yet implemented")
    }

    /**
     * Every parameter is ignored: the same two holdings come back whatever user, token, broker,
     * account, stock id or trade type is passed, including empty strings.
     */
    override fun getUnrealizedMoneyTotal(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String,
        stockId: String,
        tradeType: String
    ): Single<Result<List<GetUnrealizedProfitTotalResponseBody.Data>>> {
        // Single.just wraps a value built before subscription, so a subscriber receives it
        // synchronously on subscribe and the Single never signals an error. Result.success means a
        // caller's failure branch is not reached. Data is built positionally, so each value binds
        // to its slot by the order of Data's constructor, and reordering those parameters could
        // shift them. The two entries differ only in the code and name strings ("0050"/"元大"
        // against "0056"/"高股息元大"). Every other argument matches, including the 0 in the tenth slot
        // and 1000.0.
        return Single.just(Result.success(listOf(
            GetUnrealizedProfitTotalResponseBody.Data(
                null, null, null, null, null, "臺幣", null, null, null, 0,
                null, null, null, null, null, null, null, null, null, null,
                null, null, "0050", "元大", 1000.0, null, "普通", null
            ),
            GetUnrealizedProfitTotalResponseBody.Data(
                null, null, null, null, null, "臺幣", null, null, null, 0,
                null, null, null, null, null, null, null, null, null, null,
                null, null, "0056", "高股息元大", 1000.0, null, "普通", null
            )
        )))
    }

    override fun login(
        userId: String,
        password: String,
        keyName: String
    ): Single<Result<LoginResponseBody.Datas>> {
        TODO("Not yet implemented")
    }

    override fun orderDelegate(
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
    ): Single<Result<OrderDelegateResponseBody.Datas>> {
        TODO("Not yet implemented")
    }

}
