/*
 * Converts service integer codes into countries that carry flag drawables, and converts countries
 * into the service's CountryCode enumeration. fromServiceInt decodes incoming values and
 * toServiceCountryCode encodes outgoing ones. A new country therefore needs an enum entry, a flag
 * resource and a branch in both functions.
 */
package com.privovio.chipk.internal

import com.privovio.chipk.R
import com.privovio.mobilebackend.chipk.variable.Enumeration

/**
 * 國家領域
 */
enum class Country(val flagId: Int) {
    /**
     * Fallback entry for codes that are not recognised; 0 is not a valid Android resource id, so
     * this entry has no flag image.
     */
    None(0),

    /**
     * 澳洲
     */
    Australia(R.drawable.australia),

    /**
     * 加拿大
     */
    Canada(R.drawable.canada),

    /**
     * 中國
     */
    China(R.drawable.china),

    /**
     * 台灣
     */
    Taiwan(R.drawable.taiwan),

    /**
     * 法國
     */
    France(R.drawable.france),

    /**
     * 德國
     */
    Germany(R.drawable.germany),

    /**
     * 香港
     */
    HongKong(R.drawable.hongkong),

    /**
     * 日本
     */
    Japan(R.drawable.japan),

    /**
     * 韓國
     */
    KoreaSouth(R.drawable.koreasouth),

    /**
     * 新加坡
     */
    Singapore(R.drawable.singapore),

    /**
     * 瑞士
     */
    Switzerland(R.drawable.ic_flag_switzerland),

    /**
     * 英國
     */
    UnitedKingdom(R.drawable.unitedkingdom),

    /**
     * 美國
     */
    USA(R.drawable.usa),

    /**
     * 歐洲
     */
    Europe(R.drawable.europe);

    companion object {
        /**
         * Any value outside the listed codes returns None rather than throwing, including 0 and
         * negative numbers. For example, 158 gives Taiwan, 1000 gives Europe and 999 gives None.
         */
        fun fromServiceInt(value: Int): Country {
            return when (value) {
                36 -> Australia
                124 -> Canada
                156 -> China
                158 -> Taiwan
                250 -> France
                276 -> Germany
                344 -> HongKong
                392 -> Japan
                410 -> KoreaSouth
                702 -> Singapore
                752 -> Switzerland
                826 -> UnitedKingdom
                840 -> USA
                1000 -> Europe
                else -> None
            }
        }

        /**
         * The when is exhaustive over the enum and has no else branch, so adding a Country entry
         * breaks compilation until a matching branch is added here.
         */
        fun toServiceCountryCode(country: Country): Enumeration.CountryCode =
            when (country) {
                None -> Enumeration.CountryCode.None
                Australia -> Enumeration.CountryCode.Australia
                Canada -> Enumeration.CountryCode.Canada
                China -> Enumeration.CountryCode.China
                Taiwan -> Enumeration.CountryCode.Taiwan
                France -> Enumeration.CountryCode.France
                Germany -> Enumeration.CountryCode.Germany
                HongKong -> Enumeration.CountryCode.HongKong
                Japan -> Enumeration.CountryCode.Japan
                KoreaSouth -> Enumeration.CountryCode.KoreaSouth
                Singapore -> Enumeration.CountryCode.Singapore
                Switzerland -> Enumeration.CountryCode.Switzerland
                UnitedKingdom -> Enumeration.CountryCode.UnitedKingdom
                USA -> Enumeration.CountryCode.USA
                Europe -> Enumeration.CountryCode.Europe
            }

    }
}
