/*
 * Bundles three integer header values with the list of K-line scan adapter items shown under them.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.data

import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.KLineScanAdapter

data class Content(val headerId:Int, val headerPrice:Int, val headerQuantityDay:Int, val list:List<KLineScanAdapter.Item>)
