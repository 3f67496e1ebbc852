/*
 * Turns broker target-price records (LegalTargetDatum) into display values: raw dates, broker
 * names and rating strings become Chinese labels, and prices and reward rates become colored
 * SpannableStringBuilders. Records are grouped by brokerName, and toAccurateRateMap averages each
 * group into a per-broker deviation score. getCommentLevelDrawableRes and toBrokerColorMap read
 * that score map, so it must hold every broker name looked up. getPotentialRewardRate supplies the
 * relative-difference formula used for BULL records.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.privovio.chipk.R
import com.privovio.chipk.extension.toFormatPriceWithRelativeColor
import com.privovio.chipk.extension.toRateNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.datamodel.LegalTargetDatum

/**
 * 轉換為外資預測目標用的日期表示
 */
fun String?.toLegalTargetDate(): String {
    // The input must be a yyyyMMdd string of at least 8 chars, or substring throws; for example
    // "12345678" gives "1234\n56/78", and null gives an empty string.
    return this?.run {
        val year = substring(0, 4)
        val month = substring(4, 6)
        val day = substring(6, 8)
        "$year\n$month/$day"
    } ?: String()
}

/**
 * 轉換為外資預測目標用的券商名稱表示
 * 含更名券商另為處理
 */
fun String.toLegalTargetBrokerName(): String {
    // Only these five exact, case-sensitive names are mapped; any other name keeps its text with
    // every "證券" removed.
    return when (this) {
        "Maybank" -> "馬來亞銀"
        "CIMB" -> "泰國聯昌"
        "CSFB" -> "瑞士信貸"
        "HSBC" -> "匯豐"
        "barclays capital" -> "巴克萊資本"
        else -> this.replace("證券", "")
    }
}

fun getLegalTargetPrice(target: Double?, compare: Double): SpannableStringBuilder {
    return target.toFormatPriceWithRelativeColor(compare)
}

/**
 * 獲取潛在報酬率文字顯示
 * @see getPotentialRewardRate
 * @see getReachTargetSymbol
 */
fun getRewardRate(legalTargetDatum: LegalTargetDatum): SpannableStringBuilder {
    // A reached target shows "已達標" whatever rewardRate holds.
    return if (legalTargetDatum.isReachTarget) {
        SpannableStringBuilder("已達標")
    }
    else {
        // Both NaN and non-positive rates show the same "一" placeholder; only a strictly positive
        // rate is formatted with 2 digits and given the BULL color.
        if (legalTargetDatum.rewardRate.isNaN()) {
            SpannableStringBuilder("一")
        }
        else if (legalTargetDatum.rewardRate > 0) {
            val rewardRateFormatText = legalTargetDatum.rewardRate
                .toRateNumberFormat(count = 2)
            SpannableStringBuilder(rewardRateFormatText).apply {
                // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the same color.
                setSpan(ForegroundColorSpan(LegalTargetCellUseCase.LegalTargetType.BULL.color),
                    0,
                    rewardRateFormatText.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        else {
            SpannableStringBuilder("一")
        }
    }
}

/**
 * 轉換外資預測目標評等用的資料內容表示
 * 含更名評等另為處理
 */
fun String.toLegalTargetCommentType(): String {
    // Every comparison ignores case, and spaced and unspaced forms are listed separately; a string
    // that matches none of them falls through to the "轉" check.
    return when {
        equals("Buy", true) ||
                equals("overweight", true) ||
                equals("over weight", true) -> {
            "買進"
        }

        equals("Trading Buy", true) ||
                equals("TradingBuy", true) -> "短線買進"

        equals("maintain buy", true) ||
                equals("maintainbuy", true) -> "維持買進"

        equals("Upgrade to Buy", true) ||
                equals("UpgradetoBuy", true) -> "升等買進"

        equals("strong buy", true) ||
                equals("strongbuy", true) -> "強力買進"

        equals("underweight", true) ||
                equals("sell", true) -> "賣出"

        equals("Trading Sell", true) ||
                equals("TradingSell", true) -> "短線賣出"

        equals("Strong Sell", true) ||
                equals("StrongSell", true) -> "強力賣出"

        equals("maintain outperform", true) ||
                equals("maintainoutperform", true) ||
                equals("outperform", true) ||
                equals("upgrade to outperform", true) ||
                equals("upgradetooutperform", true) -> "優於大盤"

        equals("downgrade to underperform", true) ||
                equals("downgradetounderperform", true) ||
                equals("Underperform", true) ||
                equals("Maintain UNDERPERFORM", true) ||
                equals("MaintainUNDERPERFORM", true) -> "劣於大盤"

        equals("hold", true) -> "持有"

        equals("Downgrade to Hold", true) ||
                equals("DowngradetoHold", true) -> "降等持有"

        equals("MAINTAIN HOLD", true) -> "維持持有"

        equals("UPGRADE TO HOLD", true) ||
                equals("UPGRADETOHOLD", true) -> "升等持有"

        equals("reduce", true) -> "減少持股"

        equals("add", true) -> "增加持股"

        equals("downgrade to neutral", true) ||
                equals("downgradetoneutral", true) ||
                equals("Equal-weight", true) ||
                equals("Neutral", true) ||
                equals("E w", true) ||
                equals("Ew", true) -> "中立"

        equals("maintain neutral", true) ||
                equals("maintainneutral", true) -> "維持中立"

        contains("轉") -> {
            // Keeps only the text after the first "轉", so "中立轉買進" gives "買進"; a trailing "轉" gives
            // an empty string.
            this.substring(startIndex = this.indexOf("轉")+1, endIndex = this.length)
        }
        else -> this
    }
}

fun getCommentLevelDrawableRes(legalTarget: LegalTargetDatum, accurateMap: LinkedHashMap<String, Double>): Int? {
    // Throws NullPointerException when the broker has no entry in accurateMap.
    val accuracyRate = accurateMap[legalTarget.brokerName]!!
    return when {
        // Exactly 1.0 is the sentinel toAccurateRateMap stores for brokers with no usable records,
        // so no icon is shown; this check must come before ">= 0.1", which 1.0 would also match.
        accuracyRate == 1.0 -> null
        // Larger deviation means fewer stars; for example, 0.06 falls in [0.05, 0.07) and gives
        // star_3.
        accuracyRate >= 0.1 -> R.drawable.star_1
        accuracyRate >= 0.07 && accuracyRate < 0.1 -> R.drawable.star_2
        accuracyRate >= 0.05 && accuracyRate < 0.07 -> R.drawable.star_3
        accuracyRate >= 0.03 && accuracyRate < 0.05 -> R.drawable.star_4
        // Negative and NaN scores fail every range and reach the else branch (star_1).
        accuracyRate >= 0.0 && accuracyRate < 0.03 -> R.drawable.star_5
        else -> R.drawable.star_1
    }
}

/**
 * 獲取外資預測目標狀態類型
 * @see LegalTargetCellUseCase.LegalTargetType
 */
fun getLegalTargetType(target: Double, compare: Double): LegalTargetCellUseCase.LegalTargetType {
    //目標價 >= 目前股價->正樂透
    //其他狀況 -> 負樂透
    return if (target >= compare) {
        // A target equal to the current price counts as BULL.
        LegalTargetCellUseCase.LegalTargetType.BULL
    }
    else {
        LegalTargetCellUseCase.LegalTargetType.BEAR
    }
}

/**
 * 獲取看多看空分布類型(百分比)
 * @see LegalTargetCellUseCase.LegalTargetDistribute
 * @param value 計算後的外資報酬率分布(正報酬->0.xxx, 負報酬->-0.xxx)
 */
fun getLegalTargetDistribute(value: Double): LegalTargetCellUseCase.LegalTargetDistribute {
    //報酬率分布 > 0.05 -> 看多
    //-0.05 <= 報酬率分布 <= 0.05 -> 中立
    //報酬率分布 < -0.05 -> 看空
    return when {
        // Both ±0.05 bounds are MEDIUM: 0.05 gives MEDIUM, while 0.0501 gives BULL; NaN fails both
        // tests and gives BEAR.
        value > 0.05 -> LegalTargetCellUseCase.LegalTargetDistribute.BULL
        value >= -0.05 && value <= 0.05 -> LegalTargetCellUseCase.LegalTargetDistribute.MEDIUM
        else -> LegalTargetCellUseCase.LegalTargetDistribute.BEAR
    }
}

/**
 * 轉換外資預測目標資料內容為外資券商面向
 */
fun List<LegalTargetDatum>.toBrokerNameMap(): LinkedHashMap<String, MutableList<LegalTargetDatum>> {
    // The fold keeps brokers in first-seen order, and each broker's records stay in input order.
    return this
        .fold(linkedMapOf()){ linkedMap, legalTargetDatum->
            val key = legalTargetDatum.brokerName
            // An existing list is changed in place, so putting it back under the same key leaves
            // the entry as it was.
            val list = linkedMap[key]?.let { mutableList->
                mutableList.apply { add(legalTargetDatum) }
            } ?: (mutableListOf(legalTargetDatum))
            linkedMap[key] = list
            linkedMap
        }
}

/**
 * 將外資券商的準確率映射
 */
fun LinkedHashMap<String, List<LegalTargetDatum>>.toAccurateRateMap(): LinkedHashMap<String, Double> {
    // Records whose extremeValue is NaN are dropped before averaging.
    return this.entries.fold(linkedMapOf()){ linkedMap, entry->
        val legalTargetDatumList = entry.value.filter { legalTargetDatum ->
            !legalTargetDatum.extremeValue.isNaN()
        }
        val results = legalTargetDatumList.sumOf { datum->
            when {
                // A reached target adds 0 but still counts in the divisor, which lowers the
                // average.
                datum.isReachTarget -> {
                    0.0
                }
                // For target 110 and extreme 100, this adds (110-100)/100 = 0.1.
                datum.legalTargetType == LegalTargetCellUseCase.LegalTargetType.BULL -> {
                    //樂透 -> 用報酬率
                    getPotentialRewardRate(datum.targetPrice, datum.extremeValue)
                }
                // For target 90 and extreme 100, this adds (100-90)/100 = 0.1, the same formula as
                // BULL with the sign flipped.
                datum.legalTargetType == LegalTargetCellUseCase.LegalTargetType.BEAR -> {
                    //負樂透 -> 用-(報酬率)
                    (datum.extremeValue - datum.targetPrice) / datum.extremeValue
                }
                else -> {
                    //其他
                    0.0
                }
            }
        }
        // A broker with no usable records gets the 1.0 sentinel instead of dividing by zero.
        val value = (if (legalTargetDatumList.isEmpty()) {
            1.0
        }else{
            // Mean deviation per record; an extremeValue of 0 upstream makes the sum, and so this
            // mean, infinite or NaN.
            results / legalTargetDatumList.size
        })
        linkedMap[entry.key] = value
        linkedMap
    }
}

/**
 * 將外資券商的準確率轉換成對應的顏色
 */
fun LinkedHashMap<String, Double>.toBrokerColorMap(): LinkedHashMap<String, Int> {
    // The sort is ascending and stable, so the lowest score gets color_fe99b6, ties keep map
    // order, and the result follows sorted order, not input order.
    return this.toList()
        .sortedBy { (_, value)->
            value }
        .foldIndexed(linkedMapOf()){ index, linkedMap, pair->
            val color = when (index) {
                0 -> R.color.color_fe99b6
                1 -> R.color.color_fe5223
                2 -> R.color.color_ff9f00
                3 -> R.color.color_fff394
                4 -> R.color.color_7cb342
                else -> R.color.color_128f9e
            }
            linkedMap[pair.first] = color
            linkedMap
        }
}

/**
 * 計算外資預測目標潛在報酬率
 * @return Double (0.xxxx)
 */
fun getPotentialRewardRate(targetPrice: Double, extremeValue: Double): Double {
    // Relative difference from extremeValue: target 120 and extreme 100 give 0.2; an extremeValue
    // of 0 gives Infinity or NaN.
    return (targetPrice - extremeValue) / extremeValue
}

/**
 * 報酬率已達成顯示符號
 */
fun getReachTargetSymbol(): String {
    return "0"
}
