/*
 * Fills one row of a financial report list with the item name, two period values and a change
 * column. Each value is formatted by the cell's report type and styled by getContentSpan, using
 * the color from getRelativeNumberColor or white for other types. Both raw strings are parsed to
 * Double once at the start, and those numbers drive most columns and the change column.
 * FORMAT_MILLION instead parses the raw strings again as Long. Views are looked up with
 * findViewById on every bind.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.extension.toRateNumberFormat
import com.privovio.chipk.screen.grid.getContentSpan
import kotlin.math.abs
import kotlin.math.sign

class FinancialReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(financialReportCell: FinancialReportCell) {
        // A null or unparseable string gives null here, which later turns the change column into
        // "-".
        val item2Value = financialReportCell.itemValue2?.toDoubleOrNull()
        val item1Value = financialReportCell.itemValue1?.toDoubleOrNull()

        itemView.findViewById<TextView>(R.id.item_name_textView).text = financialReportCell.itemName

        itemView.findViewById<TextView>(R.id.item_value2_textView).text =
            when (financialReportCell.financialReportType) {
                FinancialReportType.NORMAL -> {
                    item2Value?.toNumberFormat(count = 2)
                        .orDefault()
                        .getContentSpan(item2Value.getRelativeNumberColor())
                }
                FinancialReportType.FORMAT_MILLION -> {
                    // Raw values are whole numbers in thousands; shown in millions
                    val value = financialReportCell.itemValue2?.toLongOrNull()?.times(0.001)
                    // Values under one million keep three decimals, so "500" becomes 0.5 shown
                    // with scale 3. "12345" becomes 12.345 shown with scale 0, and an exact zero
                    // also uses scale 0.
                    val roundScale = if (value != null && 0 < abs(value) && abs(value) < 1) 3 else 0
                    value?.toNumberFormat(count = roundScale)
                        .orDefault()
                        .getContentSpan(value.getRelativeNumberColor())
                }
                FinancialReportType.FORMAT_DOLLAR -> {
                    item2Value?.toFormatStockPrice()
                        .orDefault()
                        .getContentSpan(item2Value.getRelativeNumberColor())
                }
                // The percent sign is appended after two-decimal formatting, and the number itself
                // is not scaled.
                FinancialReportType.FORMAT_RATE -> {
                    "${item2Value?.toNumberFormat(count = 2).orDefault()}%"
                        .getContentSpan(item2Value.getRelativeNumberColor())
                }
                else -> {
                    // Types without a case show the raw string unformatted, always in white.
                    financialReportCell.itemValue2.orDefault().getContentSpan(Color.WHITE)
                }
            }

        // This column mirrors the value2 logic branch for branch, so edits to one should be copied
        // to the other.
        itemView.findViewById<TextView>(R.id.item_value1_textView).text =
            when (financialReportCell.financialReportType) {
                FinancialReportType.NORMAL -> {
                    item1Value?.toNumberFormat(count = 2)
                        .orDefault()
                        .getContentSpan(item1Value.getRelativeNumberColor())
                }
                FinancialReportType.FORMAT_MILLION -> {
                    val value = financialReportCell.itemValue1?.toLongOrNull()?.times(0.001)
                    val roundScale = if (value != null && 0 < abs(value) && abs(value) < 1) 3 else 0
                    value?.toNumberFormat(count = roundScale)
                        .orDefault()
                        .getContentSpan(value.getRelativeNumberColor())
                }
                FinancialReportType.FORMAT_DOLLAR -> {
                    item1Value?.toFormatStockPrice()
                        .orDefault()
                        .getContentSpan(item1Value.getRelativeNumberColor())
                }
                FinancialReportType.FORMAT_RATE -> {
                    "${item1Value?.toNumberFormat(count = 2).orDefault()}%"
                        .getContentSpan(item1Value.getRelativeNumberColor())
                }
                else -> {
                    financialReportCell.itemValue1.orDefault().getContentSpan(Color.WHITE)
                }
            }

        // The change column uses the Double parses for every type, so FORMAT_MILLION compares
        // unscaled thousands here.
        itemView.findViewById<TextView>(R.id.qoq_textView).text =
            if (item2Value == null || item1Value == null) {
                "-".getContentSpan(Color.WHITE)
            } else {
                when (financialReportCell.financialReportType) {
                    FinancialReportType.NORMAL -> {
                        // This is a plain difference, so 5.0 and 3.0 give 2.00.
                        val value = item2Value - item1Value
                        value.toNumberFormat(count = 2)
                            .getContentSpan(value.getRelativeNumberColor())
                    }
                    FinancialReportType.FORMAT_RATE -> {
                        // The change is in percentage points: 12.5 and 10.0 give 2.00%.
                        val value = item2Value - item1Value
                        "${value.toNumberFormat(count = 2)}%"
                            .getContentSpan(value.getRelativeNumberColor())
                    }
                    else -> {
                        // Opposite signs show "-", a zero on either side shows 0.00%
                        val signProduct = sign(item2Value) * sign(item1Value)
                        // The negative check must come first, and the zero case guarantees
                        // item1Value is nonzero before the division below.
                        when {
                            signProduct < 0.0 -> "-".getContentSpan(Color.WHITE)
                            signProduct == 0.0 -> "0.00%".getContentSpan(Color.WHITE)
                            else -> {
                                // Dividing by abs keeps a drop negative even when both values are
                                // negative. For example, 150 against 100 gives 0.5, and -150
                                // against -100 gives -0.5.
                                val rate = (item2Value - item1Value) / abs(item1Value)
                                rate.toRateNumberFormat(count = 2)
                                    .getContentSpan(rate.getRelativeNumberColor())
                            }
                        }
                    }
                }
            }
    }

    companion object {
        private const val correctionValue = 0.001
    }
}
