/*
 * Callbacks for a row tap and an order-view tap, with position.
 */
package com.privovio.chipk.screen.mainpage.inventory.common.inventory

interface ItemClickListener<in T> {
    fun onItemClick(position: Int, item: T)
    fun onItemNameClick(position: Int, item: T)
}
