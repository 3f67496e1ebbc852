/*
 * Turns an order or a delete into one signed gateway request. The user id and token are read from
 * CapitalSharedPreferences when the method is called, and each enum becomes its request code. The
 * fields are joined into one string, CapitalCert signs it, and the gateway call goes out only
 * after the signature arrives. Both public methods return a cold Single whose work starts on
 * subscription and runs on the IO scheduler. A certificate error, or a failed Result from
 * CapitalWeb, ends the Single in error.
 */
package com.privovio.capitalorder.model.usecase

import com.velrilio.capitalcertlib.CapitalCert
import com.velrilio.capitalcertlib.Interface.SignCallBack
import com.privovio.capitalorder.model.CertificationException
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.changeorder.ChangeOrderResponseBody
import com.privovio.capitalweb.web.order.OrderDelegateResponseBody
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * Places and deletes orders for the logged-in broker user: each order's content is signed with the
 * user's certificate before it is sent, since the gateway refuses unsigned orders.
 */
class OrderUseCase(
    private val capitalWeb: CapitalWeb,
    private val capitalSharedPreferences: CapitalSharedPreferences,
    private val capitalCert: CapitalCert
) {

    /**
     * The certificate's signature of one order content, with the certificate's name and id.
     */
    private data class Signature(val rawData: String, val sign: String, val cn: String, val certId: String)

    /**
     * 下單：[quantity] is in shares, [price] is null for market, limit-up and limit-down orders.
     */
    fun orderDelegate(
        account: Account,
        stock: Stock,
        plateType: PlateType,
        orderType: OrderType,
        bs: BSType,
        quantity: Int,
        delegateConditionType: DelegateConditionType,
        priceType: PriceType,
        price: Double?,
        priceMark: ReservePriceMark
    ): Single<OrderDelegateResponseBody.Datas> {
        /**
         * Read once when orderDelegate is called, not when the Single is subscribed. The same
         * values go into the signed content and into the request, so a token refreshed in between
         * is not picked up.
         */
        val userId = capitalSharedPreferences.userId
        val token = capitalSharedPreferences.token
        val orderTypeCode = orderType.toOrderDelegateRequestBodyType()
        val bsCode = bs.toOrderDelegateRequestBodyType()
        val quantityText = quantity.toString()
        /**
         * For example, 10.50 becomes "10.5" and 100.0 becomes "100" rather than "1E+2". A null
         * price becomes an empty column in both the content and the body.
         */
        val priceText = price.toPriceText()
        val priceTypeCode = priceType.toOrderDelegateRequestBodyType()
        val priceMarkCode = priceMark.toOrderDelegateRequestBodyType()
        val condition = delegateConditionType.toOrderDelegateRequestBodyType()
        val tradeType = plateType.toOrderDelegateRequestBodyType()
        // The signed content holds the order's fields in the request body's order.
        val content = listOf(
            userId, account.brokerID, account.accountNo, stock.id, bsCode, quantityText, priceText,
            priceTypeCode, priceMarkCode, condition, tradeType, orderTypeCode, token
        ).joinToString("")
        /**
         * The fields are joined with no separator, so fields "12" and "34" sign as "1234". The
         * gateway is called inside flatMap only after a signature arrives, and a certificate error
         * skips the call. subscribeOn at the end of the chain still moves the whole subscription,
         * including the getSign call, onto the IO scheduler.
         */
        return sign(userId, content)
            .flatMap { signature ->
                capitalWeb.orderDelegate(
                    userId = userId,
                    token = token,
                    brokerId = account.brokerID,
                    account = account.accountNo,
                    stockId = stock.id,
                    orderType = orderTypeCode,
                    bs = bsCode,
                    stockQuantity = quantityText,
                    price = priceText,
                    priceType = priceTypeCode,
                    priceMark = priceMarkCode,
                    condition = condition,
                    tradeType = tradeType,
                    rawData = signature.rawData,
                    sign = signature.sign,
                    cn = signature.cn,
                    certId = signature.certId
                )
            }
            .map { it.getOrThrow() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 刪單：[delegateBookId] is the order's original electronic serial number and [accountBookId]
     * its delegate book number, as the delegate report lists them.
     */
    fun deleteOrder(
        brokerId: String,
        accountNo: String,
        productId: String,
        plateType: PlateType,
        delegateQuantity: Int,
        delegateCondition: DelegateConditionType,
        priceType: PriceType,
        price: Double?,
        reservePriceMark: ReservePriceMark,
        delegateBookId: String,
        accountBookId: String
    ): Single<ChangeOrderResponseBody.Datas> {
        // Same call-time capture of user id and token as orderDelegate, but the codes come from
        // the change-order mappings instead of the order ones.
        val userId = capitalSharedPreferences.userId
        val token = capitalSharedPreferences.token
        val priceText = price.toPriceText()
        val quantityText = delegateQuantity.toString()
        val tradeType = plateType.toChangeOrderRequestBodyType()
        val priceTypeCode = priceType.toChangeOrderRequestBodyType()
        val priceMarkCode = reservePriceMark.toChangeOrderRequestBodyType()
        // Unlike orderDelegate, price comes before quantity here and token before condition.
        // Reordering either list changes what is signed.
        val condition = delegateCondition.toChangeOrderRequestBodyType()
        // Same order as the change-order body documents: ... OrderType(D), Price, Qty, TradeType,
        // PriceType, PriceMark, ORSeq ..., Token, Condition.
        val content = listOf(
            userId, brokerId, accountNo, productId, DELETE, priceText, quantityText, tradeType,
            priceTypeCode, priceMarkCode, delegateBookId, token, condition
        ).joinToString("")
        // delegateBookId is both signed and sent as originalElectronicSerialNumber, while
        // accountBookId travels unsigned as delegateBookId. No order type is passed, so the D code
        // appears only in the signed content.
        return sign(userId, content)
            .flatMap { signature ->
                capitalWeb.deleteOrder(
                    userId = userId,
                    token = token,
                    brokerId = brokerId,
                    account = accountNo,
                    stockId = productId,
                    price = priceText,
                    quantity = quantityText,
                    tradeType = tradeType,
                    priceType = priceTypeCode,
                    priceMark = priceMarkCode,
                    originalElectronicSerialNumber = delegateBookId,
                    delegateBookId = accountBookId,
                    condition = condition,
                    rawData = signature.rawData,
                    sign = signature.sign,
                    cn = signature.cn,
                    certId = signature.certId
                )
            }
            .map { it.getOrThrow() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Signs [content] with the certificate of [userId]; a refusal becomes a CertificationException
     * carrying the certificate library's message.
     */
    private fun sign(userId: String, content: String): Single<Signature> = Single.create { emitter ->
        capitalCert.getSign(userId, content, SIGN_DATE_FORMAT, object : SignCallBack {
            // Of the eleven values the library reports, four are kept, and each null among them
            // becomes an empty string.
            override fun certSignString(
                signerId: String?, content: String?, base64Sign: String?, signerName: String?,
                certArg: String?, originOfficeId: String?, begin: String?, end: String?,
                parentCertificate: String?, dn: String?, fingerPrint: String?
            ) {
                // Here content is the callback's parameter, which shadows the locally built
                // string, so rawData is whatever the library echoes back.
                emitter.onSuccess(
                    Signature(content.orEmpty(), base64Sign.orEmpty(), signerName.orEmpty(), certArg.orEmpty())
                )
            }

            override fun certError(userId: String?, code: Int, message: String?) {
                // tryOnError is used rather than onError: if the Single has already ended or been
                // disposed, the error is dropped instead of going to RxJava's global error
                // handler.
                emitter.tryOnError(CertificationException(message))
            }
        })
    }

    /**
     * A price as the gateway takes it: plain digits without trailing zeros, "" when there is none.
     */
    private fun Double?.toPriceText(): String =
        this?.let { BigDecimal.valueOf(it).stripTrailingZeros().toPlainString() } ?: ""

    companion object {
        /**
         * Date pattern handed to the certificate library with each sign request.
         */
        private const val SIGN_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        /**
         * Order-type code for a delete, used only inside the signed content.
         */
        private const val DELETE = "D"
    }
}
