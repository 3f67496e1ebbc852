/*
 * Loads an account's unrealized-profit rows and keeps three display settings for the inventory
 * screen. Each setting starts from the value stored in ChipKCapitalSP. Its setter writes the new
 * value back before updating the backing field, so the stored value and the property stay in step.
 * getInventoryList() calls the web API with the stored user id and token and unwraps the result,
 * then filters, trims and collects the rows on the computation scheduler.
 */
package com.privovio.chipk.model.usecase

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.model.data.inventory.mainforce.Period
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * 持股的 UseCase
 * @param chipkCapitalSP 儲存持股設置的 SharedPreferences
 * @param capitalSharedPreferences 儲存 userId、token 的 SharedPreferences
 * @param capitalWeb 用於打Api的 Web
 */
class InventoryUseCase(
    private val chipkCapitalSP: ChipKCapitalSP,
    private val capitalSharedPreferences: CapitalSharedPreferences,
    private val capitalWeb: CapitalWeb
) {
    /**
     * 設置的各項 Field 狀態
     * 初始值為從 [ChipKCapitalSP.inventorySettingFieldDisplay] 讀取
     * 更改時會保存至 [ChipKCapitalSP.inventorySettingFieldDisplay]
     */
    var settingFieldDisplay: FieldDisplay = chipkCapitalSP.inventorySettingFieldDisplay
        set(value) {
            chipkCapitalSP.inventorySettingFieldDisplay = value
            field = value
        }

    /**
     * 設置頁籤的週期狀態
     * 初始值為從 [ChipKCapitalSP.inventorySettingPeriod] 讀取
     * 更改時會保存至 [ChipKCapitalSP.inventorySettingPeriod]
     */
    var mainForceSettingPeriod: Period = chipkCapitalSP.inventorySettingPeriod
        set(value) {
            chipkCapitalSP.inventorySettingPeriod = value
            field = value
        }

    /**
     * 設置頁籤的圖例狀態
     * 初始值為從 [ChipKCapitalSP.inventorySettingLegend] 讀取
     * 更改時會保存至 [ChipKCapitalSP.inventorySettingLegend]
     */
    var mainForceSettingLegend: Legend = chipkCapitalSP.inventorySettingLegend
        set(value) {
            chipkCapitalSP.inventorySettingLegend = value
            field = value
        }

    /**
     * 取得[account]的未實現類別資料
     * @param isFilterSum 是否移除加總
     */
    fun getInventoryList(
        account: Account,
        isFilterSum: Boolean = true
    ): Single<List<GetUnrealizedProfitTotalResponseBody.Data>> {
        val accountNo = account.accountNo
        val brokerId = account.brokerID
        // getOrThrow turns a failed response into an error of the Single, so no list is emitted in
        // that case.
        return capitalWeb.getUnrealizedMoneyTotal(
            userId = capitalSharedPreferences.userId,
            token = capitalSharedPreferences.token,
            brokerId = brokerId,
            accountNo = accountNo
        )
            .map { it.getOrThrow() }
            .observeOn(Schedulers.computation())
            .flattenAsObservable {
                // Each row is emitted separately so the filter and trim below apply row by row;
                // toList gathers them again and gives an empty list when none pass.
                it
            }
            .filter {
                // A row is kept only if its currency contains "臺幣"; a null currency drops it. With
                // isFilterSum true, rows whose tradeKind equals "9999" are also dropped. This
                // compares the untrimmed value, before the trimEnd below.
                if (isFilterSum) {
                    it.tradeKind != FILTER_SUM && it.currency?.contains(FILTER_CURRENCY) == true
                } else {
                    it.currency?.contains(FILTER_CURRENCY) ?: false
                }
            }
            .map { data ->
                data.copy(
                    stockId = data.stockId?.trimEnd() ?: "",
                    stockName = data.stockName?.trimEnd() ?: "",
                    tradeKind = data.tradeKind?.trimEnd() ?: ""
                )
            }
            .toList()
    }

    companion object {
        /**
         * tradeKind of the sum row removed when isFilterSum is true.
         */
        private const val FILTER_SUM = "9999"
        private const val FILTER_CURRENCY = "臺幣"
    }
}
