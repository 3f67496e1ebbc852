/*
 * Groups an integer id, price and up-and-down value into one value-compared record.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data

data class Header(val id: Int, val price: Int, val upAndDown: Int)
