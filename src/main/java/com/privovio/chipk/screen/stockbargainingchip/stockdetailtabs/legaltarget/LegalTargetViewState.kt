/*
 * Holds one immutable snapshot of what the legal-target tab shows: list cells, distribution
 * counts, broker rankings, price texts, chart data and highlighting, labels and sort icons. Every
 * field has a default, so a blank state can be built with no arguments and later states derived
 * with copy().
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget

import android.text.SpannableStringBuilder
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview.LegalTargetCell
import com.github.mikephil.charting.data.CombinedData

/**
 * The triples default to zero pairs and placeholder spans, and the three sort drawables to
 * btn_sort_normal, so a default instance has no nulls in these fields.
 */
data class LegalTargetViewState(
    val workingState: Int = 0,
    val authority: Int = 0,
    val legalTargetCells: List<LegalTargetCell> = listOf(),
    val isScrollToTop: Boolean = false,

    val distribution: Triple<Pair<Int, Int>, Pair<Int, Int>, Pair<Int, Int>> = Triple(
        Pair(0, 0), Pair(0, 0), Pair(0, 0)
    ),
    val mostAccurateBrokers: List<Pair<String, Int>> = listOf(),
    val targetPriceAndRateAndLegalTargetType:
            Triple<SpannableStringBuilder, SpannableStringBuilder, SpannableStringBuilder> = Triple(
        SpannableStringBuilder("一"), SpannableStringBuilder(""), SpannableStringBuilder("一")
    ),
    val sortHint: String? = null,
    val chartData:CombinedData = CombinedData(),
    val highlightingDate:String = "",
    val labels:List<Pair<String,SpannableStringBuilder>> = mutableListOf<Pair<String,SpannableStringBuilder>>().apply {
        /**
         * Five label slots are pre-filled with empty text and empty spans, so indices 0 to 4 can
         * be read on a fresh state. The list length is not enforced for later values.
         */
        repeat(5){
            add(Pair("",SpannableStringBuilder("")))
        }
    },
    val moveViewToX:Float? = null,

    val totalDates:List<String>? = null,
    val closePrice:String? = "",

    val brokerNameSortDrawable:Int = R.drawable.btn_sort_normal,
    val targetPriceSortDrawable:Int = R.drawable.btn_sort_normal,
    val accurateSortDrawable:Int = R.drawable.btn_sort_normal
    )
