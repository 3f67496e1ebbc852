/*
 * Common contract for distribution list rows: an id for diffing and equality for content checks.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

interface DistributionItem {
    val id: Int

    override fun equals(other: Any?): Boolean
}
