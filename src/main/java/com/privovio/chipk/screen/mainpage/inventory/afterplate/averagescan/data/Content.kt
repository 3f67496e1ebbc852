/*
 * Bundles five integer header values, one for the id column and one for each ma column, with the
 * mutable list of adapter items shown under them.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.data

import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.AverageScanAdapter

data class Content(val headerId: Int,
                   val headerMa5: Int,
                   val headerMa20: Int,
                   val headerMa60: Int,
                   val headerMa240: Int,
                   val list: MutableList<AverageScanAdapter.Item>)
