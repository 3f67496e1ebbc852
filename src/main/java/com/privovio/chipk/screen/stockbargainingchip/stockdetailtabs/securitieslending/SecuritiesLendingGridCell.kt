/*
 * Defines the columns of the securities-lending table: each cell gives a fixed title and turns one
 * SecuritiesLending record into display text. Date shows the formatted date with the year part cut
 * off. The three difference and volume cells format an integer with thousands grouping and colour
 * it by the sign of that same value. The credit-balance cell always uses white.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending

import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import com.privovio.chipk.screen.grid.getContentSpan
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import module.DATE_FORMATTER_SLASH
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.chipk.ColorCollection
import module.usecase.securitieslending.SecuritiesLending

/**
 * Sealed, so the set of column kinds is closed. Each subclass supplies only its horizontal weight
 * and its content; the title is fixed per subclass.
 */
sealed class SecuritiesLendingGridCell(
    override val title: CharSequence,
) : GridCell<SecuritiesLending> {
    /**
     * All columns share these two text styles, so changing them restyles every title or every
     * content cell.
     */
    override val titleTextAppearance = R.style.GridTitleTextAppearance
    override val contentTextAppearance = R.style.GridContentTextAppearance

    data class Date(
        override val horizontalWeight: Float
    ) : SecuritiesLendingGridCell(
        title = "日期"
    ) {
        override fun getContent(data: SecuritiesLending): CharSequence {
            // Drop the leading year part of the formatted date
            return DATE_FORMATTER_SLASH.format(data.date.time).substring(5)
        }
    }

    data class MarginTradingDifference(
        override val horizontalWeight: Float
    ) : SecuritiesLendingGridCell(
        title = "融資(張)"
    ) {
        /**
         * The text and the sign colour both come from marginTradingDifference, so the colour
         * always matches the number shown.
         */
        override fun getContent(data: SecuritiesLending): CharSequence {
            return getContentSpan(
                INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.marginTradingDifference),
                getTableContentSignColor(data.marginTradingDifference)
            )
        }
    }

    data class DayTradingVolume(
        override val horizontalWeight: Float
    ) : SecuritiesLendingGridCell(
        title = "當沖(張)"
    ) {
        override fun getContent(data: SecuritiesLending): CharSequence {
            return getContentSpan(
                INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.dayTradingVolume),
                getTableContentSignColor(data.dayTradingVolume)
            )
        }
    }

    data class ShortSellingDifference(
        override val horizontalWeight: Float
    ) : SecuritiesLendingGridCell(
        title = "融券(張)"
    ) {
        override fun getContent(data: SecuritiesLending): CharSequence {
            return getContentSpan(
                INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.shortSellingDifference),
                getTableContentSignColor(data.shortSellingDifference)
            )
        }
    }

    data class ShortSellingCreditBalance(
        override val horizontalWeight: Float
    ) : SecuritiesLendingGridCell(
        title = "借券賣(張)"
    ) {
        /**
         * Unlike the other numeric columns, the colour here does not depend on the value. It is
         * white whatever the sign of shortSellingCreditBalance.
         */
        override fun getContent(data: SecuritiesLending): CharSequence {
            return getContentSpan(
                INTEGER_FORMATTER_THOUSAND_GROUPING.format(
                    data.shortSellingCreditBalance
                ), ColorCollection.PRICE_MAINTAIN_WHITE
            )
        }
    }
}
