package com.privovio.capitalorder

import java.text.DecimalFormat

/**
 * Prices and amounts of money on the broker screens: thousands grouped, at most two decimals.
 */
val moneyFormat = DecimalFormat("#,##0.##")

/**
 * Plain numbers such as a change or a rate of return: at most two decimals, no grouping.
 */
val numberFormat = DecimalFormat("0.##")
