package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType

/**
 * 保存 K 線頁面中，主要的畫面所需要的資訊
 *
 * @param isAuthTypeFree 是否為免付費用戶
 * @param mainChartType K 線圖主類型
 * @param isHighlighting 目前是否該圖表中有被按著
 * @param mainLegend 左上角的文字
 * @param mainChartTypeItems 電子圖下拉選單的 item
 */
data class KChartSharedViewState(
    val isAuthTypeFree: Boolean = true,
    val mainChartType: MainChartType = MainChartType.Unknown,
    val isHighlighting: Boolean = false,
    val mainLegend: SpannableStringBuilder = SpannableStringBuilder(""),
    val mainChartTypeItems: List<MainChartTypeItem> = listOf()
)
