/*
 * Wraps each CapitalService call in a Single that emits a Kotlin Result instead of throwing. Every
 * method builds a request body stamped with WEB_SOURCE, calls the service, then maps the Retrofit
 * response through the same three checks. A non-success HTTP status becomes an HttpException, and
 * a null body becomes an EmptyBodyException. Otherwise the body's code string is matched in a when
 * block, giving success with defaulted data or a typed exception. The four order-writing methods
 * first call getSerialNumber so each request carries a fresh serial. Errors the service Single
 * emits itself pass through map unchanged as Single errors, not as Result failures.
 */
package com.privovio.capitalweb.web

import com.privovio.capitalweb.model.AccountAndPasswordException
import com.privovio.capitalweb.model.CertificateSignErrorException
import com.privovio.capitalweb.model.DeleteOrChangeOrderErrorMessageException
import com.privovio.capitalweb.model.EmptyBodyException
import com.privovio.capitalweb.model.NotInputParamException
import com.privovio.capitalweb.model.OrderErrorMessageException
import com.privovio.capitalweb.model.ParamNoEnoughException
import com.privovio.capitalweb.model.PrivatePolicyException
import com.privovio.capitalweb.model.SystemErrorException
import com.privovio.capitalweb.model.TodoException
import com.privovio.capitalweb.model.TokenExpireException
import com.privovio.capitalweb.web.balance.GetUnrealizedProfitRequestBody
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.capitalweb.web.changeorder.ChangeOrderRequestBody
import com.privovio.capitalweb.web.changeorder.ChangeOrderResponseBody
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyRequestBody
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyResponseBody
import com.privovio.capitalweb.web.getstockquotanumber.GetStockQuotaNumberRequestBody
import com.privovio.capitalweb.web.getstockquotanumber.GetStockQuotaNumberResponseBody
import com.privovio.capitalweb.web.login.LoginRequestBody
import com.privovio.capitalweb.web.login.LoginResponseBody
import com.privovio.capitalweb.web.order.OrderDelegateRequestBody
import com.privovio.capitalweb.web.order.OrderDelegateResponseBody
import com.privovio.capitalweb.web.report.GetReportRequestBody
import com.privovio.capitalweb.web.threedaysettlementmoney.GetThreeDaySettlementMoneyRequestBody
import com.privovio.capitalweb.web.threedaysettlementmoney.GetThreeDaySettlementMoneyResponseBody

import io.reactivex.Single

import retrofit2.HttpException

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Holds no mutable state besides the injected service, so calls do not depend on each other and
 * need no set order.
 */
internal class CapitalWebImpl(
    private val capitalService: CapitalService
) : CapitalWeb {

    companion object {
        /**
         * Sent as the source field in every request body built in this class, whether passed by
         * name or by position.
         */
        private const val WEB_SOURCE = "z1"
    }

    /**
     * Takes no input and, unlike the order methods, treats both "000" and "001" as success. Both
     * return the same defaulted Datas.
     */
    override fun getPublicKey(): Single<Result<GetPublicKeyResponseBody.Datas>> {
        val requestBody = GetPublicKeyRequestBody(
            source = WEB_SOURCE
        )
        // Each failure case returns Result.failure instead of throwing inside map, so the Single
        // still succeeds and callers must inspect the Result.
        return capitalService.getPublicKey(
            requestBody = requestBody
        ).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    // A null datas is swapped for a default-constructed Datas, so a success Result
                    // never carries null even when the server sends no payload.
                    val data = body.datas ?: GetPublicKeyResponseBody.Datas()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "001" -> Result.success(data)
                        "100" -> Result.failure(NotInputParamException())
                        "101" -> Result.failure(ParamNoEnoughException())
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                // HttpException is built from the whole Response, so callers can still read the
                // status code and error body from it.
                Result.failure(HttpException(response))
            }
        }
    }

    override fun login(
        userId: String,
        password: String,
        keyName: String
    ): Single<Result<LoginResponseBody.Datas>> {
        val requestBody = LoginRequestBody(
            userId = userId,
            password = password,
            keyName = keyName,
            source = WEB_SOURCE
        )
        return capitalService.login(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if(body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    // Defaulting datas matters for the "115" branch, which reads privatePolicyKey
                    // from it. With no payload, that branch passes an empty key rather than
                    // failing on null.
                    val data = body.datas ?: LoginResponseBody.Datas()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "115" ->
                            Result.failure(PrivatePolicyException(data.privatePolicyKey.orEmpty()))
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "135", "136", "137" -> Result.failure(
                            AccountAndPasswordException(message)
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * The program path is fixed in the body, so callers supply only the user, token and stock id.
     * Code "129" maps to TokenExpireException, which login does not check for.
     */
    override fun getStockQuotaNumber(
        userId: String,
        token: String,
        stockId: String
    ): Single<Result<List<GetStockQuotaNumberResponseBody.Data>>> {
        val requestBody = GetStockQuotaNumberRequestBody(
            userId = userId,
            token = token,
            stockId = stockId,
            source = WEB_SOURCE,
            program = "/Stocks/Stock/GetSKQuota"
        )
        return capitalService.getStockQuotaNumber(requestBody = requestBody)
            .map { response ->
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        Result.failure(EmptyBodyException())
                    } else {
                        val resultCode = body.code.orEmpty()
                        val message = body.message.orEmpty()
                        // Null entries are dropped and a null list becomes empty, so [a, null, b]
                        // yields [a, b] and a missing list yields [] rather than null.
                        val data = body.datas?.filterNotNull() ?: emptyList()
                        when (resultCode) {
                            "000" -> Result.success(data)
                            "001" -> Result.success(data)
                            "100" -> Result.failure(
                                NotInputParamException()
                            )
                            "101" -> Result.failure(
                                ParamNoEnoughException()
                            )
                            "129" -> Result.failure(
                                TokenExpireException()
                            )
                            "999" -> Result.failure(
                                SystemErrorException()
                            )
                            else -> Result.failure(TodoException(resultCode, message))
                        }
                    }
                } else {
                    Result.failure(HttpException(response))
                }
            }
    }

    /**
     * Every parameter is a String, and the body is built by position. If the argument order here
     * and the OrderDelegateRequestBody constructor drift apart, the compiler will not catch it and
     * fields are silently swapped.
     */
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
        // A new serial is generated on every call, so calling again to retry sends a different
        // serial than the first attempt.
        val serialNumber = getSerialNumber(account)

        // orderType is passed after tradeType, not where it sits in this method's parameter list,
        // and serialNumber follows it. Keep this order in line with the constructor.
        val requestBody = OrderDelegateRequestBody(
            WEB_SOURCE,
            userId,
            token,
            brokerId,
            account,
            stockId,
            bs,
            stockQuantity,
            price,
            priceType,
            priceMark,
            condition,
            tradeType,
            orderType,
            serialNumber,
            rawData,
            sign,
            cn,
            certId
        )
        // Only "000" is success. "150" keeps the server message in OrderErrorMessageException,
        // while "160" gives CertificateSignErrorException without a message.
        return capitalService.orderDelegate(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    val data = body.datas ?: OrderDelegateResponseBody.Datas()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "150" -> Result.failure(
                            OrderErrorMessageException(message)
                        )
                        "160" -> Result.failure(
                            CertificateSignErrorException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * 取得交易編碼
     * @param accountNo 交易帳號
     * @return 交易編碼：UUID(去除"-") + 帳號(前補0至7碼) + yyyyMMddHHmmssSSS
     */
    private fun getSerialNumber(accountNo: String): String {
        // A new formatter is created per call, so no SimpleDateFormat instance is shared between
        // threads that place orders at the same time.
        val serialNumFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN)

        // The locale argument does not set the time zone, so the timestamp uses the device's
        // default zone.
        val calendarInstance: Calendar = Calendar.getInstance(Locale.TAIWAN)
        val time: Date = calendarInstance.time
        // The 36-character UUID string loses its four hyphens, leaving 32 hex characters.
        val uuid = UUID.randomUUID().toString().replace("-", "")
        // Padding only lengthens short values: "12345" becomes "0012345", while a nine-character
        // account stays nine characters and lengthens the serial.
        val account = accountNo.padStart(7, '0')

        // The pattern yields 17 digits, down to milliseconds.
        val timestamp = serialNumFormat.format(time).toString()

        // For accounts of up to seven characters the result is always 32 + 7 + 17 = 56 characters,
        // with the UUID first.
        return uuid + account + timestamp
    }

    /**
     * Sends the same request as getSuccessReport except for queryType "O" instead of "D". Both go
     * through capitalService.getReport and return the report payload as a raw String.
     */
    override fun getDelegateReport(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String
    ): Single<Result<String>> {
        // These filter values are fixed, and the unused filters are sent as empty strings rather
        // than null, so callers cannot narrow the report by stock or time.
        val bs = "TS"
        val queryType = "O"
        val displayFlag = "1"
        val instruction = ""
        val stockId = ""
        val startTime = ""
        val endTime = ""
        val closeFlag = ""

        // Built by position with all-String arguments. brokerId comes before stockId and accountNo
        // after it, and this must match the GetReportRequestBody constructor.
        val requestBody: GetReportRequestBody =
            GetReportRequestBody(
                userId,
                token,
                bs,
                queryType,
                displayFlag,
                brokerId,
                stockId,
                accountNo,
                instruction,
                startTime,
                endTime,
                closeFlag,
                WEB_SOURCE
            )
        // Code handling matches getStockQuotaNumber: "000" and "001" succeed, and "129" signals an
        // expired token.
        return capitalService.getReport(requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    // A null datas becomes an empty string, so a success always carries a String,
                    // and an empty report cannot be told apart from a missing one.
                    val data = body.datas ?: ""
                    when (resultCode) {
                        "000" -> {
                            Result.success(data)
                        }
                        "001" -> {
                            Result.success(data)
                        }
                        "100" -> {
                            Result.failure(NotInputParamException())
                        }
                        "101" -> {
                            Result.failure(ParamNoEnoughException())
                        }
                        "129" -> {
                            Result.failure(TokenExpireException())
                        }
                        "999" -> {
                            Result.failure(SystemErrorException())
                        }
                        else -> {
                            Result.failure(TodoException(resultCode, message))
                        }
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * Differs from getDelegateReport only in queryType, so any change to the shared filter values
     * should be made in both.
     */
    override fun getSuccessReport(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String
    ): Single<Result<String>> {
        val bs = "TS"
        val queryType = "D" // O:今日委託 D:今日成交
        val displayFlag = "1"
        val instruction = ""
        val stockId = ""
        val startTime = ""
        val endTime = ""
        val closeFlag = ""

        val requestBody: GetReportRequestBody =
            GetReportRequestBody(
                userId,
                token,
                bs,
                queryType,
                displayFlag,
                brokerId,
                stockId,
                accountNo,
                instruction,
                startTime,
                endTime,
                closeFlag,
                WEB_SOURCE
            )
        // The same getReport endpoint is used, with the same mapping of result codes to exceptions
        // as getDelegateReport.
        return capitalService.getReport(requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    val data = body.datas ?: ""
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "001" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * Uses the same changeOrder endpoint and body type as the two change methods, but passes "D"
     * in the slot where they pass "C" or "P". Here priceType and priceMark come from the caller,
     * while the change methods fix them to "2" and " ".
     */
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
        // The new serial identifies this request, and the order being acted on is referenced
        // through originalElectronicSerialNumber and delegateBookId.
        val serialNumber = getSerialNumber(account)
        // Built by position with all-String arguments, serialNumber last. "88" sits in the same
        // slot in all three changeOrder callers.
        val requestBody = ChangeOrderRequestBody(
            WEB_SOURCE,
            userId,
            token,
            brokerId,
            account,
            stockId,
            "D",
            price,
            quantity,
            tradeType,
            priceType,
            priceMark,
            originalElectronicSerialNumber,
            delegateBookId,
            condition,
            "88",
            rawData,
            sign,
            cn,
            certId,
            serialNumber
        )
        // Only "000" is success. "151" keeps the server message in
        // DeleteOrChangeOrderErrorMessageException, and "160" is the certificate-signature failure
        // shared with orderDelegate.
        return capitalService.changeOrder(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body() // 可能為null
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    // A null datas is replaced by a default ChangeOrderResponseBody.Datas, as in
                    // the other object-returning methods.
                    val data = body.datas ?: ChangeOrderResponseBody.Datas()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "151" -> Result.failure(
                            DeleteOrChangeOrderErrorMessageException(message)
                        )
                        "160" -> Result.failure(
                            CertificateSignErrorException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * Takes no priceType or priceMark and fixes them to "2" and " ". The only other difference
     * from changeOrderPrice is the "C" code in the third slot after account.
     */
    override fun changeOrderQuantity(
        userId: String,
        token: String,
        brokerId: String,
        account: String,
        stockId: String,
        price: String,
        quantity: String,
        tradeType: String,
        originalElectronicSerialNumber: String, //原始委託的電子交易編碼
        delegateBookId: String,
        condition: String,
        rawData: String,
        sign: String,
        cn: String,
        certId: String
    ): Single<Result<ChangeOrderResponseBody.Datas>> {
        // Each call gets its own serial, as in deleteOrder, even though the original order's
        // serial is passed alongside.
        val serialNumber = getSerialNumber(account)
        // Argument order must match ChangeOrderRequestBody exactly, because a swap between these
        // String values would still compile.
        val requestBody = ChangeOrderRequestBody(
            WEB_SOURCE,
            userId,
            token,
            brokerId,
            account,
            stockId,
            "C",
            price,
            quantity,
            tradeType,
            "2",
            " ",
            originalElectronicSerialNumber,
            delegateBookId,
            condition,
            "88",
            rawData,
            sign,
            cn,
            certId,
            serialNumber
        )
        // Result-code mapping is identical to deleteOrder and changeOrderPrice, so a new code
        // handled in one should be added to all three.
        return capitalService.changeOrder(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body() // 可能為null
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    val data = body.datas ?: ChangeOrderResponseBody.Datas()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "151" -> Result.failure(
                            DeleteOrChangeOrderErrorMessageException(message)
                        )
                        "160" -> Result.failure(
                            CertificateSignErrorException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * Identical to changeOrderQuantity except for "P" in place of "C". Both price and quantity are
     * still sent, with the same fixed priceType and priceMark.
     */
    override fun changeOrderPrice(
        userId: String,
        token: String,
        brokerId: String,
        account: String,
        stockId: String,
        price: String,
        quantity: String,
        tradeType: String,
        originalElectronicSerialNumber: String, //原始委託的電子交易編碼
        delegateBookId: String,
        condition: String,
        rawData: String,
        sign: String,
        cn: String,
        certId: String
    ): Single<Result<ChangeOrderResponseBody.Datas>> {
        val serialNumber = getSerialNumber(account)
        // Keep this positional order in step with ChangeOrderRequestBody and with the other two
        // changeOrder callers.
        val requestBody = ChangeOrderRequestBody(
            WEB_SOURCE,
            userId,
            token,
            brokerId,
            account,
            stockId,
            "P",
            price,
            quantity,
            tradeType,
            "2",
            " ",
            originalElectronicSerialNumber,
            delegateBookId,
            condition,
            "88",
            rawData,
            sign,
            cn,
            certId,
            serialNumber
        )
        // The response is handled as in the other changeOrder callers: HTTP failure, null body,
        // then the result-code when.
        return capitalService.changeOrder(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body() // 可能為null
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    val data = body.datas ?: ChangeOrderResponseBody.Datas()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "151" -> Result.failure(
                            DeleteOrChangeOrderErrorMessageException(message)
                        )
                        "160" -> Result.failure(
                            CertificateSignErrorException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * The broker id is passed into the body's brokerID field, and the program path is fixed here
     * as in getStockQuotaNumber.
     */
    override fun getThreeDaySettlementMoney(
        userId: String,
        token: String,
        accountNo: String,
        brokerId: String
    ): Single<Result<List<GetThreeDaySettlementMoneyResponseBody.Data>>> {
        val requestBody = GetThreeDaySettlementMoneyRequestBody(
            userId = userId,
            token = token,
            accountNo = accountNo,
            brokerID = brokerId,
            source = WEB_SOURCE,
            program = "/Stocks/Accounting/GetT3DueAmt"
        )

        // "000" and "001" are both success here, as in the other read-only queries.
        return capitalService.getThreeDaySettlementMoney(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    // Null entries are removed and a null list becomes empty, so callers always
                    // receive a non-null list.
                    val data = body.datas?.filterNotNull() ?: emptyList()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "001" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

    /**
     * Returns the filtered rows of the unrealized-profit response. Callers choose broker, account,
     * stock and trade type, while function and queryType are fixed here.
     */
    override fun getUnrealizedMoneyTotal(
        userId: String,
        token: String,
        brokerId: String,
        accountNo: String,
        stockId: String,
        tradeType: String
    ): Single<Result<List<GetUnrealizedProfitTotalResponseBody.Data>>> {
        // The value "1" is sent as the body's function field, and queryType is always "0".
        val sys = "1"
        val queryType = "0" //固定是0
        val requestBody = GetUnrealizedProfitRequestBody(
            source = WEB_SOURCE,
            loginID = userId,
            token = token,
            function = sys,
            queryType = queryType,
            brokerId = brokerId,
            accountNo = accountNo,
            stockId = stockId,
            tradeType = tradeType
        )
        // Codes are mapped as in the other list queries: "000" and "001" succeed and "129" becomes
        // TokenExpireException.
        return capitalService.getUnrealizedMoneyTotal(requestBody = requestBody).map { response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(EmptyBodyException())
                } else {
                    val resultCode = body.code.orEmpty()
                    val message = body.message.orEmpty()
                    // This response exposes its list as data rather than datas. Nulls are filtered
                    // and a missing list becomes empty, as in the other list methods.
                    val data = body.data?.filterNotNull() ?: emptyList()
                    when (resultCode) {
                        "000" -> Result.success(data)
                        "001" -> Result.success(data)
                        "100" -> Result.failure(
                            NotInputParamException()
                        )
                        "101" -> Result.failure(
                            ParamNoEnoughException()
                        )
                        "129" -> Result.failure(
                            TokenExpireException()
                        )
                        "999" -> Result.failure(
                            SystemErrorException()
                        )
                        else -> Result.failure(TodoException(resultCode, message))
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        }
    }

}
