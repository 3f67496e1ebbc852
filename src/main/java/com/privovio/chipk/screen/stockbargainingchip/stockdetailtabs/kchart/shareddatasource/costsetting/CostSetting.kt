/*
 * Describes one cost line that the K chart can draw, and holds the five fixed presets plus the
 * label and color pairs that the drawn lines use. A setting is matched to its preset by tag alone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * 成本設定
 *
 * @param tag 成本線
 * @param settingName 成本線別名
 * @param lineColor 成本線顏色
 * @param isSelected 是否選中
 */
data class CostSetting(
    val tag: String,
    val settingName: String,
    @ColorInt val lineColor: Int,
    val isSelected: Boolean = false
) {

    /**
     * Only tag is compared, so a copy with a different isSelected, name or color still matches its
     * preset.
     */
    fun isMainForce() : Boolean{
        return tag == mainForce.tag
    }

    fun isForeignInvestors() : Boolean{
        return tag == foreignInvestors.tag
    }

    fun isInvestmentTrust() : Boolean{
        return tag == investmentTrust.tag
    }

    fun isFinancing() : Boolean{
        return tag == financing.tag
    }

    fun isBollingerBand() : Boolean{
        return tag == bollingerBand.tag
    }

    /**
     * Each preset keeps the default isSelected of false.
     */
    companion object {
        val mainForce =
            CostSetting("mainForce", "主力成本", Color.parseColor("#d8564a"))

        val foreignInvestors =
            CostSetting("foreignInvestors", "外資成本", Color.parseColor("#9d80da"))

        val investmentTrust =
            CostSetting("investmentTrust", "投信成本", Color.parseColor("#42b35c"))

        val financing = CostSetting("financing", "融資成本", Color.parseColor("#c2459a"))

        val bollingerBand =
            CostSetting("bollingerBand", "布林軌道", Color.parseColor("#03cdec"))

        /**
         * Each pair reuses its preset's name and color, so the line's label matches the setting.
         */
        val mainForceLine = Pair(mainForce.settingName, mainForce.lineColor)

        val foreignInvestorsLine = Pair(foreignInvestors.settingName, foreignInvestors.lineColor)

        val investmentTrustLine = Pair(investmentTrust.settingName, investmentTrust.lineColor)

        val financingLine = Pair(financing.settingName, financing.lineColor)

        /**
         * The Bollinger setting gives three lines: top and bottom use the preset color with a
         * suffix on its name, and the middle is a fixed 20MA label in white.
         */
        val bollingerBandTopLine =
            Pair("${bollingerBand.settingName}頂", bollingerBand.lineColor)

        val bollingerBandAveLine =
            Pair("20MA", Color.WHITE)

        val bollingerBandBottomLine =
            Pair("${bollingerBand.settingName}底", bollingerBand.lineColor)
    }
}
