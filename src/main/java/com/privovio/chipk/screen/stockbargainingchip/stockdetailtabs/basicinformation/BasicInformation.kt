/*
 * Defines the fixed rows of a stock's basic-information list, in declaration order. Each constant
 * carries a display title and overrides getValue to pull one field from UseCaseBasicInformation
 * and turn it into text. Double fields go through toFormatValue, and the moving-average status is
 * mapped to a label. The companion check lets the view holder single out the business-description
 * row by its title. That match works only while no other constant shares that title.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import com.privovio.chipk.extension.orDefault

import module.usecase.basicinformation.UseCaseBasicInformation
import module.usecase.basicinformation.UseCaseMaStatus

/**
 * Rows of the basic information list; each entry pairs a display title with the formatted value
 * taken from [UseCaseBasicInformation].
 */
enum class BasicInformation(val title: String) {
    INDUSTRY_DESCRIPTION(title = "產業分類") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.industryDescription
        }
    },
    BUSINESS_DESCRIPTION(title = "經營項目") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.businessDescription
        }
    },
    CAPITAL_STOCK_FOR100_MILLION(title = "股本(億)") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.capitalStockFor100Million.toFormatValue()
        }
    },
    MARKET_VALUE_FOR100_MILLION(title = "市值(億)") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.marketValueFor100Million.toFormatValue()
        }
    },
    SUBSISTING_YEAR(title = "掛牌年數") {
        override fun getValue(info: UseCaseBasicInformation): String {
            // subsistingYear is nullable, so a missing year yields null here and the orDefault
            // extension decides the text shown.
            return info.subsistingYear?.toString().orDefault()
        }
    },
    HIGHEST_PRICE_IN1_YEAR(title = "近一年最高價") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.highestPriceIn1Year.toFormatValue()
        }
    },
    HIGHEST_PRICE_IN3_YEARS(title = "近三年最高價") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.highestPriceIn3Years.toFormatValue()
        }
    },
    LOWEST_PRICE_IN1_YEAR(title = "近一年最低價") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.lowestPriceIn1Year.toFormatValue()
        }
    },
    LOWEST_PRICE_IN3_YEARS(title = "近三年最低價") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.lowestPriceIn3Years.toFormatValue()
        }
    },
    MA_STATUS(title = "均線狀態") {
        override fun getValue(info: UseCaseBasicInformation): String {
            // This when has no else branch, so it compiles only while it covers every
            // UseCaseMaStatus constant. Adding a status therefore forces a label to be added here.
            return when (info.maStatus) {
                // An unknown status still produces a row, with an empty value text.
                UseCaseMaStatus.UNKNOWN -> ""
                UseCaseMaStatus.BEAR_MA_TYPE -> "空頭排列"
                UseCaseMaStatus.MEDIUM_MA_TYPE -> "糾結盤整"
                UseCaseMaStatus.BULL_MA_TYPE -> "多頭排列"
            }
        }
    },
    PE_RATE(title = "本益比") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.peRate.toFormatValue()
        }
    },
    ESTIMATE_PE_RATE(title = "預估本益比") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.estimatePeRate.toFormatValue()
        }
    },
    PRICE_NET_RATE(title = "股價淨值比") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.priceNetRate.toFormatValue()
        }
    },
    ROE_IN4_QUARTERS(title = "ROE(近四季)") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.roeIn4Quarters.toFormatValue()
        }
    },
    YIELD_RATE(title = "殖利率(%)") {
        override fun getValue(info: UseCaseBasicInformation): String {
            return info.yieldRate.toFormatValue()
        }
    };

    /**
     * Every constant must implement this, which keeps each row's extraction and formatting beside
     * its title.
     */
    abstract fun getValue(info: UseCaseBasicInformation): String

    /**
     * This is a member extension, usable only where a BasicInformation is in scope as receiver, as
     * inside the constants. NaN marks a missing number and becomes "-". Otherwise Double.toString
     * is used, so 12.5 gives "12.5" and 15.0 gives "15.0", while values of 1e7 or more switch to a
     * form like "1.0E7".
     */
    fun Double.toFormatValue(): String {
        return if (this.isNaN()) {
            "-"
        } else this.toString()
    }

    companion object {
        /**
         * This is an exact string comparison against the title, so an item is recognised by its
         * text and not by its enum constant.
         */
        fun isBusinessDescription(title: String): Boolean {
            return title == BUSINESS_DESCRIPTION.title
        }
    }
}
