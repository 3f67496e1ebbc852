/*
 * Fetches the account's delegate report using the user id and token read when getDelegateReport is
 * called. It unwraps the Result, so a failed fetch errors the Single, and parses the text on the
 * IO scheduler. Parsing is positional: each non-blank line is split on commas, and its columns are
 * mapped into DelegateReport by index, with enum columns going through valueOf.
 */
package com.privovio.capitalorder.model.usecase

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DayTradeMark
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DelegateState
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.MarketType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ProductType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.model.data.TradePlaceType
import com.privovio.capitalorder.model.data.report.DelegateReport
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalweb.web.CapitalWeb
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Fetches today's delegate (order) report of an account and parses its lines into [DelegateReport]s.
 */
class ReportUseCase(
    private val capitalWeb: CapitalWeb,
    private val capitalSharedPreferences: CapitalSharedPreferences
) {

    /**
     * 委託回報：the server sends one comma-separated line per order, its columns in
     * [DelegateReport]'s constructor order.
     */
    fun getDelegateReport(account: Account): Single<List<DelegateReport>> =
        capitalWeb.getDelegateReport(
            userId = capitalSharedPreferences.userId,
            token = capitalSharedPreferences.token,
            brokerId = account.brokerID,
            accountNo = account.accountNo
        )
            .subscribeOn(Schedulers.io())
            .map { result -> parseDelegateReports(result.getOrThrow()) }

    /**
     * Living in the companion, the parser needs no instance, so it can run on any report string
     * without the web client or the preferences.
     */
    companion object {
        /**
         * Parses the report text; a line with fewer than 35 columns fails the whole report, like
         * the success report does.
         */
        internal fun parseDelegateReports(report: String): List<DelegateReport> =
            report.lines().filter { it.isNotBlank() }.map { line ->
                val fields = line.split(",")
                // Kotlin's split keeps empty columns, trailing ones included, so "a,,b," gives
                // four fields, and columns past the 35th are ignored. No value may contain a
                // comma, since every later index would shift. Only columns 15, 16, 33 and 34 are
                // trimmed, so a padded enum code in any other column makes valueOf throw
                // IllegalArgumentException and fails the whole list.
                DelegateReport(
                    MarketType.valueOf(fields[0]),
                    ProductType.valueOf(fields[1]),
                    TradePlaceType.valueOf(fields[2]),
                    fields[3],
                    fields[4],
                    fields[5],
                    fields[6],
                    fields[7],
                    fields[8],
                    fields[9],
                    DelegateState.valueOf(fields[10]),
                    fields[11],
                    fields[12],
                    fields[13],
                    fields[14],
                    fields[15].trim(),
                    fields[16].trim(),
                    BSType.valueOf(fields[17]),
                    PlateType.valueOf(fields[18]),
                    DomesticDelegateConditionType.valueOf(fields[19]),
                    DelegateConditionType.valueOf(fields[20]),
                    priceTypeOf(fields[21]),
                    fields[22],
                    fields[23],
                    fields[24],
                    fields[25],
                    fields[26],
                    fields[27],
                    DayTradeMark.valueOf(fields[28]),
                    fields[29],
                    fields[30],
                    fields[31],
                    fields[32],
                    // The input-price mark comes as a blank column.
                    ReservePriceMark.valueOf(fields[33].trim()),
                    fields[34].trim()
                )
            }

        /**
         * The report gives the price type in the change-order body's codes, which a delete sends
         * back unchanged.
         */
        private fun priceTypeOf(code: String): PriceType? = when (code) {
            // Each case compares against the code PriceType itself maps to, which keeps parsing in
            // step with what deleteOrder sends back. An unrecognised code yields null rather than
            // failing the line as the valueOf columns do.
            PriceType.Market.toChangeOrderRequestBodyType() -> PriceType.Market
            PriceType.Limit.toChangeOrderRequestBodyType() -> PriceType.Limit
            else -> null
        }
    }
}
