/*
 * Inflates the director and supervisor row layout and fills its four text views from a
 * DirectorAndSupervisorState. The adapter creates this holder only for items of that class.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.INTEGER_FORMATTER_THOUSAND_GROUPING

class DirectorAndSupervisorStateViewHolder(viewGroup: ViewGroup) :
    DistributionItemViewHolder(viewGroup.inflate(R.layout.item_director_and_supervisor_state)) {

    /**
     * The cast throws ClassCastException for any other item, and the adapter's view-type mapping
     * is what routes only matching items here.
     */
    override fun bind(distributionItem: DistributionItem) {
        bind(distributionItem as DirectorAndSupervisorState)
    }

    /**
     * The share count goes through the integer thousand-grouping formatter and the percentage
     * through the hundredths percentage formatter, both from module.
     */
    private fun bind(directorAndSupervisorState: DirectorAndSupervisorState) {
        itemView.findViewById<TextView>(R.id.identity_textView).text =
            directorAndSupervisorState.identity
        itemView.findViewById<TextView>(R.id.name_textView).text =
            directorAndSupervisorState.name
        itemView.findViewById<TextView>(R.id.holding_share_textView).text =
            INTEGER_FORMATTER_THOUSAND_GROUPING.format(directorAndSupervisorState.holdingShare)
        itemView.findViewById<TextView>(R.id.holding_share_percentage_textView).text =
            DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(
                directorAndSupervisorState.holdingSharePercentage
            )
    }
}
