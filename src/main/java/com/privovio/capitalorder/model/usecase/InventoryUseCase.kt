package com.privovio.capitalorder.model.usecase

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody.Data.Companion.TRADE_TYPE_MARGIN_TRADE
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody.Data.Companion.TRADE_TYPE_NORMAL
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody.Data.Companion.TRADE_TYPE_SHORT_SELL
import com.privovio.capitalorder.view.order.main.data.Inventory
import com.privovio.capitalorder.view.order.main.data.StockQuota
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * What the order screen shows beside a stock: the account's holdings of it and the broker's margin
 * and short-sell quotas for it.
 */
class InventoryUseCase(
    private val capitalWeb: CapitalWeb
) {

    /**
     * 集保庫存：the shares of [stockId] the account holds, by kind (cash, margin, short).
     */
    fun getInventory(userId: String, token: String, account: Account, stockId: String): Single<Inventory> =
        capitalWeb.getUnrealizedMoneyTotal(userId, token, account.brokerID, account.accountNo, stockId)
            .subscribeOn(Schedulers.io())
            .map { result ->
                // Rows of other stocks and the "9999" total row are left out.
                val rows = result.getOrThrow()
                    .filter { it.stockId?.trim() == stockId && it.tradeKind != "9999" }
                fun sumOf(kind: Int) = rows.filter { it.tradeKindCode == kind }
                    .sumOf { it.stockQuantity ?: 0.0 }.toInt()
                Inventory(
                    normalQuantity = sumOf(TRADE_TYPE_NORMAL),
                    margeTradeQuantity = sumOf(TRADE_TYPE_MARGIN_TRADE),
                    shortSellQuantity = sumOf(TRADE_TYPE_SHORT_SELL)
                )
            }

    /**
     * 股票額度：the margin and short-sell quotas of [stockId]; none listed means no quota.
     */
    fun getStockQuota(userId: String, token: String, stockId: String): Single<StockQuota> =
        capitalWeb.getStockQuotaNumber(userId, token, stockId)
            .subscribeOn(Schedulers.io())
            .map { result ->
                val data = result.getOrThrow().firstOrNull { it.stockId?.trim() == stockId }
                StockQuota(
                    isPutEmpty = data?.contra?.trim() == "Y",
                    marginTradingCount = data?.creditQuota?.trim()?.toDoubleOrNull()?.toInt() ?: 0,
                    shortSellCount = data?.lendQuota?.trim()?.toDoubleOrNull()?.toInt() ?: 0
                )
            }
}
