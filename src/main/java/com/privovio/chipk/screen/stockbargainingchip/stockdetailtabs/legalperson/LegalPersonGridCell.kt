/*
 * Defines the column cells of a grid of LegalPerson rows, where each subclass fixes a column title
 * and receives its horizontal weight from the caller. All columns share the same title and content
 * text appearances. getContent turns one field of a row into the cell's text. The date column
 * shortens the slash-formatted date. The four bought-sold columns group digits by thousands and
 * colour the text through getTableContentSignColor on the same value, so a row's sign decides its
 * colour.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson

import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import com.privovio.chipk.screen.grid.getContentSpan
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import module.DATE_FORMATTER_SLASH
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.usecase.legalperson.LegalPerson

@Suppress("ClassName")
sealed class LegalPersonGridCell(override val title: CharSequence) : GridCell<LegalPerson> {

    override val titleTextAppearance: Int
        get() = R.style.GridTitleTextAppearance

    override val contentTextAppearance: Int
        get() = R.style.GridContentTextAppearance

    /**
     * The formatted string must be at least five characters long, or substring throws. Only the
     * part after the fifth character is shown, unlike LegalPersonTab.getPricingTime, which shows
     * the full formatted date.
     */
    data class Date(override val horizontalWeight: Float) : LegalPersonGridCell("日期") {
        override fun getContent(data: LegalPerson): CharSequence {
            return DATE_FORMATTER_SLASH
                .format(data.date.time)
                .substring(5)
        }
    }

    /**
     * The value passed to getTableContentSignColor is the one that was formatted, so the colour
     * always matches the number shown. The next three columns repeat this pattern for their own
     * field.
     */
    data class ForeignBoughtSold(override val horizontalWeight: Float) : LegalPersonGridCell("外資(張)") {
        override fun getContent(data: LegalPerson): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING
                .format(data.foreignBoughtSold)
                .getContentSpan(getTableContentSignColor(data.foreignBoughtSold))
        }
    }

    data class EntrustBoughtSold(override val horizontalWeight: Float) : LegalPersonGridCell("投信(張)") {
        override fun getContent(data: LegalPerson): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING
                .format(data.entrustBoughtSold)
                .getContentSpan(getTableContentSignColor(data.entrustBoughtSold))
        }
    }

    data class DealerBoughtSold(override val horizontalWeight: Float) : LegalPersonGridCell("自營商(張)") {
        override fun getContent(data: LegalPerson): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING
                .format(data.dealerBoughtSold)
                .getContentSpan(getTableContentSignColor(data.dealerBoughtSold))
        }
    }

    data class InstitutionalInvestorsBoughtSold(override val horizontalWeight: Float) : LegalPersonGridCell("三大法人(張)") {
        override fun getContent(data: LegalPerson): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING
                .format(data.institutionalInvestorsBoughtSold)
                .getContentSpan(getTableContentSignColor(data.institutionalInvestorsBoughtSold))
        }
    }

}
